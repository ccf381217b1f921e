/*
 * Binds each controller item to a row showing its name and a spinner of count choices, and asks
 * for confirmation before a new spinner choice is reported. getView builds the choices and
 * attaches a per-row SpinnerItemSelectedListener. That listener opens a confirm dialog through
 * openDialog. Confirming passes the change to ItemChangedListener, while cancelling puts the
 * spinner back on its previous choice. The listener's bFirst and bItemChanging flags keep the
 * spinner's own selection callbacks from opening another dialog.
 */
package com.braletor.managersetting.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ControllerListAdapter extends ArrayAdapter {
	private static final String TAG = "ControllerListAdapter";
	private final boolean DEBUG = true;

	/**
	 * Receives the row position as ctrlId, the chosen spinner index, and the chosen entry's text.
	 */
	public interface ItemChangedListener {
		void onItemChanged(int ctrlId, int position, String countName);
	}

	private Context mContext;
	private int mLayoutId;
	// 콘트롤 카운트 변경 완료 후 콜백
	private ItemChangedListener mItemChangedListener;
	// 다이얼로그
	private DialogUtil mDialog;


	public ControllerListAdapter(Context context, int layoutId, List list, ItemChangedListener itemChangedListener) {
		super(context, layoutId, list);

		mContext = context;
		mLayoutId = layoutId;
		mItemChangedListener = itemChangedListener;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so each row gets a
		// new spinner and listener.
		View view = inflater.inflate(mLayoutId, null);

		ControllerVO controllerVO = (ControllerVO) getItem(position);

		if (controllerVO != null) {
            //  콘트롤 카운트
            int count = controllerVO.getCount();
            // 콘트롤 카운트 리스트
            List itemList = controllerVO.getItemList();

            TextView tv = view.findViewById(R.id.tv_name);
			Spinner spinner = view.findViewById(R.id.count_spinner);

			tv.setText(controllerVO.getName());

            Log.d(TAG, "item.getType() : " + controllerVO.getType() + ", item.getName() : " + controllerVO.getName() +
                    ", item.getCount() : " + controllerVO.getCount() + ", \nitem.getItemList() : " + controllerVO.getItemList());

            // A count of -1 or below means the row has no count choices: it gets no spinner
            // adapter and no listener.
            if (count > -1) {
                // A list supplied by the item is used as given; otherwise choices are built here
                // and live only in this spinner's adapter.
                if (itemList == null || itemList.size() <= 0) {
					// 콘트롤 카운트 추가
					itemList = new ArrayList();
					itemList.add(mContext.getString(R.string.do_not_used));

					// For example, count 3 gives [do_not_used, "1", "2", "3"], count 1 gives
					// [do_not_used, do_used], and count 0 gives only do_not_used.
					if (count == 1) {
                    	itemList.add(mContext.getString(R.string.do_used));
					} else {
                        for (int i = 1; i <= count; i++) {
                            itemList.add(String.valueOf(i));
                        }
					}
                }

                // 콘트롤 카운트 설정
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, itemList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner.setAdapter(adapter);
                spinner.setPrompt("select count");
                // getInitCount is used as an index into the choice list, so it must fall within
                // the list's size.
                spinner.setSelection(controllerVO.getInitCount());
                spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(position, controllerVO.getName()));
            } else {
                spinner.setClickable(false);
            }
		}
		return view;
	}

	private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        int mControllerIdx = 0;
        int mPrePosition = 0;

        String mControllerName;

		/**
		 * bFirst skips the callback caused by the initial selection set during binding.
		 * bItemChanging is true while a dialog is pending or being undone.
		 */
		private boolean bFirst = true;
		private boolean bItemChanging = false;

		public SpinnerItemSelectedListener(int controllerIdx, String controllerName) {
            this.mControllerIdx = controllerIdx;
            this.mControllerName = controllerName;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Log.d(TAG, "onItemSelected() position : " + position + ", mPrePosition : " + mPrePosition);
			// This runs on every selection callback, including the first and the ones caused by
			// undoing a change.
			MainActivity.setFinishTimerReset();

			if (bFirst) {
				bFirst = false;
			} else {
                // A cancel calls setSelection(prePosition), which fires this method again while
                // bItemChanging is still true. That call lands in the else branch below, which
                // clears the flag instead of opening a second dialog.
                if (!bItemChanging && mPrePosition != position) {
					bItemChanging = true;
                    String itemName = parent.getItemAtPosition(position).toString();
					openDialog(mControllerIdx, position, itemName, mControllerName, this, parent, mPrePosition);
				} else {
					bItemChanging = false;
				}
			}
            // Updated on every call, so after a cancel mPrePosition returns to the restored index.
            mPrePosition = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

		/**
		 * Only true clears the flag; false leaves it unchanged.
		 */
		public void setItemChangeCompleted (boolean value) {
			if (value) {
				bItemChanging = false;
			}
		}
	}

	// 콘트롤 카운트 변경 다이얼로그
	public void openDialog(final int ctrlId, final int position, final String itemName, String controllerName, final SpinnerItemSelectedListener spinnerItemSelectedListener, final View view, final int prePosition) {
		// Each open replaces the held dialog, so closeDialog only reaches the most recent one.
		mDialog = new DialogUtil(mContext);
		String title = controllerName + " 변경";
		String message = "[" + itemName + "]  으로 변경하시겠습니까?";

		DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (mItemChangedListener != null) {
					mItemChangedListener.onItemChanged(ctrlId, position, itemName);
				}
				// Clearing the flag lets the next user choice open a new dialog.
				spinnerItemSelectedListener.setItemChangeCompleted(true);
			}
		};

		DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The view passed in is the spinner's AdapterView parent, so this cast holds.
				Spinner spinner = (Spinner) view;
				spinner.setSelection(prePosition);

				dialog.dismiss();
			}
		};

		mDialog.openCommonDialog(title, message, positive, negative);
	}

	// 다이얼로그 닫기
	public void closeDialog() {
		if (mDialog != null) {
			mDialog.closeDialog();
			mDialog = null;
		}
	}


}
