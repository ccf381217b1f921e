/*
 * A two-button on/off control that inflates one of three layouts chosen from the screen size and
 * model type. It wires both inner buttons to one shared click handler and keeps the current state
 * in mIsSet. switchEnabled repaints both buttons so that exactly one looks active. A click that
 * changes the state calls switchEnabled and then notifies the listener with the index and object
 * given through setSwitchButtonChangedListener. Calling switchEnabled directly changes state and
 * colors without notifying anyone, so code that binds or reverts the state never triggers the
 * listener.
 */
package com.braletor.managersetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;

public class SwitchButton extends LinearLayout {

	private static final String TAG = "SwitchButton";
	private final boolean DEBUG = true;

	
	private Context mContext;
	private SwitchButtonChangedListener mListener;
	private View mRootView;
	private Button mBtnSet, mBtnClear;
	private boolean mIsSet = false;
	/**
	 * Row index and payload handed back unchanged to the listener; they stay 0 and null until
	 * setSwitchButtonChangedListener is called.
	 */
	private int mIdx;
	
	private Object mObject;
	
	final String NS = "http://schemas.android.com/apk/res/com.braletor.managersetting";
	final String ATTR = "switch_choice";

	private final int DISABLED_BACKGROUND_RESOURCE_ID = R.color.button_disabled;
	private final int ENABLED_BACKGROUND_RESOURCE_ID = R.color.button_default;
	private final int DISABLED_TEXT_COLOR_RESOURCE_ID = R.color.button_text_disabled;
	private final int ENABLED_TEXT_COLOR_RESOURCE_ID = R.color.button_text_default;

	
	public interface SwitchButtonChangedListener{
		void onSwitchChanged(SwitchButton view, boolean isSet, int idx, Object appInfo);
	}
	
	public SwitchButton(Context context, SwitchButtonChangedListener listener, boolean isSet) {
		super(context);
        initSwitchButton(context, listener, isSet);
	}

	public SwitchButton(Context context, AttributeSet attrs){
		super(context, attrs);
		if(DEBUG) Log.d(TAG, "SwitchButton() " );
        // When built from XML, mIsSet still holds its field default false here, so the control
        // starts cleared and has no listener.
        initSwitchButton(context, null, mIsSet);
	}
	
	/**
	 * Must run before any other method, because switchEnabled, setText and getText all use the
	 * buttons looked up here. An 800x480 screen wins over the model-type check.
	 */
	public void initSwitchButton(Context context, SwitchButtonChangedListener listener, boolean isSet){
		mContext = context;
		mListener = listener;
		mIsSet = isSet;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(WpadScale.getWidthPixels() == 800 && WpadScale.getHeightPixels() == 480 ){
			mRootView = inflater.inflate(R.layout.switch_button_800x480, null);
		}
		else if( Version.getModelType() == 21120 ||
				Version.getModelType() == 21100){

			// A20 (1024 x 600)
			mRootView = inflater.inflate(R.layout.switch_button_1024x600_a20, null);
		} else {
			mRootView = inflater.inflate(R.layout.switch_button, null);
		}
		
		mBtnSet = (Button) mRootView.findViewById(R.id.btn_set);
		mBtnClear = (Button) mRootView.findViewById(R.id.btn_clear);
		mBtnSet.setOnClickListener(mButtonClick);
		mBtnClear.setOnClickListener(mButtonClick);
		// Paints the initial state before the root view is attached.
		switchEnabled(mIsSet);
		
		addView(mRootView);
	}
	

	public void setSwitchButtonChangedListener(SwitchButtonChangedListener listener, int idx, Object object){
		mListener = listener;
		mIdx = idx;
		mObject = object;
	}
	
	public void switchEnabled(boolean enabled) {
		mIsSet = enabled;
		if(enabled){
			mBtnSet.setBackgroundResource(ENABLED_BACKGROUND_RESOURCE_ID);
			mBtnSet.setTextColor(getResources().getColor(ENABLED_TEXT_COLOR_RESOURCE_ID));
			mBtnClear.setBackgroundResource(DISABLED_BACKGROUND_RESOURCE_ID);
			mBtnClear.setTextColor(getResources().getColor(DISABLED_TEXT_COLOR_RESOURCE_ID));
		}else{
			mBtnSet.setBackgroundResource(DISABLED_BACKGROUND_RESOURCE_ID);
			mBtnSet.setTextColor(getResources().getColor(DISABLED_TEXT_COLOR_RESOURCE_ID));
			mBtnClear.setBackgroundResource(ENABLED_BACKGROUND_RESOURCE_ID);
			mBtnClear.setTextColor(getResources().getColor(ENABLED_TEXT_COLOR_RESOURCE_ID));
		}
	}
	
	public boolean IsSet(){
		return mIsSet;
	}
	
    /**
     * Takes the set label from index 0 and the clear label from index 1. A null list, or one with
     * fewer than two entries, leaves both labels unchanged, and any extra entries are ignored.
     */
    public void setText(List<String> textArray)
    {
    	if(textArray != null && textArray.size() > 1) {
	        mBtnSet.setText(textArray.get(0));
	        mBtnClear.setText(textArray.get(1));
    	}
    }
    

    /**
     * Returns a new list in the order setText expects: the set label first, then the clear label.
     */
    public List<String> getText()
    {
        List<String> textList = new ArrayList<String>();

        textList.add(mBtnSet.getText().toString());
        textList.add(mBtnClear.getText().toString());

        return textList;
    }
    
	private OnClickListener mButtonClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
	        MainActivity.setFinishTimerReset(); // 터치시 팝업 시간 초기화 함.
			switch(v.getId()){
			// Pressing the button that is already active does nothing beyond the timer reset. Only
			// a real change repaints and notifies; for example, a cleared switch tapped on Set
			// becomes set and reports isSet true.
			case R.id.btn_set: 
	        	if(mIsSet == false) {
	        		if(DEBUG) Log.d(TAG, "switchEnabled(true) " );
	        		switchEnabled(true);
	        		if(mListener != null) mListener.onSwitchChanged(SwitchButton.this, mIsSet, mIdx, mObject);
	        	}
				break;
			case R.id.btn_clear: 
	        	if(mIsSet == true) {
	        		if(DEBUG) Log.d(TAG, "switchEnabled(false) " );
	        		switchEnabled(false);
	        		if(mListener != null) mListener.onSwitchChanged(SwitchButton.this, mIsSet, mIdx, mObject);
	        	}
				break;
			}
		}
	};

	
}
