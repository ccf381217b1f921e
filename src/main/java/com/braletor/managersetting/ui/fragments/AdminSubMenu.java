/*
 * Builds a horizontal, scrollable row of menu titles with a left and a right arrow button, and
 * reports taps on a title to a SubMenuChangedListener by position. The constructor inflates the
 * sub_menu layout and runs initSubMenu, which creates one item view per title and records two
 * widths: the first item's width as the scroll step, and the whole row's width. Arrow clicks move
 * the HorizontalScrollView by whole item widths through goPrevIdx and goNextIdx. During manual
 * scrolling, onTouch re-checks which arrows should show against the measured widths.
 * setMenuSelected keeps at most one item selected, tracked by mIdxCurMenu.
 */
package com.braletor.managersetting.ui.fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.ViewUtil;
import com.util.LogUtil;

import kr.co.evnoto.wallpadsupport.WpadSound;

public class AdminSubMenu implements View.OnTouchListener {
    private static final String TAG = "AdminSubMenu";
    private final boolean DEBUG = true;
    private final boolean DEBUG_SCROLL = true;

    /**
     * Width in pixels that the title strip plus both arrow widths is compared against in
     * initSubMenu, to decide whether the right arrow starts visible.
     */
    private final int SUB_MENU_FULL_WIDTH = 733;
    private final int SUB_MENU_MARGIN_LEFT = 5;
    private Context mContext;
    private WpadSound mWpadSound;
    private View mRootView;
    private LinearLayout mMenuLayout;
    private Button mLeftArrow;
    private Button mRightArrow;
    private View[] mArrMenuView = null;
    private boolean bInit = false;
    private SubMenuChangedListener mListener;
    private HorizontalScrollView mTopMenuScroll;

    /**
     * Receives the position of the tapped title within the array passed to the constructor.
     */
    public interface SubMenuChangedListener {
        public void onSubMenuChanged(int menuIdx);
    }

    public AdminSubMenu(Context context, String[] arrMenu, SubMenuChangedListener listener) {
        // Any exception during setup is only logged, so a failed construction leaves later fields
        // null, and getView may then return null.
        try {
            mContext = context;
            mListener = listener;
            mWpadSound = MainActivity.getWpadSound();

            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mRootView = mInflater.inflate(R.layout.sub_menu, null);
            initSubMenu(arrMenu);
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG,"[Exception] AdminSubMenu(Context context, String[] arrMenu, SubMenuChangedListener listener)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public View getView() {
        return mRootView;
    }

    private void initSubMenu(String[] arrMenu) {
        try {
            if(bInit == false) {
                if(DEBUG) Log.d(TAG, "initSubMenu() ");

                // There is one view per title, and setMenuSelected bounds-checks indexes against
                // this array's length.
                mArrMenuView = new View[arrMenu.length];

                mTopMenuScroll = (HorizontalScrollView)mRootView.findViewById(R.id.top_menu_scroll);
                // Touches on the scroll view reach onTouch, which only adjusts arrow visibility
                // and lets the scroll view scroll.
                mTopMenuScroll.setOnTouchListener(this);

                mLeftArrow = (Button)mRootView.findViewById(R.id.btn_left_arrow);
                mRightArrow = (Button)mRootView.findViewById(R.id.btn_right_arrow);
                // mButtonClick is already assigned here even though it is declared further down,
                // because instance field initializers run before the constructor body that calls
                // initSubMenu.
                mLeftArrow.setOnClickListener(mButtonClick);
                mRightArrow.setOnClickListener(mButtonClick);

                mMenuLayout = (LinearLayout)mRootView.findViewById(R.id.top_menu);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // One params object with a 5-pixel left margin is shared by every item.
                params.leftMargin = SUB_MENU_MARGIN_LEFT;

                LayoutInflater mInflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for(int i=0; i<arrMenu.length; i++) {
                    if(DEBUG) Log.d(TAG, "arrMenu["+i+"] : "+arrMenu[i]);
                    // The item is inflated against mMenuLayout for its layout params but not
                    // attached, so the addView below attaches it with the shared params.
                    mArrMenuView[i] = mInflater.inflate(R.layout.sub_menu_item, mMenuLayout, false);

                    TextView tvTitle = (TextView) mArrMenuView[i].findViewById(R.id.tv_title);
                    tvTitle.setText(arrMenu[i]);

                    // Each listener captures its loop position i, which becomes the menuIdx
                    // reported to the listener.
                    MenuOnClickListener listener = new MenuOnClickListener(i);
                    mArrMenuView[i].setOnClickListener(listener);

                    mMenuLayout.addView(mArrMenuView[i], params);

                    if(i == 0) {
                        // measure(0, 0) passes an UNSPECIFIED spec, which gives the item's natural
                        // width before any layout pass. This first item's width is the step for
                        // every arrow scroll, so steps line up only when all items are equally
                        // wide.
                        mArrMenuView[i].measure(0,0);
                        mItemWidth = mArrMenuView[i].getMeasuredWidth();

                        if(DEBUG) Log.d(TAG, "mItemWidth : "+mItemWidth);
                    }
                }

                mMenuLayout.measure(0,0);
                mMenuWidth = mMenuLayout.getMeasuredWidth();
                if(DEBUG) Log.d(TAG, "mMenuWidth : "+mMenuWidth);
                // For example, a 600-pixel row plus two 75-pixel arrows is 750, which is above
                // 733, so the right arrow is shown. At 583 pixels or narrower, the arrow keeps its
                // layout default.
                if(mMenuWidth + LEFT_ARROW_WIDTH + RIGHT_ARROW_WIDTH > SUB_MENU_FULL_WIDTH) {
                    mRightArrow.setVisibility(View.VISIBLE);
                }

                // bInit를 확인하여 한번만 호출되도록 한다
                bInit = true;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG,"[Exception] initSubMenu(String arrMenu[])");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    View.OnClickListener mButtonClick = new View.OnClickListener() {
        public void onClick(View v) {
            mWpadSound.Play(101);
            MainActivity.setFinishTimerReset();

            int id = v.getId();
            if (id == R.id.btn_left_arrow) {
                if(DEBUG) Log.d(TAG, "onClick() btn_left_arrow : ");
                // Moving left happens only when the returned index is above 0, and goPrevIdx
                // receives the item just before it.
                int visibleIdx = ViewUtil.getCompletedVisibleChildIdx(mTopMenuScroll, mMenuLayout, true);
                if (visibleIdx > 0) {
                    goPrevIdx(visibleIdx - 1);
                }
            } else if (id == R.id.btn_right_arrow) {
                if(DEBUG) Log.d(TAG, "onClick() btn_right_arrow : ");
                int visibleIdx = ViewUtil.getCompletedVisibleChildIdx(mTopMenuScroll, mMenuLayout, false);
                if(DEBUG) Log.d(TAG, "visibleIdx : "+visibleIdx
                        +", mMenuLayout.getChildCount() : "+mMenuLayout.getChildCount());
                // Moving right happens for any index of 0 or more, and it also passes index - 1,
                // which goNextIdx scrolls to the left edge.
                if (visibleIdx > -1) {
                    goNextIdx(visibleIdx - 1);
                }
            }
        }
    };

    /**
     * Widths in pixels set aside for each arrow. They are added to mMenuWidth in both initSubMenu
     * and onTouch.
     */
    final int LEFT_ARROW_WIDTH = 75;
    final int RIGHT_ARROW_WIDTH = 75;
    /**
     * mItemWidth is the scroll step and mMenuWidth the measured width of the whole row. Both are
     * set in initSubMenu and stay 0 if it fails before reaching them.
     */
    int mItemWidth;
    int mMenuWidth;

    private void goPrevIdx(final int visibleIdx) {
        if(DEBUG) Log.d(TAG, "goPrevIdx() visibleIdx : "+visibleIdx);
        // Focus moves to the target item first. The scroll itself is posted, so it runs after the
        // current click has been handled.
        mMenuLayout.getChildAt(visibleIdx).requestFocus();

        // Index 0 is the far left, so there is nothing further to step back to.
        if(visibleIdx == 0) {
            mLeftArrow.setVisibility(View.INVISIBLE);
        }

        mTopMenuScroll.post(new Runnable() {
            public void run() {
                mRightArrow.setVisibility(View.VISIBLE);
                // Scrolls so that item visibleIdx starts at the left edge. For example, with
                // 120-pixel items, index 2 scrolls to x = 240.
                mTopMenuScroll.scrollTo(mItemWidth * visibleIdx, 0);
            }
        });
    }

    private void goNextIdx(final int visibleIdx) {
        if(DEBUG) Log.d(TAG, "goNextIdx() visibleIdx : "+visibleIdx);
        mMenuLayout.getChildAt(visibleIdx).requestFocus();

        // Hides the right arrow once the target is among the last three children; with 7 items,
        // that is from index 4 on.
        if(visibleIdx >= mMenuLayout.getChildCount() -1 - 2) {
            mRightArrow.setVisibility(View.INVISIBLE);
        }

        mTopMenuScroll.post(new Runnable() {
            public void run() {
                mLeftArrow.setVisibility(View.VISIBLE);
                mTopMenuScroll.scrollTo(mItemWidth * visibleIdx, 0);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The listener runs before the scroll view handles the event, so it reads the scroll
        // position from before this touch moves it. move is the offset at which the row's right
        // end meets the root's right edge: with mMenuWidth 800 and a 733-pixel root, layoutWidth
        // is 950 and move is 217. The right arrow hides only when getScrollX() equals move
        // exactly, and nothing changes while the row fits.
        boolean bScrollX = false;
        int mWidth = mRootView.getWidth();
        if(DEBUG) Log.d(TAG, "mRootView.getWidth() : "+mRootView.getWidth());
        MainActivity.setFinishTimerReset();

        int layoutWidth = mMenuWidth + LEFT_ARROW_WIDTH + RIGHT_ARROW_WIDTH;
        if (layoutWidth > mWidth) {
            bScrollX = true;
        }
        int move = layoutWidth - mWidth;
        if(DEBUG_SCROLL) Log.d(TAG, "layoutWidth : " + layoutWidth + "\n" + "mWidth : " + mWidth + "\nmove : "+ move
                + "\nmTopMenuScroll.getScrollX() : " + mTopMenuScroll.getScrollX());

        if ((bScrollX) && (mTopMenuScroll.getScrollX() > 0)) {
            mLeftArrow.setVisibility(View.VISIBLE);
            if (mTopMenuScroll.getScrollX() == move) {
                mRightArrow.setVisibility(View.INVISIBLE);
            }
        }

        if ((bScrollX) && (mTopMenuScroll.getScrollX() < move)) {
            mRightArrow.setVisibility(View.VISIBLE);
            if (mTopMenuScroll.getScrollX() == 0) {
                mLeftArrow.setVisibility(View.INVISIBLE);
            }
        }

        // Returning false lets the HorizontalScrollView still process the touch and scroll.
        return false;
    }

    /**
     * -1 means no item is selected yet, so the first setMenuSelected(..., true) deselects nothing,
     * because -1 fails the bounds check.
     */
    int mIdxCurMenu = -1;

    public void setMenuSelected(int idxMenu, boolean bSet) {
        if(DEBUG) Log.d(TAG, "setMenuSelected() idxMenu : "+idxMenu+", bSet : "+bSet+"\n mArrMenuView.length : "+mArrMenuView.length);
        // Out-of-range indexes, including -1, are ignored without any error.
        if( !(idxMenu > -1) || !(mArrMenuView.length > idxMenu) )
            return;

        if(bSet) {
            if (mIdxCurMenu == idxMenu) {
                return;
            }
            // The previous item is deselected through this same method before the new index is
            // recorded. For example, selecting 3 while 1 is current clears item 1, stores 3, then
            // marks item 3.
            setMenuSelected(mIdxCurMenu, false);
            mIdxCurMenu = idxMenu;
        }
        if(DEBUG) Log.d(TAG, "setMenuSelected() idxMenu : "+idxMenu+", bSet : "+bSet);
        // When bSet is false, only the view is cleared, and mIdxCurMenu keeps its value.
        mArrMenuView[idxMenu].setSelected(bSet);
    }

    private class MenuOnClickListener implements View.OnClickListener {
        int mIdx = 0;

        public MenuOnClickListener(int index) {
            mIdx = index;
        }

        @Override
        public void onClick(View v) {
            if(DEBUG) Log.d(TAG, "onClick() : "+mIdx);
            MainActivity.setFinishTimerReset();

            // No highlighting is done here. The listener decides that, and AdminSettingFragment
            // does it by calling setMenuSelected.
            mListener.onSubMenuChanged(mIdx);
        }
    }
}
