/*
 * Finds the index of the first child that lies fully inside a scrolling group's visible area,
 * scanning from the first child forward or from the last child backward. It compares each child's
 * hit rectangle with the scroll group's drawing rectangle and returns -1 when no child fits. One
 * overload tests the children of a separate container; the other tests the scroll group's own
 * children.
 */
package com.braletor.managersetting.util;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil
{
	private static final String TAG = "ViewUtil";
	private static final boolean DEBUG_SCROLL = true;
	private static final boolean DEBUG = true;
	
	/**
	 * Child hit rectangles are in the container's coordinates, while the drawing rectangle is in
	 * the scroll group's scrolled coordinates, so the result only matches the screen when the
	 * container sits at the origin of the scroll content.
	 */
	public static int getCompletedVisibleChildIdx(ViewGroup scroll, ViewGroup container, boolean bFromFirst)
	{
		int firstIdx = 0, lastIdx = container.getChildCount() - 1;		
		if (bFromFirst == false)
		{
			firstIdx = lastIdx;
			lastIdx = 0;			
		}
		
		if(DEBUG) Log.d(TAG, "getCompletedVisibleChildIdx() bFromFirst : " + bFromFirst + "\n       firstIdx : " + firstIdx + "\n       lastIdx : " +lastIdx);		
		Rect scrollBounds = new Rect();

        scroll.getDrawingRect(scrollBounds);
		if(DEBUG) Log.d(TAG, "scrollBounds left : " + scrollBounds.left + ", top : " + scrollBounds.top + "\n       right : " + scrollBounds.right + ", bottom : " + scrollBounds.bottom);
		
		Rect rc = new Rect();
		final int len = container.getChildCount() - 1; 
		int i = firstIdx;
		
		// The container must hold at least one child, because getChildAt returns null on an empty
		// group and the first pass dereferences it.
		while(true)
		{
			View item = container.getChildAt(i);
			item.getHitRect(rc);
			if(DEBUG) Log.d(TAG, "childBounds left : " + rc.left + ", top : " + rc.top + "\n       right : " + rc.right + ", bottom : " + rc.bottom);
			
			if (scrollBounds.contains(rc)) {
				if(DEBUG) Log.d(TAG, "contains i : " + i);
				break;
			}
			
			if (bFromFirst)	i++;
			else			i--;
			
			// With 5 children scanning backward from 4, if children 4 to 0 are all partly cut off,
			// i reaches -1 and the method returns -1.
			if((i < 0) || (i > len))
			{
				if(DEBUG) Log.d(TAG, "break i : " + i);
				i = -1;
				break;
			}
		}
		if(DEBUG) Log.d(TAG, "ret : " + i);
		return i;
	}
	
	
	
	
	/**
	 * Same scan, but over the scroll group's own children, so no second group is needed.
	 */
	public static int getCompletedVisibleChildIdx(ViewGroup scroll, boolean bFromFirst)
	{
		int firstIdx = 0, lastIdx = scroll.getChildCount() - 1;		
		if (bFromFirst == false)
		{
			firstIdx = lastIdx;
			lastIdx = 0;			
		}
		
		if(DEBUG) Log.d(TAG, "getCompletedVisibleChildIdx() bFromFirst : " + bFromFirst + "\n       firstIdx : " + firstIdx + "\n       lastIdx : " +lastIdx);		
		Rect scrollBounds = new Rect();

        scroll.getDrawingRect(scrollBounds);
		if(DEBUG) Log.d(TAG, "scrollBounds left : " + scrollBounds.left + ", top : " + scrollBounds.top + "\n       right : " + scrollBounds.right + ", bottom : " + scrollBounds.bottom);
		
		Rect rc = new Rect();
		final int len = scroll.getChildCount() - 1; 
		int i = firstIdx;
		
		while(true)
		{
			View item = scroll.getChildAt(i);
			item.getHitRect(rc);
			if(DEBUG) Log.d(TAG, "childBounds left : " + rc.left + ", top : " + rc.top + "\n       right : " + rc.right + ", bottom : " + rc.bottom);
			
			if (scrollBounds.contains(rc)) {
				if(DEBUG) Log.d(TAG, "contains i : " + i);
				break;
			}
			
			if (bFromFirst)	i++;
			else			i--;
			
			if((i < 0) || (i > len))
			{
				if(DEBUG) Log.d(TAG, "break i : " + i);
				i = -1;
				break;
			}
		}
		if(DEBUG) Log.d(TAG, "ret : " + i);
		return i;
	}
}
