/*
 * Serializable value object for one setting item: an int type, a name, a count, an initial count
 * and an optional list of strings. The shorter constructors forward to the five-argument one with
 * initCount 0 and a null list, and that constructor logs every value. The accessors read and write
 * the fields with no checks.
 */
package com.braletor.managersetting.domain;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

public class ControllerVO implements Serializable {
	private final boolean DEBUG = true;
	private static final String TAG = "ControllerVO";
	
	private int mType;
	private String mName;
	private int mCount;
	private int mInitCount;
	private List<String> mItemList;
	
	/**
	 * Leaves type, count and initCount at 0 and name and list null, and skips the debug log.
	 */
	public ControllerVO() {;}
	
	public ControllerVO(int type, String name, int count, int initCount) {
		this(type, name, count, initCount, null);
	}
	
	public ControllerVO(int type, String name, int count) {
		this(type, name, count, 0, null);
	}
	
	public ControllerVO(int type, String name, int count, int initCount, List<String> itemList) {
		mType = type;
		mName = name;
		mCount = count;
		mInitCount = initCount;
		// Keeps the caller's list reference, so later changes to that list show through
		// getItemList.
		mItemList = itemList;
		if(DEBUG) Log.d(TAG, "ControllerVO() type :" + mType + ", name :" + mName + ", count :" + mCount + ", InitCount :" + mInitCount + ", mItemList :" + mItemList);
	}
	
	public void setType(int type) {
		mType = type;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public void setCount(int count) {
		mCount = count;
	}
	
	public void setInitCount(int initCount) {
		mInitCount = initCount;
	}
	
	public void setItemList(List<String> itemList) {
		mItemList = itemList;
	}
	
	public int getType() {
		return mType;
	}
	
	public String getName() {
		return mName;
	}
	
	public int getCount() {
		return mCount;
	}
	
	public int getInitCount() {
		return mInitCount;
	}
	
	public List<String> getItemList() {
		return mItemList;
	}
}
