/*
 * Runs a sensor test screen that shows one button per sensor input, enables a button while its
 * sensor is seen as detected, and appends a numbered, timed line to a result text for each
 * detection. onCreate picks the gateway controller (type 200 or 300), registers its sensor-alarm
 * broadcast and fills mSensorList, whose order fixes each button's index as sensor type minus
 * SENSOR_TYPE_BASE; onViewCreated then builds mButtonList from that list and sets the starting
 * button states. Detections arrive from gateway broadcasts through checkGWSensor, from key events,
 * from the door-camera notify receiver and, on some models, from a proximity polling thread. Each
 * reported event posts a one-second recheck through mHandler that calls getSensorState again, and
 * getSensorState keeps posting rechecks while the sensor still reads 1.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadSalesSampleData;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.TimeUtil;
import com.braletor.wallpadapi.IGW200dAPI;
import com.braletor.wallpadapi.IGW300API;
import com.braletor.wallpadapi.SmartKeyRfDoorAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * 센서 동작 확인 화면
 */
public class CheckSensorFragment extends Fragment {
    private final static String TAG = "CheckSensorFragment";

    /**
     * Set in onAttach and used as the Context for strings, receivers and new views; onCreate and
     * every later step depend on it being set first.
     */
    private Activity mActivity;

    private MainDatabaseManager mMainDatabaseManager;
    private final boolean DEBUG = true;

    private WallPadAPI mWallPadAPI;
    /**
     * Holds what getIGW200UpdateData returned in onCreate; it is only logged there, while later
     * checks read iGW200dAPI.data directly.
     */
    private IGW200dAPI.Data mIGW200dData;
    private IGW200dAPI iGW200dAPI = null;
    /**
     * Result of the first 300 refresh in onCreate; initSensorView reads it to enable the buttons
     * of inputs already active at start, and null means no starting states.
     */
    private IGW300API.Data mIGW300Data;
    private IGW300API iGW300API = null;
    private List<String[]> mSensorStateList = null;
    private WpadSound mWpadSound;
    /**
     * Labels in button order: position i is shown by mButtonList.get(i), and a sensor type t maps
     * to position t - SENSOR_TYPE_BASE, so the order of adds in onCreate must match the
     * SENSOR_TYPE constants for each gateway.
     */
    private List<String> mSensorList = new ArrayList<>();    // 선언된 센서 리스트
    /**
     * Parallel to mSensorList; every button starts disabled, and an enabled button marks a sensor
     * currently seen as detected.
     */
    private List<Button> mButtonList = new ArrayList<>();
    private LinearLayout mSensorLayout_1;
    private LinearLayout mSensorLayout_2;
    private LinearLayout mSensorLayout_3;
    private LinearLayout mSensorLayout_4;
    private LinearLayout mSensorLayout_5;
    /**
     * Row that receives the next button in initSensorView; it moves to the next row after every
     * CONTROLLER_COLUMN buttons.
     */
    private LinearLayout mSensorLayout_Current;
    private TextView mTV_Result;

    /**
     * Sizes in pixels for LayoutParams; initSensorView overwrites them for 800x480 and 1280x800
     * screens, and because they are static the new values persist for later instances of this
     * fragment.
     */
    private static int BUTTON_LAYOUT_WIDTH  = 200;
    private static int BUTTON_LAYOUT_HEIGHT = 80;

    private static int BUTTON_TEXT_SIZE = 30;
    private static int BUTTON_LEFT_MARGIN = 20;
    private static int BUTTON_TOP_MARGIN = 5;
    private static int BUTTON_BOTTOM_MARGIN = 5;
    /**
     * Buttons per row; initSensorView moves to the next row after indexes 2, 5, 8 and 11.
     */
    private static int CONTROLLER_COLUMN = 3;

    /**
     * Counter printed at the start of each result line; it is post-incremented, so the first line
     * starts with "1." and the second with "2.".
     */
    private int mNumber = 1;
    private int mSelectedIdx = -1;
    /**
     * Gates reloadSensorState: set in onCreate and cleared in onDetach so that no further recheck
     * messages are posted after detach.
     */
    private boolean bRuuning = true;
    /**
     * Read once when the fragment is constructed; only initSensorView's 1024x600 text-size check
     * uses it, other checks call Version.getModelType() again.
     */
    private int ModelType = Version.getModelType();
    /**
     * Both set in onCreate when the door-camera type matches; SmartDcamIndex then points at the
     * last entry of mSensorList, the button SmartDcamDetectReceiver turns on and off, and stays -1
     * otherwise.
     */
    private boolean isSmartDcamUse = false;     //스마트거동수상자 인식
    private int SmartDcamIndex = -1;         //센서 종류(리스트) 에서 인덱스 저장
    /**
     * Created only when the door-camera feature is found in onCreate; onResume skips registration
     * while it is null.
     */
    SmartDcamDetectReceiver smartDcamDetectReceiver;

    // 스마트키 RF 도어 API
    private SmartKeyRfDoorAPI smartKeyRfDoorAPI = null;
    private Button CloseBtn;
    /**
     * Last APU flag seen by checkGWSensor, starting false, so an APU reading of true on the first
     * alarm counts as a change and reports an event.
     */
    private boolean m_ApuState = false;
    /**
     * Last value read by CloseThread; static, so it is shared by every thread and every instance
     * of this fragment, and it starts at 0, so a first read of 0 is never posted.
     */
    static int prev;
    CloseThread closeThread;

    /**
     * Keeps the attaching activity; the fragment lifecycle calls this before onCreate, which needs
     * mActivity for strings and receiver registration.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }


    /**
     * Asks the 200 controller to refresh with Refresh(false) and returns its data field, or null
     * when the controller was never obtained, when Refresh returns a negative code or when it
     * throws. The alarm receiver calls it only for the refresh and then lets checkGWSensor read
     * iGW200dAPI.data.
     */
    public IGW200dAPI.Data getIGW200UpdateData() {
        if(iGW200dAPI == null) {
            Log.e(TAG, "[Device_Update] - iGW200dAPI unload !!!");
            return null;
        }

        try {
            int ret = iGW200dAPI.Refresh(false);
            // A negative return is treated as failure; the message text comes from the
            // controller's ErrorCode.
            if(ret < 0) {
                Log.e(TAG, "[Device_Update] getState - ret (" + ret + ")"
                        + "   ErrorCode = " + iGW200dAPI.ErrorCode.ErrStr());
                return null;
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "[Device_Update] - " + e.toString());
            LogUtil.errorLogInfo("", TAG, e);
            return null;
        }

        return iGW200dAPI.data;
    }

    /**
     * Same steps as getIGW200UpdateData for the 300 controller: null when the controller is
     * missing, Refresh returns a negative code or an exception is thrown, otherwise the
     * controller's data field.
     */
    public IGW300API.Data getIGW300UpdateData() {
        if(iGW300API == null) {
            Log.e(TAG, "[Device_Update] - iGW300API unload !!!");
            return null;
        }

        try {
            int ret = iGW300API.Refresh(false);
            if(ret < 0) {
                Log.e(TAG, "[Device_Update] getState - ret (" + ret + ")"
                        + "   ErrorCode = " + iGW300API.ErrorCode.ErrStr());
                return null;
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "[Device_Update] - " + e.toString());
            LogUtil.errorLogInfo("", TAG, e);
            return null;
        }

        return iGW300API.data;
    }

    /**
     * Turns the latest gateway sensor flags into events: each true flag calls receivedSensorEvent
     * with its type, and on the 300 gateway each false flag disables its button directly. It is
     * called after a refresh by the alarm receivers; a null controller or null data only logs and
     * returns. Button positions are fixed numbers, so the 300 branch expects mSensorList to have
     * been filled by the 300 path in onCreate with at least six entries.
     */
    private void checkGWSensor() {
        try {
            if(mWallPadAPI.getGatewayType() == 200) {
                if(iGW200dAPI == null) {
                    Log.w(TAG, "[checkGWSensor] iGW200dAPI is null!!");
                    return;
                }
                if(iGW200dAPI.data == null) {
                    Log.w(TAG, "[checkGWSensor] iGW200dAPI.data is null!!");
                    return;
                }

                // 외부동체 감지
                if(iGW200dAPI.data.senIn.Motion) {
                    receivedSensorEvent(SENSOR_TYPE_OUTER_MOTION);
                }
                // 자석
                if(iGW200dAPI.data.senIn.Magnetic) {
                    receivedSensorEvent(SENSOR_TYPE_MAGNETIC_0);
                }
                // 욕실패트 응급 호출
                if(iGW200dAPI.data.senIn.BathEMER) {
                    // Each reported bath emergency is followed by the release call; its return
                    // code is not checked here.
                    receivedSensorEvent(SENSOR_TYPE_EMR);
                    Device_BathEmerAckRelase();
                }
                // APU 상태
                if(iGW200dAPI.data.senIn.APU) {
                    // On the 200 gateway an APU event fires whenever the flag differs from the
                    // last seen value, in either direction; receivedSensorEvent then enables or
                    // disables button 5 from the current flag. Example: false to true enables it,
                    // true to false disables it, true to true does nothing.
                    if(m_ApuState != iGW200dAPI.data.senIn.APU) {
                        receivedSensorEvent(SENSOR_TYPE_APU);
                    }
                }
                else {
                    if(m_ApuState != iGW200dAPI.data.senIn.APU) {
                        receivedSensorEvent(SENSOR_TYPE_APU);
                    }
                }
                // Updated after the comparison so the next alarm compares against this reading.
                m_ApuState = iGW200dAPI.data.senIn.APU;
                // 피난사다리(귀가)
                if(iGW200dAPI.data.senIn.EVAC_Home) {
                    receivedSensorEvent(SENSOR_TYPE_ETC);
                }
                // 피난사다리(상승)
                if(iGW200dAPI.data.senIn.EVAC_UP) {
                    receivedSensorEvent(SENSOR_TYPE_ESCAPE_LADDER);
                }
            }
            else if(mWallPadAPI.getGatewayType() == 300) {
                Log.i(TAG, "[CheckSensor] - igw300 ENTER");
                if(iGW300API == null) {
                    Log.w(TAG, "[checkGWSensor] iGW300API is null!!");
                    return;
                }
                if(iGW300API.data == null) {
                    Log.w(TAG, "[checkGWSensor] iGW300API.data is null!!");
                    return;
                }

                // 내부동체 감지
                if(iGW300API.data.senIn.In_Motion) {
                    receivedSensorEvent(SENSOR_TYPE_INNER_MOTION);
                }else {
                    mButtonList.get(2).setEnabled(false);
                }
                //외부 동체 감지
                if(iGW300API.data.senIn.Out_Motion) {
                    receivedSensorEvent(SENSOR_TYPE_OUTER_MOTION);
                }else {
                    mButtonList.get(1).setEnabled(false);
                }
                // 자석
                if(iGW300API.data.senIn.Magnetic) {
                    receivedSensorEvent(SENSOR_TYPE_MAGNETIC_0);
                }else {
                    mButtonList.get(0).setEnabled(false);
                }
                // APU 상태
                if(iGW300API.data.senIn.APU) {
                    if(m_ApuState != iGW300API.data.senIn.APU) {
                        receivedSensorEvent(SENSOR_TYPE_APU);
                    }
                }
                else {
                    mButtonList.get(5).setEnabled(false);
                }
                m_ApuState = iGW300API.data.senIn.APU;

                // 피난사다리(귀가)
                if(iGW300API.data.senIn.EVAC_Home) {
                    // The D101 aliases reuse types 105 and 104, so ladder home lands on button 4
                    // and ladder up on button 3.
                    receivedSensorEvent(SENSOR_TYPE_ETC_D101);
                }else {
                    mButtonList.get(4).setEnabled(false);
                }
                // 피난사다리(상승)
                if(iGW300API.data.senIn.EVAC_UP) {
                    receivedSensorEvent(SENSOR_TYPE_ESCAPE_LADDER_D101);
                }else {
                    mButtonList.get(3).setEnabled(false);
                }
            }
            else {
                Log.w(TAG, "[checkGWSensor] Not supported gateway model -> " + mWallPadAPI.getGatewayType());
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Exception] checkGWSensor()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Returns 0 on success, -1 when the 200 controller is missing, -2 when BathEmerAckRelase
     * returns a negative code and -102 when a checked exception is thrown; a RuntimeException is
     * logged and the method still returns 0.
     */
    private int Device_BathEmerAckRelase() {
        int ret = 0;

        if(iGW200dAPI == null) {
            Log.e(TAG, "[Device_BathEmerAckRelase] - iGW200dAPI unload !!!");
            return -1;
        }

        try {
            ret = iGW200dAPI.BathEmerAckRelase();
            if(ret < 0) {
                Log.e(TAG, "[Device_BathEmerAckRelase] - iGW200dAPI.BathEmerAckRelase()"
                        + "  ret = " + ret + " / ErrorCode = " + iGW200dAPI.ErrorCode.ErrStr());
                return -2;
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] Device_BathEmerAckRelase()");
            LogUtil.errorLogInfo("", TAG, e);
            return -102;
        }

        return 0;
    }

    /**
     * Gets shared services from MainActivity, selects the gateway controller, registers its alarm
     * receiver and builds mSensorList, whose order fixes the button positions used everywhere
     * else. The receiver registered here is unregistered in onDetach, not onPause, so alarms keep
     * arriving while the fragment is paused. The door-camera check at the end may append one more
     * sensor and create the door-camera receiver, which onResume registers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");

        super.onCreate(savedInstanceState);

        mWallPadAPI = MainActivity.getWallPadAPI();
        mWpadSound = MainActivity.getWpadSound();
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();

        if(mWallPadAPI.getGatewayType() == 200) {
            iGW200dAPI = mWallPadAPI.Get_IGW200dController();
            if(iGW200dAPI == null) {
                Log.w(TAG, "[onCreate] iGW200dAPI is null!!");
            }
            // First refresh; a null result only skips the log below and leaves initSensorView
            // without starting button states.
            mIGW200dData = getIGW200UpdateData();

            // 동작 상태 변화 브로드 캐스트
            IntentFilter alarmFilter = new IntentFilter();
            alarmFilter.addAction("kr.co.evnoto.wallpaddevservice.BR_IGW200D_SENSOR_ALARM");
            // Paired with unregisterReceiver in onDetach for the same gateway type.
            mActivity.registerReceiver(IGW200InterfaceBR, alarmFilter);

            if(mIGW200dData != null) Log.i(TAG, "[onCreate] Magnetic [" + mIGW200dData.senIn.Magnetic + "]" + ", Motion [" + mIGW200dData.senIn.Motion + "]"
                    + ", EVAC_Home [" + mIGW200dData.senIn.EVAC_Home + "]" + ", EVAC_UP [" + mIGW200dData.senIn.EVAC_UP + "]"
                    + ", APU [" + mIGW200dData.senIn.APU + "]" + ", BathEMER [" + mIGW200dData.senIn.BathEMER + "]");
        }
        else if(mWallPadAPI.getGatewayType() == 300) {
            iGW300API = mWallPadAPI.Get_IGW300Controller();
            if(iGW300API == null) {
                Log.w(TAG, "[onCreate] iGW300API is null!!");
            }
            mIGW300Data = getIGW300UpdateData();

            // 동작 상태 변화 브로드 캐스트
            IntentFilter alarmFilter = new IntentFilter();
            alarmFilter.addAction("kr.co.evnoto.wallpaddevservice.BR_IGW300_SENSOR_ALARM");
            mActivity.registerReceiver(IGW300InterfaceBR, alarmFilter);

            if(mIGW300Data != null) Log.i(TAG, "[onCreate] Magnetic [" + mIGW300Data.senIn.Magnetic + "]" + ", In_Motion [" + mIGW300Data.senIn.In_Motion + "]"
                    + ", Out_Motion [" + mIGW300Data.senIn.Out_Motion + "]" + ", EVAC_Home [" + mIGW300Data.senIn.EVAC_Home + "]"
                    + ", EVAC_UP [" + mIGW300Data.senIn.EVAC_UP + "]" + ", APU [" + mIGW300Data.senIn.APU + "]");
        }
        else {
            Log.w(TAG, "[onCreate] Not supported gateway model -> " + mWallPadAPI.getGatewayType());
        }

        // GW 정보에 따른 센서 리스트 로드
        // 자석  (공통)
        mSensorList.add(mActivity.getString(R.string.check_sensor_magnetic_0));
        // Magnetic always sits at position 0 (type 101). For gateway 200 the adds below give 1
        // outer, 2 inner, 3 emergency, 4 ladder up, 5 APU and 6 ladder home, matching types 102 to
        // 107.
        if(mWallPadAPI.getGatewayType() == 200) {
            // 외부 동체 & 내부 동체 (idx = type - 101)
            mSensorList.add(mActivity.getString(R.string.check_sensor_outer_motion));
            mSensorList.add(mActivity.getString(R.string.check_sensor_inner_motion));
            // 욕실 응급 호출
            mSensorList.add(mActivity.getString(R.string.check_sensor_emergency));
            // 피난사다리(상승)
            mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_up));

            // APU 상태
            mSensorList.add(mActivity.getString(R.string.check_sensor_apu));
            // 피난사다리(귀가)
            mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_home));
        }
        else if(mWallPadAPI.getGatewayType() == 300) {
            // 동체 감지1 & 동체 감지2
            mSensorList.add(mActivity.getString(R.string.check_sensor_motion_sensor1));
            // Motion sensor1 and sensor2 take positions 1 and 2, where checkGWSensor reports
            // Out_Motion (102) and In_Motion (103).
            mSensorList.add(mActivity.getString(R.string.check_sensor_motion_sensor2));

            // For these four models the list ends at APU with six entries; other 300 models add
            // the close sensor at position 6, the button whose text clHandler rewrites.
            if(Version.getModelType() == 31120 || Version.getModelType() == 31520
                    || Version.getModelType() == 31640 || Version.getModelType() == 31660) {
                // 피난사다리(상승)
                mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_up));
                // 피난사다리(귀가)
                mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_home));

                // APU 상태
                mSensorList.add(mActivity.getString(R.string.check_sensor_apu));
            }
            else {
                // 피난사다리(상승)
                mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_up));
                // 피난사다리(귀가)
                mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_home));


                // APU 상태
                mSensorList.add(mActivity.getString(R.string.check_sensor_apu));
                // 문닫힘
                mSensorList.add(mActivity.getString(R.string.check_sensor_close_sensor));
            }
        }
        else {
            // 외부 동체
            mSensorList.add(mActivity.getString(R.string.check_sensor_outer_motion));

            // 내부 동체
            mSensorList.add(mActivity.getString(R.string.check_sensor_inner_motion));

            // 비상버튼 (11130 모델 제외)
            if(Version.getModelType() != 11130) {
                // Without a gateway, model 11130 stops after the two motion sensors (three
                // entries); other models get emergency, ladder up and APU at positions 3 to 5,
                // matching types 104 to 106. initSensorState skips the same types for 11130.
                mSensorList.add(mActivity.getString(R.string.check_sensor_emergency));

                // 피난사다리(상승)
                mSensorList.add(mActivity.getString(R.string.check_sensor_escape_ladder_up));

                // APU 상태
                mSensorList.add(mActivity.getString(R.string.check_sensor_apu));
            }
        }

        // 세대장치셋팅 DB 의 도어캠 정보에 따라 거동 수상자 감지 센서 add
        try {
            // The device-setting store is opened only to read the door-camera info and is closed
            // right away.
            WallpadDeviceSet wpDeviceSet = new WallpadDeviceSet(getContext());
            int[] CAM1_param = wpDeviceSet.Get_RFDoorCAM_Info();
            wpDeviceSet.closeDB();
            //스마트 거동수상자 사용 시 인식
            if(CAM1_param[1] == 56 || CAM1_param[1] == 57 || CAM1_param[1] == 58) {
                mSensorList.add("거동수상자 감지");
                isSmartDcamUse = true;
                // Example: with seven entries before the add, the camera sensor gets position 7.
                SmartDcamIndex = mSensorList.size()-1;      // 현재 리스트 길이 -1 의 값 즉 추가된 거동수상자 센서 위치값

                smartDcamDetectReceiver = new SmartDcamDetectReceiver();
                // Taken from MainActivity.wpapi rather than mWallPadAPI; a null controller only
                // skips the config call, and the receiver is still created.
                smartKeyRfDoorAPI = MainActivity.wpapi.Get_SmartKeyRfDoorController();
                if(smartKeyRfDoorAPI == null) {
                    Log.w(TAG, "smartKeyRfDoorAPI NULL !!!");
                }
                else{
                    // Sends SetSensorConfig with the bytes 0x05 and 0x01; onPause and
                    // StrangerButtonClick send the same pair.
                    int ret_ = smartKeyRfDoorAPI.SetSensorConfig(((byte)(0x05)),((byte)(0x01)));
                    Log.i(TAG, "[StrangerCreate] - Test Setting result = " + ret_);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "Smart Dcam Detect Input ERROR !!!");
            LogUtil.errorLogInfo("", TAG, e);
        }

        bRuuning =true;
    }

    /**
     * Inflates the container without attaching it; rows and the result view are looked up in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_sensor_container, parent, false);
    }

    /**
     * Builds the button grid, starts the proximity polling thread on door-lock models and installs
     * the key listener that turns sensor key codes into events. initSensorView runs first because
     * key handling and the thread index mButtonList.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The five rows hold up to three buttons each before the last row takes the rest.
        mSensorLayout_1 = (LinearLayout)view.findViewById(R.id.sensor_row_1);
        mSensorLayout_2 = (LinearLayout)view.findViewById(R.id.sensor_row_2);
        mSensorLayout_3 = (LinearLayout)view.findViewById(R.id.sensor_row_3);
        mSensorLayout_4 = (LinearLayout)view.findViewById(R.id.sensor_row_4);
        mSensorLayout_5 = (LinearLayout)view.findViewById(R.id.sensor_row_5);

        mTV_Result = (TextView)view.findViewById(R.id.tv_result);

        initSensorView();

        // 도어락일경우 CloseThread 실행
        if((Version.getModelType() == 31100) || (Version.getModelType() == 31500)
                || (Version.getModelType() == 31170) || (31570 == Version.getModelType())
                || (31630 == Version.getModelType())) {
            // Polls the proximity reading every 500 ms; changed values reach button 6 through
            // clHandler.
            closeThread = new CloseThread();
            closeThread.setRunning(true);
            closeThread.start();
        }

        // 센서 KeyEvent 처리
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "[onKey] keyCode: " + keyCode
                        + " event.getAction(): " + event.getAction());
                // Every key, sensor or not, resets MainActivity's finish timer.
                MainActivity.setFinishTimerReset();

                //도어락일경우 근접센서 감지시 테스트 메시지뜸.
                if(keyCode == 29) {
                    Log.i(TAG, "Sensor Detect : Dimming !!!");
                    Log.i(TAG, "button name : " +mButtonList.get(6).getText());
                    mTV_Result.append("근접센서 감지 됨\n");
                }
                // bSensorDetecting is only set inside getSensorState, so keys are ignored until
                // that method has run once with sales-sample entry 10 equal to 1.
                if(bSensorDetecting) {
                    // GateWay
                    if(Version.getGatewayUsage()) {
                        // Both the down and up actions of a handled code are consumed, but only
                        // ACTION_DOWN reports an event, so one press gives one line; motion and
                        // ladder codes also need their use flags from getSensorState.
                        switch(keyCode) {
                            case Const.EVT_MAG0:
                                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                    receivedSensorEvent(SENSOR_TYPE_MAGNETIC_0);
                                }
                                return true;
                            case Const.EVT_MOTIN:
                                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if(bUseInnerMotionDetecting) {
                                        receivedSensorEvent(SENSOR_TYPE_INNER_MOTION);
                                    }
                                }
                                return true;
                            case Const.EVT_MOTOUT:
                                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if(bUseOuterMotionDetecting) {
                                        receivedSensorEvent(SENSOR_TYPE_OUTER_MOTION);
                                    }
                                }
                                return true;

                            case Const.EVT_EXIT:
                                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if(bUseEscapeLadder) {
                                        receivedSensorEvent(SENSOR_TYPE_ESCAPE_LADDER);
                                    }
                                }
                                return true;

                            case Const.EVT_EMR:
                                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                    receivedSensorEvent(SENSOR_TYPE_EMR);
                                }
                                return true;

                            default:
                                break;
                        }
                    }
                    // Intercom, DigitalDoorlock, 300용
                    else {
                        // Devices without a gateway send the _1010 codes; they map to the same
                        // sensor types as the gateway codes above.
                        if(keyCode == Const.EVT_MAG0_1010) {                // 자석
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                receivedSensorEvent(SENSOR_TYPE_MAGNETIC_0);
                            }
                            return true;
                        }
                        else if(keyCode == Const.EVT_EMR_1010) {                // 비상버튼 (도어폰)
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                receivedSensorEvent(SENSOR_TYPE_EMR);
                            }
                            return true;
                        }
                        else if(keyCode == Const.EVT_MOTIN_1010) {       // 내부 동체
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                if(bUseInnerMotionDetecting) {
                                    receivedSensorEvent(SENSOR_TYPE_INNER_MOTION);
                                }
                            }
                            return true;
                        }
                        else if(keyCode == Const.EVT_MOTOUT_1010) {       // 외부 동체
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                if(bUseOuterMotionDetecting) {
                                    receivedSensorEvent(SENSOR_TYPE_OUTER_MOTION);
                                }
                            }
                            return true;
                        }
                        else if(keyCode == Const.EVT_EXIT_1010) {      // 피난 사다리
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                if(bUseEscapeLadder) {
                                    receivedSensorEvent(SENSOR_TYPE_ESCAPE_LADDER);
                                }
                            }
                            return true;
                        }
                    }
                }

                // Unhandled codes return false so the activity and other handlers still receive
                // them.
                return false;
            }
        });
    }

    /**
     * Registered here and unregistered in onPause, so the door-camera notify is handled only while
     * the fragment is resumed.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume() ");
        super.onResume();

        // 거동수상자 리시버는 onPause 에서 해제되므로 여기서 등록
        if(smartDcamDetectReceiver != null) {
            registerBroadCastReceiver();
        }
    }

    /**
     * Unregisters the door-camera receiver and, whenever the smart-key controller exists, sends
     * SetSensorConfig(0x05, 0x01) again.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause() ");
        super.onPause();

        unregisterBroadCastReceiver();

        //테스트 작업 복구.
        if(smartKeyRfDoorAPI != null){
            Log.d(TAG, "[onPause] - smartKeyRfDoorAPI NULL !!!");
            int ret_ = smartKeyRfDoorAPI.SetSensorConfig(((byte)(0x05)),((byte)(0x01)));
            Log.d(TAG, "[StrangerCreate] - Recover Setting(5,30) result  = " + ret_);
        }
    }

    /**
     * Unregisters the gateway receiver registered in onCreate, stops CloseThread on the 300 path
     * and clears bRuuning so reloadSensorState posts nothing more; messages already queued in
     * mHandler are still delivered once. mWallPadAPI is cleared after it has been used to pick the
     * receiver.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if(mWallPadAPI != null) {
            if(mWallPadAPI.getGatewayType() == 200) {
                mActivity.unregisterReceiver(IGW200InterfaceBR);
            }
            else if(mWallPadAPI.getGatewayType() == 300) {
                mActivity.unregisterReceiver(IGW300InterfaceBR);
                //도어락 센서 쓰레드 인터럽트
                if(closeThread != null) {
                    if(closeThread.isAlive()){
                        // setRunning(false) comes before interrupt, so the loop ends on its next
                        // check; the interrupt only cuts a pending sleep short, because the thread
                        // catches InterruptedException and keeps going.
                        closeThread.setRunning(false);
                        closeThread.interrupt();
                        closeThread = null;
                    }
                }
                else{
                    Log.w(TAG, "[onDetach] closeThread is null!!");
                }
            }
            else {
                Log.w(TAG, "[onDetach] not supported gateway type -> " + mWallPadAPI.getGatewayType());
            }
        }

        mWallPadAPI = null;
        bRuuning = false;
    }

    // 거동수상자리시버  unregister
    private void unregisterBroadCastReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException in
        // Android; the RuntimeException catch only logs it.
        try {
            if(smartDcamDetectReceiver != null) {
                mActivity.unregisterReceiver(smartDcamDetectReceiver);
            }
            else{
                Log.w(TAG, "[unregisterBroadCastReceiver] smartDcamDetectReceiver is null!!");
            }
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Exception] unregisterBroadCastReceiver()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    // 거동수상자리시버 Register
    private void registerBroadCastReceiver() {
        // The null scheduler makes onReceive run on the main thread, where the receiver changes
        // buttons and the result text.
        IntentFilter smartDcamFilter = new IntentFilter();
        smartDcamFilter.addAction("WALLPAD_NOTIFY");
        mActivity.registerReceiver(smartDcamDetectReceiver, smartDcamFilter, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    // 센서 감지 버튼 Create
    private void initSensorView() {
        // Creates one disabled button per mSensorList entry, filling rows of CONTROLLER_COLUMN,
        // then sets starting states: from the 300 snapshot when a gateway is used, otherwise by
        // querying each sensor through initSensorState.
        LinearLayout childLayout = new LinearLayout(mActivity);
        mSensorLayout_Current = mSensorLayout_1;

        // Only three exact screen sizes change the defaults; any other size keeps 200x80 buttons
        // with text size 30, or whatever an earlier instance left in these static fields.
        if(WpadScale.getWidthPixels() == 800 && WpadScale.getHeightPixels() == 480) {
            BUTTON_LAYOUT_WIDTH = 153;
            BUTTON_LAYOUT_HEIGHT = 61;

            BUTTON_TEXT_SIZE = 25;


        } else if(WpadScale.getWidthPixels() == 1280 && WpadScale.getHeightPixels() == 800) {
            BUTTON_LAYOUT_WIDTH = 230;
            BUTTON_LAYOUT_HEIGHT = 80;

            BUTTON_TEXT_SIZE = 30;
        } else if(WpadScale.getWidthPixels() == 1024 && WpadScale.getHeightPixels() == 600) {
            if(ModelType == 21120) {
                BUTTON_TEXT_SIZE = 25;
            }
        }

        for(int i = 0; i < mSensorList.size(); i++) {
            Button button = new Button(mActivity);
            button.setText(mSensorList.get(i));
            button.setTextSize(BUTTON_TEXT_SIZE);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.btn_sensor_color);
            // Buttons act as indicators: disabled means idle, enabled means detected.
            button.setEnabled(false);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BUTTON_LAYOUT_WIDTH, BUTTON_LAYOUT_HEIGHT);
            layoutParams.leftMargin = BUTTON_LEFT_MARGIN;
            layoutParams.topMargin = BUTTON_TOP_MARGIN;
            layoutParams.bottomMargin = BUTTON_BOTTOM_MARGIN;
            button.setLayoutParams(layoutParams);

            mSensorLayout_Current.addView(button);
            if(i == CONTROLLER_COLUMN - 1) {        // CONTROLLER_COLUMN = 3 (한줄에 버튼 3개)
                mSensorLayout_Current = mSensorLayout_2;
            }
            else if(i == CONTROLLER_COLUMN - 1 + (CONTROLLER_COLUMN * 1)) {
                mSensorLayout_Current = mSensorLayout_3;
            }
            else if(i == CONTROLLER_COLUMN - 1 + (CONTROLLER_COLUMN * 2)) {
                mSensorLayout_Current = mSensorLayout_4;
            }
            else if(i == CONTROLLER_COLUMN - 1 + (CONTROLLER_COLUMN * 3)) {
                mSensorLayout_Current = mSensorLayout_5;
            }

            // Added in the same order as the labels, so position i in both lists is the same
            // sensor.
            mButtonList.add(button);
        }

        // With gateway 300 and a snapshot, buttons 0 to 5 are enabled for flags already true at
        // onCreate; gateway 200, or a missing snapshot, gets no starting state and only logs.
        if(Version.getGatewayUsage()) {
            if(mWallPadAPI.getGatewayType() == 300 && mIGW300Data != null) {
                if(mIGW300Data.senIn.Magnetic) {
                    mButtonList.get(0).setEnabled(true);
                }
                if(mIGW300Data.senIn.Out_Motion) {
                    mButtonList.get(1).setEnabled(true);
                }
                if(mIGW300Data.senIn.In_Motion) {
                    mButtonList.get(2).setEnabled(true);
                }

                if(mIGW300Data.senIn.EVAC_UP) {
                    mButtonList.get(3).setEnabled(true);
                }
                if(mIGW300Data.senIn.EVAC_Home) {
                    mButtonList.get(4).setEnabled(true);
                }
                if(mIGW300Data.senIn.APU) {
                    mButtonList.get(5).setEnabled(true);
                }
            }
            else {
                Log.w(TAG, "[initSensorView] not supported gateway (or no data) -> " + mWallPadAPI.getGatewayType());
            }
        }
        else {      // non gate way
            initSensorState();
        }
    }

    // 센서 종류별 감지 상태 조회
    private SensorState getSensorState(int type) {
        // Refreshes the detection settings, maps a sensor type to the type to show and an
        // interface id, and reads the live state for that id; a state of 1 is treated as detected
        // and schedules another check one interval later, which is how buttons keep being polled
        // until the sensor clears. Types with no id keep state 0, a sensor whose use flag is off
        // also keeps type -1, and the method always returns an object.
        int id = -1;
        SensorState sensorState = new SensorState();

        //센서감지 확인 우선
        WallpadSalesSampleData mSA_Data = new WallpadSalesSampleData(mActivity);
        // Opened and closed on every call, including every one-second recheck; bSensorDetecting is
        // only ever set true, nothing in this class sets it back to false.
        if(mSA_Data.getSalesSampleData(10) == 1)
            bSensorDetecting = true;
        mSA_Data.closeDB();

        // 동체 감지 설정값 (항목명, 값) 쌍으로 저장됨
        List<String> resultData = mMainDatabaseManager.getSettingDataSubDev(231);
        if(resultData != null) {

            if(resultData.size() > 5){
                if("사용함".equals(resultData.get(3))){
                    for(int i = 4; i < resultData.size(); i += 2){
                        if("내부동체사용".equals(resultData.get(i))){
                            if(resultData.size() > i+1){
                                if("사용함".equals(resultData.get(i+1))){
                                    bUseInnerMotionDetecting = true;
                                }
                            }
                            continue;
                        }
                        if("외부동체사용".equals(resultData.get(i))){
                            if(resultData.size() > i+1){
                                if("사용함".equals(resultData.get(i+1))){
                                    bUseOuterMotionDetecting = true;
                                }
                            }
                            continue;
                        }
                        if("외부동체를내부동체로사용".equals(resultData.get(i))){
                            if(resultData.size() > i+1){
                                if(bUseOuterMotionDetecting){
                                    if("사용함".equals(resultData.get(i+1))){
                                        bUseOuterMotionDetectorToInnerMotion = true;
                                    }
                                }
                            }
                            continue;
                        }
                    }
                }
            }
        }

        // 피난사다리 사용 여부
        bUseEscapeLadder = mMainDatabaseManager.isUsedSettingDataSubDev(230);

        // For these door-lock models the case labels use the D101 aliases, so 104 means ladder up
        // and 105 ladder home here, and emergency is never queried.
        if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31170
                || Version.getModelType() == 31570 || Version.getModelType() == 31120 || Version.getModelType() == 31520
                || 31640 == Version.getModelType()
                || 31660 == Version.getModelType()
                || 31630 == Version.getModelType()) {

            if(bSensorDetecting) {
                switch(type) {
                    case SENSOR_TYPE_OUTER_MOTION:
                        if(bUseOuterMotionDetecting) {
                            if(bUseOuterMotionDetectorToInnerMotion) {
                                // The remap keeps the outer id 63493 but reports type 103, so
                                // callers enable button 2 instead of button 1.
                                sensorState.setType(SENSOR_TYPE_INNER_MOTION);      // 외부동체를 내부동체로 사용하면 내부동체로 표시
                                id = 63493;
                            }
                            else {
                                sensorState.setType(SENSOR_TYPE_OUTER_MOTION);
                                id = 63493;
                            }
                        }
                        break;

                    case SENSOR_TYPE_INNER_MOTION:
                        if(bUseInnerMotionDetecting) {
                            sensorState.setType(type);
                            id = 63492;
                        }
                        break;

                    case SENSOR_TYPE_MAGNETIC_0:
                        id = 63489;
                        sensorState.setType(type);
                        break;

                    case SENSOR_TYPE_ESCAPE_LADDER_D101:
                        if(bUseEscapeLadder) {
                            sensorState.setType(type);
                            id = 63491;
                        }
                        break;

                    // Ladder home gets a type but no id, so its state stays 0 and a recheck finds
                    // it idle.
                    case SENSOR_TYPE_ETC_D101:
                        sensorState.setType(type);
                        break;

                    case SENSOR_TYPE_APU:
                        // APU gets its type only while the controller flag reads false and never
                        // an id, so its state stays 0.
                        if(iGW300API != null && iGW300API.data.senIn.APU == false) {
                            sensorState.setType(type);
                        }
                        break;
                }
            }
        }
        else {
            if(bSensorDetecting) {
                switch(type) {
                    case SENSOR_TYPE_OUTER_MOTION:
                        if(bUseOuterMotionDetecting) {
                            if(bUseOuterMotionDetectorToInnerMotion) {
                                sensorState.setType(SENSOR_TYPE_INNER_MOTION);      // 외부동체를 내부동체로 사용하면 내부동체로 표시
                                id = 63493;
                            }
                            else {
                                sensorState.setType(SENSOR_TYPE_OUTER_MOTION);
                                id = 63493;
                            }
                        }
                        break;
                    case SENSOR_TYPE_INNER_MOTION:
                        if(bUseInnerMotionDetecting) {
                            sensorState.setType(type);
                            id = 63492;
                        }
                        break;
                    case SENSOR_TYPE_EMR:
                        id = 63494;
                        sensorState.setType(type);
                        break;
                    case SENSOR_TYPE_ESCAPE_LADDER:
                        if(bUseEscapeLadder) {
                            sensorState.setType(type);
                            id = 63491;
                        }
                        break;
                    case SENSOR_TYPE_ETC:
                        sensorState.setType(type);
                        break;
                    case SENSOR_TYPE_MAGNETIC_0:
                        sensorState.setType(type);
                        id = 63489;
                        break;
                    case SENSOR_TYPE_APU:
                        // Only model 11100 gives APU a type, and only while its flag is false; its
                        // state stays 0.
                        if(Version.getModelType() == 11100) {
                            if(iGW200dAPI != null) {
                                if(iGW200dAPI.data.senIn.APU == false) {
                                    sensorState.setType(type);
                                }
                            }
                        }
                        break;
                }
            }
        }

        // id stays -1 for types without an interface id, so the live read is skipped and the state
        // stays 0.
        if(id != -1) {
            sensorState.setState(MainActivity.getWallPadInterface().getSensorState(id));
        }

        Log.e(TAG, "getSensorState(" + id + "), type : " + type + ", sensorState.getState() : " + sensorState.getState() + ", sensorState.getType() : " + sensorState.getType());

        // 감지 상태이면 일정 시간 후 다시 확인
        if(sensorState.getState() == 1) {
            // Example: an inner-motion read of 1 posts message 103 after 1000 ms; its handler
            // calls this method again, repeating until the read is no longer 1.
            reloadSensorState(type);
        }

        return sensorState;
    }

    // sensor inital state setting
    private void initSensorState() {
        // Queries each sensor once when no gateway is used and enables the button of any that
        // reads 1, indexing by the returned type so a remapped outer motion enables button 2. Each
        // query that reads 1 also starts its recheck cycle. Emergency and ladder are skipped for
        // model 11130, whose list has only three buttons.
        SensorState sensorState;

        sensorState = getSensorState(SENSOR_TYPE_MAGNETIC_0);
        if(sensorState != null) {
            if(sensorState.getState() == 1) {
                if(sensorState.getType() != -1) {
                    mButtonList.get(sensorState.getType() - SENSOR_TYPE_BASE).setEnabled(true);
                }
            }
        }
        sensorState = getSensorState(SENSOR_TYPE_OUTER_MOTION);
        if(sensorState != null) {
            if(sensorState.getState() == 1) {
                if(sensorState.getType() != -1) {
                    mButtonList.get(sensorState.getType() - SENSOR_TYPE_BASE).setEnabled(true);
                }
            }
        }
        sensorState = getSensorState(SENSOR_TYPE_INNER_MOTION);
        if(sensorState != null) {
            if(sensorState.getState() == 1) {
                if(sensorState.getType() != -1) {
                    mButtonList.get(sensorState.getType() - SENSOR_TYPE_BASE).setEnabled(true);
                }
            }
        }
        if(Version.getModelType() != 11130) {
            sensorState = getSensorState(SENSOR_TYPE_EMR);
            if(sensorState != null) {
                if(sensorState.getState() == 1) {
                    if(sensorState.getType() != -1) {
                        mButtonList.get(sensorState.getType() - SENSOR_TYPE_BASE).setEnabled(true);
                    }
                }
            }

            sensorState = getSensorState(SENSOR_TYPE_ESCAPE_LADDER);
            if(sensorState != null) {
                if(sensorState.getState() == 1) {
                    if(sensorState.getType() != -1) {
                        mButtonList.get(sensorState.getType() - SENSOR_TYPE_BASE).setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Delay in ms between a detection and its recheck in mHandler.
     */
    private int SENSOR_RESET_INTERVAL = 1000;        // 감지 상태 재확인 간격 (ms)
    /**
     * Reports one detection: plays sound 101, enables the button for the type, appends a numbered,
     * timed line naming the sensor and schedules a recheck with the type passed in. Without a
     * gateway an outer-motion event becomes inner motion when the remap setting is on. Example:
     * type 102 with the remap gives detType 103, position 2, button 2 and label
     * mSensorList.get(2), while the recheck is still posted as 102.
     */
    private void receivedSensorEvent(int type) {
        StringBuilder stringBuilder = new StringBuilder();
        int idx = 0;
        String strReceived = mNumber++ + ". ";

        int detType = type;
        if(Version.getGatewayUsage() == false && detType == SENSOR_TYPE_OUTER_MOTION) {
            if(bUseOuterMotionDetecting) {
                if(bUseOuterMotionDetectorToInnerMotion) {
                    detType = SENSOR_TYPE_INNER_MOTION;
                }
            }
        }

        Log.d(TAG, "receivedSensorEvent() type : " + type);
        Log.d(TAG, "mButtonList.size() : " + mButtonList.size());

        mWpadSound.Play(101);

        strReceived += " " + TimeUtil.getTimeString(mActivity, System.currentTimeMillis()) + " ";

        // Used as both the button and the label position, so mSensorList must have an entry for
        // detType.
        idx = detType - SENSOR_TYPE_BASE;
        Log.d(TAG, "idx : " + idx);

        if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31170
                || Version.getModelType() == 31570 || Version.getModelType() == 31120 || Version.getModelType() == 31520
                || 31640 == Version.getModelType()
                || 31660 == Version.getModelType()
                || 31630 == Version.getModelType()){
            // On door-lock models the D101 aliases apply, so 104 is reported as ladder up and 105
            // as ladder home, and there is no emergency case.
            switch(detType) {
                case SENSOR_TYPE_MAGNETIC_0:            // 자석
                    mButtonList.get(idx).setEnabled(true);

                    // The line reads like "3.  <time> <label> <received text>", followed by the
                    // empty test result.
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorMagnetic());
                    break;

                case SENSOR_TYPE_OUTER_MOTION:          // 외부 동체
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorOuterBody());
                    break;

                case SENSOR_TYPE_INNER_MOTION:            // 내부 동체
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorInnerBody());
                    break;

                case SENSOR_TYPE_ESCAPE_LADDER_D101:            // 피난사다리(상승)
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorEscapeLadder());
                    break;

                case SENSOR_TYPE_ETC_D101:           // 피난사다리(귀가)
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorEtc());
                    break;

                case SENSOR_TYPE_APU:            // APU
                    // APU reads the current 300 controller flag: true enables button 5 and adds a
                    // line, false disables it without a line; the recheck is scheduled either way.
                    if(iGW300API.data.senIn.APU == true) {
                        mButtonList.get(idx).setEnabled(true);
                        strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                        stringBuilder.append(strReceived + testSensorAPU());
                    }
                    else {
                        mButtonList.get(idx).setEnabled(false);
                    }
                    break;
            }
        }
        else {
            switch(detType) {
                case SENSOR_TYPE_MAGNETIC_0:             // 자석
                    mButtonList.get(idx).setEnabled(true);

                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorMagnetic());
                    break;

                case SENSOR_TYPE_OUTER_MOTION:            // 외부 동체
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorOuterBody());
                    break;

                case SENSOR_TYPE_INNER_MOTION:            // 내부 동체
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorInnerBody());
                    break;

                case SENSOR_TYPE_EMR:            // 비상버튼
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorEmergency());
                    break;

                case SENSOR_TYPE_ESCAPE_LADDER:          //피난사다리
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorEscapeLadder());
                    break;

                case SENSOR_TYPE_ETC:            // 기타
                    mButtonList.get(idx).setEnabled(true);
                    strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                    stringBuilder.append(strReceived + testSensorEtc());
                    break;

                case SENSOR_TYPE_APU:            // APU
                    // Same APU rule as above, read from the 200 controller.
                    if(iGW200dAPI.data.senIn.APU == true) {
                        mButtonList.get(idx).setEnabled(true);
                        strReceived += mSensorList.get(idx) + " " + mActivity.getString(R.string.event_received);
                        stringBuilder.append(strReceived + testSensorAPU());
                    }
                    else {
                        mButtonList.get(idx).setEnabled(false);
                    }
                    break;
            }
        }

        // Appended even when no case matched; the builder is then empty and only a blank line is
        // added.
        mTV_Result.append(stringBuilder + "\n");

        // The recheck queries getSensorState with the type passed in, and for an outer motion that
        // query applies the remap again.
        reloadSensorState(type);
    }

    // 감지된 센서 상태를 다시 확인하여 감지가 끝나면 버튼 비활성화
    private final Handler mHandler = new Handler() {
        // Runs each recheck on the thread that created the fragment, with msg.what as the sensor
        // type. getSensorState both reads the state and, if it is still 1, posts the next recheck.
        // Without a gateway, a state other than 1 disables the button of the returned type; with a
        // gateway only the re-query happens and button states are left to the other paths.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            Log.d(TAG, "handleMessage() : type " + what);

            if(Version.getGatewayUsage()) {
                switch(what) {
                    case SENSOR_TYPE_MAGNETIC_0:    // 자석
                    case SENSOR_TYPE_OUTER_MOTION:    // 외부 동체
                    case SENSOR_TYPE_INNER_MOTION:    // 내부 동체
                    case SENSOR_TYPE_EMR:    // 응급
                    case SENSOR_TYPE_ESCAPE_LADDER:        // 피난 사다리
                    case SENSOR_TYPE_APU:            // APU
                        SensorState sensorState = getSensorState(what);
                        if(sensorState.getState() != 1) {
                            if(sensorState.getType() == -1) {
                                break;
                            }
                        }
                        break;
                }
            }
            else {
                switch(what) {
                    case SENSOR_TYPE_MAGNETIC_0:    // 자석
                    case SENSOR_TYPE_OUTER_MOTION:    // 외부 동체
                    case SENSOR_TYPE_INNER_MOTION:    // 내부 동체
                    case SENSOR_TYPE_EMR:    // 비상버튼
                    case SENSOR_TYPE_ESCAPE_LADDER:    // 피난 사다리
                    case SENSOR_TYPE_APU:            // APU
                    case SENSOR_TYPE_ETC:            // 기타
                        SensorState sensorState = getSensorState(what);
                        if(sensorState.getState() != 1) {
                            if(sensorState.getType() == -1) {
                                break;
                            }

                            Log.w(TAG, "Sensor State black ~~~~~~~");
                            // Example: model 11100 APU with its flag false gives type 106 and
                            // state 0, so button 5 is disabled; a disabled inner motion returns
                            // type -1 and leaves its button as it is.
                            mButtonList.get(sensorState.getType() - SENSOR_TYPE_BASE).setEnabled(false);
                        }
                        break;
                }
            }
        }
    };

    /**
     * The two-argument obtainMessage already sets what, so the next assignment only repeats it.
     * Each call posts its own delayed message, so several events of one type lead to several
     * rechecks.
     */
    private void reloadSensorState(int what) {
        if(bRuuning) {
            Message msg = mHandler.obtainMessage(what, null);
            msg.what = what;
            mHandler.sendMessageDelayed(msg, SENSOR_RESET_INTERVAL);
        }
    }

    /**
     * All testSensor methods return an empty string, so each result line ends right after the
     * received text.
     */
    private String testSensorMagnetic() {
        String result = "";
        return result;
    }

    private String testSensorOuterBody() {
        String result = "";
        return result;
    }

    private String testSensorInnerBody() {
        String result = "";
        return result;
    }

    private String testSensorEmergency() {
        String result = "";
        return result;
    }

    private String testSensorEscapeLadder() {
        String result = "";
        return result;
    }

    private String testSensorAPU() {
        String result = "";
        return result;
    }

    private String testSensorEtc() {
        String result = "";
        return result;
    }

    /**
     * Filled from stored settings by getSensorState and read by key handling, receivedSensorEvent
     * and the type mapping; the motion flags only change from false to true within this class.
     */
    boolean bSensorDetecting = false;
    boolean bUseInnerMotionDetecting = false;
    boolean bUseOuterMotionDetecting = false;
    boolean bUseOuterMotionDetectorToInnerMotion = false;
    boolean bUseEscapeLadder = false;

    /**
     * Types start at 101 so that type - SENSOR_TYPE_BASE is the button position. The D101 names
     * alias 104, 105 and 106 for the door-lock and 300 lists, where ladder up sits at position 3
     * and ladder home at 4.
     */
    public final int SENSOR_TYPE_BASE =  101;
    public final int SENSOR_TYPE_MAGNETIC_0 =  101;
    public final int SENSOR_TYPE_OUTER_MOTION = 102;
    public final int SENSOR_TYPE_INNER_MOTION = 103;
    public final int SENSOR_TYPE_EMR = 104;          // 비상버튼
    public final int SENSOR_TYPE_ESCAPE_LADDER = 105;
    public final int SENSOR_TYPE_APU = 106;      // APU
    public final int SENSOR_TYPE_ETC = 107;
    public final int SENSOR_TYPE_ESCAPE_LADDER_D101 = SENSOR_TYPE_EMR;
    public final int SENSOR_TYPE_ETC_D101 = SENSOR_TYPE_ESCAPE_LADDER;
    public final int SENSOR_TYPE_APU_D101 = SENSOR_TYPE_APU;
    public final int SENSOR_TYPE_CLOSE = 108;
    public final int SENSOR_TYPE_SMART_DCAM_DETECT = 109;

    /**
     * Registered in onCreate for gateway 200: refreshes the controller and converts its current
     * flags into events; the refresh result is not used directly.
     */
    BroadcastReceiver IGW200InterfaceBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strActionName = intent.getAction();

            Log.i(TAG, "[IGW200InterfaceBR.onReceive] " + "strActionName [" + strActionName + "]");

            if(strActionName.equals("kr.co.evnoto.wallpaddevservice.BR_IGW200D_SENSOR_ALARM")){          // 200 센서 알람 Broadcast
                getIGW200UpdateData();
                checkGWSensor();
            }
        }
    };


    /**
     * Same steps as IGW200InterfaceBR for the gateway 300 alarm.
     */
    BroadcastReceiver IGW300InterfaceBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strActionName = intent.getAction();

            Log.i(TAG, "[IGW300InterfaceBR.onReceive] " + "strActionName [" + strActionName + "]");

            if(strActionName.equals("kr.co.evnoto.wallpaddevservice.BR_IGW300_SENSOR_ALARM")) {          // 300 센서 알람 Broadcast
                getIGW300UpdateData();
                checkGWSensor();
            }
        }
    };


    /**
     * Logs the label at the position given at construction; its own mSelectedIdx hides the
     * fragment field of the same name.
     */
    private class ButtonOnClickListener implements View.OnClickListener {

        int mSelectedIdx = 0;

        public ButtonOnClickListener(int idx) {
            mSelectedIdx = idx;
        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick() : " + mSensorList.get(mSelectedIdx));

            //버튼 임의 테스트용
            if (view.getId() == R.id.btn_hdclivlight_make_p1) {
                Log.d(TAG, "onClick() " + "btn_hdclivlight_make_p1");
            }
        }
    }


    //DoorLock START   도어락 근접센서 감지
    public class CloseThread extends Thread {

        /**
         * Every 500 ms reads V40IF.sensorread and, when the value differs from the static prev,
         * stores it and posts it as an Integer in message 1 to clHandler, since views may only be
         * changed on the UI thread. Example: reads 0, 0, 12, 12 post only 12, because prev starts
         * at 0.
         */
        boolean running = false;
        V40IF mV40IF = new V40IF();

        void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {

            while(running) {
                int read;
                // An interrupt during sleep is caught and clears the flag, so this check only sees
                // an interrupt that lands outside the sleep; the running flag is what ends the
                // loop.
                if (this.isInterrupted()) return;
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                read = mV40IF.sensorread();
                if (read != CheckSensorFragment.prev) {
                    CheckSensorFragment.prev = read;
                    Integer i = new Integer(read);
                    clHandler.sendMessage(Message.obtain(clHandler, 1, i));
                }

            }

        }

    }


    /**
     * Turns message 1 into button 6's text; shortValue keeps the low 16 bits, so 70000 shows as
     * 4464. Button 6 is the close-sensor entry in the 300 list.
     */
    Handler clHandler =new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(msg.what==1){
                short s = ((Integer)msg.obj).shortValue();
                mButtonList.get(6).setText("근접센서" + "\r\n" + s);
            }
        }
    };

    /**
     * Ignores every message it receives.
     */
    public class CloseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        }
    }

    //DoorLock END

    // 거동수상자 센서 설정 테스트 버튼 클릭
    private View.OnClickListener StrangerButtonClick = new View.OnClickListener() {
        // Sends the same SetSensorConfig pair as onCreate whenever the smart-key controller
        // exists.
        @Override
        public void onClick(View v) {
            if(smartKeyRfDoorAPI != null) {
                int ret_ = smartKeyRfDoorAPI.SetSensorConfig(((byte)(0x05)),((byte)(0x01)));
                Log.i(TAG, "[StrangerButtonClick] - Test Setting result = " + ret_);
            }
        }
    };


    // 센서 테스트 상태관리 데이터 클래스
    private class SensorState {
        /**
         * Type -1 means nothing to show, and callers skip such results; state stays 0 until
         * setState, and 1 is treated as detected.
         */
        private int mSensorType = -1;
        private int mSensorState = 0;
        public SensorState() {
        }

        public SensorState(int type, int state) {
            mSensorType = type;
            mSensorState = state;
        }

        public void setType(int type) {
            mSensorType = type;
        }

        public void setState(int state) {
            mSensorState = state;
        }

        public int getType() {
            return mSensorType;
        }

        public int getState() {
            return mSensorState;
        }
    }

    // 거동수상자 리시버
    public class SmartDcamDetectReceiver extends BroadcastReceiver {
        /**
         * Handles WALLPAD_NOTIFY while the fragment is resumed. KIND 1600 enables the camera
         * button at SmartDcamIndex, and 1603 disables it and sets the camera and LED modes to 0;
         * other kinds, including a missing extra that reads as 0, are ignored. The receiver only
         * exists when onCreate set SmartDcamIndex.
         */
        private final String TAG = "SdbLivingEventReceiver";
        private final boolean DEBUG = true;

        public static final String SMART_DCAM_DETECT = "MANAGER_LIVCONCENT_REGI";
        public static final String CONCENT_REGI_ACTION = "MANAGER_LIVCONCENT_REGI";

        @Override
        public void onReceive(Context context, Intent intent) {
            if(DEBUG) Log.d(TAG, "--onReceive");

            // 거동수상자 감지 / 해제 알림
            if(intent.getAction().equals("WALLPAD_NOTIFY")) {
                // A missing KIND extra reads as 0, which matches no case below.
                int kind = intent.getIntExtra("KIND", 0);
                Log.i(TAG, "Receive Notify BR " + "WALLPAD_NOTIFY" + " : " + kind);

                switch(kind) {
                    case 1600:
                        Log.i(TAG, "[onReceive] - SMART DCAM DETECT !!!!!!!!!!!");
                        mButtonList.get(SmartDcamIndex).setEnabled(true);
                        mWpadSound.Play(101);
                        mTV_Result.append("거동수상자 감지됨\n");
                        break;

                    case 1603:
                        Log.i(TAG, "[onReceive] - SMART DCAM RELEASE !!!!!!!!!!!");
                        mButtonList.get(SmartDcamIndex).setEnabled(false);
                        mWpadSound.Play(101);
                        mTV_Result.append("거동수상자 해제됨\n");
                        if(smartKeyRfDoorAPI != null) {
                            smartKeyRfDoorAPI.SetCAMERAmode(((byte)(0x00)));

                            smartKeyRfDoorAPI.SetLEDmode(((byte)(0x00)));
                        }
                        break;
                }

            }
        }

    }
}
