/*
 * Builds a settings screen of switches, spinners and buttons, each bound to one numbered setting
 * record read through MainDatabaseManager, and writes a new value back only after the user
 * confirms it. onResume calls initView, which runs one init method per setting to load the stored
 * value into its control and attach a listener. Switch flips arrive in onSwitchChanged and spinner
 * picks arrive in SpinnerItemSelectedListener; both go through openDialog, whose OK button calls
 * onItemChanged and then updateSetUsedToSubDevice to rebuild and store the record string. Many
 * settings also flag the application for reboot, and onDetach exits the activity when that flag is
 * set.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.IntLightAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * Implements SwitchButton.SwitchButtonChangedListener so the switches set up in the init methods
 * report their flips to onSwitchChanged, each tagged with its DETAIL_TYPE code. Nothing is kept in
 * saved instance state: the controls are refreshed from the database on each resume.
 */
public class SettingDetailFunctionFragment extends Fragment implements SwitchButton.SwitchButtonChangedListener {
    private final static String TAG = "SettingDetailFuncFrag";
    /**
     * Because this flag is true, every "if (DEBUG)" log call in the class runs.
     */
    private final boolean DEBUG = true;

    /**
     * Set in onAttach before any other callback uses it. It supplies strings, dialogs and
     * broadcasts, and onDetach casts it to MainActivity to exit.
     */
    private Activity mActivity;
    private View mRootView;
    /**
     * Holds the dialog opened most recently. Each open method replaces it, so closeDialog can only
     * close the latest one.
     */
    private DialogUtil mDialog;
    /**
     * Taken from MainActivity in onCreate and cleared in onDetach. Only the door-lock registration
     * click uses it, so that click must happen while the fragment is attached.
     */
    private WallPadAPI mWallPadAPI;
    private MainDatabaseManager mMainDatabaseManager;
    /**
     * Plays sound 101 on most button clicks and sound 102 when a light-program button is pressed
     * without integrated light support.
     */
    private WpadSound mWpadSound;
    /**
     * Created and registered in onCreate and unregistered in onDetach. It stays null if
     * registration threw, and unRegisterBRReceiver checks for that.
     */
    BRReceiver mBRReceiver;

    private TextView tvEndDate;
    private TextView tvEndTime;
    private TextView tvStartDate;
    private TextView tvStartTime;

    /**
     * The volume spinner puts the "not used" entry at index 0 and levels 1 to 10 at the index
     * equal to the level. Level 7, for example, sits at position 7, so a position can be stored
     * directly as the level.
     */
    public final static int DOOR_PHONE_OUTPUT_VOLUME_LEVEL_MIN = 1;
    public final static int DOOR_PHONE_OUTPUT_VOLUME_LEVEL_MAX = 10;

    /**
     * Each code is a final field with a constant initializer, so it counts as a constant variable
     * and can serve as a case label in onItemChanged, updateSetUsedToSubDevice and reloadView. The
     * codes run from 101 to 166. They must stay distinct, because a duplicate case label does not
     * compile.
     */
    public final int DETAIL_TYPE_BASE = 101;
    public final int               DETAIL_TYPE_WIRELESS_REMOCON = DETAIL_TYPE_BASE;
    public final int               DETAIL_TYPE_RF_DOOR_CAMERA = DETAIL_TYPE_BASE+1;
    public final int               DETAIL_TYPE_SAMRT_SWITCH_L1 = DETAIL_TYPE_BASE+2;
    public final int               DETAIL_TYPE_SAMRT_SWITCH_L2 = DETAIL_TYPE_BASE+3;
    public final int               DETAIL_TYPE_SMART_KEY = DETAIL_TYPE_BASE+4;
    public final int               DETAIL_TYPE_ELEVATOR = DETAIL_TYPE_BASE+5;
    public final int               DETAIL_TYPE_MOOD_LIGHT = DETAIL_TYPE_BASE+6;

    public final int               DETAIL_TYPE_FIELD_TYPE = DETAIL_TYPE_BASE+7;
    public final int               DETAIL_TYPE_TIME_SETTING = DETAIL_TYPE_BASE+8;
    public final int               DETAIL_TYPE_CUSTOMER_SERVICE_GUARD = DETAIL_TYPE_BASE+9;
    public final int               DETAIL_TYPE_PARKING = DETAIL_TYPE_BASE+10;
    public final int               DETAIL_TYPE_GUARD_VIDEO_CALL = DETAIL_TYPE_BASE+11;
    public final int               DETAIL_TYPE_REGISTRATION_WIRELESS_DOOR_LOCK = DETAIL_TYPE_BASE+12;
    public final int               DETAIL_TYPE_SEND_HEART_BEAT = DETAIL_TYPE_BASE+13;

    public final int               DETAIL_TYPE_TURN_OFF_ALL_LIGHT = DETAIL_TYPE_BASE+14;
    public final int               DETAIL_TYPE_USE_INNER_MOTION_DETECTOR = DETAIL_TYPE_BASE+15;
    public final int               DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR = DETAIL_TYPE_BASE+16;
    public final int               DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION = DETAIL_TYPE_BASE+17;
    public final int               DETAIL_TYPE_USE_WALLPAD_CAMERA = DETAIL_TYPE_BASE+18;
    public final int               DETAIL_TYPE_TOUCH_CALIBRATION = DETAIL_TYPE_BASE+19;
    public final int               DETAIL_TYPE_SUBPHONE_PSTN_CALL = DETAIL_TYPE_BASE+20;
    public final int               DETAIL_TYPE_USE_ESCAPE_LADDER = DETAIL_TYPE_BASE+21;
    public final int               DETAIL_TYPE_DOOR_PHONE_OUTPUT_VOLUME = DETAIL_TYPE_BASE+22;
    public final int               DETAIL_TYPE_SAMPLE_SITECODE_INSERT = DETAIL_TYPE_BASE+23;

    public final int               DETAIL_TYPE_SECURITY_INDOORMODE_SENSOR_USE = DETAIL_TYPE_BASE+24;
    public final int               DETAIL_TYPE_ELEVATOR_MAINSCEEN_USE = DETAIL_TYPE_BASE+25;

    public final int               DETAIL_TYPE_BOOKMARK_TYPE = DETAIL_TYPE_BASE+26;
    public final int               DETAIL_TYPE_BLE_SMART_KEY = DETAIL_TYPE_BASE+27;

    public final int               DETAIL_TYPE_MANUAL = DETAIL_TYPE_BASE+28;
    public final int               DETAIL_TYPE_NEWSERVER = DETAIL_TYPE_BASE+29;
    public final int               DETAIL_TYPE_ESCAPE_LADDER_NOTI = DETAIL_TYPE_BASE+30;
    public final int               DETAIL_TYPE_LOCATION_CONFIRM = DETAIL_TYPE_BASE+31;
    public final int               DETAIL_TYPE_CTR_SEQUENCE_LIMIT = DETAIL_TYPE_BASE+32;
    public final int               DETAIL_TYPE_GAS_DETECT_5TIME = DETAIL_TYPE_BASE+33;
    public final int               DETAIL_TYPE_PSTN_INITIALIZE = DETAIL_TYPE_BASE+34;
    public final int               DETAIL_TYPE_SUBPHONE_BAUDRATE = DETAIL_TYPE_BASE+35;
    public final int               DETAIL_TYPE_MAIN_GUI_SELECT = DETAIL_TYPE_BASE+36;
    public final int               DETAIL_TYPE_RELIEF_CALL = DETAIL_TYPE_BASE+37;
    public final int               DETAIL_TYPE_REMOTE_CALL = DETAIL_TYPE_BASE+38;

	public final int						DETAIL_TYPE_HDCLIV_MAKE_P1 = DETAIL_TYPE_BASE+39;
	public final int						DETAIL_TYPE_HDCLIV_MAKE_P2 = DETAIL_TYPE_BASE+40;

    public final int               DETAIL_TYPE_MOBILE_APP_AUTH = DETAIL_TYPE_BASE+41;

    public final int               DETAIL_TYPE_NON_INTERNET_SUPPORT = DETAIL_TYPE_BASE+42;

    public final int               DETAIL_TYPE_SMARTPOST_USE = DETAIL_TYPE_BASE+43;
    public final int               DETAIL_TYPE_SMARTKITCHEN_USE = DETAIL_TYPE_BASE+44;
    public final int               DETAIL_TYPE_EASYMODEUX_USE = DETAIL_TYPE_BASE+45;
    public final int 				DETAIL_TYPE_ESCAPELADDER_DOWN_SEND = DETAIL_TYPE_BASE+46;

    public final int 				DETAIL_TYPE_SEND_BATHPHONE_VOLUMESET = DETAIL_TYPE_BASE+47;
    public final int 				DETAIL_TYPE_SEND_KITCHENTV_VOLUMESET = DETAIL_TYPE_BASE+48;
    public final int 				DETAIL_TYPE_SEND_LIVINGEM_KITCHEN_LIGHT = DETAIL_TYPE_BASE+49;

    public final int 				DETAIL_TYPE_REMOTECALL_DOOROPEN_USE=DETAIL_TYPE_BASE+50;
    public final int 				DETAIL_TYPE_REMOTECALL_HOMEVIEWER_USE=DETAIL_TYPE_BASE+51;

    public final int 				DETAIL_TYPE_STRANGER_RECORD_USE = DETAIL_TYPE_BASE+52;
    public final int 				DETAIL_TYPE_EMERGENCY_CONTACT_SWITCH_USE = DETAIL_TYPE_BASE+53;
    public final int 				DETAIL_TYPE_SENDWEATHER_REVERSE = DETAIL_TYPE_BASE+54;
    public final int 				DETAIL_TYPE_BATHSENSOR_USE = DETAIL_TYPE_BASE+55;

	public final int				DETAIL_TYPE_REMOTECALLSVR_WEBPORT=DETAIL_TYPE_BASE+56;

	public final int				DETAIL_TYPE_LCDKEEPER_USE=DETAIL_TYPE_BASE+57;
	public final int				DETAIL_TYPE_VENTI_SERVICE_QR_USE=DETAIL_TYPE_BASE+58;

	public final int				DETAIL_TYPE_THEDISABLED_HOME_SET=DETAIL_TYPE_BASE+59;
    public final int 				DETAIL_TYPE_CO2_REDUCTION_SET=DETAIL_TYPE_BASE+60;
    public final int 				DETAIL_TYPE_HEATLIGHTROOM_NAMESET=DETAIL_TYPE_BASE+61;
    public final int                DETAIL_TYPE_KAKAO_HOME=DETAIL_TYPE_BASE+62;
    public final int				DETAIL_TYPE_SMARTIOTCAM_FLIP=DETAIL_TYPE_BASE+63;

    public final int                DETAIL_TYPE_CONSTRUCTION_SPECIAL_FUNC=DETAIL_TYPE_BASE+64;

    public final int				DETAIL_TYPE_EMS_PROTOCOL_USE=DETAIL_TYPE_BASE+65;

    /**
     * Stays null until mIntLightCheckHandler finds a connected wpapi that returns a controller.
     * The handler's save step relies on this field being filled first.
     */
    private IntLightAPI				m_IntLightCtrl=null;
    /**
     * Set to true in initView when the second light-info entry equals 16, and never set back to
     * false within the fragment. It decides whether the two program buttons start the save handler
     * or just play sound 102.
     */
    private boolean					intlightUse=false;

    /**
     * Read once when the fragment is constructed. The value 11100 selects the "gle" layout and
     * changes which init methods initView runs; 21120 together with a 1024x600 screen changes some
     * button text sizes.
     */
    private int ModelType = Version.getModelType();

    /**
     * Zero means there is no program to save. The two program buttons set it to 1 or 2 before
     * starting the handler, and the handler's save step skips the save while it is still zero.
     */
    byte HdcLivLight_Program_Num = 0;

    /**
     * These strings are used as intent actions and as values of the "EVENT" extra. The volume-send
     * and modem-reset buttons broadcast them, and only BR_EVENT_SEND_SUBDEVICE_VOLUMESET is put
     * into the receiver's filter.
     */
    String BR_SubDeviceVolume = "kr.co.evnoto.wallpadcall.subphone.BR_SubDeviceVolume";
    String BR_EVENT_Bathphone_VolumeSetSend = "BATHPHONE_VOLUMESET_SEND";
    String BR_EVENT_KitchenTV_VolumeSetSend = "KITCHENTV_VOLUMESET_SEND";
    String BR_PSTNService = "kr.co.evnoto.wallpadcall.pstn.BR_PSTNService";
    String BR_EVENT_ModemReset = "MODEM_RESET";
    String BR_ModemStatus_Initializing = "MODEM_STATUS_INITIALIZING";
    String BR_ModemStatus_Done = "MODEM_STATUS_INITIATION_DONE";
    String BR_EVENT_SEND_SUBDEVICE_VOLUMESET = "SEND_SUBDEVICE_VOLUMESET";

    /**
     * The framework needs a public no-argument constructor to recreate a fragment, so no state is
     * passed in here.
     */
    public SettingDetailFunctionFragment() {}

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    // Takes the shared API, database manager and sound objects from MainActivity's static
	    // getters, so MainActivity must have created them before this fragment is created.
	    if (DEBUG) Log.d(TAG,"onCreate() ");

	    super.onCreate(savedInstanceState);

        mWallPadAPI = MainActivity.getWallPadAPI();
	    mMainDatabaseManager = MainActivity.getMainDatabaseManager();
        mWpadSound = MainActivity.getWpadSound();

        // The receiver is registered here rather than with the view, so it lives across view
        // recreation until onDetach removes it. getContext() is valid at this point because
        // onAttach has already run.
        registerBRReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two layouts must both hold every view ID that the unconditional init methods look
        // up. A missing ID makes findViewById return null, and the following setter call then
        // throws.
        if(ModelType == 11100)
            mRootView = inflater.inflate(R.layout.setting_detail_container_gle, container, false);
        else
            mRootView = inflater.inflate(R.layout.setting_detail_container_sa, container, false);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);

        ScrollView scrollView;
        // Each layout names its scroll view with a different ID, so the lookup follows the same
        // model test as onCreateView.
        if(ModelType == 11100) {
            scrollView = view.findViewById(R.id.tv_setting_detail_gle_scrollview);
        }else {
            scrollView = view.findViewById(R.id.tv_setting_detail_sa_scrollview);
        }

        // Returning false lets the ScrollView still handle the touch and scroll. The listener only
        // watches the events as they pass through.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN: {
                    }
                    break;
                    // Lifting a finger resets MainActivity's finish timer, so scrolling counts as
                    // user activity just as the dialog buttons do.
                    case MotionEvent.ACTION_UP: {
                        MainActivity.setFinishTimerReset();
                    }
                    break;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        if (DEBUG) Log.d(TAG,"onResume() ");
        super.onResume();
		// Rebuilding here re-reads every record on each resume. It also gives each spinner a new
		// SpinnerItemSelectedListener, which resets the skip of the first selection callback.
		initView();
    }

    @Override
    public void onPause() {
	    if (DEBUG) Log.d(TAG,"onPause() ");
        super.onPause();
    }

    @Override
    public void onDetach() {
	    super.onDetach();
	    // Clearing the API reference means a door-lock click that arrives after detach would
	    // dereference null.
	    mWallPadAPI = null;

        unRegisterBRReceiver();

        // onItemChanged sets this flag for settings that need a restart. Exiting here, after the
        // receiver is removed, applies the restart when the user leaves the screen.
        if(MainApplication.getApplication().isSetReboot()) {
            ((MainActivity)mActivity).exitActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
    }

	/**
	 * The order is fixed only by the model and gateway checks below. Each init method binds its
	 * own control independently, so appending a new setting means adding one call here and one
	 * case in each dispatch switch.
	 */
	private void initView() {
		initWirelessRemocon();
		initRFDoorCamera();
		initBLESmartKey();
		initSmartSwitchL1();
		initSmartSwitchL2();
		initElevator();
		initMoodLight();
		initManual();
		initNewServer();
        initEscapeLadderNoti();
        initCtrSequenceLimit();
        initGasDetect5Time();
        initReliefCall();
        initRemoteCall();
		initCustomerServiceGuard();

		// With gateway usage on, the guard video call switch gets no listener and keeps whatever
		// state the layout gives it.
		if(!Version.getGatewayUsage())
            initGuardVideoCall();

		try {
				// The device set is closed right after the read and before the result is tested,
				// so no database handle stays open if the test or the program-button setup throws.
				WallpadDeviceSet wallpadDeviceSet = new WallpadDeviceSet(getContext());

				int lightinfo[] = wallpadDeviceSet.Get_Light_info();
				wallpadDeviceSet.closeDB();
				// Both exception branches only log. If the read throws, the two program buttons
				// never get a click listener and intlightUse stays as it was.
				if(lightinfo[1] == 16){
					intlightUse = true;
				}

				iniHdcLivLight_Make_P1();
				iniHdcLivLight_Make_P2();
		}catch(RuntimeException ee){
			Log.e(TAG,ee.toString());
		}catch(Exception e){
			Log.e(TAG,"Add (LIGHT_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT) EXCEPTION !!!");
			LogUtil.errorLogInfo("",TAG,e);
		}

		initRegistrationWirelessDoorLock();
        initSendHeartBeat();

		// Model 11100 skips the three motion-detector switches and, below, the subphone call
		// switch, while the security indoor-mode switch runs only on that model. Each layout
		// therefore only needs the IDs that its model reaches.
		if(ModelType != 11100) {
            initUseInnerMotionDetector();
            initUseOuterMotionDetector();
			initUseInnerMotionDetectorToOuterMotion();
		}
        initUseWallpadCamera();
        initTouchCalibration();

		if(ModelType != 11100)
            initUseSubPhonePSTNCall();
        initUseEscapeLadder();
        initUseElevatorMainScreen();
        initDoorPhoneOutputVolume();
        initBookMarkType();
        initSubPhoneBaudrate();
        initSampleSiteCodeInsert();

        if(ModelType == 11100)
            initSecurityIndoorModeSensorUse();

		initSendPSTN_Initialize();
        initMainGuiSelect();
        initMobileApp_Auth();
        init_NonInternetSupport();
        init_SmartPostUse();
        init_SmartKitchenUse();
        init_EasyModeUXUse();
		initEscapeLadderDownSend();
		initBathPhoneVolumeSetSend();
		initKitchenTVVolumeSetSend();
        init_LivingEm_Kitchen_Light();
		initRemoteCallDoorOpenUse();
		initRemoteCallHomeViewerUse();
		initRemoteCallWebPort();

        initStrangerRecordUse();
        initEmergencyContactSwitchUse();
        initSendWeatherReverseUse();
		init_BathSensorUse();
		init_LCDKeeperUse();
		init_VentiServiceQRUse();
		init_TheDisabledSet();
        init_CO2ReductionSet();
        init_HeatLightRoom_NameSet();
        initKakaoHome();
        init_SmartIOTCam_Flip();
        init_Construction_SpecialFunc();
        initEMSProtocolUseSet();
	}


	/**
	 * Item order is fixed: 0 is none, 1 is the upper unit and 2 is the lower unit, and
	 * updateSetUsedToSubDevice maps positions back with the same order. Record 283 sets the
	 * selection only when it has more than five fields and index 3 is "사용함".
	 */
	private void initEscapeLadderDownSend() {
		String controllerName = mActivity.getString(R.string.detail_function_escapeladder_down_send);
		Spinner spinner = (Spinner)mRootView.findViewById(R.id.escapeladder_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("사용안함");
		spinnerList.add("윗집");
		spinnerList.add("아랫집");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select escapeladder type");
		// The listener is attached before setSelection. Its first callback, caused by this initial
		// selection, is skipped, so loading the stored value does not open a confirmation dialog.
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_ESCAPELADDER_DOWN_SEND, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(283);
		if(InfoList != null)
		{
			if(DEBUG) Log.d(TAG, "[initEscapeLadderDownSend] InfoList.size() = " + InfoList.size());
			// A stored index-5 value of "아랫집", for example, selects item 2. Any other value, or a
			// record with five fields or fewer, leaves item 0.
			if(InfoList.size() > 5)	{
				if("사용함".equals(InfoList.get(3)))
				{

					if (InfoList.get(5).equals("윗집"))
					{
						select_item = 1;
					} else if (InfoList.get(5).equals("아랫집"))
					{
						select_item = 2;
					}
				}
			}
		}

		spinner.setSelection(select_item);

	}

	private void init_LivingEm_Kitchen_Light() {
		String controllerName = mActivity.getString(R.string.detail_function_livingem_kitchen_light);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_livingem_kitchen_light);
		// The label list below must stay in the order used, then not used. onSwitchChanged picks
		// label 0 when the switch turns on and label 1 when it turns off, and that index goes on
		// as the position written to record 284.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SEND_LIVINGEM_KITCHEN_LIGHT, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(284);
		if(DEBUG) Log.d(TAG,"[SettingDetail] Init LivingEM Kitchen Light : " + bUsed);

		// A confirmed change here is a reboot-flagging type in onItemChanged, so leaving the
		// screen afterwards exits the activity.
		switchBtn.switchEnabled(bUsed);
	}

	private void init_NonInternetSupport() {
		String controllerName = mActivity.getString(R.string.detail_function_non_internet_support);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_non_internet_support);
		// Record 278 holds the used flag. A confirmed flip writes it through
		// updateSetUsedToSubDeviceSwitchButtonOnOff and flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_NON_INTERNET_SUPPORT, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(278));
	}

	private void init_SmartPostUse() {
		String controllerName = mActivity.getString(R.string.detail_function_smartpost_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_smartpost_use);
		// Bound to record 280. A confirmed flip writes the used flag and flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SMARTPOST_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(280));
	}

	private void init_SmartKitchenUse() {
		String controllerName = mActivity.getString(R.string.detail_function_smartkitchen_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_smartkitchen_use);
		// Bound to record 281, with the same write and reboot path as the other simple switches.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SMARTKITCHEN_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(281));
	}

	private void init_EasyModeUXUse() {
		String controllerName = mActivity.getString(R.string.detail_function_easymodeux_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_easymodeux_use);
		// Bound to record 282. A confirmed flip stores position 0 for on or 1 for off and flags a
		// reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_EASYMODEUX_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(282));
	}

    private void initMobileApp_Auth() {
        String controllerName = mActivity.getString(R.string.detail_function_mobileapp_user_auth_use);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_mobile_app_user_auth_use);
        // Record 275 holds this switch's used flag, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_MOBILE_APP_AUTH, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(275));
    }

	private void initGasDetect5Time() {
		String controllerName = mActivity.getString(R.string.detail_function_gas_detect_5time);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_gas_detect_5time);
		// Record 264 holds this switch's state, and a confirmed change flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_GAS_DETECT_5TIME, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean isUsed = mMainDatabaseManager.isUsedSettingDataSubDev(264);
		if(DEBUG) Log.d(TAG,"[SettingDetail] Init Gas Detect 5time : " + isUsed);

		switchBtn.switchEnabled(isUsed);
	}

	private void initCtrSequenceLimit() {
		String controllerName = mActivity.getString(R.string.detail_function_ctr_sequence_limit);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_ctr_sequence_limit);
		// Record 262 holds this switch's state, and a confirmed change flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_CTR_SEQUENCE_LIMIT, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean isUsed = mMainDatabaseManager.isUsedSettingDataSubDev(262);
		if(DEBUG) Log.d(TAG,"[SettingDetail] Init Ctr Sequence Limit : " + isUsed);

		switchBtn.switchEnabled(isUsed);
	}

    private void initEscapeLadderNoti() {
        String controllerName = mActivity.getString(R.string.detail_function_escape_ladder_noti);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_escape_ladder_noti);
        // Record 260 holds this switch's state, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this,
                DETAIL_TYPE_ESCAPE_LADDER_NOTI, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(260);
        if(DEBUG) Log.d(TAG,"[SettingDetail] Use Escape Ladder Noti: " + bUsed);

        switchBtn.switchEnabled(bUsed);
    }


	/**
	 * The spinner is enabled only when record 259 is in use. Whatever is picked is stored as a
	 * "종류" value of "1.0", "2.0" or "Blended" by position, and also sets the server version in
	 * WallpadStatusData.
	 */
	private void initNewServer() {
		String controllerName = mActivity.getString(R.string.detail_function_newserver);
		Spinner spinner = (Spinner)mRootView.findViewById(R.id.btn_switch_newserver);

		List<String> spinnerList = new ArrayList<String>();
        spinnerList.add(mActivity.getString(R.string.danji_1));
		spinnerList.add(mActivity.getString(R.string.danji_2));
		spinnerList.add(mActivity.getString(R.string.danji_3));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

        spinner.setPrompt("select DanjiServer Type");

        boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(259);
        if(DEBUG) Log.d(TAG,"[SettingDetail] Use New Server: " + bUsed);

        spinner.setEnabled(bUsed);

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_NEWSERVER, controllerName));

		// The initial 1 is always replaced by one of the branches below. For example, a record of
		// six fields with index 3 "사용함", index 4 "종류" and index 5 "Blended" selects 2, and a used
		// record of exactly four fields selects 1.
		int select_item = 1;
		List<String> infoList = mMainDatabaseManager.getSettingDataSubDev(259);
        if(infoList != null && infoList.size() > 4)	{
            if("사용함".equals(infoList.get(3)) && "종류".equals(infoList.get(4))) {

                // An unknown type string falls back to item 0, the same as an unused record.
                if(infoList.get(5).equals("1.0"))
                    select_item = 0;
                else if(infoList.get(5).equals("2.0"))
                    select_item = 1;
                else if(infoList.get(5).equals("Blended"))
                    select_item = 2;
                else
                    select_item = 0;
            } else select_item = 0;
        } else if (infoList != null && infoList.size() == 4) {

			if ("사용함".equals(infoList.get(3))) {
                select_item = 1;
            }else select_item = 0;
        }  else
            select_item = 0;

		spinner.setSelection(select_item);

	}

	private void initManual() {
		String controllerName = mActivity.getString(R.string.detail_function_manual);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_manual);
		// Bound to record 258. A confirmed flip writes the used flag and flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_MANUAL, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

        boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(258);
        if(DEBUG) Log.d(TAG,"[SettingDetail] Use Manual: " + bUsed);

        switchBtn.switchEnabled(bUsed);
	}

	private void initWirelessRemocon() {
		String controllerName = mActivity.getString(R.string.detail_function_wireless_remocon);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_wireless_remocon);
		// Bound to record 210. A confirmed flip writes the used flag and flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_WIRELESS_REMOCON, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(210));
	}

	private void initKakaoHome() {
		String controllerName = mActivity.getString(R.string.detail_function_kakao_home_set);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_kakao_home_set);
		// Record 319 holds the used flag. On a confirmed change updateSetUsedToSubDevice also sets
		// a display flag in WallpadDeviceSet to true, whichever position was picked.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_KAKAO_HOME, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);
		new WallpadDeviceSet(getContext()).closeDB();

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(319));
	}

	private void initEMSProtocolUseSet() {
		String controllerName = mActivity.getString(R.string.detail_function_ems_metering);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_ems_metering);
		// Bound to record 324. A confirmed flip writes the used flag and flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_EMS_PROTOCOL_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		new WallpadDeviceSet(getContext()).closeDB();

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(324));
	}

	private void initRFDoorCamera() {
	    ViewGroup layout = (ViewGroup)mRootView.findViewById(R.id.layout_rf_door_camera);

	    // An unused record only hides the row. The spinner is still filled and bound, so
	    // reloadView and the save path work on it either way.
	    if (mMainDatabaseManager.isUsedSettingDataSubDev(211) == false) {
		    layout.setVisibility(View.GONE);
	    }

		String controllerName = mActivity.getString(R.string.detail_function_rf_door_camera);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.rf_door_camera_spinner);

		List<String> spinnerList = new ArrayList<String>();

		// The two item lists order the camera types differently and do not hold the same entries.
		// The read mapping below follows whichever list was built, so a stored type reopens at its
		// own item in either mode.
		if(Version.getGatewayUsage())
		{
			spinnerList.add("RF현관카메라");
			spinnerList.add("스마트키현관카메라");
			spinnerList.add("UKS");
			spinnerList.add("기본");
			spinnerList.add("스마트IOT현관카메라");
			spinnerList.add("스마트현관카메라-대우");
		}
		else
		{
			spinnerList.add("기본");
			spinnerList.add("스마트키현관카메라");
			spinnerList.add("RF현관카메라");
			spinnerList.add("UKS");
			spinnerList.add("대외스마트키현관카메라");
			spinnerList.add("스마트현관카메라-효성");
			spinnerList.add("스마트현관카메라-대우");
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select Door Camera");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_RF_DOOR_CAMERA, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(211);
		if(InfoList != null && InfoList.size() > 4)	{
			// The type must sit in the first pair, with index 4 "종류". A stored "스마트키" selects the
			// smart-key door camera item, which is index 1 in both lists.
			if("사용함".equals(InfoList.get(3)) && "종류".equals(InfoList.get(4))) {
				if (Version.getGatewayUsage())
				{
					if(InfoList.get(5).equals("RF현관카메라"))
					{
						select_item = 0;
					}
					else if(InfoList.get(5).equals("스마트키"))
					{
						select_item = 1;
					}
					else if(InfoList.get(5).equals("UKS"))
					{
						select_item = 2;
					}
					else if(InfoList.get(5).equals("기본"))
					{
						select_item = 3;
					}
					else if(InfoList.get(5).equals("스마트IOT현관카메라"))
					{
						select_item = 4;
					}
					else if(InfoList.get(5).equals("스마트현관카메라-대우"))
					{
						select_item = 5;
					}
				}
				else
				{
					if (InfoList.get(5).equals("기본"))
					{
						select_item = 0;
					} else if (InfoList.get(5).equals("스마트키"))
					{
						select_item = 1;
					} else if (InfoList.get(5).equals("RF현관카메라"))
					{
						select_item = 2;
					} else if (InfoList.get(5).equals("UKS"))
					{
						select_item = 3;
					}
					else if (InfoList.get(5).equals("대외스마트키현관카메라"))
					{
						select_item = 4;
					}
					else if(InfoList.get(5).equals("스마트현관카메라-효성"))
					{
						select_item = 5;
					}
					else if(InfoList.get(5).equals("스마트현관카메라-대우"))
					{
						select_item = 6;
					}
				}
			}
		}

		// A type that no longer matches an item, or an unused record, leaves item 0. Item 0 is a
		// different camera type in the two lists.
		spinner.setSelection(select_item);

	}

	/**
	 * The items are none, smart key and smart band. Record 255 is read only when index 4 is "종류",
	 * and the index-5 value selects the item of the same text.
	 */
	private void initBLESmartKey() {
		String controllerName = mActivity.getString(R.string.detail_function_ble_smartkey);
		Spinner spinner = (Spinner)mRootView.findViewById(R.id.ble_smartkey_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("사용안함");
		spinnerList.add("스마트키");
		spinnerList.add("스마트밴드");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select BLE Smartkey type");
		// The listener skips its first callback, so the setSelection call below does not open the
		// confirmation dialog.
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_BLE_SMART_KEY, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(255);
		if(InfoList != null && InfoList.size() > 4)	{
			if ("사용함".equals(InfoList.get(3)) && "종류".equals(InfoList.get(4))) {
                if(InfoList.get(5).equals("사용안함")) {
					select_item = 0;
                } else if(InfoList.get(5).equals("스마트키")) {
					select_item = 1;
                } else if(InfoList.get(5).equals("스마트밴드")) {
					select_item = 2;
                }
			}
		}

		spinner.setSelection(select_item);

	}

	private void initSmartSwitchL1() {
		// Records for both switch rows come from 209, so an unused 209 hides both the L1 and L2
		// rows. The spinners are still built.
		ViewGroup layout = (ViewGroup)mRootView.findViewById(R.id.layout_smart_switch_l1);
		if(mMainDatabaseManager.isUsedSettingDataSubDev(209) == false){
			layout.setVisibility(View.GONE);
		}

		String controllerName = mActivity.getString(R.string.detail_function_smart_switch_l1);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.smart_switch_l1_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("L1");
		spinnerList.add("L2");
		spinnerList.add("L3");
		spinnerList.add("L4");
		spinnerList.add("L5");
		spinnerList.add("L6");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select Smart Switch");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_SAMRT_SWITCH_L1, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(209);
		if(InfoList != null && InfoList.size() > 5)
		{
			if("사용함".equals(InfoList.get(3)))
			{
				// Pairs are scanned by key, two fields at a time from index 4. A stored "L1설정"
				// value of 4 selects item "L4" at index 3, and a value of 0 or one that fails to
				// parse is skipped.
				for(int i = 4 ; i < InfoList.size() ; i+=2)
				{
					if(InfoList.get(i).equals("L1설정"))
					{
						if(InfoList.size() > i+1)
						{
							int switch_id = StringUtil.getInt(InfoList.get(i+1), false);
							if(switch_id > 0)
							{
								select_item = switch_id - 1;
								break;
							}
						}
					}
				}
			}
		}
		spinner.setSelection(select_item);
	}

	private void initSmartSwitchL2() {
		// Same as the L1 row but looking for the "L2설정" key.
		ViewGroup layout = (ViewGroup)mRootView.findViewById(R.id.layout_smart_switch_l2);
		if(mMainDatabaseManager.isUsedSettingDataSubDev(209) == false){
			layout.setVisibility(View.GONE);
		}

		String controllerName = mActivity.getString(R.string.detail_function_smart_switch_l2);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.smart_switch_l2_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("L1");
		spinnerList.add("L2");
		spinnerList.add("L3");
		spinnerList.add("L4");
		spinnerList.add("L5");
		spinnerList.add("L6");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select Smart Switch");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_SAMRT_SWITCH_L2, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(209);
		if(InfoList != null && InfoList.size() > 5)
		{
			if("사용함".equals(InfoList.get(3)))
			{
				for(int i = 4 ; i < InfoList.size() ; i+=2)
				{
					if(InfoList.get(i).equals("L2설정"))
					{
						if(InfoList.size() > i+1)
						{
							int switch_id = StringUtil.getInt(InfoList.get(i+1), false);
							// This test accepts any parsed value above -1 and selects the value
							// minus one, so a stored 3 selects "L3" at index 2.
							if(switch_id > -1)
							{
								select_item = switch_id - 1;
								break;
							}
						}
					}
				}
			}
		}
		spinner.setSelection(select_item);
	}

	/**
	 * Item 0 is not used, 1 is the default display and 2 is the stairs display. A confirmed pick
	 * writes record 226 and flags a reboot.
	 */
	private void initElevator() {
		String controllerName = mActivity.getString(R.string.detail_function_elevator);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.elevator_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add(mActivity.getString(R.string.do_not_used));
		spinnerList.add(mActivity.getString(R.string.show_elevator_default));
		spinnerList.add(mActivity.getString(R.string.show_elevator_stairs));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select Elevator");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_ELEVATOR, controllerName));

		// The defaults differ by record shape. A null record, or one of five fields or fewer,
		// gives 0. A longer record keeps 1 unless it is in use and its index-5 value names the
		// stairs type "층표시", which gives 2.
		int select_item = 1;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(226);
		if(InfoList != null && InfoList.size() > 5)
		{
			if("사용함".equals(InfoList.get(3)))
			{
				if ("기본".equals(InfoList.get(5)))
				{
					select_item = 1;
				}else if ("층표시".equals(InfoList.get(5)))
				{
					select_item = 2;
				}
			}
		}else {
			select_item = 0;
		}

		spinner.setSelection(select_item);

	}

	private void initMoodLight() {
		String controllerName = mActivity.getString(R.string.detail_function_mood_light);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_mood_light);
		// Bound to record 229. A confirmed flip writes the used flag and flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_MOOD_LIGHT, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(229));
	}

	private void initCustomerServiceGuard() {
		String controllerName = mActivity.getString(R.string.detail_function_customer_service_guard);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_customer_service_guard);
		// Turning this switch on does not write at once. updateSetUsedToSubDevice first asks for
		// an IP through openInserIPDialog, and only a confirmed valid IP marks record 224 as used.
		// This type does not flag a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_CUSTOMER_SERVICE_GUARD, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(224));
	}

	private void initGuardVideoCall() {
		String controllerName = mActivity.getString(R.string.detail_function_guard_video_call);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_guard_video_call);
		// Record 225 holds this switch's state. A confirmed change is written without flagging a
		// reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_GUARD_VIDEO_CALL, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(225));
	}

	private void initRegistrationWirelessDoorLock() {
		// The door-lock info is read and the database closed before any check. A null array, or
		// one with fewer than two entries, returns before the button gets its listener, so clicks
		// then do nothing.
		WallpadDeviceSet	mWallpadDeviceSet = new WallpadDeviceSet(mActivity);
		int[] doorinfo = mWallpadDeviceSet.Get_DoorLock_Info();
		mWallpadDeviceSet.closeDB();

		if(doorinfo == null){
			if(DEBUG) Log.w(TAG,"[SetDoorLock_RfReg] Doorinfo - null");
			return;
		}
		if(doorinfo.length < 2){
			if(DEBUG) Log.w(TAG,"[SetDoorLock_RfReg] Doorinfo length Error - Len:" + doorinfo.length);
			return;
		}

		String controllerName = mActivity.getString(R.string.detail_function_registration_wireless_door_lock);
		Button btnOK = (Button)mRootView.findViewById(R.id.btn_registration_wireless_door_lock);
		btnOK.setOnClickListener(mButtonClick);

		// When the first entry is non-zero and the second is not 32, the registration layout is
		// emptied and its image hidden. Otherwise both stay as the layout defines them.
		if(doorinfo[0] != 0 && doorinfo[1] != 32)
		{
			RelativeLayout mlayout = (RelativeLayout)mRootView.findViewById(R.id.RelativeLayout_wireless_door_lock);
			if(mlayout!=null)	mlayout.removeAllViews();

			ImageView mimage = (ImageView)mRootView.findViewById(R.id.ImageView_wireless_door_lock);
			if(mimage!=null) mimage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only attaches the shared click handler. That handler starts the save of light program 1, or
	 * plays sound 102 when integrated lights are not in use.
	 */
	private void iniHdcLivLight_Make_P1() {
		String controllerName = mActivity.getString(R.string.detail_function_hdclivlight_make_p1);
		Button btnOK = (Button)mRootView.findViewById(R.id.btn_hdclivlight_make_p1);
		btnOK.setOnClickListener(mButtonClick);
	}

	/**
	 * Same as the program 1 button but for program 2.
	 */
	private void iniHdcLivLight_Make_P2() {
		String controllerName = mActivity.getString(R.string.detail_function_hdclivlight_make_p2);
		Button btnOK = (Button)mRootView.findViewById(R.id.btn_hdclivlight_make_p2);
		btnOK.setOnClickListener(mButtonClick);
	}

	/**
	 * The click sends a notify broadcast through mButtonClick. Nothing is read from the database
	 * for this button.
	 */
	private void initSendHeartBeat() {
		String controllerName = mActivity.getString(R.string.detail_function_send_heart_beat);
		Button btnOK = (Button)mRootView.findViewById(R.id.btn_send_heart_beat);
		btnOK.setOnClickListener(mButtonClick);
    }

    /**
     * The click broadcasts a modem reset event to the PSTN service action. The screen gets no
     * reply from it.
     */
    private void initSendPSTN_Initialize() {
	    String controllerName = mActivity.getString(R.string.detail_function_pstn_initialize);
	    Button btnOK = (Button)mRootView.findViewById(R.id.btn_send_pstn_initialize);
	    btnOK.setOnClickListener(mButtonClick);
    }

	/**
	 * Record 231 holds one shared used flag plus a key/value pair per detector. This switch shows
	 * "set" or "clear" from the "내부동체사용" pair, and the pair is only read when the shared flag at
	 * index 3 is "사용함".
	 */
	private void initUseInnerMotionDetector() {
		String controllerName = mActivity.getString(R.string.detail_function_use_inner_motion_detector);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_inner_motion_detector);
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_INNER_MOTION_DETECTOR, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.set));
		text.add(mActivity.getString(R.string.clear));
		switchBtn.setText(text);

        boolean bUsed = false;
        List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(231);
        if (InfoList != null && InfoList.size() > 5) {
            if( "사용함".equals(InfoList.get(3))) {
				// Pairs are scanned two fields at a time from index 4. The first matching key with
				// a following value decides the state, and a missing key leaves the switch off.
				for(int i = 4; i < InfoList.size(); i+=2) {
					if( "내부동체사용".equals(InfoList.get(i)) ) {
						if(InfoList.size() > i+1) {
							bUsed = "사용함".equals(InfoList.get(i+1));
							break;
						}
					}
				}
            } else bUsed = false;
        } else bUsed = false;

        switchBtn.switchEnabled(bUsed);
    }

	/**
	 * Same scan over record 231 as the inner-detector switch, but keyed on "외부동체사용".
	 */
	private void initUseOuterMotionDetector() {
		String controllerName = mActivity.getString(R.string.detail_function_use_outer_motion_detector);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_outer_motion_detector);
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.set));
		text.add(mActivity.getString(R.string.clear));
		switchBtn.setText(text);

		boolean bUsed = false;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(231);
		if (InfoList != null && InfoList.size() > 5) {
			if( "사용함".equals(InfoList.get(3))) {
				for(int i = 4; i < InfoList.size(); i+=2) {
					if( "외부동체사용".equals(InfoList.get(i)) ) {
						if(InfoList.size() > i+1) {
							bUsed = "사용함".equals(InfoList.get(i+1));
							break;
						}
					}
				}
			} else bUsed = false;
		} else bUsed = false;

		switchBtn.switchEnabled(bUsed);
	}

	/**
	 * Same scan over record 231, keyed on "외부동체를내부동체로사용". All three motion switches feed one
	 * shared write in updateSetUsedToSubDevice.
	 */
	private void initUseInnerMotionDetectorToOuterMotion() {
		String controllerName = mActivity.getString(R.string.detail_function_use_outer_motion_detector_to_inner_motion);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_outer_motion_detector_to_inner_motion);
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.set));
		text.add(mActivity.getString(R.string.clear));
		switchBtn.setText(text);

		boolean bUsed = false;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(231);
		if (InfoList != null && InfoList.size() > 5) {
			if( "사용함".equals(InfoList.get(3))) {
				for(int i = 4; i < InfoList.size(); i+=2) {
					if( "외부동체를내부동체로사용".equals(InfoList.get(i)) ) {
						if(InfoList.size() > i+1) {
							bUsed = "사용함".equals(InfoList.get(i+1));
							break;
						}
					}
				}
			} else bUsed = false;
		} else bUsed = false;

		switchBtn.switchEnabled(bUsed);
	}

	private void initUseWallpadCamera() {
		String controllerName = mActivity.getString(R.string.detail_function_use_wallpad_camera);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_wallpad_camera);
		// Bound to record 228. A confirmed flip is written without flagging a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_WALLPAD_CAMERA, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(228);

		switchBtn.switchEnabled(bUsed);
	}

	private void initTouchCalibration() {
		String controllerName = mActivity.getString(R.string.detail_function_touch_calibration);
		Button btnOK = mRootView.findViewById(R.id.btn_touch_calibration);
		// Only a 1280x800 screen enlarges the label. The one-argument setTextSize uses scaled
		// pixels, so this matches the explicit SP calls elsewhere.
		if ((WpadScale.getWidthPixels()==1280)&&(WpadScale.getHeightPixels()==800)) {
			btnOK.setTextSize(20);
		}
		// The click launches an external calibration activity by component name. The app that owns
		// that component must be installed, or startActivity throws.
		btnOK.setOnClickListener(mButtonClick);
	}

	private void initSampleSiteCodeInsert() {
		String controllerName = mActivity.getString(R.string.detail_function_sample_sitecode_insert);
		Button btnOK = mRootView.findViewById(R.id.btn_sitecode_insert);
		// A 1280x800 screen, or a 1024x600 screen on model 21120, gets a 20sp label. All other
		// screens keep the layout size.
		if ((WpadScale.getWidthPixels()==1280)&&(WpadScale.getHeightPixels()==800)) {
			btnOK.setTextSize(20);
		} else if ((WpadScale.getWidthPixels()==1024)&&(WpadScale.getHeightPixels()==600) &&
				(ModelType == 21120)) {
			btnOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
		btnOK.setOnClickListener(mButtonClick);
	}

	private void initSecurityIndoorModeSensorUse() {
		String controllerName = mActivity.getString(R.string.detail_function_use_security_indoormode_sensor_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_security_indoormode_sensor_use);
		// Only model 11100 reaches this method. Record 246 holds the switch state, and a confirmed
		// change is written without flagging a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SECURITY_INDOORMODE_SENSOR_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(246);

		switchBtn.switchEnabled(bUsed);
	}


	private void initUseSubPhonePSTNCall() {
		String controllerName = mActivity.getString(R.string.detail_function_use_subphone_pstn_call);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_subphone_pstn_call);
		// Not run on model 11100. Record 233 holds the switch state, and a confirmed change is
		// written without a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SUBPHONE_PSTN_CALL, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.set));
		text.add(mActivity.getString(R.string.clear));
		switchBtn.setText(text);

		boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(233);

		switchBtn.switchEnabled(bUsed);
	}

	private void initUseEscapeLadder() {
		String controllerName = mActivity.getString(R.string.detail_function_use_escape_ladder);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_escape_ladder);
		// Record 230 holds the switch state. A confirmed change is written without flagging a
		// reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_ESCAPE_LADDER, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(230);

		switchBtn.switchEnabled(bUsed);
	}

	private void initUseElevatorMainScreen() {
		String controllerName = mActivity.getString(R.string.detail_function_use_elevator_mainscreen);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_elevator_mainscreen);
		// Record 248 holds the switch state. A confirmed change is written without flagging a
		// reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_ELEVATOR_MAINSCEEN_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(248);

		switchBtn.switchEnabled(bUsed);
	}

	 private void initDoorPhoneOutputVolume()
    {
        String controllerName = mActivity.getString(R.string.detail_function_door_phone_output_volume);

        Spinner spinner = (Spinner)mRootView.findViewById(R.id.door_phone_output_volume_spinner);

        List<String> spinnerList = new ArrayList<String>();
        spinnerList.add(mActivity.getString(R.string.do_not_used));
		// This builds eleven items: "not used" at 0, then the text of each level from MIN to MAX.
		// Raising MAX adds items and is still accepted by the save path's range check.
		for (int i = DOOR_PHONE_OUTPUT_VOLUME_LEVEL_MIN; i <= DOOR_PHONE_OUTPUT_VOLUME_LEVEL_MAX; i++) {
			spinnerList.add("" + i);
		}

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setPrompt("select Door phone output volume");
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_DOOR_PHONE_OUTPUT_VOLUME, controllerName));
        int setVolume = 0;
        {
			List<String> values = mMainDatabaseManager.getSettingDataSubDev(234);

			if(values != null && values.size()>5)
				{
				// A used record with an index-5 value that parses above zero selects that same
				// index. For example, "5" selects level 5. A level above MAX would point past the
				// last item.
				if( "사용함".equals(values.get(3)))
				{
					int nvalue = StringUtil.getInt(values.get(5), false);
					if(nvalue>0)
					{
						setVolume = nvalue;
					}
				}
			}
		}

		spinner.setSelection(setVolume);
    }

    /**
     * Item 0 is the existing black-and-white type and 1 the new color type. Only a used record
     * with index-5 value "컬러" selects 1, and a confirmed pick flags a reboot.
     */
    private void initBookMarkType() {
        String controllerName = mActivity.getString(R.string.detail_function_bookmark_type);

        Spinner spinner = (Spinner)mRootView.findViewById(R.id.bookmark_type_spinner);

        List<String> spinnerList = new ArrayList<String>();
        spinnerList.add("흑백타입(기존)");
        spinnerList.add("컬러타입(신규)");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setPrompt("select bookmark type");
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_BOOKMARK_TYPE, controllerName));

		int setType = 0;
		{
			List<String> values = mMainDatabaseManager.getSettingDataSubDev(249);

			if(values != null && values.size()>5)
			{
				if( "사용함".equals(values.get(3)))
				{
					if(values.get(5).equals("컬러"))
					{
						setType = 1;
					}
				}
			}
		}

        spinner.setSelection(setType);
    }

	/**
	 * The items are 9600 at index 0 and 1200 at index 1. Only a stored "1200" selects 1, and a
	 * confirmed pick writes record 265 and flags a reboot.
	 */
	private void initSubPhoneBaudrate() {
		String controllerName = mActivity.getString(R.string.detail_function_subphone_baudrate);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.subphone_baudrate_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("9600");
		spinnerList.add("1200");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("Subphone Baudrate");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_SUBPHONE_BAUDRATE, controllerName));

		int setType = 0;
		{
			List<String> values = mMainDatabaseManager.getSettingDataSubDev(265);

			if(values != null && values.size()>5)
			{
				if( "사용함".equals(values.get(3)))
				{
					if(values.get(5).equals("1200"))
					{
						setType = 1;
					}
				}
			}
		}

		spinner.setSelection(setType);
	}

	/**
	 * Four GUI choices at fixed positions 0 to 3. The save path maps these positions back to the
	 * same strings, so the two orders must change together.
	 */
	private void initMainGuiSelect() {
		String controllerName = mActivity.getString(R.string.detail_function_main_gui_select);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.main_gui_select_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("기본");
		spinnerList.add("메트로");
		spinnerList.add("효성");
		spinnerList.add("힘찬");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("main gui select");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_MAIN_GUI_SELECT, controllerName));

		int setType = 0;
		{
			List<String> values = mMainDatabaseManager.getSettingDataSubDev(266);

			if(values != null && values.size()>5)
			{
				if( "사용함".equals(values.get(3)))
				{
					// A stored value that matches none of the three non-default names leaves item
					// 0, the default GUI.
					if(values.get(5).equals("메트로"))
					{
						setType = 1;
					}
					else if(values.get(5).equals("효성"))
					{
						setType = 2;
					}
					else if(values.get(5).equals("힘찬"))
					{
						setType = 3;
					}
				}
			}
		}

		spinner.setSelection(setType);
	}

    private void initReliefCall() {
        String controllerName = mActivity.getString(R.string.detail_function_relief_call);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_relief_call);
        // Record 270 holds this switch's state. Unlike the remote call switch below, a confirmed
        // change does not flag a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_RELIEF_CALL, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(270);
        if(DEBUG) Log.d(TAG,"[SettingDetail] Use Relief Call: " + bUsed);

        switchBtn.switchEnabled(bUsed);
    }

    private void initRemoteCall() {
        String controllerName = mActivity.getString(R.string.detail_function_remote_call);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_remote_call);
        // Record 271 holds this switch's state, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_REMOTE_CALL, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(271);
        if(DEBUG) Log.d(TAG,"[SettingDetail] Use Remote Call: " + bUsed);

        switchBtn.switchEnabled(bUsed);
    }

	/**
	 * The button broadcasts a bath phone volume-set event. Text sizing follows the same screen and
	 * model rules as the site code button.
	 */
	private void initBathPhoneVolumeSetSend()
	{
		Button btnOK=(Button)mRootView.findViewById(R.id.btn_bathphone_volumeset_send);

		if ((WpadScale.getWidthPixels()==1280)&&(WpadScale.getHeightPixels()==800)) {
			btnOK.setTextSize(20);
		} else if ((WpadScale.getWidthPixels()==1024)&&(WpadScale.getHeightPixels()==600) &&
				(ModelType == 21120)) {
			btnOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}

		btnOK.setOnClickListener(mButtonClick);
	}

	/**
	 * Same as the bath phone button but sends the kitchen TV volume-set event on the same action.
	 */
	private void initKitchenTVVolumeSetSend()
	{
		Button btnOK=(Button)mRootView.findViewById(R.id.btn_kitchentv_volumeset_send);

		if ((WpadScale.getWidthPixels()==1280)&&(WpadScale.getHeightPixels()==800)) {
			btnOK.setTextSize(20);
		} else if ((WpadScale.getWidthPixels()==1024)&&(WpadScale.getHeightPixels()==600) &&
				(ModelType == 21120)) {
			btnOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}

		btnOK.setOnClickListener(mButtonClick);
	}

	private void initRemoteCallDoorOpenUse() {
		String controllerName = mActivity.getString(R.string.detail_function_remotecalll_dooropen_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_remotecall_dooropen_use);
		// Record 286 holds this switch's state, and a confirmed change flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_REMOTECALL_DOOROPEN_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(286));

	}

	private void initRemoteCallHomeViewerUse() {
		String controllerName = mActivity.getString(R.string.detail_function_remotecalll_homeviewer_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_remotecall_homeviewer_use);
		// Record 287 holds this switch's state, and a confirmed change flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_REMOTECALL_HOMEVIEWER_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(287));

	}

	private void initRemoteCallWebPort(){
		String controllerName = mActivity.getString(R.string.detail_function_remotecalllsvr_web_port);
		Spinner spinner = (Spinner)mRootView.findViewById(R.id.remotecallsvr_webport_spinner);

		// 8089 is item 0 and 8088 is item 1. A stored "8088" selects 1, and any other value, or an
		// unused record, selects 8089. The pick is written to record 307 without a reboot.
		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("8089");
		spinnerList.add("8088");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select webport type");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_REMOTECALLSVR_WEBPORT, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(307);
		if(InfoList != null && InfoList.size() > 5)
		{
			if("사용함".equals(InfoList.get(3)))
			{
				if (InfoList.get(5).equals("8088"))
				{
					select_item = 1;
				}else if (InfoList.get(5).equals("8089"))
				{
					select_item = 0;
				}
			}
		}

		spinner.setSelection(select_item);
	}

    private void initStrangerRecordUse() {
        String controllerName = mActivity.getString(R.string.detail_function_stranger_record_use);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_stranger_record_use);
        // Record 295 holds this switch's state, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_STRANGER_RECORD_USE, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(295));
    }

    private void initEmergencyContactSwitchUse() {
        String controllerName = mActivity.getString(R.string.detail_function_emergency_contact_switch_use);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_emergency_contact_switch_use);
        // Record 296 holds this switch's state, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_EMERGENCY_CONTACT_SWITCH_USE, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(296));
    }

    private void initSendWeatherReverseUse() {
        String controllerName = mActivity.getString(R.string.detail_function_sendweather_reverse);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_sendweather_reverse);
        // Record 297 holds this switch's state, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SENDWEATHER_REVERSE, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(297));
    }

    private void init_BathSensorUse() {
        String controllerName = mActivity.getString(R.string.detail_function_bathsensor_use);
        SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_bathsensor_use);
        // Record 299 holds this switch's state, and a confirmed change flags a reboot.
        switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_BATHSENSOR_USE, controllerName);

        List<String> text = new ArrayList<>();
        text.add(mActivity.getString(R.string.do_used));
        text.add(mActivity.getString(R.string.do_not_used));
        switchBtn.setText(text);

        switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(299));
    }

	/**
	 * The four modes sit at fixed positions 0 to 3. The save path writes the same four strings by
	 * position, with position 0 stored as a "사용안함" type under a used flag.
	 */
	private void init_LCDKeeperUse() {
		String controllerName = mActivity.getString(R.string.detail_function_lcdkeeper_use);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.lcdkeeper_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("사용안함");
		spinnerList.add("보호모드");
		spinnerList.add("복구모드");
		spinnerList.add("보호/복구모드");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select lcdkeeper type");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_LCDKEEPER_USE, controllerName));

		int select_item = 1;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(308);
		if(InfoList != null)
		{
			if(DEBUG) Log.d(TAG, "[init_LCDKeeperUse] InfoList.size() = " + InfoList.size());
			// A stored "보호/복구모드" selects 3. An unknown mode, or a record not marked used, selects
			// 0. A non-null record of five fields or fewer keeps the initial 1 when index 3 is
			// "사용함".
			if(InfoList.size() > 5){
				if("사용함".equals(InfoList.get(3)))
				{

					if (InfoList.get(5).equals("보호모드")) {
						select_item = 1;
					} else if (InfoList.get(5).equals("복구모드"))
					{
						select_item = 2;
					}else if(InfoList.get(5).equals("보호/복구모드"))
					{
						select_item = 3;
					}else
						select_item = 0;
				}else
					select_item = 0;
			}else if(!"사용함".equals(InfoList.get(3))){
				select_item = 0;
			}
		}
		else
			select_item = 0;

		spinner.setSelection(select_item);
	}

	private void init_VentiServiceQRUse() {
		String controllerName = mActivity.getString(R.string.detail_function_venti_service_qr_use);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_venti_service_qr_use);
		// Record 309 holds this switch's state, and a confirmed change flags a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_VENTI_SERVICE_QR_USE, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(309));
	}

	private void init_TheDisabledSet() {
		String controllerName = mActivity.getString(R.string.detail_function_thedisabled_home_set);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_thedisabled_home_set);
		// Record 310 holds this switch's state. A confirmed change is written without a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_THEDISABLED_HOME_SET, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(310));
	}
	private void init_CO2ReductionSet() {
		String controllerName = mActivity.getString(R.string.detail_function_co2_reduction_set);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_co2_reduction_set);
		// Record 311 holds this switch's state. A confirmed change is written without a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_CO2_REDUCTION_SET, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(311));
	}
	private void init_HeatLightRoom_NameSet() {
		String controllerName = mActivity.getString(R.string.detail_function_heatlightroom_nameset);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_heatlightroom_nameset);
		// Record 312 holds this switch's state. A confirmed change is written without a reboot.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_HEATLIGHTROOM_NAMESET, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(312));
	}

	private void init_SmartIOTCam_Flip(){
		String controllerName = mActivity.getString(R.string.detail_function_smartiotcam_flip);
		SwitchButton switchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_smartiotcam_flip_set);
		// Record 320 holds this switch's state, and a confirmed change flags a reboot. The
		// door-camera save path reads the flip setting through WallpadDeviceSet when it configures
		// the camera.
		switchBtn.setSwitchButtonChangedListener(this, DETAIL_TYPE_SMARTIOTCAM_FLIP, controllerName);

		List<String> text = new ArrayList<>();
		text.add(mActivity.getString(R.string.do_used));
		text.add(mActivity.getString(R.string.do_not_used));
		switchBtn.setText(text);

		switchBtn.switchEnabled(mMainDatabaseManager.isUsedSettingDataSubDev(320));

	}

	/**
	 * Three choices at positions 0 to 2, none plus two named types. Record 321 selects by its
	 * index-5 text, and the save path writes the same strings by position and flags a reboot.
	 */
	private void init_Construction_SpecialFunc() {
		String controllerName = mActivity.getString(R.string.detail_function_construction_special_function);

		Spinner spinner = (Spinner)mRootView.findViewById(R.id.construction_special_func_spinner);

		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("사용안함");
		spinnerList.add("SK건설");
		spinnerList.add("대우건설");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("select construction firm type");
		spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(DETAIL_TYPE_CONSTRUCTION_SPECIAL_FUNC, controllerName));

		int select_item = 0;
		List<String> InfoList = mMainDatabaseManager.getSettingDataSubDev(321);
		if(InfoList != null && InfoList.size() > 5)
		{
			if("사용함".equals(InfoList.get(3)))
			{

				if (InfoList.get(5).equals("SK건설"))
				{
					select_item = 1;
				} else if (InfoList.get(5).equals("대우건설"))
				{
					select_item = 2;
				}
			}
		}

		spinner.setSelection(select_item);

	}

    /**
     * Called by openDialog's cancel button for spinners. It rebuilds only the volume, door camera,
     * smart switch and elevator spinners from the database; for any other type it does nothing,
     * and the spinner keeps the cancelled pick.
     */
    public void reloadView(int viewId) {
	    if (DEBUG) Log.d(TAG,"reloadView() type : " + viewId);
	    switch (viewId) {
		    case DETAIL_TYPE_DOOR_PHONE_OUTPUT_VOLUME:
			    initDoorPhoneOutputVolume();
			    break;
			case DETAIL_TYPE_RF_DOOR_CAMERA:
				initRFDoorCamera();
			    break;
		    // The L1 case has no break and runs into the L2 case, so reloading L1 rebuilds both
		    // smart switch spinners.
		    case DETAIL_TYPE_SAMRT_SWITCH_L1:
			    initSmartSwitchL1();
		    case DETAIL_TYPE_SAMRT_SWITCH_L2:
			    initSmartSwitchL2();
			    break;
		    case DETAIL_TYPE_ELEVATOR:
			    initElevator();
			    break;
	    }
    }

    public void openDialog(SwitchButton sb, int type, int position, String name, String title) {
        // A new DialogUtil replaces mDialog, so closeDialog afterwards affects this dialog only.
        mDialog = new DialogUtil(mActivity);

        String dialogTitle = title + " 변경";
        String dialogMessage = "[" + name + "]  으로 변경하시겠습니까?";
        if(DEBUG) Log.d(TAG,"[openDialog] type [" + type + "] position [" + position + "]");

        // OK dismisses first and then writes through onItemChanged. The write uses the captured
        // type, position and name, not the control's current state.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                onItemChanged(type, position, name);
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A switch has already moved when the dialog opens, so cancel flips it back to the
                // opposite of its current state. Spinner callers pass sb as null and get
                // reloadView instead.
                if(sb != null) sb.switchEnabled(!sb.IsSet());
                else reloadView(type);

                dialog.dismiss();
            }
        };

        mDialog.openCommonDialog(dialogTitle, dialogMessage, okListener, cancelListener);
    }

    /**
     * Safe to call when no dialog is open, since a null mDialog is skipped. It clears the
     * reference so a second call does nothing.
     */
    public void closeDialog() {
	    if (mDialog!=null) {
		    mDialog.closeDialog();
		    mDialog = null;
	    }
    }

    @Override
    public void onSwitchChanged(SwitchButton sb, boolean switchState, int type, Object tag) {
        int position = 0;
        String name = null;
        // The title comes from the listener tag cast to String, so a non-string tag throws
        // ClassCastException here.
        String title = (String)tag;

        // Turning on maps to position 0 and turning off to position 1, matching the label list
        // order set in each init. For example, switching off picks "do_not_used" at index 1.
        if(switchState == false) position = 1;
        List<String> text = sb.getText();
        // With fewer than two labels, name stays null. The dialog still opens, but
        // updateSetUsedToSubDevice returns at once on a null name.
        if(text!=null && text.size() > 1) {
            name = text.get(position);

            if(DEBUG) Log.d(TAG,"onSwitchChanged() itemName : " + name + ", typeName : " + title);
        }

        openDialog(sb, type, position, name, title);
    }

    private void registerBRReceiver() {
		try {
			mBRReceiver = new BRReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(BR_EVENT_SEND_SUBDEVICE_VOLUMESET);
			// With a null permission and a null handler, broadcasts are delivered on the main
			// thread, so the receiver can show toasts directly.
			getContext().registerReceiver(mBRReceiver, filter, null, null);
		} catch(RuntimeException ee) {
			Log.e(TAG, ee.toString());
		} catch(Exception e) {
			Log.e(TAG, "[Exception] registerBRReceiver()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

    private void unRegisterBRReceiver() {
		try {
			if(mBRReceiver != null) {
				getContext().unregisterReceiver(mBRReceiver);
			}
		} catch(RuntimeException ee) {
			Log.e(TAG, ee.toString());
		} catch(Exception e) {
			Log.e(TAG, "[Exception] unRegisterBRReceiver()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

    /**
     * The OK listener is empty, so the dialog does nothing extra when dismissed. The switch was
     * already reverted by the caller before this opens.
     */
    public void failedIPDialog(){
		DialogInterface.OnClickListener okListener;
		String title = mActivity.getString(R.string.detail_function_insert_ip);
		String message = mActivity.getString(R.string.detail_function_insert_ip_failed_ip);

		mDialog = new DialogUtil(mActivity);

		okListener = new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
			}
		};

		mDialog.openCommonDialog(title, message, okListener, null);
	}

    public void openSetIPDialog(int type, String ip){
		DialogInterface.OnClickListener okListener;
		DialogInterface.OnClickListener cancelListener;

		// Only the customer service guard switch is looked up. For other types finalSb stays null
		// and cancel reverts nothing.
		SwitchButton sb = null;
		if(type == DETAIL_TYPE_CUSTOMER_SERVICE_GUARD){
			sb = (SwitchButton) mRootView.findViewById(R.id.btn_switch_customer_service_guard);
		}

		final SwitchButton finalSb = sb;

		String title = mActivity.getString(R.string.detail_function_insert_ip);
		String message = "IP : " + ip + "\n" + mActivity.getString(R.string.detail_function_insert_ip_confirm);

		okListener = new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
				dialog.dismiss();
				MainActivity.setFinishTimerReset();

				// Runs only after the user confirms the typed IP. It writes the IP into the record
				// and marks it used.
				updateSetUsedToSubDeviceIP(type, ip);
			}
		};

		cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(finalSb != null){
					finalSb.switchEnabled(!finalSb.IsSet());
				}

				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};

		mDialog = new DialogUtil(mActivity);
		mDialog.openCommonDialog(title, message, okListener, cancelListener);
	}

    /**
     * Starts the chain for turning on an IP-based setting: entry, validation, then a confirmation
     * in openSetIPDialog. An invalid entry reverts the switch and shows failedIPDialog instead.
     */
    public void openInserIPDialog(int type){
		DialogInterface.OnClickListener okListener;
		DialogInterface.OnClickListener cancelListener;

		SwitchButton sb = null;
		if(type == DETAIL_TYPE_CUSTOMER_SERVICE_GUARD){
			sb = (SwitchButton) mRootView.findViewById(R.id.btn_switch_customer_service_guard);
		}

		final SwitchButton finalSb = sb;

		String title = mActivity.getString(R.string.detail_function_insert_ip);
		String message = mActivity.getString(R.string.detail_function_insert_password_message);

		okListener = new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
				// The keypad is hidden and the entry read before the dialog is dismissed, while
				// mDialog still refers to this edit dialog.
				mDialog.hideSoftKeypad();
				dialog.dismiss();
				MainActivity.setFinishTimerReset();

				// getEditText is read again for the next dialog. openSetIPDialog then replaces
				// mDialog, so the text must be taken before that happens.
				if(NetworkUtil.isValidIP(mDialog.getEditText()))
				{
					openSetIPDialog(type, mDialog.getEditText());
				}else{
					if(finalSb != null){
						finalSb.switchEnabled(!finalSb.IsSet());
					}

					failedIPDialog();
				}
			}
		};

		cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(finalSb != null){
					finalSb.switchEnabled(!finalSb.IsSet());
				}

				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};

		mDialog = new DialogUtil(mActivity);
		mDialog.openEditTextDialog(title, message, okListener, cancelListener, null);
	}

    /**
     * Record 224 is the default and 217 is used for parking. The record is rebuilt with a used
     * flag, and every pair from index 4 is copied except that the value under key "IP" is replaced
     * with updateValue.
     */
    public void updateSetUsedToSubDeviceIP(int type, String updateValue) {
		int sub_dev_id = 224;
		if(type == DETAIL_TYPE_PARKING){
			sub_dev_id = 217;
		}

		String strValue;
		String mSubDevID = mMainDatabaseManager.getSubDevID(sub_dev_id);
		// Nothing is written when the sub-device ID or the stored record is missing, or when the
		// record has fewer than two fields.
		if (mSubDevID != null) {
			strValue = mSubDevID + "(사용함)";

			List<String>InfoList = mMainDatabaseManager.getSettingDataSubDev(sub_dev_id);
			if(InfoList!=null && InfoList.size() > 1)
			{
				strValue = InfoList.get(0)+"("+InfoList.get(1) + ":" + strValue;
				// The loop stops before a key that has no value, so an odd trailing field is
				// dropped from the rebuilt string.
				for(int i = 4 ; i + 1 < InfoList.size() ; i += 2)
				{
					String key = InfoList.get(i);
					String value = InfoList.get(i+1);
					if("IP".equals(key)){
						value = updateValue;
					}
					strValue += key + "(" + value + ")";
				}
				strValue += ")";
				mMainDatabaseManager.setSettingDataSubDev(sub_dev_id, 0, strValue);
			}
		}
	}

    // Setting strings are stored as name(id:subDevId(used)key(value)key(value)...)
    private void updateSetUsedToSubDevice(int type, int position, String name) {
        // The string locals are reused across cases. Each case rebuilds the whole record from
        // index 0 and writes it at slot 0.
        String strValue;
        String mSubDevID;
        List<String> InfoList;
        if(DEBUG) Log.d(TAG,"updateSetUsedToSubDevice() type : " + type + ", position : " + position + ", itemName : " + name);
        // A null name, from a switch whose labels could not be read, ends the save with nothing
        // written, for every type.
        if(name == null) return;
        switch (type) {
            case DETAIL_TYPE_WIRELESS_REMOCON:
                // The simple switches pass the position on as it is, with 0 for on and 1 for off.
                // The database manager handles the flag string.
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(210, position);
                break;
            case DETAIL_TYPE_RF_DOOR_CAMERA:
            {
                // The chosen label is mapped to the stored type. The smart-key item is stored as
                // "스마트키", the form that initRFDoorCamera reads back, and an unmatched label stores
                // "기본". The record is always written as used, with only this one type pair.
                mSubDevID = mMainDatabaseManager.getSubDevID(211);
                if (mSubDevID != null) {
					String stype = "기본";
					if(!name.equals("기본")) {
						if(name.equals("RF현관카메라")) stype = "RF현관카메라";
						else if(name.equals("스마트키현관카메라"))  stype = "스마트키";
						else if(name.equals("대외스마트키현관카메라")) stype = "대외스마트키현관카메라";
						else if(name.equals("UKS")) stype = "UKS";
						else if(name.equals("스마트IOT현관카메라")) stype = "스마트IOT현관카메라";
						else if(name.equals("스마트현관카메라-효성")) stype = "스마트현관카메라-효성";
						else if(name.equals("스마트현관카메라-대우")) stype = "스마트현관카메라-대우";
					}
					strValue = mSubDevID + "(사용함)종류(" + stype + ")";
					InfoList = mMainDatabaseManager.getSettingDataSubDev(211);
					if (InfoList != null && InfoList.size() > 1) {
						strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                    }
					// The closing parenthesis is added even when the record prefix was not
					// rebuilt, so the bare string is written with a trailing ")".
					strValue += ")";
					mMainDatabaseManager.setSettingDataSubDev(211, 0, strValue);

					// On SDK levels above 23 the camera hardware is reconfigured right away. The
					// IOT door camera type picks the flipped or unflipped AHD front setting from
					// the stored flip flag, and any other type picks the normal front setting.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
						if(stype.equals("스마트IOT현관카메라")){
							Log.i(TAG,"[updateSetUsedToSubDevice] Wallpad camera setting: AHD door cam + wallpad cam!!");
							WallpadDeviceSet wallpadDeviceSet = new WallpadDeviceSet(getContext());
							boolean bsmartiotcamflip = wallpadDeviceSet.Get_SmartIOTCamFlipUse();
							wallpadDeviceSet.closeDB();
							Log.i(TAG,"[updateSetUsedToSubDevice] Wallpad camera setting: AHD door cam + wallpad cam!! bFlip [" + bsmartiotcamflip + "]");
							V40IF camCfg = new V40IF();
							if(bsmartiotcamflip){
								camCfg.setCameraConfigure(Const.WALLPAD_CAM_AHD_FRONT_FLIP);
							}else {
								camCfg.setCameraConfigure(Const.WALLPAD_CAM_AHD_FRONT);
							}
						}else {
							Log.i(TAG, "[updateSetUsedToSubDevice] Wallpad camera setting: normal door cam + wallpad cam!!");
							V40IF camCfg = new V40IF();
							camCfg.setCameraConfigure(Const.WALLPAD_CAM_NORMAL_FRONT);
						}
					}
                }
                break;
            }
            case DETAIL_TYPE_SAMRT_SWITCH_L1:
            case DETAIL_TYPE_SAMRT_SWITCH_L2:
            {
                mSubDevID = mMainDatabaseManager.getSubDevID(209);
                if (mSubDevID != null) {
                    if (position == 0) {
                        strValue = mSubDevID + "(사용안함)";
                    } else {
                        strValue = mSubDevID + "(사용함)";
                    }

                    InfoList = mMainDatabaseManager.getSettingDataSubDev(209);
                    if(InfoList != null && InfoList.size() > 1) {
                        // Keeps the stored flag at index 3 and the first pair at 4 and 5. The
                        // writer relies on L1 at 6 and 7 and L2 at 8 and 9, while the reader scans
                        // pairs by key.
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + mSubDevID + "(" + InfoList.get(3) + ")"
                                + InfoList.get(4) + "(" + InfoList.get(5) + ")";
                        int start;
                        // For example, an L2 pick at position 0 with stored pairs "L1설정(2)L2설정(5)"
                        // writes "L1설정(2)L2설정(1)", and the copy then resumes at index 10. A
                        // negative position copies everything from index 6 unchanged.
                        if(position > -1) {
                            if(type == DETAIL_TYPE_SAMRT_SWITCH_L1) {
                                strValue += "L1설정(" + (position + 1) + ")";
                                if(InfoList.size() > 9) {
                                    strValue += InfoList.get(8) + "(" + InfoList.get(9) + ")";
                                }
                                start = 10;
                            } else {
                                if(InfoList.size() > 7) {
                                    strValue += InfoList.get(6) + "(" + InfoList.get(7) + ")";
                                }
                                strValue += "L2설정(" + (position + 1) + ")";
                                start = 10;
                            }
                        } else {
                            start = 6;
                        }
                        for(int i = start ; i + 1 < InfoList.size() ; i += 2) {
                            strValue += InfoList.get(i) + "(" + InfoList.get(i+1) + ")";
                        }

                        strValue += ")";
                        mMainDatabaseManager.setSettingDataSubDev(209, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_ELEVATOR:
            {
                mSubDevID = mMainDatabaseManager.getSubDevID(226);
                if(mSubDevID != null) {
                    int start;
                    // Turning off keeps all stored pairs from index 4. A recognised type name
                    // instead writes a new "종류" pair and skips the old one at 4 and 5.
                    if( position == 0 ) {
                        strValue = mSubDevID + "(사용안함)";
                        start = 4;
                    } else {
                        strValue = mSubDevID + "(사용함)";
                        // The names compared here are literals, while the spinner labels come from
                        // string resources. A label that differs stores no type and keeps the old
                        // pairs.
                        if (name.equals("층표시") || name.equals("기본")) {
                            strValue = strValue + "종류" + "(" + name + ")";
                            start = 6;
                        } else {
                            start = 4;
                        }
                    }

                    InfoList = mMainDatabaseManager.getSettingDataSubDev(226);
                    if(InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                        for(int i = start ; i + 1 < InfoList.size() ; i += 2) {
                            strValue += InfoList.get(i)+"("+InfoList.get(i+1)+")";
                        }
                        strValue += ")";
                        mMainDatabaseManager.setSettingDataSubDev(226, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_MOOD_LIGHT:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(229, position);
                break;
            case DETAIL_TYPE_FIELD_TYPE:
            {
                // Same rebuild rule as the elevator: a recognised type writes a new pair and skips
                // the first stored pair, while an unknown name or position 0 keeps all pairs.
                mSubDevID = mMainDatabaseManager.getSubDevID(227);
                if (mSubDevID != null) {
                    int start;
                    if (position == 0) {
                        strValue = mSubDevID + "(사용안함)";
                        start = 4;
                    } else {
                        strValue = mSubDevID + "(사용함)";
                        if (name.equals("KCC") ||
                                name.equals("엠코") ||
                                name.equals("한라건설") ||
                                name.equals("현대건설") ||
                                name.equals("LH") ||
                                name.equals("SH")){
                            strValue = strValue + "종류" + "(" + name + ")";
                            start = 6;
                        } else {
                            start = 4;
                        }
                    }

                    InfoList = mMainDatabaseManager.getSettingDataSubDev(227);
                    if (InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                        for(int i = start ; i + 1 < InfoList.size() ; i += 2) {
                            strValue += InfoList.get(i)+"("+InfoList.get(i+1)+")";
                        }
                        strValue += ")";
                        mMainDatabaseManager.setSettingDataSubDev(227, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_TIME_SETTING:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(218, position);
                break;
            case DETAIL_TYPE_CUSTOMER_SERVICE_GUARD:
            case DETAIL_TYPE_PARKING:
            {
                // Position 0, turning on, starts the IP entry dialogs, and this break leaves the
                // switch statement before anything is written. Only turning off writes the record
                // here.
                if(position==0) {
                    openInserIPDialog(type);
                    break;
                }

                int sub_device_id = 224;
                if(type == DETAIL_TYPE_PARKING){
                    sub_device_id = 217;
                }

                mSubDevID = mMainDatabaseManager.getSubDevID(sub_device_id);
                if (mSubDevID != null) {
                    // Turning off keeps every stored pair, including the IP, so a later turn-on
                    // through the IP dialog finds the old pairs to update.
                    strValue = mSubDevID + "(사용안함)";
                    InfoList = mMainDatabaseManager.getSettingDataSubDev(sub_device_id);
                    if (InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                        for(int i = 4 ; i + 1 < InfoList.size() ; i += 2) {
                            strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
                        }
                        strValue += ")";
                        mMainDatabaseManager.setSettingDataSubDev(sub_device_id, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_GUARD_VIDEO_CALL:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(225, position);
                break;
            case DETAIL_TYPE_TURN_OFF_ALL_LIGHT:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(209, position);
                break;
            case DETAIL_TYPE_USE_INNER_MOTION_DETECTOR:
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR:
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION:
            {
				// The shared used flag is true when any of the three motion switches is set. The
				// switch states are read after the toggle, so clearing the last set switch marks
				// record 231 unused.
				boolean bMotionDetectUse = false;

				SwitchButton innerSwitchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_inner_motion_detector);
				SwitchButton outerSwitchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_outer_motion_detector);
				SwitchButton innerToOuterSwitchBtn = (SwitchButton) mRootView.findViewById(R.id.btn_switch_use_outer_motion_detector_to_inner_motion);
				if(innerSwitchBtn.IsSet() || outerSwitchBtn.IsSet() ||innerToOuterSwitchBtn.IsSet())	bMotionDetectUse = true;

				mSubDevID = mMainDatabaseManager.getSubDevID(231);
				if(mSubDevID != null)
				{
					if(bMotionDetectUse)
					{
						strValue = mSubDevID + "(사용함)";
					}
					else
					{
						strValue = mSubDevID + "(사용안함)";
					}

					InfoList = mMainDatabaseManager.getSettingDataSubDev(231);
					if(InfoList != null && InfoList.size() > 1)
					{
						strValue = InfoList.get(0)+"("+InfoList.get(1) + ":" + strValue;

						String findChangeValue = "";
						if(type==DETAIL_TYPE_USE_INNER_MOTION_DETECTOR)
						{
							findChangeValue = "내부동체사용";
						}
						else if(type==DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR)
						{
							findChangeValue = "외부동체사용";
						}
						else if(type==DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION)
						{
							findChangeValue = "외부동체를내부동체로사용";
						}

						// Only the pair whose key matches this type changes: position 0 writes
						// "사용함" and position 1 "사용안함". For example, clearing the outer switch
						// rewrites only the "외부동체사용" pair.
						for(int i = 4 ; i + 1 < InfoList.size() ; i += 2)
						{
							String key = InfoList.get(i);
							String value = InfoList.get(i+1);
							if(findChangeValue.equals(key))
							{
								value = position == 0 ? "사용함" : "사용안함";
							}
							strValue += key + "(" + value + ")";
						}

						strValue += ")";
						mMainDatabaseManager.setSettingDataSubDev(231, 0, strValue);
					}
				}
                break;
            }
            case DETAIL_TYPE_USE_WALLPAD_CAMERA:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(228, position);
                break;
            case DETAIL_TYPE_SUBPHONE_PSTN_CALL:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(233, position);
                break;
            case DETAIL_TYPE_USE_ESCAPE_LADDER:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(230, position);
                break;
            case DETAIL_TYPE_DOOR_PHONE_OUTPUT_VOLUME:
            {
                mSubDevID = mMainDatabaseManager.getSubDevID(234);
                if (mSubDevID != null) {
                    int start;
                    // Position 0 stores the record as unused and keeps its pairs. Positions 1 to
                    // 10 store the level as a "볼륨" pair replacing the first stored pair.
                    if (position == 0) {
                        strValue = mSubDevID + "(사용안함)";
                        start = 4;
                    } else {
                        strValue = mSubDevID + "(사용함)";
                        if (position <= DOOR_PHONE_OUTPUT_VOLUME_LEVEL_MAX) {
                            strValue += "볼륨(" + position + ")";
                            start = 6;
                        } else {
                            start = 4;
                        }
                        // The gain is pushed to the wall pad interface before the record is
                        // written. It is applied even if the record write below is skipped.
                        MainActivity.getWallPadInterface().setMonoOutSubPhoneLevelGain(position);
                    }

                    InfoList = mMainDatabaseManager.getSettingDataSubDev(234);
                    if (InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                        for (int i = start; i + 1 < InfoList.size(); i += 2) {
                            strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
                        }
                        strValue += ")";
                        mMainDatabaseManager.setSettingDataSubDev(234, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_SECURITY_INDOORMODE_SENSOR_USE:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(246, position);
                break;
            case DETAIL_TYPE_ELEVATOR_MAINSCEEN_USE:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(248, position);
                break;
            case DETAIL_TYPE_BOOKMARK_TYPE:
            {
                mSubDevID = mMainDatabaseManager.getSubDevID(249);
                if(mSubDevID != null)
                {
                    strValue = mSubDevID + "(사용함)";
                    // Position 0 stores "흑백" and 1 stores "컬러". The spinner only offers these two,
                    // so the longer branch below is the one taken.
                    String value = position == 0 ? "흑백" : position == 1 ? "컬러" : "흑백";
                    int start;
                    if(position <= 1)
                    {
                        strValue += "종류(" + value + ")";
                        start = 6;
                    } else {
                        start = 4;
                    }

                    InfoList = mMainDatabaseManager.getSettingDataSubDev(249);
                    if (InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                        for (int i = start; i + 1 < InfoList.size(); i += 2) {
                            strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
                        }
                        strValue += ")";
                        mMainDatabaseManager.setSettingDataSubDev(249, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_BLE_SMART_KEY:
            {
                mSubDevID = mMainDatabaseManager.getSubDevID(255);
                if(mSubDevID != null) {
                    // Position 0 stores an unused flag with no pairs. Otherwise the flag is used
                    // and the type comes from the picked name, defaulting to "사용안함" for an unknown
                    // name.
                    if(position == 0) {
                        strValue = mSubDevID + "(사용안함)";
                    } else {
                        String value = "사용안함";
                        if(name.equals("스마트키")){
                            value = "스마트키";
                        } else if(name.equals("스마트밴드")){
                            value = "스마트밴드";
                        }
                        strValue = mSubDevID + "(사용함)종류(" + value + ")";
                    }
                    InfoList = mMainDatabaseManager.getSettingDataSubDev(255);
                    if(InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                    }
                    strValue += ")";

                    mMainDatabaseManager.setSettingDataSubDev(255, 0, strValue);
                }
                break;
            }
            case DETAIL_TYPE_MANUAL:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(258, position);
                break;
            case DETAIL_TYPE_NEWSERVER:
            {
                // The server version follows the picked name: only "1.0" stores 1.0, and every
                // other pick, including "Blended", stores 2.0.
                if(name.equalsIgnoreCase("1.0")) {
                    WallpadStatusData wsd = new WallpadStatusData(mActivity.getApplicationContext());
                    wsd.SetServerVer("1.0");
                    wsd.closeDB();
                } else {
					WallpadStatusData wsd = new WallpadStatusData(mActivity.getApplicationContext());
					wsd.SetServerVer("2.0");
					wsd.closeDB();
				}

                mSubDevID = mMainDatabaseManager.getSubDevID(259);
                if(mSubDevID != null) {
                    // The record's type follows the position instead. 0 stores "1.0", 1 stores
                    // "2.0" and anything else "Blended", which is what initNewServer matches on
                    // reload.
                    if( position == 0 ) {
                        strValue = mSubDevID + "(사용함)종류(" + "1.0" + ")";
                    } else if( position == 1 ) {
                        strValue = mSubDevID + "(사용함)종류(" + "2.0" + ")";
                    } else {
						strValue = mSubDevID + "(사용함)종류(" + "Blended" + ")";
					}
                    InfoList = mMainDatabaseManager.getSettingDataSubDev(259);
                    if(InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                    }
                    strValue += ")";
                    mMainDatabaseManager.setSettingDataSubDev(259, 0, strValue);
                }
                break;
            }
            case DETAIL_TYPE_ESCAPE_LADDER_NOTI:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(260, position);
                break;
			case DETAIL_TYPE_CTR_SEQUENCE_LIMIT:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(262, position);
                break;
            case DETAIL_TYPE_GAS_DETECT_5TIME:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(264, position);
		        break;
            case DETAIL_TYPE_SUBPHONE_BAUDRATE:
			{
				mSubDevID = mMainDatabaseManager.getSubDevID(265);
				if(mSubDevID != null)
				{
					strValue = mSubDevID + "(사용함)";
					// Positions above 1 fall back to 9600 and keep the first stored pair, but the
					// two-item spinner only produces 0 or 1.
					String value = position == 0 ? "9600" : position == 1 ? "1200" : "9600";
					int start;
					if(position <= 1) {
						strValue += "종류(" + value + ")";
						start = 6;
					} else {
						start = 4;
					}

					InfoList = mMainDatabaseManager.getSettingDataSubDev(265);
					if (InfoList != null && InfoList.size() > 1) {
						strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
						for (int i = start; i + 1 < InfoList.size(); i += 2) {
							strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
						}
						strValue += ")";
						Log.d(TAG, "[updateSetUsedToSubDevice] value: " + strValue);
						mMainDatabaseManager.setSettingDataSubDev(265, 0, strValue);
					}
				}
				break;
			}
            case DETAIL_TYPE_MAIN_GUI_SELECT:
            {
                mSubDevID = mMainDatabaseManager.getSubDevID(266);
                if (mSubDevID != null) {
                    strValue = mSubDevID + "(사용함)";
                    String value = "기본";
                    if(position == 1) value = "메트로";
                    else if(position == 2) value = "효성";
                    else if(position == 3) value = "힘찬";

                    int start;
                    // Every position from the four-item spinner writes a type pair, and the old
                    // first pair, from index 4, is skipped when copying.
                    if(position <= 3) {
                        strValue += "종류(" + value + ")";
                        start = 6;
                    } else {
                        start = 4;
                    }

                    InfoList = mMainDatabaseManager.getSettingDataSubDev(266);
                    if (InfoList != null && InfoList.size() > 1) {
                        strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
                        for (int i = start; i + 1 < InfoList.size(); i += 2) {
                            strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
                        }
                        strValue += ")";
                        Log.d(TAG, "[updateSetUsedToSubDevice] value: " + strValue);
                        mMainDatabaseManager.setSettingDataSubDev(266, 0, strValue);
                    }
                }
                break;
            }
            case DETAIL_TYPE_RELIEF_CALL:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(270, position);
                break;
            case DETAIL_TYPE_REMOTE_CALL:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(271, position);
                break;
			case DETAIL_TYPE_MOBILE_APP_AUTH:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(275, position);
				break;
			case DETAIL_TYPE_NON_INTERNET_SUPPORT:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(278, position);
				break;
			case DETAIL_TYPE_SMARTPOST_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(280, position);
				break;
			case DETAIL_TYPE_SMARTKITCHEN_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(281, position);
				break;
			case DETAIL_TYPE_EASYMODEUX_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(282, position);
				break;
			case DETAIL_TYPE_ESCAPELADDER_DOWN_SEND:
			{
				mSubDevID = mMainDatabaseManager.getSubDevID(283);
				if(mSubDevID!=null)
				{
					strValue = mSubDevID + "(사용함)";
					String value = "사용안함";
					// Position 0 stores a "사용안함" type under a used flag. initEscapeLadderDownSend
					// maps that to item 0, the same as an unused record.
					if (position == 1) {
						value = "윗집";
					} else if (position == 2) {
						value = "아랫집";
					}

					int start;
					if(position <= 3) {
						strValue += "종류(" + value + ")";
						start = 6;
					} else {
						start = 4;
					}
					InfoList = mMainDatabaseManager.getSettingDataSubDev(283);
					if (InfoList != null && InfoList.size() > 1) {
						strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
						for (int i = start; i + 1 < InfoList.size(); i += 2) {
							strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
						}
						strValue += ")";
						Log.d(TAG, "[updateSetUsedToSubDevice] escapeladder value: " + strValue);
						mMainDatabaseManager.setSettingDataSubDev(283, 0, strValue);
					}
				}
				break;
			}
			case DETAIL_TYPE_SEND_LIVINGEM_KITCHEN_LIGHT:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(284, position);
				break;
			case DETAIL_TYPE_REMOTECALL_DOOROPEN_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(286, position);
				break;
			case DETAIL_TYPE_REMOTECALL_HOMEVIEWER_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(287, position);
				break;
			case DETAIL_TYPE_STRANGER_RECORD_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(295, position);
				break;
            case DETAIL_TYPE_EMERGENCY_CONTACT_SWITCH_USE:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(296, position);
                break;
            case DETAIL_TYPE_SENDWEATHER_REVERSE:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(297, position);
                break;
            case DETAIL_TYPE_BATHSENSOR_USE:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(299, position);
                break;
			case DETAIL_TYPE_REMOTECALLSVR_WEBPORT:
			{
				mSubDevID = mMainDatabaseManager.getSubDevID(307);
				if(mSubDevID != null)
				{
					strValue = mSubDevID + "(사용함)";
					// Position 0 stores "8089" and 1 stores "8088". The fallback for larger
					// positions also stores 8089 but keeps the old first pair.
					String value = position == 0 ? "8089" : position == 1 ? "8088" : "8089";
					int start;
					if(position <= 1) {
						strValue += "종류(" + value + ")";
						start = 6;
					} else {
						start = 4;
					}
					InfoList = mMainDatabaseManager.getSettingDataSubDev(307);
					if (InfoList != null && InfoList.size() > 1) {
						strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
						for (int i = start; i + 1 < InfoList.size(); i += 2) {
							strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
						}
						strValue += ")";
						Log.d(TAG, "[updateSetUsedToSubDevice] value: " + strValue);
						mMainDatabaseManager.setSettingDataSubDev(307, 0, strValue);
					}
				}
				break;
			}
			case DETAIL_TYPE_LCDKEEPER_USE:
			{
				mSubDevID = mMainDatabaseManager.getSubDevID(308);
				if(mSubDevID != null)
				{
					strValue = mSubDevID + "(사용함)";
					String value = "사용안함";
					// For example, position 3 writes "종류(보호/복구모드)", which init_LCDKeeperUse maps
					// back to item 3.
					if (position == 1) {
						value = "보호모드";
					} else if(position==2){
						value = "복구모드";
					} else if(position==3){
						value = "보호/복구모드";
					}

					int start;
					if(position <= 3) {
						strValue += "종류(" + value + ")";
						start = 6;
					} else {
						start = 4;
					}

					InfoList = mMainDatabaseManager.getSettingDataSubDev(308);
					if (InfoList != null && InfoList.size() > 1) {
						strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
						for (int i = start; i + 1 < InfoList.size(); i += 2) {
							strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
						}
						strValue += ")";
						Log.d(TAG, "[updateSetUsedToSubDevice] lcdkeeper value: " + strValue);
						mMainDatabaseManager.setSettingDataSubDev(308, 0, strValue);
					}
				}
				break;
			}
			case DETAIL_TYPE_VENTI_SERVICE_QR_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(309, position);
				break;
			case DETAIL_TYPE_THEDISABLED_HOME_SET:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(310, position);
				break;
			case DETAIL_TYPE_CO2_REDUCTION_SET:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(311, position);
				break;
			case DETAIL_TYPE_HEATLIGHTROOM_NAMESET:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(312, position);
				break;
			case DETAIL_TYPE_KAKAO_HOME:
			{
				// The on/off flag is written first. The display flag in WallpadDeviceSet is then
				// set to true whichever position was picked, and its database is closed right
				// after.
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(319, position);
				WallpadDeviceSet wps=new WallpadDeviceSet(getContext());
				wps.Set_KakaoShow(true);
				wps.closeDB();
			}
			break;
			case DETAIL_TYPE_SMARTIOTCAM_FLIP:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(320, position);
				break;
			case DETAIL_TYPE_CONSTRUCTION_SPECIAL_FUNC:
			{
				mSubDevID = mMainDatabaseManager.getSubDevID(321);
				if(mSubDevID != null)
				{
					strValue = mSubDevID + "(사용함)";
					String value = "사용안함";
					// Position 0 stores "사용안함" as the type under a used flag.
					// init_Construction_SpecialFunc maps an unmatched type back to item 0.
					if (position == 1) {
						value = "SK건설";
					} else if(position==2){
						value = "대우건설";
					}

					int start;
					if(position <= 2) {
						strValue += "종류(" + value + ")";
						start = 6;
					} else {
						start = 4;
					}

					InfoList = mMainDatabaseManager.getSettingDataSubDev(321);
					if (InfoList != null && InfoList.size() > 1) {
						strValue = InfoList.get(0) + "(" + InfoList.get(1) + ":" + strValue;
						for (int i = start; i + 1 < InfoList.size(); i += 2) {
							strValue += InfoList.get(i) + "(" + InfoList.get(i + 1) + ")";
						}
						strValue += ")";
						Log.d(TAG, "[updateSetUsedToSubDevice] value: " + strValue);
						mMainDatabaseManager.setSettingDataSubDev(321, 0, strValue);
					}
				}
				break;
			}
			case DETAIL_TYPE_EMS_PROTOCOL_USE:
				mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(324, position);
				break;

		    default:
			    break;
	    }
    }

	/**
	 * Reached only from openDialog's OK button. The first group of types writes and flags the
	 * application for reboot, the second writes without the flag, and any other type is ignored.
	 */
	public void onItemChanged(int type, int position, String name) {
        if(DEBUG) Log.d(TAG,"onItemChanged() type : " + type + ", position : " + position + ", itemName : " + name);
		switch (type) {
            case DETAIL_TYPE_WIRELESS_REMOCON:
            case DETAIL_TYPE_RF_DOOR_CAMERA:
            case DETAIL_TYPE_SAMRT_SWITCH_L1:
		    case DETAIL_TYPE_SAMRT_SWITCH_L2:
            case DETAIL_TYPE_SMART_KEY:
		    case DETAIL_TYPE_ELEVATOR:
            case DETAIL_TYPE_MOOD_LIGHT:
			case DETAIL_TYPE_TURN_OFF_ALL_LIGHT:
            case DETAIL_TYPE_BOOKMARK_TYPE:
            case DETAIL_TYPE_BLE_SMART_KEY:
			case DETAIL_TYPE_MANUAL:
            case DETAIL_TYPE_NEWSERVER:
            case DETAIL_TYPE_ESCAPE_LADDER_NOTI:
            case DETAIL_TYPE_CTR_SEQUENCE_LIMIT:
            case DETAIL_TYPE_GAS_DETECT_5TIME:
            case DETAIL_TYPE_SUBPHONE_BAUDRATE:
            case DETAIL_TYPE_MAIN_GUI_SELECT:
            case DETAIL_TYPE_REMOTE_CALL:
            case DETAIL_TYPE_MOBILE_APP_AUTH:
            case DETAIL_TYPE_NON_INTERNET_SUPPORT:
            case DETAIL_TYPE_SMARTPOST_USE:
            case DETAIL_TYPE_SMARTKITCHEN_USE:
            case DETAIL_TYPE_EASYMODEUX_USE:
			case DETAIL_TYPE_ESCAPELADDER_DOWN_SEND:
			case DETAIL_TYPE_SEND_LIVINGEM_KITCHEN_LIGHT:
			case DETAIL_TYPE_REMOTECALL_DOOROPEN_USE:
			case DETAIL_TYPE_REMOTECALL_HOMEVIEWER_USE:
			case DETAIL_TYPE_STRANGER_RECORD_USE:
			case DETAIL_TYPE_EMERGENCY_CONTACT_SWITCH_USE:
			case DETAIL_TYPE_SENDWEATHER_REVERSE:
			case DETAIL_TYPE_BATHSENSOR_USE:
			case DETAIL_TYPE_LCDKEEPER_USE:
			case DETAIL_TYPE_VENTI_SERVICE_QR_USE:
			case DETAIL_TYPE_KAKAO_HOME:
			case DETAIL_TYPE_SMARTIOTCAM_FLIP:
			case DETAIL_TYPE_CONSTRUCTION_SPECIAL_FUNC:
            case DETAIL_TYPE_EMS_PROTOCOL_USE:
            {
                updateSetUsedToSubDevice(type, position, name);
                // The reboot flag is set after the write. onDetach tests it and exits the
                // activity, and the site code button sets the same flag.
                MainApplication.getApplication().setReboot();
            }
			break;

            case DETAIL_TYPE_FIELD_TYPE:
            case DETAIL_TYPE_TIME_SETTING:
            case DETAIL_TYPE_CUSTOMER_SERVICE_GUARD:
            case DETAIL_TYPE_PARKING:
            case DETAIL_TYPE_GUARD_VIDEO_CALL:
            case DETAIL_TYPE_USE_INNER_MOTION_DETECTOR:
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR:
			case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION:
            case DETAIL_TYPE_USE_WALLPAD_CAMERA:
            case DETAIL_TYPE_SUBPHONE_PSTN_CALL:
            case DETAIL_TYPE_USE_ESCAPE_LADDER:
            case DETAIL_TYPE_DOOR_PHONE_OUTPUT_VOLUME:
		    case DETAIL_TYPE_SECURITY_INDOORMODE_SENSOR_USE:
            case DETAIL_TYPE_ELEVATOR_MAINSCEEN_USE:
            case DETAIL_TYPE_LOCATION_CONFIRM:
            case DETAIL_TYPE_RELIEF_CALL:
            case DETAIL_TYPE_REMOTECALLSVR_WEBPORT:
            case DETAIL_TYPE_THEDISABLED_HOME_SET:
            case DETAIL_TYPE_CO2_REDUCTION_SET:
            case DETAIL_TYPE_HEATLIGHTROOM_NAMESET:
        	    // These types are written the same way but leave the reboot flag alone. Customer
        	    // service guard and parking may open IP dialogs here instead of writing.
        	    updateSetUsedToSubDevice(type, position, name);
        	    break;

		    default:
			    break;
	    }
	    return;
    }

	/**
	 * One listener is shared by all the buttons and switches on the view ID. A button whose init
	 * method never ran has no listener and never reaches this code.
	 */
	private View.OnClickListener mButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int iErr = 0;

			switch (v.getId()) {
				case R.id.btn_send_pstn_initialize:
				{
					mWpadSound.Play(101);
					if(DEBUG) Log.d(TAG, "onClick() btn_send_pstn_initialize");
					try
					{
						Log.i(TAG, "[sendPSTNModemInit] ===== START =====");
						Intent intent = new Intent();
						// A fire-and-forget broadcast with the reset event in the "EVENT" extra.
						// Any failure to send is only logged.
						intent.setAction(BR_PSTNService);
						intent.putExtra("EVENT", BR_EVENT_ModemReset);
						mActivity.sendBroadcast(intent);
					}
					catch(RuntimeException ee)
					{
						Log.e(TAG, ee.toString());
					}
					catch(Exception e)
					{
						Log.e(TAG, "[Exception] sendPSTNModemInit()");
						LogUtil.errorLogInfo("", TAG, e);
					}
				}
				break;
				case R.id.btn_hdclivlight_make_p1:
					if(DEBUG) Log.d(TAG, "onClick() btn_hdclivlight_make_p1");
					if(intlightUse){
						// The program number must be set before the handler starts, because the
						// handler reads the field only when the controller becomes ready.
						HdcLivLight_Program_Num = 1;
						mIntLightCheckHandler.sendEmptyMessage(0);
					}else{
						mWpadSound.Play(102);
					}
					break;
				case R.id.btn_hdclivlight_make_p2:
					if(DEBUG) Log.d(TAG, "onClick() btn_hdclivlight_make_p2");
					if(intlightUse){
						HdcLivLight_Program_Num = 2;
						mIntLightCheckHandler.sendEmptyMessage(0);
					}else{
						mWpadSound.Play(102);
					}
					break;
				case R.id.btn_send_heart_beat:
					mWpadSound.Play(101);
					if(DEBUG) Log.d(TAG, "onClick() btn_send_heart_beat");
					Intent intent = new Intent();
					// Sends the "WALLPAD_NOTIFY" action with a "KIND" extra of 1021 and expects no
					// reply.
					intent.setAction("WALLPAD_NOTIFY");
					intent.putExtra("KIND", 1021);
					mActivity.sendBroadcast(intent);
					break;
				case R.id.btn_sitecode_insert:
					mWpadSound.Play(101);
					if(DEBUG) Log.d(TAG, "onClick() btn_sitecode_insert");
					WallpadDeviceSet wps = new WallpadDeviceSet(mActivity);
					// Index 1 of the returned array holds the current code. A null result means no
					// entry exists, so the fixed sample code is inserted and a reboot is flagged.
					String strData[] = wps.GetSettingData("site_code");
					if(strData == null) {
						wps.UpdateSettingData("site_code", "site_code", 0, "12345678");
						Toast.makeText(mActivity, "SiteCode (\"12345678\")를 성공적으로 입력하였습니다.", Toast.LENGTH_LONG).show();

						MainApplication.getApplication().setReboot();
					} else if (strData[1].equals("12345678")) {
						Toast.makeText(mActivity, "SiteCode (\"12345678\")가 이미 입력되어 있습니다.", Toast.LENGTH_LONG).show();
					} else {
						wps.UpdateSettingData("site_code", "site_code", 0, "12345678");
						Toast.makeText(mActivity, "기존 SiteCode \"" + strData[1] + "\" 에서 \"12345678\"로 변경합니다.", Toast.LENGTH_LONG).show();

						MainApplication.getApplication().setReboot();
					}
					// The device set is closed on every branch, after the write and the toast.
					wps.closeDB();
					break;

				case R.id.btn_kitchentv_volumeset_send:
					mWpadSound.Play(101);
					if(DEBUG) Log.d(TAG, "onClick() btn_kitchentv_volumeset_send");
					try
					{
						Log.i(TAG, "[sendKitchenTVVolumeSet] ===== START =====");
						Intent biSubDeviceVolume = new Intent();
						biSubDeviceVolume.setAction(BR_SubDeviceVolume);
						biSubDeviceVolume.putExtra("EVENT", BR_EVENT_KitchenTV_VolumeSetSend);
						// Sent on the sub-device volume action with the kitchen TV event. The
						// outcome comes back later through BRReceiver as a toast.
						mActivity.sendBroadcast(biSubDeviceVolume);
					}
					catch(RuntimeException ee)
					{
						Log.e(TAG, ee.toString());
					}
					catch(Exception e)
					{
						Log.e(TAG, "[Exception] sendKitchenTVVolumeSet");
						LogUtil.errorLogInfo("", TAG, e);
					}
					break;

				case R.id.btn_bathphone_volumeset_send:
					mWpadSound.Play(101);
					if(DEBUG) Log.d(TAG, "onClick() btn_bathphone_volumeset_send");
					try
					{
						Log.i(TAG, "[sendBathPhoneVolumeSet] ===== START =====");
						Intent biSubDeviceVolume = new Intent();
						biSubDeviceVolume.setAction(BR_SubDeviceVolume);
						biSubDeviceVolume.putExtra("EVENT", BR_EVENT_Bathphone_VolumeSetSend);
						// Same as the kitchen TV send but with the bath phone event. The result
						// toast comes from BRReceiver.
						mActivity.sendBroadcast(biSubDeviceVolume);
					}
					catch(RuntimeException ee)
					{
						Log.e(TAG, ee.toString());
					}
					catch(Exception e)
					{
						Log.e(TAG, "[Exception] sendBathPhoneVolumeSet");
						LogUtil.errorLogInfo("", TAG, e);
					}
					break;
				case R.id.btn_registration_wireless_door_lock:
					mWpadSound.Play(101);
					if(DEBUG) Log.d(TAG, "onClick() btn_registration_wireless_door_lock");
					// A return value of zero or more is treated as success and a negative one as
					// failure. Both results are only logged.
					iErr=mWallPadAPI.SetDoorLock_RfReg();
					if(iErr>=0){
						Log.e(TAG, "doorLockControll(" + "WallPadAPI.SetDoorLock_RfReg()" + ") result is Success, return value is :" + iErr);
					}else{
						Log.e(TAG, "doorLockControll(" + "WallPadAPI.SetDoorLock_RfReg()" + ") result is Fail, return value is :" + iErr);
					}

					break;
				case R.id.btn_touch_calibration:
					mWpadSound.Play(101);

					if(DEBUG) Log.d(TAG, "onClick() btn_touch_calibration");

					ComponentName cn = new ComponentName("touchscreen.calibration", "touchscreen.calibration.TouchCalibration");
					Intent i = new Intent(Intent.ACTION_MAIN);
					// NEW_TASK starts the calibration activity in a separate task, and CLEAR_TOP
					// removes any activities above an existing instance of it.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setComponent(cn);
					startActivity(i);
					break;
			}
		}
	};

	// Waits until the integrated light controller is available, then saves the selected light program.
	protected Handler mIntLightCheckHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 polls about every 10 ms until wpapi is connected and returns a controller,
			// then posts message 1. If wpapi is null the poll stops and nothing is saved.
			if( msg.what == 0 ) {
				if( MainActivity.wpapi != null ){
					if(MainActivity.wpapi.Check_Connect() == true){
						m_IntLightCtrl = MainActivity.wpapi.Get_IntLightController();
						if(m_IntLightCtrl!=null){
							Log.i( TAG, "mIntLightCheckHandler --> m_IntLightCtrl != null" );
							// The save is posted as message 1, not done at once, so it always runs
							// after m_IntLightCtrl has been assigned.
							mIntLightCheckHandler.sendEmptyMessageDelayed(1, 10);
						}else{
							Log.i( TAG, "mIntLightCheckHandler --> m_IntLightCtrl == null" );
							mIntLightCheckHandler.sendEmptyMessageDelayed(0, 10);

						}
					}else{
						Log.i( TAG, "mIntLightCheckHandler --> m_wpapi.Check_Connect() == fail" );
						mIntLightCheckHandler.sendEmptyMessageDelayed(0, 10);
					}
				}

			}else if( msg.what == 1 ) {
				Log.i( TAG, "########## mIntLightCheckHandler FINISH ##########" );

				{
					// By this point m_IntLightCtrl is non-null. Errors from the save are logged,
					// and the program number is left as it was.
					if(HdcLivLight_Program_Num != 0) {
						try {
							mWpadSound.Play(101);
							Log.i(TAG,"[mIntLightCheckHandler] - HdcLivLight_Program_Num = "+HdcLivLight_Program_Num);
							m_IntLightCtrl.LightProgramSave(HdcLivLight_Program_Num);

						}catch(RuntimeException ee) {
							LogUtil.errorLogInfo("",TAG, ee);
						}catch(Exception e) {
							LogUtil.errorLogInfo("",TAG, e);
						}
					}
				}
			}
		}
	};

	/**
	 * An inner class so it can use the fragment's getContext() for toasts. Its own TAG hides the
	 * fragment's TAG inside it.
	 */
	private class BRReceiver extends BroadcastReceiver {
		String TAG = "BRReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The filter only holds this action, so other intents never arrive. The check
				// still guards against any other delivery.
				if(intent.getAction().equals(BR_EVENT_SEND_SUBDEVICE_VOLUMESET)) {
					int nSuccess = intent.getIntExtra("KIND", -1);
					// KIND defaults to -1 when missing, and then no toast is shown. 0 reports
					// failure and any positive value success, with CALLOWNER naming the device in
					// the message.
					if(nSuccess > -1) {
						String strCallOwner = intent.getStringExtra("CALLOWNER");
						Log.d(TAG, "[BRReceiver.onReceive()] nSuccess [" + nSuccess + "], strCallOwner [" + strCallOwner + "]");
						String result = nSuccess > 0 ? "성공" : "실패";
						Toast.makeText(getContext(), strCallOwner + " 통화 음량값 전송 " + result + "!!", Toast.LENGTH_SHORT).show();
					}
				}
			} catch(RuntimeException ee) {
				Log.e(TAG, ee.toString());
			} catch(Exception e) {
				Log.e(TAG, "[Exception] BRReceiver.onReceive()");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
	}

	/**
	 * One instance is made per spinner in each init call, which ties the spinner to its
	 * DETAIL_TYPE code and title for openDialog.
	 */
	private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
		int mType = 0;
		private boolean bFirst = true;
		String mControllerName;

		public SpinnerItemSelectedListener(int type, String controllerName) {
			mType = type;
			mControllerName = controllerName;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Log.d(TAG, "onItemSelected() position : " + position);
			// The first callback comes from the initial selection set in the init method and is
			// ignored. Later picks open a confirmation dialog with a null switch, so cancel goes
			// through reloadView.
			if(!bFirst) {
				String name = parent.getItemAtPosition(position).toString();
				openDialog(null, mType, position, name, mControllerName);
			} else {
				bFirst = false;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}
}
