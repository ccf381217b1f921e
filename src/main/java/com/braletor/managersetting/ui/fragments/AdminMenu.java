/*
 * Builds the left-hand admin menu: it inflates a list with up and down arrow buttons, fills a
 * shared static item list from a string array resource, and reports each picked item id to the
 * callbacks. A tap, or a call to requestMenu that replays one through performItemClick, records
 * the previous and new selection and recolors the rows on screen, while the adapter colors rows as
 * they are redrawn. onScroll caches the first visible position and the row count. The arrow
 * handlers and the highlight loop read that cache to map rows to positions and to show or hide the
 * arrows.
 */
package com.braletor.managersetting.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StringUtil;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;

public class AdminMenu implements AbsListView.OnScrollListener {
	/**
	 * The menu items.
	 */
	public static List<MenuItem> ITEMS = new ArrayList<MenuItem>();

	/**
	 * The menu items, by ID.
	 */
	public static Map<String, MenuItem> ITEM_MAP = new HashMap<String, MenuItem>();
	
	private View mRootView;
	
	private Context mContext;

	private static final String TAG = "AdminMenu";
	private final boolean DEBUG = true;
	
	private final boolean DEBUG_SCROLL = true;
	
	/**
	 * Together with LEFT_MENU_ITEM_HEIGHT, this decides in initItem whether the items overflow the
	 * menu area and need the arrows.
	 */
	private final int LEFT_MENU_FULL_HEIGHT = 526;
	private final int LEFT_MENU_MARGIN_BOTTOM = 1;
	
	private final int LEFT_MENU_ITEM_HEIGHT = 78;
	
	private final int UP_ARROW_HEIGHT = 71;
	private final int RIGHT_ARROW_WIDTH = 71;
	/**
	 * Every row gets the default color except the row whose id is the selected one.
	 */
	private final String LIST_ITEM_COLOR_DEFAULT_ID = "#ADC2EB";
	private final String LIST_ITEM_COLOR_SELECTED_ID = "#3366CC";
	
	/**
	 * Item ids are String.valueOf of the list position, so these match the ids of the first ten
	 * items.
	 */
	public final static String MENU_IDX_0 = "0";
	public final static String MENU_IDX_1 = "1";
	public final static String MENU_IDX_2 = "2";
	public final static String MENU_IDX_3 = "3";
	public final static String MENU_IDX_4 = "4";
	public final static String MENU_IDX_5 = "5";
	public final static String MENU_IDX_6 = "6";
	public final static String MENU_IDX_7 = "7";
	public final static String MENU_IDX_8 = "8";	
	public final static String MENU_IDX_9 = "9";
	
	/**
	 * Number of items shown: the array length, less one when the sensor setting is not 1.
	 */
	private int mMenuCount = 0;		
	private int mBtnHeight = 0;	
	private boolean bVisibleButton = false;
	/**
	 * Id of the item picked by the last click at a position above 0; null until then, and parsed
	 * back to a position when the next such click arrives.
	 */
	private String mSelectedMenuID = null;
	/**
	 * Starts at -1; each click at a position above 0 overwrites it with the previous id parsed as
	 * an int.
	 */
	private int mBeforeSelectedMenuPosition = -1;

	private ListView mListView;
	private Button mBtnUp;
	private Button mBtnDown;
	
	private AdminMenuFragment.Callbacks mCallbacks;
	
	private WpadSound mWpadSound;
	
	private int ModelType = Version.getModelType();	
	
	/**
	 * The views must be looked up before initItem runs, because it installs the adapter and
	 * listeners on them.
	 */
	public AdminMenu(Context cont, AdminMenuFragment.Callbacks callbacks) {
		mContext = cont;
		mCallbacks = callbacks;
		
		mWpadSound = MainActivity.getWpadSound();			
		
		// Inflated without a parent; the caller places it through getView.
		mRootView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.left_menu, null);
		
		mListView = (ListView) mRootView.findViewById(R.id.menu_list);
		mBtnUp = (Button) mRootView.findViewById(R.id.btn_up_arrow);
		mBtnDown = (Button) mRootView.findViewById(R.id.btn_down_arrow);
		
		initItem();
	}
	
	public View getView() {
        return mRootView;
    }
	
	/**
	 * Rebuilds the items from the resource array and wires up the list; the sensor lookup sets the
	 * count, and if that lookup throws, the error is logged and the full array is used.
	 */
	private void initItem() {
		if (DEBUG) Log.d(TAG,"initItem() ");	
		
		clearItem();				
		String[] menuArr = mContext.getResources().getStringArray(R.array.entries_main_menu);
		mMenuCount = menuArr.length;		
		try{
			WallpadDeviceSet wpdSet= new WallpadDeviceSet(mContext);
			int ret = wpdSet.Get_InnerRoomDetectSensor_Use();
			wpdSet.closeDB();
			// the last menu entry is only shown when the inner room detect sensor is in use
			if(1 != ret)
				mMenuCount --;
		}catch(RuntimeException e){
			Log.e(TAG, e.toString());
		}catch(Exception e){
			LogUtil.errorLogInfo("", TAG, e);
		}
			
		for (int i=0; i<mMenuCount; i++){
			addItem(new MenuItem(String.valueOf(i), menuArr[i]));			
		}		
		// The adapter holds the static ITEMS list, so it sees a later refill by initItem.
		MenuListAdapter adapter = new MenuListAdapter(mContext, ITEMS);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(this);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "onItemClick() position : " + position);				
				
				// Position 0 skips the selection bookkeeping and the highlight, but the callback
				// below still fires for it.
				if (position > 0) {
					// Ids equal positions, so the previous id parsed as an int is the previous
					// position.
					mBeforeSelectedMenuPosition = StringUtil.getInt(mSelectedMenuID, false);
					mSelectedMenuID = ITEMS.get(position).id;
					Log.d(TAG, "onItemClick() mSelectedMenuID : " + mSelectedMenuID +
							", mBeforeSelectedMenuPosition : " + mBeforeSelectedMenuPosition);
					
					int listCount = mListView.getChildCount();
					for (int i = 0; i < listCount; i++) {
						View currentView = mListView.getChildAt(i);
						// Child i shows adapter position mVisibleItem + i, as cached by onScroll;
						// with rows from position 2 on screen, a click at position 4 highlights
						// child 2.
						if (mVisibleItem + i != position) {
							currentView.setBackgroundColor(Color.parseColor(LIST_ITEM_COLOR_DEFAULT_ID));					
						} else {
							currentView.setBackgroundColor(Color.parseColor(LIST_ITEM_COLOR_SELECTED_ID));
							Log.d(TAG, "(view != currentView) " + i + " : setBackgroundColor(res.getColor(LIST_ITEM_COLOR_SELECTED_ID)");
						}
					}
					Log.d(TAG, "onItemClick() listCount : " + listCount);
				} 
				// Runs for every position, including 0.
				mCallbacks.onItemSelected(ITEMS.get(position).id);
				
			}
		});
		
		// show the scroll arrows when the items do not fit into the menu area
		if (LEFT_MENU_FULL_HEIGHT < (mMenuCount * LEFT_MENU_ITEM_HEIGHT)){
			// For example, 7 items give 7 × 78 = 546, above 526, so the arrows appear; 6 items
			// give 468, and the arrows keep their layout state with no click listeners set.
			bVisibleButton = true;
			// The list starts at its top, so only the down arrow shows.
			mBtnUp.setVisibility(View.INVISIBLE);
			mBtnDown.setVisibility(View.VISIBLE);
			
			mBtnUp.setOnClickListener(mButtonClick);
			mBtnDown.setOnClickListener(mButtonClick);
	        
		}
	} 
	
	/**
	 * Request Menu Item Select
	 * 
	 * @param position
	 */
	public void requestMenu(int position) {
		Log.d(TAG, "requestMenu() id : " + position);
		
		if (mListView != null) {
			// performItemClick calls the click listener above, so a request updates the selection
			// and notifies the callbacks as a tap would; the view passed is a fresh one from the
			// adapter, while the recoloring still works on the list's children.
			mListView.performItemClick(
					mListView.getAdapter().getView(position, null, null),
					position, 
					mListView.getAdapter().getItemId(position));
		} else {
			Log.d(TAG, "(mListView == null)");
		}		
	}
		
	/**
	 * Both collections are static, so this clears the items for every instance.
	 */
	private static void clearItem() {
		ITEMS.clear();
		ITEM_MAP.clear();
	}
	
	private static void addItem(MenuItem item) {
		ITEMS.add(item);
		ITEM_MAP.put(item.id, item);
	}
	
	/**
	 * A menu entry.
	 */
	public static class MenuItem {
		public String id;
		public String content;

		public MenuItem(String id, String content) {
			this.id = id;
			this.content = content;			
		}

		@Override
		public String toString() {
			return content;			
		}
	}
	
	/**
	 * Inner class, so getView can read mSelectedMenuID and ModelType of the enclosing menu.
	 */
	public class MenuListAdapter extends ArrayAdapter {
		private static final String TAG = "MenuListAdapter";
		
		private Context mContext = null;
		private static final int mLayoutId = R.layout.left_menu_item;
		private int m_nSelectedPos = -1;				

		public MenuListAdapter(Context context, List objects) {
			super(context, mLayoutId, objects);
			mContext = context;
		}
		
		public View getView(int position, View convertView, ViewGroup parent){
			View v = convertView;
			
			// Reuses the recycled row view when one is given and inflates only when none is.
			if (v == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.left_menu_item, null);
			}
			
			MenuItem p = (MenuItem) getItem(position);
			
			if (p != null) {
	        	final String menuTitle = p.content;
				TextView title = (TextView) v.findViewById(R.id.menu_title);
				// The screen-size check comes second, so on an 800 by 480 screen its size of 40
				// wins even for the model matched here.
				if(ModelType == 21120){
					title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				}
				if( 800 ==WpadScale.getWidthPixels() && 480 == WpadScale.getHeightPixels()){
					title.setTextSize(40);					
				}
				title.setText(menuTitle);
				
				if (DEBUG) Log.d(TAG, "menuTitle : " + menuTitle);	
				if (DEBUG) Log.d(TAG, "getView() m_nSelectedPos : " + m_nSelectedPos + ", position : " + position + 
						", mSelectedMenuID : " + mSelectedMenuID);
				
				// Reference comparison: it holds when mSelectedMenuID was taken from this same
				// item's id field, as onItemClick does.
				if (mSelectedMenuID == p.id) {
					v.setBackgroundColor(Color.parseColor(LIST_ITEM_COLOR_SELECTED_ID));
					if (DEBUG) Log.d(TAG, "getView() setBackgroundColor(res.getColor(LIST_ITEM_COLOR_SELECTED_ID)");
				} else {
					v.setBackgroundColor(Color.parseColor(LIST_ITEM_COLOR_DEFAULT_ID));
				}
			}
			return v;
		}
	}	
	
	/**
	 * Each arrow click plays a sound and resets the finish timer before scrolling.
	 */
	private View.OnClickListener mButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          	mWpadSound.Play(101);
          	MainActivity.setFinishTimerReset();

            switch (v.getId()) {
                case R.id.btn_up_arrow: {
                	if (DEBUG) Log.d(TAG, "onClick() btn_up_arrow : ");
                	
                	// This is the cached first visible position; selecting one less moves the list
                	// up by one row.
                	int visibleIdx = getCompletedVisibleChildIdx(true);                		
                	if (visibleIdx > 0) {
                		goPrevIdx(visibleIdx - 1);
                	} 
                    break;
                }
	                   
                case R.id.btn_down_arrow: {
                	if (DEBUG) Log.d(TAG, "onClick() btn_down_arrow : ");
                	// This is the first visible position plus 2, and goNextIdx gets one less, so
                	// the top of the list moves down one row; with row 0 at the top,
                	// setSelection(1) is called.
                	int visibleIdx = getCompletedVisibleChildIdx(false);
                	
                	if (DEBUG) Log.d(TAG, "visibleIdx : " + visibleIdx + 
                			", mListView.getChildCount() : " + mListView.getChildCount());
                	if (visibleIdx > -1) {
                		goNextIdx(visibleIdx - 1);
                	} 
	                break;
                }
            }
     	}
	};
	
	/**
	 * Written only by onScroll; -1 until the first scroll callback.
	 */
	private int mVisibleItem = -1;
	private int mVisibleItemCount = -1;
	
	/**
	 * 완전히 보이는 item의 index return
	 * 
	 * @param bPrev true > list의 head, false > list의 tail
	 * @return visibleIdx
	 */
	public int getCompletedVisibleChildIdx(boolean bPrev) {
		// The head side returns the first visible position, and the tail side adds a fixed offset
		// of 2 rather than measuring rows.
		int visibleIdx = -1;
		if (bPrev) {
			visibleIdx = mVisibleItem;
			
		} else { 
			visibleIdx = mVisibleItem + 2;
		}
		if (DEBUG_SCROLL) Log.d(TAG, "getCompletedVisibleChildIdx() ret : " + visibleIdx);
		return visibleIdx;
	}
	
	/**
	 * 이전 Item index로 이동
	 * 
	 * @param idx
	 */
	private void goPrevIdx(int idx) {
		if (DEBUG) Log.d(TAG, "goPrevIdx() visibleIdx : " + idx);
		
		mListView.setSelection(idx);
		
		// At position 0 nothing is above, so the up arrow hides.
		if (idx == 0) {
			mBtnUp.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 다음 Item index로 이동
	 * 
	 * @param idx
	 */
	private void goNextIdx(int idx) {
		if (DEBUG) Log.d(TAG, "goNextIdx() visibleIdx : " + idx);
		
		mListView.setSelection(idx);
		
		// Hides the down arrow once idx reaches the child count less 3; with 7 children, from idx
		// 4 on.
		if (idx >= (mListView.getChildCount() - 1 - 2)) {
			mBtnDown.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (DEBUG) Log.d(TAG, "onScrollStateChanged() scrollState : " + scrollState);
		// Scrolling counts as activity, so the finish timer restarts.
		MainActivity.setFinishTimerReset();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (DEBUG) Log.d(TAG, "onScroll() firstVisibleItem : " + firstVisibleItem + ", visibleItemCount : " + visibleItemCount + ", totalItemCount : " + totalItemCount);
		
		MainActivity.setFinishTimerReset();
		// The arrows are recomputed only when the first visible position or the row count has
		// changed.
		if (firstVisibleItem != mVisibleItem || visibleItemCount != mVisibleItemCount) {
			mVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			// Arrows react only when initItem found that the items overflow; at the top only the
			// up arrow is hidden, and the down arrow keeps its current state.
			if (bVisibleButton) {
				if (mVisibleItem == 0) {						//No Prev
					mBtnUp.setVisibility(View.INVISIBLE);

				} else if (mMenuCount == (mVisibleItem + mVisibleItemCount)) { //No Next
					// The end is reached when the first visible position plus the visible count
					// equals mMenuCount, for example 8 items with 6 shown from position 2.
					mBtnUp.setVisibility(View.VISIBLE);
					mBtnDown.setVisibility(View.INVISIBLE);
				} else {
					mBtnUp.setVisibility(View.VISIBLE);
					mBtnDown.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public void goPreMenu()
	{	
		// Replays the stored previous position through requestMenu, so the click listener and the
		// callbacks run again.
		requestMenu(mBeforeSelectedMenuPosition);
	}
}
