/*
 * Drives the light and outlet registration modes of a living-room energy meter through the wallpad
 * API, with start, extend-time and end buttons, a progress bar and a registered count for each
 * kind. On resume, initView binds the widgets in a disabled state and starts a message chain on
 * SDBLivingEMCheckHandler. The chain waits for the API connection, registers the broadcast name,
 * then reads the light status and the outlet status in turn, redrawing through updateScreenObjects
 * after each read. After that, BR_EM_LIVING_REGI broadcasts carrying a status kind post check
 * messages that re-read one status, while button clicks send mode commands straight to the API.
 * onPause queues an end command for both modes and clears the handler and API fields, which stops
 * the chain because most handler branches act only while the handler field is set. A separate path
 * of switch, spinner and IP dialogs confirms setting changes and can rewrite a stored sub-device
 * setting string.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.commons.Sdb_DataClasses;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.wallpadapi.IntLightAPI;
import com.braletor.wallpadapi.SdbAPI;
import com.braletor.wallpadapi.Sdb_LivingRoomLightAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.util.List;

import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * Acts as the SwitchButton listener, so switch changes arrive through onSwitchChanged and end in
 * the confirm dialog of openDialog.
 */
public class SettingEMLivingRegiFrag extends Fragment implements SwitchButton.SwitchButtonChangedListener {
	private final boolean DEBUG = true;

	private static final String TAG = "SettingEMLivingRegiFrag";

	public final int DETAIL_TYPE_BASE = 101;
	public final int DETAIL_TYPE_OUTLET_REGI_START = 321;
	public final int DETAIL_TYPE_OUTLET_REGI_EXTENDTIME = 331;
	public final int DETAIL_TYPE_OUTLET_REGI_END = 341;
	public final int DETAIL_TYPE_LIGHT_REGI_START = 401;
	public final int DETAIL_TYPE_LIGHT_REGI_EXTENDTIME = 411;
	public final int DETAIL_TYPE_LIGHT_REGI_END = 421;

	private IntLightAPI m_IntLightCtrl = null;
	/**
	 * Set to true by initView when the stored light info holds 0x10 in its second slot; nothing in
	 * this class sets it back to false.
	 */
	private boolean intlightUse = false;

	private SdbAPI sdbAPI = null;
	private Sdb_LivingRoomLightAPI mSdb_LivingRoomLightAPI = null;

	/**
	 * Last outlet registration status read from the API. It is null until an outlet init or check
	 * step succeeds, and onPause does not clear it, so a later resume starts with the old value.
	 */
	private Sdb_DataClasses.LivingEnergyMeterClass.ConcentRegisterClass mOutletRegisterStatus = null;

	/**
	 * Last light registration status read from the API; it follows the same null and lifetime
	 * rules as the outlet status above.
	 */
	private Sdb_DataClasses.LivingEnergyMeterClass.LightRegisterClass mLightRegisterStatus = null;

    /**
     * Read once when the fragment is constructed; onCreateView and onViewCreated inflate and wire
     * the layout only for the five model codes listed there.
     */
    private int ModelType = Version.getModelType();

	/**
	 * Created in onCreate, registered in every onResume and unregistered through the activity in
	 * onDetach.
	 */
	SdbLivingEventReceiver sdbLivingEventReceiver;

	/**
	 * Serves both as the action the receiver's IntentFilter matches and as the name passed to
	 * regChangedBR and unregChangedBR, so all three uses must keep the same string.
	 */
	String BR_EM_LIVING_REGI = "BR_EM_LIVING_REGI";

	/**
	 * Values of the STATUS byte extra that SdbLivingEventReceiver maps to a light check or an
	 * outlet check; any other value is only logged.
	 */
	byte hCMD_LightRegMode = (byte) 0x51;
	byte hCMD_OutletRegMode = (byte) 0x52;
	
	/**
	 * Message codes for SDBLivingEMCheckHandlerClass; they must stay distinct because
	 * handleMessage picks its branch by comparing msg.what with each in turn.
	 */
	static class HANDLERMSG {
		static int CHECK_API_CONNECTION = 100;
		static int INIT_LIVINGEM_LIGHT_REGI_STATUS = 200;
		static int INIT_LIVINGEM_OUTLET_REGI_STATUS = 300;
		static int CHECK_LIVINGEM_LIGHT_REGI_STATUS = 400;
        static int CHECK_LIVINGEM_OUTLET_REGI_STATUS = 500;
        static int START_REGI_LIVINGEM_LIGHT = 600;
        static int REGI_EM_LIVING_END = 700;
    }
	
	Sdb_DataClasses.LivingEnergyMeterClass mLivingEMData = null;
	
	/**
	 * Non-null only from initView until onPause or onDetach. Most handler branches and the
	 * receiver test this field rather than the handler they run on, so clearing it ends the
	 * polling chain and drops later status checks.
	 */
	protected Handler SDBLivingEMCheckHandler = null;
	
	private View mRootView;

	private MainDatabaseManager mMainDatabaseManager;

	private WallPadAPI mWallPadAPI;
	private Activity mActivity;
	private WpadSound mWpadSound;

	private DialogUtil mDialog;

	private Button BTN_LIGHT_REGI_START;
	private Button BTN_LIGHT_REGI_EXTENDTIME;
	private Button BTN_LIGHT_REGI_END;
	private Button BTN_OUTLET_REGI_START;
	private Button BTN_OUTLET_REGI_EXTENDTIME;
	private Button BTN_OUTLET_REGI_END;

	private ProgressBar PGBAR_LIGHT_REGISTERING;
	private ProgressBar PGBAR_OUTLET_REGISTERING;

	private TextView TXT_LIGHT_CNT;
	private TextView TXT_OUTLET_CNT;

	private TextView tvStartDate;
	private TextView tvStartTime;
	private TextView tvEndDate;
	private TextView tvEndTime;

	/**
	 * Label prefixes; updateScreenObjects appends the registered count, so a count of 3 shows the
	 * prefix followed by 3.
	 */
	String strLightRegiCnt = "조명 등록 개수 : ";
	String strOutletRegiCnt = "콘센트 등록 개수 : ";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for getString, dialogs, receiver registration and exitActivity, all of which run
		// after attach.
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (DEBUG)
			Log.d(TAG, "onCreate() ");
		super.onCreate(savedInstanceState);

		// Shared objects come from MainActivity statics; mWallPadAPI is cleared again in onDetach.
		mWallPadAPI = MainActivity.getWallPadAPI();
		mMainDatabaseManager = MainActivity.getMainDatabaseManager();
		mWpadSound = MainActivity.getWpadSound();
		// A single receiver instance is kept so the object registered in onResume is the one later
		// unregistered in onDetach.
		sdbLivingEventReceiver = new SdbLivingEventReceiver();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// For any other ModelType nothing is inflated here and mRootView keeps whatever it held,
		// which is null on first creation.
		switch (ModelType){
		case	31100:
		case	31500:
		case	31170:
		case 	31570:
		case	31630: {
	        mRootView = inflater.inflate(R.layout.setting_em_livingroom_regi_container, container, false);
			break;
		}

		default:
			break;
		}
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		
		ScrollView sv = null;
		switch (ModelType){
		case	31100:
		case	31500:
		case	31170:
		case 	31570:
		case	31630: {
	        sv = (ScrollView) view.findViewById(R.id.sv_em_livingroom_regi);

			break;
		}

		default:
			break;
		}


		// sv stays null for model codes outside the list, in which case no touch listener is
		// attached.
		if( sv != null )
		{
			sv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP)
					{
						// Lifting a finger on the scroll view restarts MainActivity's finish
						// timer; returning false leaves the event to the ScrollView so scrolling
						// still works.
						MainActivity.setFinishTimerReset();
					}
					return false;
				}
			});
		}
	}

	@Override
	public void onResume() {
		if (DEBUG)
			Log.d(TAG, "onResume() ");

		super.onResume();

		// initView runs on every resume, so the widgets are bound again, disabled again and the
		// connection chain restarts each time the fragment comes back.
		initView();

		// Registered after initView so that SDBLivingEMCheckHandler already exists when the first
		// broadcast arrives; the receiver drops broadcasts while that field is null.
		registerBroadCastReceiver();
	}

	@Override
	public void onPause() {
		if (DEBUG)
			Log.d(TAG, "onPause() ");

		if (null != SDBLivingEMCheckHandler) {
			// The queued message keeps its own reference to this handler and carries the API,
			// so both are still there after the fields are cleared below.
			SDBLivingEMCheckHandler.sendMessageDelayed(SDBLivingEMCheckHandler.obtainMessage(
					HANDLERMSG.REGI_EM_LIVING_END, mSdb_LivingRoomLightAPI), 10);
			// Clearing the field makes any check message already queued log a warning and stop
			// instead of reading or redrawing.
			SDBLivingEMCheckHandler = null;
		}

		if (null != mSdb_LivingRoomLightAPI) {
			// Stops the API's notifications under BR_EM_LIVING_REGI, the name registered in the
			// CHECK_API_CONNECTION branch.
			mSdb_LivingRoomLightAPI.unregChangedBR(BR_EM_LIVING_REGI);
			mSdb_LivingRoomLightAPI = null;
		}
		
		super.onPause();
	}

	@Override
	public void onDetach() {
		if (DEBUG)
			Log.d(TAG, "onDetach() ");

		super.onDetach();

		this.mWallPadAPI = null;

		// Repeats the onPause cleanup for the case where the fields are still set at detach.
		if (null != mSdb_LivingRoomLightAPI) {
			mSdb_LivingRoomLightAPI.unregChangedBR(BR_EM_LIVING_REGI);
			mSdb_LivingRoomLightAPI = null;
		}
		
		if (null != SDBLivingEMCheckHandler) {
			SDBLivingEMCheckHandler = null;
		}

		// The receiver registered in onResume is removed here, not in onPause.
		unregisterBroadCastReceiver();

		// When the application has flagged a reboot, detaching this fragment also closes
		// MainActivity.
		if (MainApplication.getApplication().isSetReboot() == true) {
			((MainActivity) mActivity).exitActivity();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reads the stored light setup, builds a new handler, binds all ten widgets in their idle
	 * state and starts the connection chain 10 ms later. The Handler is built with its default
	 * constructor during onResume, so it is tied to the main looper and its messages may update
	 * the views directly.
	 */
	private void initView() {
		try {
			Log.i(TAG, "[initView]");

			WallpadDeviceSet DB = new WallpadDeviceSet(getContext());

			// The second element of the light info array is the one tested; the database is closed
			// right after the read.
			int[] light_info = DB.Get_Light_info();
			DB.closeDB();

			// 연동 환경 조명
			int LightCnt = light_info[1];
			if (LightCnt == 0x10) {
				intlightUse = true;
			}
			

			// A fresh handler is made on each resume; the one cleared in onPause is not reused.
			SDBLivingEMCheckHandler = new SDBLivingEMCheckHandlerClass();
			
			// Each init_* method catches its own exceptions, so a missing view stops only that
			// widget's setup and the remaining ones still run.
			this.init_light_regi_start();
			this.init_light_regi_extendtime();
			this.init_light_regi_end();
			this.init_light_regi_pgbar();
			this.init_light_regi_text();

			this.init_outlet_regi_start();
			this.init_outlet_regi_extendtime();
			this.init_outlet_regi_end();
			this.init_outlet_regi_pgbar();
			this.init_outlet_regi_text();
			
			if( null != SDBLivingEMCheckHandler )
			{
				// The chain starts only after every widget is bound, because its branches call
				// updateScreenObjects, which uses all of them.
				SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 10);
			}

		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			Log.e(TAG, "[Exception] initView()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	private void unregisterBroadCastReceiver() {
		// Goes through mActivity, the same context that registered the receiver in
		// registerBroadCastReceiver.
		if (this.sdbLivingEventReceiver != null)
			mActivity.unregisterReceiver(sdbLivingEventReceiver);
	}

	private void registerBroadCastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BR_EM_LIVING_REGI);
		
		// With a null scheduler handler, onReceive runs on the main thread, the same thread that
		// runs SDBLivingEMCheckHandler.
		mActivity.registerReceiver(sdbLivingEventReceiver, intentFilter, null,
				null);
	}
	
	/**
	 * Redraws both panels from the two cached status objects. Both count labels are first reset to
	 * their bare prefix. If either status is still null, or both report Registering, nothing else
	 * changes and the buttons keep their previous state, which is all disabled right after
	 * initView. Otherwise one of three layouts is applied: light registering, outlet registering,
	 * or neither.
	 */
	private void updateScreenObjects() {
		
		try
		{
			Log.i(TAG, "[updateScreenObjects]");

			TXT_LIGHT_CNT.setText(strLightRegiCnt);
			TXT_OUTLET_CNT.setText(strOutletRegiCnt);
			
			// When no outlet status has been read yet, as on the first light init step, the outlet
			// null branch below returns early, and the buttons are enabled only by the following
			// outlet step.
			if( mLightRegisterStatus == null )
			{
				Log.w(TAG, "[updateScreenObjects] mLightRegisterStatus is null!!");
			}
			else if( mOutletRegisterStatus == null )
			{
				Log.w(TAG, "[updateScreenObjects] mOutletRegisterStatus is null!!");
			}
			else if( mLightRegisterStatus.Registering && mOutletRegisterStatus.Registering )
			{
				Log.w(TAG, "[updateScreenObjects] Both light and outlet are registering!!!");

			}
			else if( mLightRegisterStatus.Registering )
			{
				// Start is disabled during registration; only extend-time and end are offered.
				BTN_LIGHT_REGI_START.setEnabled(false);
				BTN_LIGHT_REGI_EXTENDTIME.setEnabled(true);
				BTN_LIGHT_REGI_END.setEnabled(true);
				if( mLightRegisterStatus != null )
				{
					// Cast to int so the count is appended in decimal, e.g. a count of 5 gives the
					// prefix followed by 5.
					TXT_LIGHT_CNT.setText(strLightRegiCnt + (int) mLightRegisterStatus.Regi_Count);
				}
				else
				{
					TXT_LIGHT_CNT.setText(strLightRegiCnt);
				}
				PGBAR_LIGHT_REGISTERING.setVisibility(View.VISIBLE);

				BTN_OUTLET_REGI_START.setEnabled(false);
				BTN_OUTLET_REGI_EXTENDTIME.setEnabled(false);
				BTN_OUTLET_REGI_END.setEnabled(false);
				TXT_OUTLET_CNT.setText(strOutletRegiCnt);
				PGBAR_OUTLET_REGISTERING.setVisibility(View.INVISIBLE);
			
			}
			else if( mOutletRegisterStatus.Registering )
			{
				BTN_LIGHT_REGI_START.setEnabled(false);
				BTN_LIGHT_REGI_EXTENDTIME.setEnabled(false);
				BTN_LIGHT_REGI_END.setEnabled(false);
				TXT_LIGHT_CNT.setText(strLightRegiCnt);
				PGBAR_LIGHT_REGISTERING.setVisibility(View.INVISIBLE);

				BTN_OUTLET_REGI_START.setEnabled(false);
				BTN_OUTLET_REGI_EXTENDTIME.setEnabled(true);
				BTN_OUTLET_REGI_END.setEnabled(true);
				if( mOutletRegisterStatus != null )
				{
					TXT_OUTLET_CNT.setText(strOutletRegiCnt + (int) mOutletRegisterStatus.Regi_Count);
				}
				else
				{
					TXT_OUTLET_CNT.setText(strOutletRegiCnt);
				}
				PGBAR_OUTLET_REGISTERING.setVisibility(View.VISIBLE);
			
			}
			else
			{
				// Idle state: both start buttons are offered, both progress bars are hidden and
				// the counts from the last reads are shown.
				BTN_LIGHT_REGI_START.setEnabled(true);
				BTN_LIGHT_REGI_EXTENDTIME.setEnabled(false);
				BTN_LIGHT_REGI_END.setEnabled(false);
				if( mLightRegisterStatus != null )
				{
					TXT_LIGHT_CNT.setText(strLightRegiCnt + (int) mLightRegisterStatus.Regi_Count);
				}
				else
				{
					TXT_LIGHT_CNT.setText(strLightRegiCnt);
				}
				PGBAR_LIGHT_REGISTERING.setVisibility(View.INVISIBLE);

				BTN_OUTLET_REGI_START.setEnabled(true);
				BTN_OUTLET_REGI_EXTENDTIME.setEnabled(false);
				BTN_OUTLET_REGI_END.setEnabled(false);
				if( mOutletRegisterStatus != null )
				{
					TXT_OUTLET_CNT.setText(strOutletRegiCnt + (int) mOutletRegisterStatus.Regi_Count);
				}
				else
				{
					TXT_OUTLET_CNT.setText(strOutletRegiCnt);
				}
				PGBAR_OUTLET_REGISTERING.setVisibility(View.INVISIBLE);
			
			}
			
		}
		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] updateScreenObjects()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}
	
	/**
	 * Binds the light start button to the shared click listener and leaves it disabled until
	 * updateScreenObjects decides otherwise.
	 */
	private void init_light_regi_start() {
		try {

			mActivity.getString(R.string.em_livingroom_light_regi_start);

	        this.BTN_LIGHT_REGI_START = (Button) mRootView.findViewById(R.id.btn_em_livingroom_light_regi_start);
	        this.BTN_LIGHT_REGI_START.setOnClickListener(mButtonClicks);
	        this.BTN_LIGHT_REGI_START.setEnabled(false);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_light_regi_start()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Light extend-time button; it is enabled only while light registration is in progress.
	 */
	private void init_light_regi_extendtime() {
		try {

			mActivity.getString(R.string.em_livingroom_light_regi_extendtime);

	        this.BTN_LIGHT_REGI_EXTENDTIME = (Button) mRootView.findViewById(R.id.btn_em_livingroom_light_regi_extendtime);
	        this.BTN_LIGHT_REGI_EXTENDTIME.setOnClickListener(mButtonClicks);
	        this.BTN_LIGHT_REGI_EXTENDTIME.setEnabled(false);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_light_regi_extendtime()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Light end button; it follows the same enable rule as extend-time.
	 */
	private void init_light_regi_end() {
		try {

			mActivity.getString(R.string.em_livingroom_light_regi_end);

	        this.BTN_LIGHT_REGI_END = (Button) mRootView.findViewById(R.id.btn_em_livingroom_light_regi_end);
	        this.BTN_LIGHT_REGI_END.setOnClickListener(mButtonClicks);
	        this.BTN_LIGHT_REGI_END.setEnabled(false);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_light_regi_end()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Reset to 0 and hidden; updateScreenObjects shows it only while light registration is
	 * running.
	 */
	private void init_light_regi_pgbar() {
		try {

	        this.PGBAR_LIGHT_REGISTERING = (ProgressBar) mRootView.findViewById(R.id.btn_em_livingroom_light_regi_loading);
	        this.PGBAR_LIGHT_REGISTERING.setProgress(0);
	        this.PGBAR_LIGHT_REGISTERING.setVisibility(View.INVISIBLE);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_light_regi_pgbar()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Shows the bare prefix until a status with a count is read.
	 */
	private void init_light_regi_text() {
		try {

	        this.TXT_LIGHT_CNT = (TextView) mRootView.findViewById(R.id.tv_em_livingroom_light_regi_count);
	        this.TXT_LIGHT_CNT.setText(strLightRegiCnt);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_outlet_regi_text()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Outlet start button; like its light counterpart it starts disabled.
	 */
	private void init_outlet_regi_start() {
		try {

			mActivity.getString(R.string.em_livingroom_outlet_regi_start);

	        this.BTN_OUTLET_REGI_START = (Button) mRootView.findViewById(R.id.btn_em_livingroom_outlet_regi_start);
	        this.BTN_OUTLET_REGI_START.setOnClickListener(mButtonClicks);
	        this.BTN_OUTLET_REGI_START.setEnabled(false);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_outlet_regi_start()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	private void init_outlet_regi_extendtime() {
		try {

			mActivity.getString(R.string.em_livingroom_outlet_regi_extendtime);

	        this.BTN_OUTLET_REGI_EXTENDTIME = (Button) mRootView.findViewById(R.id.btn_em_livingroom_outlet_regi_extendtime);
	        this.BTN_OUTLET_REGI_EXTENDTIME.setOnClickListener(mButtonClicks);
	        this.BTN_OUTLET_REGI_EXTENDTIME.setEnabled(false);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_outlet_regi_extendtime()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	private void init_outlet_regi_end() {
		try {

			mActivity.getString(R.string.em_livingroom_outlet_regi_end);

	        this.BTN_OUTLET_REGI_END = (Button) mRootView.findViewById(R.id.btn_em_livingroom_outlet_regi_end);
	        this.BTN_OUTLET_REGI_END.setOnClickListener(mButtonClicks);
	        this.BTN_OUTLET_REGI_END.setEnabled(false);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_outlet_regi_end()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Outlet progress bar, reset and hidden in the same way as the light one.
	 */
	private void init_outlet_regi_pgbar() {
		try {

	        this.PGBAR_OUTLET_REGISTERING = (ProgressBar) mRootView.findViewById(R.id.btn_em_livingroom_outlet_regi_loading);
	        this.PGBAR_OUTLET_REGISTERING.setProgress(0);
	        this.PGBAR_OUTLET_REGISTERING.setVisibility(View.INVISIBLE);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_outlet_regi_pgbar()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	private void init_outlet_regi_text() {
		try {

	        this.TXT_OUTLET_CNT = (TextView) mRootView.findViewById(R.id.tv_em_livingroom_outlet_regi_count);
	        this.TXT_OUTLET_CNT.setText(strOutletRegiCnt);

		}

		catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		}

		catch (Exception e) {
			Log.e(TAG, "[Exception] init_outlet_regi_text()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Only logs the id; openDialog calls it when a confirmed change has no SwitchButton, and the
	 * view is not rebuilt here.
	 */
	public void reloadView(int nDetailViewInfoID) {
		if (DEBUG)
			Log.d(TAG, "reloadView() type : " + nDetailViewInfoID);
	}

	/**
	 * Builds a confirm dialog whose title adds a fixed word to strTitle and whose message quotes
	 * itemName. On OK, a given switch is flipped to the opposite of its current IsSet value; with
	 * a null switch, as from SpinnerItemSelectedListener, reloadView(type) is called instead.
	 * Cancel only dismisses, and position is used only in the debug log.
	 */
	public void openDialog(SwitchButton switchButton, final int type,
			final int position, String itemName, String strTitle) {
		// mDialog is replaced on every open, so closeDialog reaches only the most recently opened
		// dialog.
		mDialog = new DialogUtil(mActivity);

		String title = strTitle + " " + "변경";
		String message = "[" + itemName + "]  으로 변경하시겠습니까?";
		if (DEBUG) {
			Log.d(TAG, "[openDialog] type [" + type + "] position [" + position + "]");
		}

        final SwitchButton finalSwitchButton = switchButton;
		DialogInterface.OnClickListener dialogCancelClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		DialogInterface.OnClickListener dialogOkClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

                if( finalSwitchButton != null )
                {
                    finalSwitchButton.switchEnabled(!finalSwitchButton.IsSet());
                }
				else {
                    reloadView(type);
                }

				dialog.dismiss();
			}
		};

		mDialog.openCommonDialog(title, message,
				dialogOkClickListener, dialogCancelClickListener);
	}

	/**
	 * A second call finds mDialog null and does nothing.
	 */
	public void closeDialog() {
		if (mDialog != null) {
			mDialog.closeDialog();
			mDialog = null;
		}
	}

	@Override
	public void onSwitchChanged(SwitchButton switchButton, boolean isOn,
			int type, Object typeName) {

		// typeName is cast to String, so a switch that passes any other type there makes this line
		// throw ClassCastException.
		String strTitle = (String) typeName;
		int position = 0;
		String strItem = null;

		// position is the index into the switch texts: 0 when switched on and 1 when switched off.
		// With fewer than two texts, strItem stays null and the dialog message shows "null".
		if (!isOn) {
			position = 1;
		}

		List<String> strTexts;
		strTexts = switchButton.getText();
		if (strTexts != null && strTexts.size() > 1) {
			strItem = strTexts.get(position);
			if (DEBUG)
				Log.d(TAG, "onSwitchChanged() itemName : " + strItem
						+ ", typeName : " + strTitle);
		}

		// The switch's type is passed as the dialog type and the text index as the position.
		openDialog(switchButton, type, position, strItem, strTitle);

	}

	/**
	 * Reports an invalid address from the IP entry step; its OK listener has an empty body and no
	 * cancel listener is given.
	 */
	public void failedIPDialog() {
		String message = "";
		String title = mActivity.getString(R.string.detail_function_insert_ip);
		message = mActivity
				.getString(R.string.detail_function_insert_ip_failed_ip);
		mDialog = new DialogUtil(mActivity);
		DialogInterface.OnClickListener okDialogListen = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		};
		mDialog.openCommonDialog(title, message, okDialogListen, null);
	}

	/**
	 * Opens the same confirm dialog as a switch change but with no SwitchButton, so a confirmed
	 * choice ends in reloadView(mType).
	 */
	private class SpinnerItemSelectedListener implements
			AdapterView.OnItemSelectedListener {
		int mType = 0;
		String mControllerName;

		public SpinnerItemSelectedListener(int type, String controllerName) {
			mType = type;
			mControllerName = controllerName;
		}

		/**
		 * A Spinner reports its initial selection through onItemSelected once it is laid out; this
		 * flag swallows that first call so only a user's choice opens the dialog.
		 */
		private boolean bFirst = true;

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (DEBUG)
				Log.d(TAG, "onItemSelected() position : " + position);
			if (!bFirst) {
				String itemName;
				// The item's toString() becomes the quoted name in the dialog message.
				itemName = parent.getItemAtPosition(position).toString();
				openDialog(null, mType, position, itemName, mControllerName);
			} else {
				bFirst = false;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// do nothing
		}
	}

	/**
	 * Second step of IP entry: shows the entered address with a confirm message. OK writes it
	 * through updateSetUsedToSubDeviceIP; both buttons dismiss and restart MainActivity's finish
	 * timer.
	 */
	public void openSetIPDialog(final int type, final String strIP) {
		String message = "";
		String title = mActivity.getString(R.string.detail_function_insert_ip);
		message = "IP : " + strIP + "\n"
				+ mActivity.getString(R.string.detail_function_insert_ip_confirm);

		DialogInterface.OnClickListener okDialogListen = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				MainActivity.setFinishTimerReset();

				updateSetUsedToSubDeviceIP(type, strIP);
			}
		};

		DialogInterface.OnClickListener cancelDialogListen = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                SwitchButton finalSwitchButton = null;

                if( finalSwitchButton != null )
                    finalSwitchButton.switchEnabled(!finalSwitchButton.IsSet());

				dialog.dismiss();
				MainActivity.setFinishTimerReset();

			}
		};

		mDialog = new DialogUtil(mActivity);
		mDialog.openCommonDialog(title, message, okDialogListen, cancelDialogListen);
	}

	/**
	 * First step of IP entry: an edit-text dialog whose OK hides the keypad, checks the text with
	 * NetworkUtil.isValidIP and then opens openSetIPDialog or failedIPDialog.
	 */
	public void openInserIPDialog(final int type) {
		String title = mActivity.getString(R.string.detail_function_insert_ip);
		String message = mActivity.getString(R.string.detail_function_insert_password_message);

		DialogInterface.OnClickListener okDialogListen = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDialog.hideSoftKeypad();

				dialog.dismiss();

				MainActivity.setFinishTimerReset();

				if (NetworkUtil.isValidIP(mDialog.getEditText())) {
					// mDialog.getEditText() is evaluated as an argument before openSetIPDialog
					// replaces mDialog, so the address still comes from this edit-text dialog.
					openSetIPDialog(type, mDialog.getEditText());
				} else {
                    SwitchButton finalSwitchButton = null;

                    if( finalSwitchButton != null )
                        finalSwitchButton.switchEnabled(!finalSwitchButton.IsSet());

					failedIPDialog();
				}

			}
		};

		DialogInterface.OnClickListener cancelDialogListen = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                SwitchButton finalSwitchButton = null;

                if( finalSwitchButton != null )
					finalSwitchButton.switchEnabled(!finalSwitchButton.IsSet());

				dialog.dismiss();
				MainActivity.setFinishTimerReset();

			}
		};

		mDialog = new DialogUtil(mActivity);

		mDialog.openEditTextDialog(title, message, okDialogListen, cancelDialogListen, null);
	}

	/**
	 * Rewrites the stored setting string of sub-device 224 so that its IP value becomes strIP. It
	 * returns without writing when no sub-device id is found or the setting list has fewer than
	 * two entries.
	 */
	public void updateSetUsedToSubDeviceIP(int type, String strIP) {

		String strInfo = mMainDatabaseManager.getSubDevID(224);
		if( strInfo == null )
			return;
		// The id gets a fixed suffix before it is placed in the header.
		strInfo += "(사용함)";

		List<String> settingData;
		settingData = mMainDatabaseManager.getSettingDataSubDev(224);
		if( settingData == null || settingData.size() <= 1 )
			return;

		// The header is entry 0, an opening parenthesis, entry 1, a colon and the suffixed id;
		// entries 2 and 3 are not copied.
		String strData = settingData.get(0) + "(" +settingData.get(1)+":"+strInfo;
		// From index 4 the list is read as key/value pairs. The condition i+1 < size drops an
		// unpaired last key: with 7 entries i takes only 4 (5 < 7), then 6 fails (7 < 7).
		for(int i=4; i+1 < settingData.size() ; i+=2) {
			String strKey = settingData.get(i);
			String strValue = settingData.get(i+1);
			// Only the value of a key exactly equal to IP is replaced and every other value is
			// copied unchanged; with no IP key, strIP is not written at all.
			if( "IP".equals(strKey) ) {
				strValue = strIP;
			}
			strData += strKey+"("+strValue+")";
		}
		strData+=")";

		// The whole rebuilt string is written back in a single call.
		mMainDatabaseManager.setSettingDataSubDev(224, 0, strData) ;
	}


	/**
	 * Runs the registration state machine on the main thread. Steps chain by posting the next
	 * code: connection check, then light init, then outlet init. After that, check codes come only
	 * from the receiver, START_REGI_LIVINGEM_LIGHT comes from a failed start click and
	 * REGI_EM_LIVING_END comes from onPause. An exception in any branch is logged and ends that
	 * message without rescheduling.
	 */
	class SDBLivingEMCheckHandlerClass extends Handler {

		@Override
		public void handleMessage(Message msg) {

			try {
				if( msg.what == HANDLERMSG.CHECK_API_CONNECTION )	// 연동 API 연결 확인(초기화)
				{
					Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.CHECK_API_CONNECTION");
				
					// Testing the fragment's field rather than this handler makes a message still
					// queued after onPause log a warning and stop.
					if( SDBLivingEMCheckHandler != null )
					{
						// A null wpapi ends the chain with a warning and no retry, while an
						// unconnected API or a missing living-room API retries every 10 ms.
						if( MainActivity.wpapi != null )
						{
							if( MainActivity.wpapi.Check_Connect() )
							{
								mSdb_LivingRoomLightAPI = MainActivity.wpapi.Get_Sdb_LivingRoomLightAPI();

								if( mSdb_LivingRoomLightAPI != null )
								{
									// The API's notifications are registered under the broadcast
									// name only once the API object is known; onPause and onDetach
									// unregister the same name.
									mSdb_LivingRoomLightAPI.regChangedBR(BR_EM_LIVING_REGI);
									Log.i(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI is not null");
									SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.INIT_LIVINGEM_LIGHT_REGI_STATUS, 10);
								}
								else
								{
									Log.i(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI is null");
									SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 10);
								}
								
							}
							else
							{
								Log.w(TAG, "[SDBLivingEMCtrlHandler] Fail to check WallPadAPI connection!!!");
								SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 10);
							}
						}
						else
						{
							Log.w(TAG, "[SDBLivingEMCtrlHandler] MainActivity.wpapi is null!!");
						}
					}
					else
					{
						Log.w(TAG, "[SDBLivingEMCtrlHandler] SDBLivingEMCheckHandler is null!!");
					}
				}
				else if( msg.what == HANDLERMSG.INIT_LIVINGEM_LIGHT_REGI_STATUS )	// 거실 에너지 미터 조명 등록 상태 초기화
				{
					Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.INIT_LIVINGEM_LIGHT_RESI_STATUS");
				
					if( SDBLivingEMCheckHandler != null )
					{
						// A negative Refresh result counts as failure and restarts from the
						// connection check after 1000 ms; zero or more means the status can be
						// read.
						int nRet = mSdb_LivingRoomLightAPI.Refresh();
						if( nRet >= 0 )
						{
							Log.i(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> SUCCESS");

							mLightRegisterStatus = mSdb_LivingRoomLightAPI.GetLightRegisterStatus();

							if( mLightRegisterStatus != null )
							{
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus [" + mLightRegisterStatus.ToString() + "]");
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus.Registering [" + mLightRegisterStatus.Registering + "]");

								updateScreenObjects();
								
								// The outlet step is queued only after a non-null light status; a
								// null one ends the chain at this point.
								SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.INIT_LIVINGEM_OUTLET_REGI_STATUS, 10);
							}
							else
							{
								Log.w(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus is null!!");
							}
						}
						else
						{
							Log.w(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> FAIL (Re check API connection)");
							SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 1000);
						}
					}
					else
					{
						Log.w(TAG, "[SDBLivingEMCtrlHandler] SDBLivingEMCheckHandler is null!!");
					}
				}
				else if( msg.what == HANDLERMSG.INIT_LIVINGEM_OUTLET_REGI_STATUS )	// 거실 에너지 미터 콘센트 등록 상태 초기화
				{
					Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.INIT_LIVINGEM_OUTLET_RESI_STATUS");
				
					if( SDBLivingEMCheckHandler != null )
					{
						// The last init step; it schedules nothing more, so further updates depend
						// on broadcasts and clicks.
						int nRet = mSdb_LivingRoomLightAPI.Refresh();
						if( nRet >= 0 )
						{
							Log.i(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> SUCCESS");

							mOutletRegisterStatus = mSdb_LivingRoomLightAPI.GetConcentRegisterStatus();

							if( mOutletRegisterStatus != null )
							{
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mOutletRegisterStatus [" + mOutletRegisterStatus.ToString() + "]");
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mOutletRegisterStatus.Registering [" + mOutletRegisterStatus.Registering + "]");

								updateScreenObjects();
							}
							else
							{
								Log.w(TAG, "[SDBLivingEMCtrlHandler] mOutletRegisterStatus is null!!");
							}
						}
						else
						{
							Log.w(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> FAIL (Re check API connection)");
							SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 1000);
						}
					}
					else
					{
						Log.w(TAG, "[SDBLivingEMCtrlHandler] SDBLivingEMCheckHandler is null!!");
					}
				}
				else if( msg.what == HANDLERMSG.CHECK_LIVINGEM_LIGHT_REGI_STATUS )	// 거실 에너지 미터 조명 등록 상태 확인
				{
					Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.CHECK_LIVINGEM_LIGHT_RESI_STATUS");
					
					if( SDBLivingEMCheckHandler != null )
					{
						// Same refresh-and-read as the light init step, but triggered by a light
						// broadcast and without moving on to the outlet step.
						int nRet = mSdb_LivingRoomLightAPI.Refresh();
						if( nRet >= 0 )
						{
							Log.i(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> SUCCESS");

							mLightRegisterStatus = mSdb_LivingRoomLightAPI.GetLightRegisterStatus();

							if( mLightRegisterStatus != null )
							{
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus [" + mLightRegisterStatus.ToString() + "]");
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus.Registering [" + mLightRegisterStatus.Registering + "]");

								updateScreenObjects();

								Log.i(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus.Regi_Count [" + mLightRegisterStatus.Regi_Count + "]");
							}
							else
							{
								Log.w(TAG, "[SDBLivingEMCtrlHandler] mLightRegisterStatus is null!!");
							}
						}
						else
						{
							Log.w(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> FAIL (Re check API connection)");
							SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 1000);
						}
					}
					else
					{
						Log.w(TAG, "[SDBLivingEMCtrlHandler] SDBLivingEMCheckHandler is null!!");
					}
				}
				else if( msg.what == HANDLERMSG.CHECK_LIVINGEM_OUTLET_REGI_STATUS )	// 거실 에너지 미터 콘센트 등록 상태 확인
				{
					Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.CHECK_LIVINGEM_OUTLET_RESI_STATUS");
					
					if( SDBLivingEMCheckHandler != null )
					{
						// Triggered by an outlet broadcast; on Refresh failure it falls back to
						// the connection check after 1000 ms, as the other steps do.
						int nRet = mSdb_LivingRoomLightAPI.Refresh();
						if( nRet >= 0 )
						{
							Log.i(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> SUCCESS");

							mOutletRegisterStatus = mSdb_LivingRoomLightAPI.GetConcentRegisterStatus();

							if( mOutletRegisterStatus != null )
							{
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mOutletRegisterStatus [" + mOutletRegisterStatus.ToString() + "]");
								Log.i(TAG, "[SDBLivingEMCtrlHandler] mOutletRegisterStatus.Registering [" + mOutletRegisterStatus.Registering + "]");

								updateScreenObjects();

							}
							else
							{
								Log.w(TAG, "[SDBLivingEMCtrlHandler] mOutletRegisterStatus is null!!");
							}
						}
						else
						{
							Log.w(TAG, "[SDBLivingEMCtrlHandler] mSdb_LivingRoomLightAPI.Refresh() -> FAIL (Re check API connection)");
							SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_API_CONNECTION, 1000);
						}
					}
					else
					{
						Log.w(TAG, "[SDBLivingEMCtrlHandler] SDBLivingEMCheckHandler is null!!");
					}
				}
                else if( msg.what == HANDLERMSG.START_REGI_LIVINGEM_LIGHT )
                {
                    Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.START_REGI_LIVINGEM_LIGHT");
                	// Retry of a failed light start from the click listener. It skips the
                	// handler-field test, and a second failure plays the failure sound with no
                	// further retry, so a start is tried at most twice.
                	int nRet;

                    nRet = mSdb_LivingRoomLightAPI.SetLightRegisterMode(Sdb_LivingRoomLightAPI.LIGHT_REG_MODE.START);
                    Log.i(TAG, "[SDBLivingEMCtrlHandler] SetLightRegisterMode(LIGHT_REG_MODE.START) -> result [" + nRet + "]");
                    if( nRet >= 0)
                    {
                        // 101 is the sound this class plays after a non-negative command result,
                        // and 102 is the one played after a negative result.
                        mWpadSound.Play(101);
                        updateScreenObjects();
                    }
                    else
                    {
                        mWpadSound.Play(102);
                    }
                }
                else if( msg.what == HANDLERMSG.REGI_EM_LIVING_END )
                {
                    // This ends both light and outlet registration, whichever one was active, on the
                    // API that onPause handed in. The results are only logged.
                    Log.i(TAG, "[SDBLivingEMCtrlHandler] HANDLERMSG.REGI_EM_LIVING_END");
                	int nRet;
                	// Uses msg.obj because onPause has already cleared the field by the time this
                	// runs; a null obj makes the first call throw, and the catch below logs it.
                	Sdb_LivingRoomLightAPI livingRoomLightAPI = (Sdb_LivingRoomLightAPI) msg.obj;

                    nRet = livingRoomLightAPI.SetLightRegisterMode(Sdb_LivingRoomLightAPI.LIGHT_REG_MODE.END);
                    Log.i(TAG, "[SDBLivingEMCtrlHandler] SetLightRegisterMode(LIGHT_REG_MODE.END) -> result [" + nRet + "]");
                    
                    // The outlet mode is ended whatever the light result was.
                    nRet = livingRoomLightAPI.SetConcentRegisterMode(Sdb_LivingRoomLightAPI.CONCENT_REG_MODE.END);
                    Log.i(TAG, "[SDBLivingEMCtrlHandler] SetConcentRegisterMode(CONCENT_REG_MODE.END) -> result [" + nRet + "]");

                }
                else {
					Log.w(TAG, "[SDBLivingEMCtrlHandler] msg.what is not defined -> " + msg.what);
				}
			} catch (RuntimeException e) {
				Log.e(TAG, e.toString());
			} catch (Exception e) {
				Log.e(TAG, "[Exception] SDBLivingEMRegiStatusCheckHandler");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
	}


	/**
	 * Shared by all six buttons; the view id selects the command. Every branch calls the
	 * living-room API directly. The buttons stay disabled until the init steps, which need that
	 * API, have read both statuses.
	 */
	private View.OnClickListener mButtonClicks = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {

			int nRet;

			switch (pView.getId()) {
			case R.id.btn_em_livingroom_light_regi_start:
                Log.d(TAG, "[mButtonClicks] btn_em_livingroom_light_regi_start");

                nRet = mSdb_LivingRoomLightAPI.SetLightRegisterMode(Sdb_LivingRoomLightAPI.LIGHT_REG_MODE.START);
                Log.i(TAG, "[mButtonClicks] SetLightRegisterMode(LIGHT_REG_MODE.START) -> result [" + nRet + "]");
                if( nRet >= 0)
                {
                    mWpadSound.Play(101);
                    // updateScreenObjects redraws from the status objects as currently held; this
                    // branch does not read them again, so new values arrive with the next check
                    // message from a broadcast.
                    updateScreenObjects();
                }
                else
                {
                    // 실패 시 잠시 후 등록 시작을 다시 요청
                    SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.START_REGI_LIVINGEM_LIGHT, 500);
                }
				
				break;
			case R.id.btn_em_livingroom_light_regi_extendtime:
                Log.d(TAG, "[mButtonClicks] btn_em_livingroom_light_regi_extendtime");

                // Extend-time only plays a sound; the screen is not redrawn here.
                nRet = mSdb_LivingRoomLightAPI.SetLightRegisterMode(Sdb_LivingRoomLightAPI.LIGHT_REG_MODE.TIME_EXTENSION);
				Log.i(TAG, "[mButtonClicks] SetLightRegisterMode(LIGHT_REG_MODE.TIME_EXTENSION) -> result [" + nRet + "]");
				if( nRet >= 0)
                {
					mWpadSound.Play(101);
                }
                else
                {
                    mWpadSound.Play(102);
                }
				 
				break;
			case R.id.btn_em_livingroom_light_regi_end:
                Log.d(TAG, "[mButtonClicks] btn_em_livingroom_light_regi_end");

                nRet = mSdb_LivingRoomLightAPI.SetLightRegisterMode(Sdb_LivingRoomLightAPI.LIGHT_REG_MODE.END);
                Log.i(TAG, "[mButtonClicks] SetLightRegisterMode(LIGHT_REG_MODE.END) -> result [" + nRet + "]");
                if( nRet >= 0)
                {
                    mWpadSound.Play(101);
                    updateScreenObjects();
                }
                else
                {
                    mWpadSound.Play(102);
                }
				
				break;
			case R.id.btn_em_livingroom_outlet_regi_start:
				Log.d(TAG, "[mButtonClicks] btn_em_livingroom_outlet_regi_start");
				
				// Outlet commands mirror the light ones, except that a failed start only plays the
				// failure sound; outlets get no delayed retry.
				nRet = mSdb_LivingRoomLightAPI.SetConcentRegisterMode(Sdb_LivingRoomLightAPI.CONCENT_REG_MODE.START);
				Log.i(TAG, "[mButtonClicks] SetConcentRegisterMode(CONCENT_REG_MODE.START) -> result [" + nRet + "]");
				if( nRet >= 0)
                {
					mWpadSound.Play(101);
					updateScreenObjects();
                }
                else
                {
                    mWpadSound.Play(102);
                }
				
				break;
			case R.id.btn_em_livingroom_outlet_regi_extendtime:
				Log.d(TAG, "[mButtonClicks] btn_em_livingroom_outlet_regi_extendtime");
				
				nRet = mSdb_LivingRoomLightAPI.SetConcentRegisterMode(Sdb_LivingRoomLightAPI.CONCENT_REG_MODE.TIME_EXTENSION);
				Log.i(TAG, "[mButtonClicks] SetConcentRegisterMode(CONCENT_REG_MODE.TIME_EXTENSION) -> result [" + nRet + "]");
				if( nRet >= 0)
                {
					mWpadSound.Play(101);
                }
                else
                {
                    mWpadSound.Play(102);
                }
				 
				break;
			case R.id.btn_em_livingroom_outlet_regi_end:
				Log.d(TAG, "[mButtonClicks] btn_em_livingroom_outlet_regi_end");
				
				nRet = mSdb_LivingRoomLightAPI.SetConcentRegisterMode(Sdb_LivingRoomLightAPI.CONCENT_REG_MODE.END);
				Log.i(TAG, "[mButtonClicks] SetConcentRegisterMode(CONCENT_REG_MODE.END) -> result [" + nRet + "]");
				if( nRet >= 0)
                {
					mWpadSound.Play(101);
					updateScreenObjects();
                }
                else
                {
                    mWpadSound.Play(102);
                }
				
				break;

			default:
				break;
			}

		}
	};


	/**
	 * Turns BR_EM_LIVING_REGI broadcasts into status checks on SDBLivingEMCheckHandler; its own
	 * TAG and DEBUG hide the fragment's fields inside this class.
	 */
	public class SdbLivingEventReceiver extends BroadcastReceiver {
		private final String TAG = "SdbLivingEventReceiver";
		private final boolean DEBUG = true;

		// Intent struct
		static final String STATUS = "STATUS";

		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();

			if (DEBUG)
				Log.d(TAG, "[onReceive] strAction [" + strAction + "]");

			// Broadcasts that arrive while the handler field is null, before initView or after
			// onPause, reach the warning branch even when the action matches.
			if (strAction.equals(BR_EM_LIVING_REGI) && SDBLivingEMCheckHandler != null) {		            	

				// A missing extra reads as 0, which matches neither kind and is only logged.
				byte nKind = intent.getByteExtra(STATUS, (byte) 0);

				if (DEBUG)
					Log.d(TAG, "[onReceive] BR_EM_LIVING_REGI -> nKind ["
							+ String.format("0x%02X", nKind) + "]");
				
				// Compared as signed bytes against the two command fields; each match posts its
				// check 10 ms later so it runs after the current message.
				if( nKind == hCMD_LightRegMode )
				{
					SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_LIVINGEM_LIGHT_REGI_STATUS, 10);
				}
				else if( nKind == hCMD_OutletRegMode )
				{
					SDBLivingEMCheckHandler.sendEmptyMessageDelayed(HANDLERMSG.CHECK_LIVINGEM_OUTLET_REGI_STATUS, 10);
				}
				else
				{
					Log.w(TAG, "[onReceive] not available nKind " + (int) nKind);
				}
			} else {
				Log.w(TAG, "[onReceive] Registered for but not handling action "
						+ strAction);
			}
		}
	}

}
