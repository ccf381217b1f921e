/*
 * Header bar view that inflates the admin_header layout into itself and wires up its home button.
 * Every constructor runs initAdminHeader, which takes the sound player from MainActivity, turns
 * off the platform click sound on the button and attaches the click listener. A click resets
 * MainActivity's finish timer, plays sound 101 and, for the home button, calls exitActivity on the
 * hosting context, which must be a MainActivity.
 */
package com.braletor.managersetting.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;

import kr.co.evnoto.wallpadsupport.WpadSound;

public class AdminHeader extends RelativeLayout{
	private final boolean DEBUG = true;
	private static final String TAG = "AdminHeader";
	public static final int HEADER_HOME  = 1;

	private Context mContext;
	private View mRootView;
	private WpadSound mWpadSound;


	public interface Callbacks {
		public void onHeaderSelected(int id);
	}
	
	public AdminHeader(Context context) {
		super(context);
		if(DEBUG) Log.d(TAG, "AdminHeader(Context context)");		
		initAdminHeader(context);
	}

	public AdminHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(DEBUG) Log.d(TAG, "AdminHeader(Context context, AttributeSet attrs, int defStyle)");		
		initAdminHeader(context);
	}

	public AdminHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(DEBUG) Log.d(TAG, "AdminHeader(Context context, AttributeSet attrs)");		
		initAdminHeader(context);
	}

	void initAdminHeader(Context context) {
		mContext = context;
		mWpadSound = MainActivity.getWpadSound();
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added with addView, so the root layout parameters in
		// the XML are not applied and default ones are used.
		mRootView = inflater.inflate(R.layout.admin_header, null);		
		Button btnHome = (Button)mRootView.findViewById(R.id.top_home);
		// Keeps the platform click sound from playing on top of the WpadSound effect.
		btnHome.setSoundEffectsEnabled(false);
		btnHome.setOnClickListener(mHeaderClick);
		addView(mRootView);		
	}

	@Override
	protected void onFinishInflate() {
		if(DEBUG) Log.d(TAG, "onFinishInflate()");
	}
	
	private OnClickListener mHeaderClick = new OnClickListener() {
		public void onClick(View view) {
            MainActivity.setFinishTimerReset();
			mWpadSound.Play(101);
								
			if (view.getId() == R.id.top_home) { 
				if(DEBUG) Log.d(TAG, "onClick() top_home");
				goHome();
			}

		}
	};

	/**
	 * The cast throws ClassCastException when the header's context is not a MainActivity.
	 */
	public void goHome() {
		((MainActivity)mContext).exitActivity();
	}
	
	public void goBack() {
		((Activity)mContext).onBackPressed();
	}
}
