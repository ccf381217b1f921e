/*
 * Binds a list of ControllerVO items to rows that each show a name and a SwitchButton, and acts as
 * the switch listener for every row. A switch tap opens a confirmation dialog naming the chosen
 * label. Confirming forwards the controller position, label index and label text to the
 * ItemChangedListener, while cancelling flips the switch back with no further callback. Only the
 * most recently opened dialog is kept in mDialog, which closeDialog dismisses.
 */
package com.braletor.managersetting.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchButtonListAdapter extends ArrayAdapter implements SwitchButton.SwitchButtonChangedListener  {

	private static final String TAG = "SwitchButtonListAdapter";
	private final boolean DEBUG = true;

	private Context mContext;
	private int mLayoutId;
	private ItemChangedListener mItemChangedListener;
	private DialogUtil mDialog;
	
	public interface ItemChangedListener{
		void onItemChanged(int controllerIdx, int itemIdx, String itemText);
	}
	
	public SwitchButtonListAdapter(Context context, int textViewResourceId, List objects, ItemChangedListener listener) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mLayoutId = textViewResourceId;
		mItemChangedListener = listener;
		
	}

	/**
	 * Reuses convertview when one is given; the inflated row layout must contain tv_name and a
	 * SwitchButton with id btn_switch.
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		
		SwitchButton switchButton = null;
		View view = convertview;
		
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(mLayoutId, null);
			
		}
		
		ControllerVO info = (ControllerVO)getItem(position);

		if (info != null) {

			int count = info.getCount();
			List<String> items = info.getItemList();
			// The initial state comes from getInitCount alone: 0 shows the Set side active, while
			// any other value, such as 3 or -1, shows Clear.
			boolean isSet = (info.getInitCount() == 0) ? true : false ;
			
			TextView controllerName = (TextView) view.findViewById(R.id.tv_name);
			switchButton = (SwitchButton) view.findViewById(R.id.btn_switch);
			// Rebound on every call so a recycled row reports its current position and item.
			// Because switchEnabled afterwards does not fire the listener, binding never opens a
			// dialog.
			switchButton.setSwitchButtonChangedListener(SwitchButtonListAdapter.this, position,info);
			switchButton.switchEnabled(isSet);
			
			controllerName.setText(info.getName());
			
			if(DEBUG) Log.d(TAG, "item.getType() : " + info.getType() + ", item.getName() : " + info.getName() 
					+ ", item.getCount() : " + info.getCount() + ", item.getInitCount() : " + info.getInitCount());
			
			// At -1 or below the labels are not touched, so a reused row keeps its earlier labels.
			if(count > -1) {
				// 세트버튼, 해제버튼에 들어가는 멘트를 설정
				if(items == null || items.size() < 2) {
					// The default labels are stored back into the item, so onSwitchChanged later
					// finds two labels for this same item.
					List<String> itemList = new ArrayList<String>();
					itemList.add(mContext.getString(R.string.set));
					itemList.add(mContext.getString(R.string.clear));
					info.setItemList(itemList);
				}
				switchButton.setText(info.getItemList());
			}
		}
		return view;
	}

	@Override
	public void onSwitchChanged(SwitchButton view, boolean isSet, int idx, Object object) {
		ControllerVO info = (ControllerVO) object;
		if(info != null) {
			
			// SetButton 일 때 0번째, ClearButton 일때 1번째 itemName
			int itemIdx =  (isSet == true) ? 0 : 1 ; 
			String itemName = null;
			String controllerName = null;
			List<String> items = info.getItemList();
			
			MainActivity.setFinishTimerReset();

			// With fewer than two labels, both names stay null but the dialog still opens.
			if(items != null  && items.size() > 1) {
				controllerName = info.getName();
				itemName = items.get(itemIdx);
				Log.d(TAG, "onSwitchChanged() itemName : " + itemName + ", controllerName : " + controllerName);
			}
			openDialog(view, idx, itemIdx, itemName, controllerName);
		}
		
	}

	/**
	 * 제어 타입 변경하기위해 팝업 오픈 
	 * 다이얼로그 텍스트 : [itemName] 으로 변경하시겠습니까?
	 * 
	 */
    public void openDialog(final SwitchButton switchButton, final int controllerIdx, final int itemIdx, final String itemName, String controllerName) {

		// Replaces any earlier reference, so closeDialog can only reach the latest dialog.
		mDialog = new DialogUtil(mContext);

		String title = (controllerName  + " 변경");
		String message = ("[" + itemName + "]  으로 변경하시겠습니까?");
		
		if(DEBUG)Log.d(TAG, "[openDialog] controllerIdx [" + controllerIdx + "], itemName [" + itemName +  "]" );
    	
		// 확인 버튼
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The switch keeps its new state; controllerIdx is the adapter position given when
				// the row was bound.
				if(mItemChangedListener != null) mItemChangedListener.onItemChanged(controllerIdx,itemIdx, itemName);
			}
		};
		
		// 취소 버튼
		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Inverts whatever state the switch shows now, which undoes the tap that opened
				// this dialog. switchEnabled does not notify, so no new dialog follows.
				boolean isSet = switchButton.IsSet();
				switchButton.switchEnabled(!isSet);
				dialog.dismiss();				
			}
			
		} ;
		mDialog.openCommonDialog(title, message, positiveListener, negativeListener);

		
	}
    
    public void closeDialog(){
		if(mDialog != null) {
			mDialog.closeDialog();
			mDialog = null;
		}
    }

}
