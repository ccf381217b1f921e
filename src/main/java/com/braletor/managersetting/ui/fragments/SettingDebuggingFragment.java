/*
 * Builds a settings screen that lists wall pad sub-devices, each with a two-state control, mostly
 * for showing and changing whether a device controller's logging is on. When the view is created,
 * getControllerList asks addControllerVO for rows, one per device code tried, and a device may
 * also add a sound row or a relay row. Each device row reads its database setting, fetches a
 * controller from the WallPadAPI and reads GetLogOnOff, and the adapter then shows the rows. A
 * change from a switch or a spinner is confirmed through openDialog, then passes through
 * onItemChanged to updateSetUsedToSubDevice. That method fetches the controller again and calls
 * SetLogOnOff, or for the call-timeout and sound rows writes a stored flag instead. The
 * LightSwitchType, AllLightSwitchType and DoorCamType fields are recorded while rows are built and
 * later decide which controller a change goes to, so rows must be built before any change is
 * applied.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.ControllerListAdapter;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.wallpadapi.WallPadAPI;
import com.braletor.wallpadapi.WallPadDevAPI;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;

/**
 * Acts as the listener for both the SwitchButton rows and the adapter's item changes, so every
 * confirmed change ends in onItemChanged in this fragment.
 */
public class SettingDebuggingFragment extends Fragment implements
        SwitchButton.SwitchButtonChangedListener, ControllerListAdapter.ItemChangedListener {
    private static final String TAG = "SettingDebuggingFragment";

    /**
     * Both flags must be true for DebugLogOutput to write anything; as set here, its messages
     * always reach Log.d under TAG.
     */
    private final boolean DEBUG = true;
    private final boolean DEBUG_LOG_ON = true;
    /**
     * Read once when the fragment object is constructed; initListView and getControllerList
     * compare it with fixed model numbers to pick the row layout and the extra distribution-board
     * rows.
     */
    private int ModelType = Version.getModelType();


    public static final int LOG_PATH_TYPE_NAND_INDEX   = 0;
    public static final int LOG_PATH_TYPE_SERVER_INDEX = 1;

    /**
     * Type codes count up from 101, so DEBUGGING_TYPE_LOG_PATH equals the light row's code 101 and
     * every row type addControllerVO builds is at least this base, which the range check in
     * onItemChanged depends on.
     */
    public final int DEBUGGING_TYPE_BASE = 101; // base
    public final int DEBUGGING_TYPE_LOG_PATH = DEBUGGING_TYPE_BASE;
    public final int DEBUGGING_TYPE_LOG_LEVEL = DEBUGGING_TYPE_BASE + 1; //Log Level
    public final int DEBUGGING_TYPE_LOG_SET_PERIOD = DEBUGGING_TYPE_BASE + 2; // Log Set Period
    public final int DEBUGGING_TYPE_LOG_START_DATE = DEBUGGING_TYPE_BASE + 3; // Log Output Start Date
    public final int DEBUGGING_TYPE_LOG_START_TIME = DEBUGGING_TYPE_BASE + 4; // Log Output Start Time
    public final int DEBUGGING_TYPE_LOG_END_DATE = DEBUGGING_TYPE_BASE + 5; // Log Output End Date
    public final int DEBUGGING_TYPE_LOG_END_TIME = DEBUGGING_TYPE_BASE + 6; // Log Output End Time
    public final int DEBUGGING_TYPE_LOG_START_END = DEBUGGING_TYPE_BASE + 7; // Log Output Start & End
    public final int DEBUGGING_TYPE_LOG_FILE_VIEWER = DEBUGGING_TYPE_BASE + 8; // Log File Viewer
    public final int DEBUGGING_TYPE_LOG_BACKUP_TO_USB = DEBUGGING_TYPE_BASE + 9; // Log Backup To USB

    /**
     * Evaluates to 101 + 100 = 201, a value no device case in addControllerVO uses, so the
     * smart-key sound row can sit in the same list as device rows without its type matching a
     * device case.
     */
    public final int DEBUGGING_TYPE_LOG_OUTPUT_CALL_SUB_DEVICE = DEBUGGING_TYPE_BASE + 100; // Log Output Call Sub Device
    public final int DEBUGGING_TYPE_LOG_OUTPUT_WIRELESS_REMOCON = DEBUGGING_TYPE_BASE + 110; // Log Output Wireless Remocon
    public final int DEBUGGING_TYPE_LOG_OUTPUT_LIGHT_BATCH_CONTROLL = DEBUGGING_TYPE_BASE + 120; // Log Output Light Controller Batch
    public final int DEBUGGING_TYPE_LOG_OUTPUT_LIGHT_CONTROLLER = DEBUGGING_TYPE_BASE + 130; // Log Output Light Controller
    public final int DEBUGGING_TYPE_LOG_OUTPUT_LIGHT_MULTI_SWITCH = DEBUGGING_TYPE_BASE + 140; // Log Output Light Multi Switch Controller
    public final int DEBUGGING_TYPE_LOG_OUTPUT_DIGITAL_DOOR_LOCK = DEBUGGING_TYPE_BASE + 150; // Log Output Digital Door Lock
    public final int DEBUGGING_TYPE_LOG_OUTPUT_VENTILATION = DEBUGGING_TYPE_BASE + 160; // Log Output Ventilation
    public final int DEBUGGING_TYPE_LOG_OUTPUT_REALTIME_MEASURING_METER = DEBUGGING_TYPE_BASE + 170; // Log Output Realtime Measuring Meter
    public final int DEBUGGING_TYPE_LOG_OUTPUT_ELECTRICALLY_CURTAIN = DEBUGGING_TYPE_BASE + 180; // Log Output Electrically Curtain
    public final int DEBUGGING_TYPE_LOG_OUTPUT_SMART_SWITCH = DEBUGGING_TYPE_BASE + 190; // Log Output Smart Switch
    public final int DEBUGGING_TYPE_LOG_OUTPUT_RF_DOOR_CAMERA = DEBUGGING_TYPE_BASE + 200; // Log Output RF Door Camera
    public final int DEBUGGING_TYPE_LOG_OUTPUT_GAS_CONTROLLER = DEBUGGING_TYPE_BASE + 210; // Log Output Gas Controller
    public final int DEBUGGING_TYPE_LOG_OUTPUT_HEATER_CONTROLLER = DEBUGGING_TYPE_BASE + 220; // Log Output Heater Controller
    public final int DEBUGGING_TYPE_LOG_OUTPUT_SYSTEM_AIRCON = DEBUGGING_TYPE_BASE + 230; // Log Output System Aircon
    public final int DEBUGGING_TYPE_LOG_OUTPUT_ELECTRIC_RANGE = DEBUGGING_TYPE_BASE + 240; // Log Output Electric Range

    public final int DEBUGGING_TYPE_LOG_OUTPUT_HD_MTM = DEBUGGING_TYPE_BASE + 300; //HOMEDEVICE
    public final int DEBUGGING_TYPE_LOG_OUTPUT_HD_UKS = DEBUGGING_TYPE_BASE + 301; //HOMEDEVICE
    public final int DEBUGGING_TYPE_LOG_OUTPUT_HD_USS = DEBUGGING_TYPE_BASE + 302; //HOMEDEVICE

    public final int DEBUGGING_TYPE_RUN_GOOGLE_LAUNCHER = DEBUGGING_TYPE_BASE + 400; // google launcher run
    public final int DEBUGGING_TYPE_SMART_RF_CAM_SOUND_ONOFF = DEBUGGING_TYPE_BASE + 500; // Smart Rf Cam Sound onoff


    /**
     * Shared slot for the controller fetched most recently; addControllerVO and
     * updateSetUsedToSubDevice each set it to null first and then fill it, so its value has
     * meaning only within one such call.
     */
    WallPadDevAPI deviceAPI = null;
    /**
     * These three variant fields are set by addControllerVO cases 101 (1 to 3), 120 (1, 2 or 4)
     * and 171 (1 or 2), and updateSetUsedToSubDevice switches on them; a field still at 0 matches
     * no branch there, so a change to that row writes nothing.
     */
    private int AllLightSwitchType = 0;
    private int LightSwitchType = 0;
    private int DoorCamType = 0;

    private Activity mActivity;
    private DialogUtil mDialog;

    private View mRootView;
    private List<ControllerVO> mControllerList;
    private ListView mControllerListView;

    /**
     * Created in onViewCreated and released and cleared in onDestroy; PlayButtonSound checks for
     * null, so it plays nothing while no pool exists.
     */
    private SoundPool mSoundPool = null;
    /**
     * Upper bound on sounds the pool may play at the same time.
     */
    private final int SOUNDPOOL_MAX_STREAMS = 8;

    /**
     * Sound ID that SoundPool.load returns for the touch effect; PlayButtonSound passes it to
     * play.
     */
    private int TOUCH_LATCHED;

    private MainDatabaseManager mMainDatabaseManager;
    private WallPadAPI mWallPadAPI;


    /**
     * Writes only when both DEBUG flags are true; updateSetUsedToSubDevice uses it to note which
     * smart switch controller it fetched.
     */
    private void DebugLogOutput(String strlog) {
        if (DEBUG) {
            if (DEBUG_LOG_ON) {
                Log.d(TAG, strlog);
            }
        }
    }

    /**
     * Empty public constructor, because the fragment framework recreates fragments through a
     * no-argument constructor.
     */
    public SettingDebuggingFragment() {
    }

    /**
     * Takes the shared database manager here, before onCreate and onViewCreated, because
     * getControllerList and addControllerVO call it without checking it for null.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        mActivity = act;
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();

    }

    /**
     * Takes the WallPadAPI from MainActivity; when it is null, getControllerList leaves the list
     * empty and the screen shows no rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        mWallPadAPI = MainActivity.getWallPadAPI();
    }

    /**
     * Inflates without attaching, leaving that to the fragment manager; mRootView is kept because
     * initStartGoogleLauncher looks its button up through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.logoutput_setting_container,
                container, false);
        return mRootView;
    }

    /**
     * Runs the setup in a fixed order: list touch handling, the sound pool, the launcher button,
     * then the rows, which need mActivity, mMainDatabaseManager and mWallPadAPI from the earlier
     * lifecycle calls.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mControllerListView = (ListView) view.findViewById(R.id.controller_list);
        // Every finger lift on the list restarts MainActivity's finish timer; returning false
        // leaves the event to the ListView, so scrolling and row touches still work.
        mControllerListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked removes the pointer index bits, so the switch compares only the
                // action kind.
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP: {
                        // when user releases the touch
                        MainActivity.setFinishTimerReset();
                        break;
                    }
                }
                return false;
            }
        });

        Log.v(TAG, "onCreateInputView ---- SoundPool");
        // The third argument is the sample-rate converter quality, here 0; sounds play on the
        // music stream.
        mSoundPool = new SoundPool(SOUNDPOOL_MAX_STREAMS,
                AudioManager.STREAM_MUSIC, 0);

        // load returns the sound ID at once while the file is decoded in the background, so the ID
        // is valid for play before the sound is ready.
        TOUCH_LATCHED = mSoundPool.load(
                "/system/media/audio/wallpad/effect/touch-latched.wav", 1);
        Log.v(TAG, "TOUCH_LATCHED :" + TOUCH_LATCHED);

        initStartGoogleLauncher();
        initListView();
    }

    private void initListView() {
        // The list is rebuilt from scratch before the adapter is made, so the adapter gets rows
        // that reflect the current device and database state.
        getControllerList();

        ControllerListAdapter adapter;
        // Model 21120 gets its own row layout, and every other model uses the default one; both
        // adapters get this fragment as listener, which routes item changes to onItemChanged.
        if (ModelType == 21120) {
            adapter = new ControllerListAdapter(mActivity, R.layout.setting_controller_item_1024x600_a20, mControllerList, this);
            mControllerListView.setAdapter(adapter);
        } else {
            adapter = new ControllerListAdapter(mActivity, R.layout.setting_controller_item, mControllerList, this);
            mControllerListView.setAdapter(adapter);
        }
    }

    private void getControllerList() {
        // The new list is created before the null check, so with no API the adapter still receives
        // an empty, non-null list.
        mControllerList = new ArrayList<>();

        if (mWallPadAPI == null) {
            return;
        }

        // When setting 245 is in use only five device codes are tried; otherwise eight are tried,
        // plus five more when the gateway is in use. Rows appear in the order of these calls, and
        // each code adds a row only if addControllerVO finds it configured and gets a controller.
        if (mMainDatabaseManager.isUsedSettingDataSubDev(245)) {
            addControllerVO(114); // heater
            addControllerVO(120); // smart switch
            addControllerVO(121); // realtime meter
            addControllerVO(141); // energy meter
            addControllerVO(161); // energy module

        } else {
            addControllerVO(101); // light
            addControllerVO(113); // gas
            addControllerVO(371); // electric range
            addControllerVO(114); // heater
            addControllerVO(117); // ventilation
            addControllerVO(120); // smart switch
            addControllerVO(121); // realtime meter
            addControllerVO(171); // RF door camera

            if (Version.getGatewayUsage()) {
                addControllerVO(115); // door lock
                addControllerVO(191); // IGW200D
                addControllerVO(141); // energy meter
                addControllerVO(161); // energy module
                addControllerVO(151); // standby power cut-off switch
            }
        }

        // Call timeout is tried in every configuration; its case reads a stored flag instead of a
        // controller and has no path that skips the row.
        addControllerVO(211); // call timeout

        // Only the five listed model types get the two distribution-board rows, whose cases check
        // no database setting.
        if (ModelType == 31100 || ModelType == 31500 ||
                ModelType == 31170 || ModelType == 31570 ||
                ModelType == 31630) {
            addControllerVO(261); // smart 분전반
            addControllerVO(271); // smart 거실EM 분전반

        }

        Log.d(TAG, "mControllerList.size() : " + mControllerList.size());
    }

    /**
     * Builds at most one row for a device code and appends it to mControllerList. Each row's state
     * is 1 when the device reports logging on, else 0. Codes that are not configured, not in use,
     * or whose API getter returns null add nothing. In every case a checked Exception from the
     * getter returns with no row, while a RuntimeException is only logged and execution continues
     * to the null check, which then adds no row. Case 101 can append the 181 row first by
     * recursion, and case 171 can append two rows.
     */
    private void addControllerVO(int TYPE_CODE) {

        // vo stays null on every path that should add nothing; the one add at the end appends it
        // when set.
        ControllerVO vo = null;
        // No row may take the controller that an earlier row fetched.
        deviceAPI = null;

        switch (TYPE_CODE) {
            case 101: {
                List<String> settingData = mMainDatabaseManager
                        .getSettingDataSubDev(204);

                // A size above 5 is required because indices 2, 3 and 5 are read. Index 3 must
                // equal the literal 사용함, the same word DeviceSetLogOnOff logs for status 1, and
                // index 5 names the controller variant.
                if (settingData != null && settingData.size() > 5
                        && "사용함".equals(settingData.get(3))){

                    String value = settingData.get(5);
                    // Each recognised variant string picks a controller and records
                    // LightSwitchType for updateSetUsedToSubDevice: the first gives 1, the second
                    // 2, and the last two both give 3; any other string returns with no row.
                    if (value.equals("대외기본형")) {
                        try {
                            deviceAPI = mWallPadAPI.Get_LightController();
                            LightSwitchType = 1;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (value.equals("대외각실형")) {
                        try {
                            deviceAPI = mWallPadAPI.Get_MultiSwitchController();
                            LightSwitchType = 2;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (value.equals("현산향일체형조명기본형")) {
                        try {
                            // Add All Light ( Group Control ) first: its row sets deviceAPI to the
                            // relay, and this row then takes the light controller again.
                            addControllerVO(181);

                            deviceAPI = mWallPadAPI.Get_IntLightController();
                            LightSwitchType = 3;

                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (value.equals("현산향일체형조명일괄소등병합형")) {
                        try {
                            deviceAPI = mWallPadAPI.Get_IntLightController();
                            LightSwitchType = 3;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }

                    } else {
                        return;
                    }

                    // The title joins the stored name at index 2 and the variant at index 5, so
                    // name "A" with variant "B" gives "A - B".
                    String strTitle = settingData.get(2) + " - " + settingData.get(5);

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    // A row's state is 0 or 1, the same two values DeviceSetLogOnOff accepts when
                    // the user changes it.
                    int status = LogStatus ? 1 : 0;

                    vo = new ControllerVO(TYPE_CODE, strTitle,
                            1, status);
                }
                break;
            }
            case 114: {
                // Setting 203 gates the heater row; the controller variant comes from
                // GetHeatingKind instead of a stored type string.
                if (mMainDatabaseManager.isUsedSettingDataSubDev(203)) {

                    // Only heating kinds 1 and 2 select a controller. The title suffix shows which
                    // one; any other kind selects none, so no row is added.
                    String strFindModuleType = "Find Type Error";
                    try {
                        // GetHeatingKind is called a second time only when the first call did not
                        // return 1.
                        if (mWallPadAPI.GetHeatingKind() == 1) {
                            deviceAPI = mWallPadAPI.Get_HeatingV1Controller();
                            strFindModuleType = "V1";
                        } else if (mWallPadAPI.GetHeatingKind() == 2) {
                            deviceAPI = mWallPadAPI.Get_HeatingV2Controller();
                            strFindModuleType = "V2";
                        }
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;
                    String strTitle = mActivity.getString(R.string.contoller_heater) + " - " + strFindModuleType;

                    vo = new ControllerVO(TYPE_CODE,strTitle,
                            1,status);
                }
                break;
            }
            // Door lock row, gated on setting 202; the type at index 5 only goes into the title
            // here and chooses no controller.
            case 115: {
                List<String> settingData = mMainDatabaseManager
                        .getSettingDataSubDev(202);

                // Same layout rule as case 101: index 3 marks the device in use and index 5 holds
                // its type.
                if (settingData != null && settingData.size() > 5
                        && "사용함".equals(settingData
                        .get(3))) {

                    String strType = settingData.get(5);
                    String strTitle = mActivity
                            .getString(R.string.contoller_door_lock);
                    strTitle = strTitle + " - " + strType;

                    try {
                        deviceAPI = mWallPadAPI.Get_DLockController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;

                    vo = new ControllerVO(TYPE_CODE, strTitle,
                            1, status);
                }
                break;
            }
            // Ventilation row, gated on setting 205, with the same title rule as the door lock:
            // the ventilation string, " - ", then the type at index 5.
            case 117: {
                List<String> settingData = mMainDatabaseManager
                        .getSettingDataSubDev(205);
                if (settingData != null && settingData.size() > 5
                        && "사용함".equals(settingData
                        .get(3))) {

                    String strType = settingData.get(5);
                    String strTitle = mActivity
                            .getString(R.string.contoller_ventilation);
                    strTitle = strTitle + " - " + strType;

                    try {
                        deviceAPI = mWallPadAPI.Get_VentiController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;

                    vo = new ControllerVO(TYPE_CODE, strTitle,
                            1, status);
                }
                break;
            }
            // Smart switch row from setting 209. The variant at index 5 picks one of three
            // controllers, and two different variant strings both lead to
            // Get_SmartSwitchPolController with AllLightSwitchType 1.
            case 120: {
                List<String> settingData = mMainDatabaseManager
                        .getSettingDataSubDev(209);

                if (settingData != null && settingData.size() > 5
                        && "사용함".equals(settingData
                        .get(3))) {

                    String strType = settingData.get(5);
                    String strName = settingData.get(2);
                    if (strType.equals("대외향스마트스위치")) {
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_SmartSwitchPolController();
                            AllLightSwitchType = 1; // Set Value
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (strType.equals("대외향일괄소등제어기")) {

                        try {
                            deviceAPI = mWallPadAPI.Get_AllLightController();
                            AllLightSwitchType = 2; // Set Value
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (strType.equals("현산향스마트스위치")) {
                        try {
                            deviceAPI = mWallPadAPI.Get_SmartSwitchEvtController();
                            AllLightSwitchType = 4;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (strType.equals("현산향LCD스마트스위치")) {
                        try {
                            deviceAPI = mWallPadAPI.Get_SmartSwitchPolController();
                            AllLightSwitchType = 1;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else {
                        // An unrecognised variant string returns before any title is built, so it
                        // adds no row.
                        return;
                    }

                    // The title is built before the null check, so it is discarded whenever no
                    // controller was fetched; name "A" with variant "B" gives "A" on an 800x480
                    // screen and "A - B" on any other size.
                    String strTitle = "";

                    // 800x480 화면에서는 기기 이름만 출력
                    if (WpadScale.getWidthPixels() == 800
                            && WpadScale.getHeightPixels() == 480) {
                        strTitle = strName;
                    } else {
                        strTitle = strName + " - " + strType;
                    }

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;

                    vo = new ControllerVO(TYPE_CODE, strTitle,
                            1,status);
                }
                break;
            }
            case 121: {
                // Realtime meter row, gated on setting 208, with a fixed resource title and no
                // variant.
                if (mMainDatabaseManager
                        .isUsedSettingDataSubDev(208)) {

                    try {
                        deviceAPI = mWallPadAPI.Get_RealTimeMeterController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;

                    String strTitle = mActivity
                            .getString(R.string.contoller_realtime_masuring_meter);

                    vo = new ControllerVO(TYPE_CODE,strTitle,
                            1, status);
                }
                break;
            }
            case 113: {
                // Gas row, gated on setting 201, with a fixed resource title.
                if (mMainDatabaseManager.isUsedSettingDataSubDev(201)) {

                    try {
                        deviceAPI = mWallPadAPI.Get_GasController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }

                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;
                    String strTitle = mActivity.getString(R.string.contoller_gas);

                    vo = new ControllerVO(TYPE_CODE,strTitle,
                            1, status);
                }
                break;
            }

            // Unlike the device rows, this one reads the call-timeout flag through
            // WallpadDeviceSet and closes its database right after; deviceAPI stays null here and
            // the row is built whatever the flag is.
            case 211: {
                /** 통화 타임아웃 사용 설정 */
                boolean bCallTimeout = false;
                int logStatus = 0;

                WallpadDeviceSet wallpadDeviceSet = new WallpadDeviceSet(mActivity);
                bCallTimeout = wallpadDeviceSet.Get_CallAppCallTimeout();
                wallpadDeviceSet.closeDB();

                if (bCallTimeout) {
                    Log.d(TAG, "bCallTimeout use");
                    logStatus = 1;
                } else {
                    Log.d(TAG, "bCallTimeout don't use");
                    logStatus = 0;
                }
                String strTitle = "통화타임아웃";

                vo = new ControllerVO(TYPE_CODE,strTitle,
                        1, logStatus);

                break;
            }

            // Cases 261, 191, 371, 181 and 271 check no database setting and depend only on the
            // getter returning a controller; getControllerList requests 261 and 271 only for the
            // listed model types.
            case 261: {
                try {
                    deviceAPI = mWallPadAPI.Get_SdbController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                    return;
                }

                if (deviceAPI == null) {
                    return;
                }

                boolean logOnOff = deviceAPI.GetLogOnOff();
                Log.d(TAG, "LogStatus : " + logOnOff);

                int logStatus = logOnOff ? 1 : 0;
                String strTitle = "스마트분전반";

                vo = new ControllerVO(TYPE_CODE, strTitle, 1, logStatus);
                break;
            }
            case 171: {
                List<String> settingData = mMainDatabaseManager
                        .getSettingDataSubDev(211);

                // Door camera row from setting 211: one type string maps to the RF door camera
                // controller with DoorCamType 1, and five others map to the smart-key controller
                // with DoorCamType 2.
                if (settingData != null && settingData.size() > 5
                        && "사용함".equals(settingData
                        .get(3))) {
                    String strType = settingData.get(5);
                    if (strType.equals("RF현관카메라")) {
                        try {
                            deviceAPI = mWallPadAPI.Get_RFDoorCamController();
                            DoorCamType = 1;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else if (strType.equals("스마트키") || strType.equals("대외스마트키현관카메라") ||
                            strType.equals("스마트IOT현관카메라") || strType.equals("스마트현관카메라-효성") ||
                            strType.equals("스마트현관카메라-대우")) {
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_SmartKeyRfDoorController();
                            DoorCamType = 2;
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                            return;
                        }
                    } else {
                        return;
                    }

                    // The title is name at index 2 plus " - " plus the type at index 5, built the
                    // same way as in case 101.
                    String strTitle = settingData.get(2) + " - " + settingData.get(5);
                    if (deviceAPI == null) {
                        return;
                    }

                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);

                    int status = LogStatus ? 1 : 0;

                    vo = new ControllerVO(TYPE_CODE, strTitle, 1, status);

                    // For DoorCamType 2 the camera row is appended here directly and vo is
                    // replaced by the sound row, so the add at the end of the method appends the
                    // sound row right after it. That row's state comes from the stored smart-key
                    // detection alarm flag, and its type 201 sends later changes to the sound
                    // branch of updateSetUsedToSubDevice.
                    if (DoorCamType == 2) {
                        mControllerList.add(vo);
                        WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                        boolean soundOnOff = wallpadStatusData.GetSmartKeyDetectionAlarm();
                        Log.i(TAG, "GetSmartKeyDetectionAlarm - ret = " + soundOnOff);
                        wallpadStatusData.closeDB();
                        int soundStatus = soundOnOff ? 1 : 0;
                        String soundTitle = mActivity.getString(R.string.setting_debugging_set_smartrf_cam_sound_onoff);
                        vo = new ControllerVO(DEBUGGING_TYPE_LOG_OUTPUT_CALL_SUB_DEVICE,
                                soundTitle, 1, soundStatus);
                    }

                }
                break;
            }
            // Requested only when the gateway is in use; the row appears whenever the getter
            // returns a controller.
            case 191: {
                try {
                    deviceAPI = mWallPadAPI.Get_IGW200dController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                    return;
                }

                if (deviceAPI == null) {
                    return;
                }

                boolean logOnOff = deviceAPI.GetLogOnOff();
                Log.d(TAG, "LogStatus : " + logOnOff);

                int logStatus = logOnOff ? 1 : 0;
                String strTitle = "IGW200D 게이트웨이";

                vo = new ControllerVO(TYPE_CODE,strTitle,1, logStatus);
                break;
            }
            case 161: {
                // Energy module row, gated on setting 237, with a fixed title.
                if (mMainDatabaseManager.isUsedSettingDataSubDev(237))
                {
                    try {
                        deviceAPI = mWallPadAPI.Get_EnergyModuleController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }
                    if (deviceAPI == null) {
                        return;
                    }
                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);
                    int status = LogStatus ? 1 : 0;
                    String strTitle = "에너지 모듈";

                    vo = new ControllerVO(TYPE_CODE,strTitle,
                            1, status);
                }
                break;
            }
            case 151: {
                // Standby power cut-off row, gated on setting 236, with a fixed title.
                if (mMainDatabaseManager.isUsedSettingDataSubDev(236))
                {
                    try {
                        deviceAPI = mWallPadAPI.Get_CutOffConcentController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }
                    if (deviceAPI == null) {
                        return;
                    }
                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);
                    int status = LogStatus ? 1 : 0;
                    String strTitle = "대기전력 차단 스위치";

                    vo = new ControllerVO(TYPE_CODE,strTitle,
                            1, status);
                }
                break;
            }
            case 141: {
                // Energy meter row, gated on setting 238, with a fixed title.
                if (mMainDatabaseManager.isUsedSettingDataSubDev(238))
                {
                    try {
                        deviceAPI = mWallPadAPI.Get_EnergyMeterController();
                    } catch (RuntimeException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    } catch (Exception e) {
                        Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                        LogUtil.errorLogInfo("", TAG, e);
                        return;
                    }
                    if (deviceAPI == null) {
                        return;
                    }
                    boolean LogStatus = deviceAPI.GetLogOnOff();
                    Log.d(TAG, "LogStatus : " + LogStatus);
                    int status = LogStatus ? 1 : 0;
                    String strTitle = "에너지미터";

                    vo = new ControllerVO(TYPE_CODE,strTitle,
                            1, status);
                }
                break;
            }
            // Electric range row; it is requested only in the longer list and has no database
            // check.
            case 371: {
                try {
                    deviceAPI = mWallPadAPI.Get_ElectricRange_API();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                    return;
                }
                if (deviceAPI == null) {
                    return;
                }
                boolean LogStatus = deviceAPI.GetLogOnOff();
                Log.d(TAG, "LogStatus : " + LogStatus);
                int status = LogStatus ? 1 : 0;
                String strTitle = "전기레인지";

                vo = new ControllerVO(TYPE_CODE,strTitle,
                        1, status);

                break;
            }
            // Requested only through the recursive call in case 101, before that case fetches its
            // own light controller.
            case 181: {
                // 현산 일괄소등 릴레이
                try {
                    deviceAPI = mWallPadAPI.Get_AllLightHDCController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                    return;
                }
                if (deviceAPI == null) {
                    return;
                }
                boolean LogStatus = deviceAPI.GetLogOnOff();
                Log.d(TAG, "LogStatus : " + LogStatus);
                int status = LogStatus ? 1 : 0;
                String strTitle = "현산 일괄소등릴레이";

                vo = new ControllerVO(TYPE_CODE,strTitle,1, status);
                break;
            }
            // Living room distribution-board row, requested with case 261 for the same model
            // types.
            case 271: {
                try {
                    deviceAPI = mWallPadAPI.Get_Sdb_LivingRoomLightAPI();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                    return;
                }

                if (deviceAPI == null) {
                    return;
                }

                boolean LogStatus = deviceAPI.GetLogOnOff();
                Log.d(TAG, "LogStatus : " + LogStatus);

                int status = LogStatus ? 1 : 0;
                String strTitle = "스마트분전반 - 거실EM";

                vo = new ControllerVO(TYPE_CODE,strTitle,1, status);
                break;
            }
        }

        // A case that ends with vo null, and any code that has no case, adds nothing.
        if (vo != null) {
            mControllerList.add(vo);
        }
    }

    /**
     * Confirms spinner picks through openDialog while ignoring the selections it causes itself.
     * bFirst absorbs the first callback, which a Spinner delivers for its initial selection.
     * bItemChanging absorbs the one that the cancel path's setSelection(prePosition) produces: a
     * pick of 2 from 0 sets the flag and opens the dialog, and after cancel the callback for
     * position 0 only clears the flag.
     */
    private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * mType is handed to openDialog as its type and so reaches onItemChanged as a row index;
         * mPrePosition is the last position seen and is what cancel restores.
         */
        String mControllerName;
        int mType = 0;
        int mPrePosition = 0;
        private boolean bFirst = true;
        private boolean bItemChanging = false;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemSelected() position : " + position);
            Log.d(TAG, "[ROBIN] onItemSelected() position [" + position + "], mControllerName [" + mControllerName + "]");

            if(!bFirst) {
                if(!bItemChanging) {
                    bItemChanging = true;
                    String itemName = parent.getItemAtPosition(position).toString();
                    Log.d(TAG, "[ROBIN] onItemSelected() position [" + position + "], itemName [" + itemName + "], mControllerName [" + mControllerName + "]");
                    openDialog(null, mType, position, itemName, mControllerName, this, parent, mPrePosition);
                } else {
                    bItemChanging = false;
                }
            } else {
                bFirst = false;
            }

            // Updated on every callback, including the ones that are absorbed, so after a cancel
            // it again holds the restored position.
            mPrePosition = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * Called from the dialog's OK button; only true clears the flag, and false leaves it as it
         * is.
         */
        public void setItemChangeCompleted(boolean bCompleted) {

            if(bCompleted) {
                bItemChanging = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSoundPool != null)
        {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * Saves nothing of its own; the rows are rebuilt from the devices and the database each time
     * the view is created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //-----------------------------------------------------------------------------------
    private void initStartGoogleLauncher() {
        Button btnRunGoogleLauncher = (Button) mRootView.findViewById(R.id.btn_run_google_launcher);
        btnRunGoogleLauncher.setOnClickListener(mButtonClick);
    }

    /**
     * The touch sound plays for every click routed here, before the view id is checked.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            PlayButtonSound();

            if (view.getId() == R.id.btn_run_google_launcher) {
                Log.d(TAG, "onClick() btn_run_google_launcher");
                try {
                    // Starts the launcher activity by explicit component with the MAIN action and
                    // LAUNCHER category; NEW_TASK allows the start outside an activity task stack
                    // and CLEAR_TOP removes activities above an existing instance. A missing
                    // activity raises ActivityNotFoundException, a RuntimeException, which is
                    // logged here.
                    ComponentName componentName = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(componentName);
                    SettingDebuggingFragment.this.startActivity(intent);

                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }
        }
    };

    /**
     * isSetNow true gives status 0 and false gives 1. With switch texts ["off", "on"] and isSetNow
     * false, status is 1 and itemName is "on"; with fewer than two texts itemName stays null, and
     * updateSetUsedToSubDevice then returns without writing. The type argument travels on to
     * onItemChanged as the row index.
     */
    @Override
    public void onSwitchChanged(SwitchButton view, boolean isSetNow, int type,
                                Object typeName) {

        String controllerName = (String) typeName;
        int status = isSetNow ? 0 : 1;
        String itemName = null;
        List<String> textList = view.getText();
        if (textList != null && textList.size() > 1) {
            itemName = textList.get(status);
            Log.d(TAG, "onSwitchChanged() itemName : " + itemName + ", typeName : " + controllerName);
        }

        openDialog(view, type, status, itemName, controllerName, null, null, -1);
    }

    /**
     * Shows a confirm dialog whose title is typeName plus a fixed suffix and whose message quotes
     * itemName. Only OK applies the change, through onItemChanged; cancel restores the earlier UI
     * state, flipping the switch back or reselecting prePosition on the spinner. Switch callers
     * pass a button and no listener, spinner callers the reverse; with both null, cancel only
     * dismisses.
     */
    public void openDialog(final SwitchButton switchButton,
                           final int type, final int status, final String itemName,
                           final String typeName,
                           final SpinnerItemSelectedListener spinnerItemSelectedListener,
                           final View view,
                           final int prePosition) {

        // Each call replaces mDialog, so closeDialog reaches only the most recent dialog.
        mDialog = new DialogUtil(mActivity);
        String title = typeName + " 변경";
        String message = "[" + itemName + "]  으로 변경하시겠습니까?";

        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the change is applied, and the spinner flag is
                // cleared after it.
                dialog.dismiss();
                SettingDebuggingFragment.this.onItemChanged(type, status, itemName);
                if (spinnerItemSelectedListener != null) {
                    spinnerItemSelectedListener.setItemChangeCompleted(true);
                }
            }
        };

        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (switchButton != null) {
                    // Sets the button to the opposite of its current state, undoing the tap that
                    // opened the dialog.
                    switchButton.switchEnabled(!switchButton.IsSet());
                } else {
                    // view is the spinner's parent AdapterView, cast to Spinner; setSelection then
                    // fires onItemSelected, which the listener's bItemChanging flag absorbs.
                    if (spinnerItemSelectedListener != null) {
                        ((Spinner)view).setSelection(prePosition);
                    }
                }
                dialog.dismiss();
            }
        };

        mDialog.openCommonDialog(title, message, ok, cancel);
    }

    /**
     * Closes the most recent dialog and forgets it; a second call finds mDialog null and does
     * nothing.
     */
    public void closeDialog() {
        if (mDialog != null) {
            mDialog.closeDialog();
            mDialog = null;
        }
    }

    /**
     * Plays the touch sound at full left and right volume, priority 0, no loop and normal rate.
     */
    public void PlayButtonSound() {
        Log.v(TAG, "PlayButtonSound()");

        if (mSoundPool == null) {
            return;
        }
        mSoundPool.play(TOUCH_LATCHED, 1, 1, 0, 0, 1);
    }

    /**
     * controllerIdx is a position in mControllerList, not a type code; the type comes from that
     * row, so an index outside the list throws IndexOutOfBoundsException. The new status is stored
     * on the row before the device write is attempted.
     */
    @Override
    public void onItemChanged(int controllerIdx, int status, String controllerName) {
        Log.d(TAG, "onItemChanged() controllerIdx : " + controllerIdx + ", position : " + status + ", itemName : " + controllerName);
        MainActivity.setFinishTimerReset();

        int type = mControllerList.get(controllerIdx).getType();
        // Every row type addControllerVO builds is at least 101, so the status is stored on any
        // row this list holds.
        if (type >= DEBUGGING_TYPE_LOG_PATH) {
            ControllerVO vo = mControllerList.get(controllerIdx);
            if (vo != null) {
                vo.setInitCount(status);
            }
        }

        Log.d(TAG, "doTestController() type : " + type);
        // These cases cover each type addControllerVO can build, so every row's change reaches
        // updateSetUsedToSubDevice.
        switch ( type ) {
            case 101:
            case 371:
            case 113:
            case 114:
            case 115:
            case 117:
            case 120:
            case 121:
            case 211:
            case 261:
            case 171:
            case 191:
            case 161:
            case 141:
            case 151:
            case 181:
            case 271:
            // DEBUGGING_TYPE_LOG_OUTPUT_CALL_SUB_DEVICE (101 + 100 = 201) is the smart-key
            // detection-alarm sound row that case 171 of addControllerVO appends. Listing it here
            // routes that row to the sound setting instead of a device log switch.
            case DEBUGGING_TYPE_LOG_OUTPUT_CALL_SUB_DEVICE: {
                updateSetUsedToSubDevice(type, status, controllerName);
                break;
            }
        }
    }

    /**
     * Fetches the controller for the row type again and writes the chosen status through
     * DeviceSetLogOnOff, while rows 211 and 201 write stored flags instead. Rows 101, 120 and 171
     * rely on the variant field recorded when their row was built. A failed fetch is only logged,
     * and DeviceSetLogOnOff then finds null and logs a warning.
     */
    private void updateSetUsedToSubDevice(int type, int status, String controllerName) {
        Log.d(TAG, "updateSetUsedToSubDevice() type : " + type + ", position : " + status + ", itemName : " + controllerName);
        // A null name comes from onSwitchChanged when the switch has fewer than two texts; nothing
        // is written then.
        if (controllerName == null) {
            return;
        }
        // A failed fetch below must leave no controller of another row to switch.
        deviceAPI = null;

        boolean bSmartRF_Sound_ON_OFF = false;
        switch (type) {
            case 101: {
                // LightSwitchType 1, 2 and 3 repeat the controllers that addControllerVO case 101
                // chose; 0 writes nothing.
                switch (LightSwitchType) {
                    case 1:
                        try {
                            deviceAPI = mWallPadAPI.Get_LightController();
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                    case 2:
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_MultiSwitchController();
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                    case 3:
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_IntLightController();
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                }
                break;
            }
            case 114: {
                try {
                    // The heating kind is read again, not cached, so the write goes to the
                    // controller for the current kind; a kind other than 1 or 2 returns with no
                    // write.
                    if (mWallPadAPI.GetHeatingKind() == 1) {
                        deviceAPI = mWallPadAPI.Get_HeatingV1Controller();
                    } else if (mWallPadAPI.GetHeatingKind() == 2) {
                        deviceAPI = mWallPadAPI.Get_HeatingV2Controller();
                    } else {
                        Log.e(TAG, "Heating Find Error");
                        return;
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 115: {
                try {
                    deviceAPI = mWallPadAPI.Get_DLockController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 117: {
                try {
                    deviceAPI = mWallPadAPI.Get_VentiController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 120: {
                // Values match those recorded by case 120: 1 covers both variants that use
                // Get_SmartSwitchPolController, 2 the all-light controller and 4 the event
                // controller.
                switch (AllLightSwitchType) {
                    case 1:
                        try {
                            deviceAPI = mWallPadAPI.Get_SmartSwitchPolController();
                            DebugLogOutput("Get_SmartSwitchPolController");
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                    case 2:
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_AllLightController();
                            DebugLogOutput("Get_AllLightController");
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                    case 4:
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_SmartSwitchEvtController();
                            DebugLogOutput("Get_SmartSwitchEvtController");
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                }
                break;
            }
            case 121: {
                try {
                    deviceAPI = mWallPadAPI.Get_RealTimeMeterController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 113: {
                try {
                    deviceAPI = mWallPadAPI.Get_GasController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 211: {
                try {
                    WallpadDeviceSet wallpadDeviceSet = new WallpadDeviceSet(mActivity);
                    // Status 0 clears and 1 sets the stored call-timeout flag; any other status
                    // only opens and closes the database.
                    if (status == 0) {
                        Log.d(TAG, "position() : " + status + " - 사용안함");
                        wallpadDeviceSet.Set_CallAppCallTimeout(false);
                    } else if (status == 1) {
                        Log.d(TAG, "position() : " + status + " - 사용함");
                        wallpadDeviceSet.Set_CallAppCallTimeout(true);
                    }
                    wallpadDeviceSet.closeDB();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }

                break;
            }

            case 171: {
                // DoorCamType 1 writes to the RF door camera controller and 2 to the smart-key
                // controller, matching case 171 of addControllerVO.
                switch (DoorCamType) {
                    case 1:
                        try {
                            deviceAPI = mWallPadAPI.Get_RFDoorCamController();
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;

                    case 2:
                        try {
                            deviceAPI = mWallPadAPI
                                    .Get_SmartKeyRfDoorController();
                        } catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        } catch (Exception e) {
                            Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                            LogUtil.errorLogInfo("", TAG, e);
                        }

                        DeviceSetLogOnOff(deviceAPI, status);
                        break;
                }
                break;
            }
            case 191: {
                try {
                    deviceAPI = mWallPadAPI.Get_IGW200dController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 161: {
                try {
                    deviceAPI = mWallPadAPI.Get_EnergyModuleController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 141: {
                try {
                    deviceAPI = mWallPadAPI.Get_EnergyMeterController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 151: {
                try {
                    deviceAPI = mWallPadAPI.Get_CutOffConcentController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 261: {
                try {
                    deviceAPI = mWallPadAPI.Get_SdbController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 371: {
                try {
                    deviceAPI = mWallPadAPI.Get_ElectricRange_API();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 181: {
                // 현산 일괄소등만
                try {
                    // Writes to the relay row that case 101 added for the light variant with
                    // LightSwitchType 3 and the relay.
                    deviceAPI = mWallPadAPI.Get_AllLightHDCController();
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }

                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case 271: {
                Log.e(TAG, "[updateSetUsedToSubDevice] Const.CONTROLLER_TYPE_SMART_DIST_LIVEM");
                try {
                    // Writes to the living room distribution-board controller, using the same
                    // getter as case 271 of addControllerVO.
                    deviceAPI = mWallPadAPI.Get_Sdb_LivingRoomLightAPI();

                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Device_ApiLoad] - " + e.toString());
                    LogUtil.errorLogInfo("", TAG, e);
                }
                DeviceSetLogOnOff(deviceAPI, status);
                break;
            }
            case DEBUGGING_TYPE_LOG_OUTPUT_CALL_SUB_DEVICE: {
                // For the sound row, status 1 turns the detection alarm flag on and any other
                // status turns it off, unlike DeviceSetLogOnOff, which ignores values other than 0
                // and 1.
                bSmartRF_Sound_ON_OFF = (status == 1) ? true: false;
                Log.d(TAG, "SetDevLogSet() Smart RF Cam Sound on : " + bSmartRF_Sound_ON_OFF);
                WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                wallpadStatusData.SetSmartKeyDetectionAlarm(bSmartRF_Sound_ON_OFF);
                wallpadStatusData.closeDB();
                break;
            }
        }
    }

    /**
     * Maps status 0 to SetLogOnOff(false) and 1 to SetLogOnOff(true); a null controller or any
     * other status only logs a warning. Exceptions from the controller are caught and logged here,
     * so the dialog click handler returns normally.
     */
    void DeviceSetLogOnOff(final WallPadDevAPI DeviceAPI, int status) {
        try {
            if (DeviceAPI == null) {
                Log.w(TAG, "[DeviceSetLogOnOff] DeviceAPI is null!!");
                return;
            }

            if (status == 0) {
                Log.d(TAG, "[DeviceSetLogOnOff] position() : " + status + " - 사용안함");
                DeviceAPI.SetLogOnOff(false);
            } else if (status == 1) {
                Log.d(TAG, "[DeviceSetLogOnOff] position() : " + status + " - 사용함");
                DeviceAPI.SetLogOnOff(true);
            } else {
                Log.w(TAG, "[DeviceSetLogOnOff] position is not available!! -> position : " + status);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Exception] DeviceSetLogOnOff(WallPadDevAPI DeviceAPI, int position)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
}
