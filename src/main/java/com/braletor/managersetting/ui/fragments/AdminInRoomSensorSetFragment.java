/*
 * Shows an admin screen for in-room motion sensors: a scrollable grid of per-sensor status buttons
 * and a panel of step buttons that choose a target sensor, action mode, sensitivity and hold time
 * and send them. onResume starts InRoomDetectSensor_CheckHandler, which waits for
 * MainActivity.wpapi to connect, gets the sensor API and registers for its change broadcast.
 * InRoomSensorUpdate_Receiver turns each broadcast into a refresh that builds the grid once and
 * then rewrites it. mButtonPressed edits the shared Val_ fields and sends them. onPause undoes
 * both registrations, so it must pair with onResume.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.commons.DataClasses;
import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.wallpadapi.InRoomDetectSensor_API;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * 실내 움직임 설정 클래스
 */
public class AdminInRoomSensorSetFragment extends Fragment
{
    private final static String TAG = "AdminInRoomSensorSetFragment";
    private final boolean DEBUG = true;
    /**
     * Name passed to regChangedBR. It holds the same text as
     * InRoomSensorUpdate_Receiver.INROOM_DETECT_REGI, which is both the action the receiver
     * filters on and the name unregChangedBR uses in onPause. All three must stay equal for
     * updates to arrive and for the registration to be undone.
     */
    public String REG_BR_NAME = "MANAGER_INROOM_SETTIG";

    /**
     * View IDs given with setId to the panel buttons built in Draw_SetBtns. mButtonPressed
     * switches on v.getId() against these values, so each must stay unique among the panel's
     * buttons.
     */
    private static final int BTN_ID_TEST        = 0;
    private static final int BTN_ID_ROOM_LEFT   = 1;
    private static final int BTN_ID_ROOM_RIGHT  = 2;
    private static final int BTN_ID_ACT_LEFT    = 3;
    private static final int BTN_ID_ACT_RIGHT   = 4;
    private static final int BTN_ID_SENSI_LEFT  = 5;
    private static final int BTN_ID_SENSI_RIGHT = 6;
    private static final int BTN_ID_TIME_LEFT   = 7;
    private static final int BTN_ID_TIME_RIGHT  = 8;
    private static final int BTN_ID_INIT_LEFT   = 9;
    private static final int BTN_ID_INIT_RIGHT  = 10;
    private static final int BTN_ID_SETTING     = 11;

    /**
     * Set in onAttach and used as the context for registering and unregistering the receiver and
     * for every dialog, so those calls need the fragment attached.
     */
    private Activity mActivity;

    private View rootView;                                          // 설정 화면에 출력할 View 객체
    private ScrollView scrollView;                                  // 센서들의 정보를 스크롤뷰로 담아냄

    private WallPadAPI mWallPadAPI;
    private WpadSound mWpadSound;
    /**
     * Set by handler message 0 once the wall pad is connected and cleared in onPause. Every sensor
     * call checks it for null first, and the touch actions play sound 102 when it is missing.
     */
    private InRoomDetectSensor_API inRoomDetectSensor_api;

    /**
     * Replaced by each dialog-opening method. The password dialog's OK listener reads this field
     * at click time to hide the keypad and get the typed text.
     */
    private DialogUtil mDialog = null;

    /**
     * Currently highlighted TextView for mButtonClick. The previous one is reset to the default
     * colour before a new one is marked.
     */
    private TextView mSelectedView = null;
    private String mDong;							// 동
    private String mHo;								// 호
    private TextView Text_RoomIdx;
    private TextView Text_ActMode;
    private TextView Text_Sensi;
    private TextView Text_Time;
    private TextView Text_initCount;

    private Button TestModeBtn;
    private RelativeLayout SetBtnView = null;

    private Button RoomChangeBtn_Left;
    private Button RoomChangeBtn_Right;

    private Button ActChangeBtn_Left;
    private Button ActChangeBtn_Right;

    private Button SensiChangeBtn_Left;
    private Button SensiChangeBtn_Right;

    private Button TimeChangeBtn_Left;
    private Button TimeChangeBtn_Right;

    private Button InitChangeBtn_Left;
    private Button InitChangeBtn_Right;

    private Button SettingBtn;
    /**
     * One button per sensor, indexed like inRoomDetectSensor_api.data.Device. It is created on the
     * first successful refresh and stays null until then, which the room-right step checks. Its
     * length is the upper bound for Val_RoomIdx.
     */
    private Button[] Each_InRoomSensorState;

    /**
     * Stepped between -1 and the sensor count minus one. At -1 the setting button sends only the
     * action mode to all sensors via SetAllSensorMode; otherwise SetEachSensorSetting sends all
     * four values for this index.
     */
    private byte Val_RoomIdx = 0;                                   // 현재 설정중인 센서 번호 (-1 : 전체)
    /**
     * Stepped within 0..3 by the action-mode buttons and shown as the number plus its ACTIONMODE
     * debug name.
     */
    private byte Val_ActMode = DataClasses.InRoomDetectSesnor.ACTIONMODE.ON;        // 현재 설정된 설정중인 동작모드
    /**
     * Stepped within 1..15 by the sensitivity buttons, starting from 8.
     */
    private byte Val_Sensi   = 8;                                   // 현재 설정된 설정중인 센서감도
    /**
     * Index 0..7 into TransKeepingProtocolTime; the default 1 displays as "1 (5 Sec)".
     * SetEachSensorSetting receives the index, not the seconds.
     */
    private byte Val_Time    = 1;                                   // 현재 설정된 설정중인 유지시간
    private byte Val_InitCout= 0;                                   // 현재 설정된 설정중인 초기화 기능

    private int mSelectedIdx = -1;


    byte RoomIndex = 0;
    byte ActMode = 0;
    byte KeepTime = 0;
    boolean isCountInit = false;

    public int [] SensorBtnPosiong = {20, 220, 420, 620, 820, 1020};
    /**
     * False until the handler has built the sensor grid and added scrollView to rootView.
     * onCreateView resets it for each new rootView so the grid is rebuilt rather than only
     * updated.
     */
    public boolean firstScrollAdded = false;


    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them.
     */
    public AdminInRoomSensorSetFragment() { }

    /* Fragment Life Cycle 정의 */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so mActivity is set before the receiver or any dialog
        // needs it.
        this.mActivity = activity;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume() ");
        // After super, message 0 is posted with a 20 ms delay to start the connection poll, and
        // then the receiver is registered. The first refresh is posted by the handler itself, so
        // it does not wait for a broadcast.
        super.onResume();

        /* 실내 움직임 센서 핸들러 활성 */
        InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(0, 20);

        /* 브로드캐스트 리시버 동적등록 */
        registerBroadCastReceiver();
    }


    @Override
    public void onPause() {
        Log.d(TAG, "onPause() ");

        /* 실내 움직임 센서 핸들러 리소스 회수 */
        if( inRoomDetectSensor_api != null )
        {
            // Undoes regChangedBR using the same name, then drops the API reference. Pending
            // refresh messages and the touch actions then see null and skip sensor calls.
            inRoomDetectSensor_api.unregChangedBR(InRoomSensorUpdate_Receiver.INROOM_DETECT_REGI);
            inRoomDetectSensor_api = null;
        }// if(inRoomDetectSensor_api)

        if( InRoomDetectSensor_CheckHandler != null )
        {
            // Message 2 is posted and any pending message 0 is removed, so the connection poll
            // stops reposting itself while the fragment is paused.
            InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(2, 10);
            InRoomDetectSensor_CheckHandler.removeMessages(0);
        }// if(InRoomDetectSensor_CheckHandler)

        /* 브로드캐스트 리시버 해제 */
        unregisterBroadCastReceiver();

        super.onPause();
    }

    /**
     * 최초 실행시 프래그먼트 생성 로직
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Shared WallPadAPI and WpadSound come from MainActivity statics. mWpadSound is used by
        // every button action, so it must be set before the first touch.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mWpadSound  = MainActivity.getWpadSound();

        // The receiver is created once here, not in onResume, so the same instance is registered
        // in onResume and unregistered in onPause.
        inRoomSensorUpdate_receiver = new InRoomSensorUpdate_Receiver();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Each call builds a fresh root and scroll view and does not reuse the grid from an
        // earlier view, which is why firstScrollAdded is reset.
        rootView = new RelativeLayout(getContext());
        scrollView = new ScrollView(getContext());
        firstScrollAdded = false;                                   // 새 화면에 센서 목록을 다시 추가

        // 실내 움직임 설정 화면 추가
        Draw_SetBtns();

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 프래그먼트 접근 해제
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Only the WallPadAPI reference is dropped on detach; mActivity stays set.
        mWallPadAPI = null;
    }

    /**
     * 설정 창 그려주기
     */
    @SuppressWarnings("deprecation")
    private void Draw_SetBtns()
    {
        // Builds the right-hand panel with absolute pixel positions. It is a 220x500 cyan
        // RelativeLayout at x=500, y=10, with the test button on top. For room, action mode,
        // sensitivity and hold time, a gray title is followed 20 px lower by a "--" button at
        // x=10, a value view at x=60 with width 100, and a "++" button at x=160. Rows are 70 px
        // apart, starting at y=150. The panel is added to rootView only as the last step of the
        // try, so any exception leaves it off screen.
        Log.i(TAG, "[Draw_SetBtns] Start !!!");

        try
        {
            // SetBtnView
            SetBtnView = new RelativeLayout(getContext());
            SetBtnView.setX(500);
            SetBtnView.setY(10);
            RelativeLayout.LayoutParams layoutParams_SetBtnView = new RelativeLayout.LayoutParams(220,500);
            SetBtnView.setLayoutParams(layoutParams_SetBtnView);
            SetBtnView.setBackgroundColor(Color.rgb(0,221,255));

            // TestModeBtn
            TestModeBtn = new Button(getContext());
            TestModeBtn.setId(BTN_ID_TEST);
            TestModeBtn.setX(10);
            TestModeBtn.setY(20);
            TestModeBtn.setWidth(100);
            TestModeBtn.setHeight(50);
            TestModeBtn.setText("TEST MODE");
            TestModeBtn.setBackgroundColor(Color.LTGRAY);
            // Every panel button shares mButtonPressed, which acts on touch-up rather than on
            // click.
            TestModeBtn.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(TestModeBtn);

            // Title : 방번호 설정
            TextView Title_RoomIdx = new TextView(getContext());
            Title_RoomIdx.setX(10);
            Title_RoomIdx.setY(150);
            Title_RoomIdx.setWidth(200);
            Title_RoomIdx.setHeight(20);
            Title_RoomIdx.setTextSize(20);
            Title_RoomIdx.setGravity(4);
            Title_RoomIdx.setText("***** 방번호 설정 *****");
            Title_RoomIdx.setBackgroundColor(Color.GRAY);
            SetBtnView.addView(Title_RoomIdx);

            // RoomChange Button - Left
            RoomChangeBtn_Left = new Button(getContext());
            RoomChangeBtn_Left.setId(BTN_ID_ROOM_LEFT);
            RoomChangeBtn_Left.setX(10);
            RoomChangeBtn_Left.setY(170);
            RoomChangeBtn_Left.setWidth(50);
            RoomChangeBtn_Left.setHeight(50);
            RoomChangeBtn_Left.setText("--");
            RoomChangeBtn_Left.setBackgroundColor(Color.LTGRAY);
            RoomChangeBtn_Left.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(RoomChangeBtn_Left);

            // RoomChange Button - Right
            RoomChangeBtn_Right = new Button(getContext());
            RoomChangeBtn_Right.setId(BTN_ID_ROOM_RIGHT);
            RoomChangeBtn_Right.setX(160);
            RoomChangeBtn_Right.setY(170);
            RoomChangeBtn_Right.setWidth(50);
            RoomChangeBtn_Right.setHeight(50);
            RoomChangeBtn_Right.setText("++");
            RoomChangeBtn_Right.setBackgroundColor(Color.LTGRAY);
            RoomChangeBtn_Right.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(RoomChangeBtn_Right);

            // RoomIdx Value
            Text_RoomIdx = new TextView(getContext());
            Text_RoomIdx.setX(60);
            Text_RoomIdx.setY(170);
            Text_RoomIdx.setWidth(100);
            Text_RoomIdx.setHeight(50);
            Text_RoomIdx.setTextSize(20);
            Text_RoomIdx.setGravity(4);
            // Value views start from the Val_ field defaults; after that, only mButtonPressed
            // rewrites them.
            Text_RoomIdx.setText(Val_RoomIdx+"");
            Text_RoomIdx.setBackgroundColor(Color.WHITE);
            SetBtnView.addView(Text_RoomIdx);

            // Title : 동작모드 설정
            TextView Title_ActMode = new TextView(getContext());
            Title_ActMode.setX(10);
            Title_ActMode.setY(220);
            Title_ActMode.setWidth(200);
            Title_ActMode.setHeight(20);
            Title_ActMode.setTextSize(20);
            Title_ActMode.setGravity(4);
            Title_ActMode.setText("***** 동작모드 설정 *****");
            Title_ActMode.setBackgroundColor(Color.GRAY);
            SetBtnView.addView(Title_ActMode);

            // ActModeChange Button - Left
            ActChangeBtn_Left = new Button(getContext());
            ActChangeBtn_Left.setId(BTN_ID_ACT_LEFT);
            ActChangeBtn_Left.setX(10);
            ActChangeBtn_Left.setY(240);
            ActChangeBtn_Left.setWidth(50);
            ActChangeBtn_Left.setHeight(50);
            ActChangeBtn_Left.setText("--");
            ActChangeBtn_Left.setBackgroundColor(Color.LTGRAY);
            ActChangeBtn_Left.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(ActChangeBtn_Left);

            // ActModeChange Button - Right
            ActChangeBtn_Right = new Button(getContext());
            ActChangeBtn_Right.setId(BTN_ID_ACT_RIGHT);
            ActChangeBtn_Right.setX(160);
            ActChangeBtn_Right.setY(240);
            ActChangeBtn_Right.setWidth(50);
            ActChangeBtn_Right.setHeight(50);
            ActChangeBtn_Right.setText("++");
            ActChangeBtn_Right.setBackgroundColor(Color.LTGRAY);
            ActChangeBtn_Right.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(ActChangeBtn_Right);

            // ActMode Value
            Text_ActMode = new TextView(getContext());
            Text_ActMode.setX(60);
            Text_ActMode.setY(240);
            Text_ActMode.setWidth(100);
            Text_ActMode.setHeight(50);
            Text_ActMode.setTextSize(20);
            Text_ActMode.setGravity(4);
            // Same "number(name)" format that the action-mode buttons rewrite later.
            Text_ActMode.setText(Val_ActMode+"("+DataClasses.InRoomDetectSesnor.ACTIONMODE.ToDebugString(Val_ActMode)+")");
            Text_ActMode.setBackgroundColor(Color.WHITE);
            SetBtnView.addView(Text_ActMode);

            // Title : 센서감도
            TextView Title_SensiVal = new TextView(getContext());
            Title_SensiVal.setX(10);
            Title_SensiVal.setY(290);
            Title_SensiVal.setWidth(200);
            Title_SensiVal.setHeight(20);
            Title_SensiVal.setTextSize(20);
            Title_SensiVal.setGravity(4);
            Title_SensiVal.setText("***** 센서감도 설정 *****");
            Title_SensiVal.setBackgroundColor(Color.GRAY);
            SetBtnView.addView(Title_SensiVal);

            // SensiChange Button - Left
            SensiChangeBtn_Left = new Button(getContext());
            SensiChangeBtn_Left.setId(BTN_ID_SENSI_LEFT);
            SensiChangeBtn_Left.setX(10);
            SensiChangeBtn_Left.setY(310);
            SensiChangeBtn_Left.setWidth(50);
            SensiChangeBtn_Left.setHeight(50);
            SensiChangeBtn_Left.setText("--");
            SensiChangeBtn_Left.setBackgroundColor(Color.LTGRAY);
            SensiChangeBtn_Left.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(SensiChangeBtn_Left);

            // SensiChange Button - Right
            SensiChangeBtn_Right = new Button(getContext());
            SensiChangeBtn_Right.setId(BTN_ID_SENSI_RIGHT);
            SensiChangeBtn_Right.setX(160);
            SensiChangeBtn_Right.setY(310);
            SensiChangeBtn_Right.setWidth(50);
            SensiChangeBtn_Right.setHeight(50);
            SensiChangeBtn_Right.setText("++");
            SensiChangeBtn_Right.setBackgroundColor(Color.LTGRAY);
            SensiChangeBtn_Right.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(SensiChangeBtn_Right);

            // Sensi Value
            Text_Sensi = new TextView(getContext());
            Text_Sensi.setX(60);
            Text_Sensi.setY(310);
            Text_Sensi.setWidth(100);
            Text_Sensi.setHeight(50);
            Text_Sensi.setTextSize(20);
            Text_Sensi.setGravity(4);
            Text_Sensi.setText(Val_Sensi+"");
            Text_Sensi.setBackgroundColor(Color.WHITE);
            SetBtnView.addView(Text_Sensi);

            // Title : 유지시간
            TextView Title_KeepingTime = new TextView(getContext());
            Title_KeepingTime.setX(10);
            Title_KeepingTime.setY(360);
            Title_KeepingTime.setWidth(200);
            Title_KeepingTime.setHeight(20);
            Title_KeepingTime.setTextSize(20);
            Title_KeepingTime.setGravity(4);
            Title_KeepingTime.setText("***** 유지시간 설정 *****");
            Title_KeepingTime.setBackgroundColor(Color.GRAY);
            SetBtnView.addView(Title_KeepingTime);

            // TimeChange Button - Left
            TimeChangeBtn_Left = new Button(getContext());
            TimeChangeBtn_Left.setId(BTN_ID_TIME_LEFT);
            TimeChangeBtn_Left.setX(10);
            TimeChangeBtn_Left.setY(380);
            TimeChangeBtn_Left.setWidth(50);
            TimeChangeBtn_Left.setHeight(50);
            TimeChangeBtn_Left.setText("--");
            TimeChangeBtn_Left.setBackgroundColor(Color.LTGRAY);
            TimeChangeBtn_Left.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(TimeChangeBtn_Left);

            // TimeChange Button - Right
            TimeChangeBtn_Right = new Button(getContext());
            TimeChangeBtn_Right.setId(BTN_ID_TIME_RIGHT);
            TimeChangeBtn_Right.setX(160);
            TimeChangeBtn_Right.setY(380);
            TimeChangeBtn_Right.setWidth(50);
            TimeChangeBtn_Right.setHeight(50);
            TimeChangeBtn_Right.setText("++");
            TimeChangeBtn_Right.setBackgroundColor(Color.LTGRAY);
            TimeChangeBtn_Right.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(TimeChangeBtn_Right);

            // Time Value
            Text_Time = new TextView(getContext());
            Text_Time.setX(60);
            Text_Time.setY(380);
            Text_Time.setWidth(100);
            Text_Time.setHeight(50);
            Text_Time.setTextSize(20);
            Text_Time.setGravity(4);
            // Shows both the index and its seconds, e.g. the default 1 gives "1 (5 Sec)".
            Text_Time.setText(Val_Time+" ("+TransKeepingProtocolTime(Val_Time)+" Sec)");
            Text_Time.setBackgroundColor(Color.WHITE);
            SetBtnView.addView(Text_Time);

            // 설정하기
            SettingBtn = new Button(getContext());
            // Sends the current Val_ values. It sits at y=440, below the last row but inside the
            // 500 px panel.
            SettingBtn.setId(BTN_ID_SETTING);
            SettingBtn.setX(35);
            SettingBtn.setY(440);
            SettingBtn.setWidth(150);
            SettingBtn.setHeight(50);
            SettingBtn.setText("설정하기");
            SettingBtn.setTextSize(40);
            SettingBtn.setBackgroundColor(Color.LTGRAY);
            SettingBtn.setOnTouchListener(mButtonPressed);
            SetBtnView.addView(SettingBtn);

            ((RelativeLayout)rootView).addView(SetBtnView);
        }
        catch (RuntimeException e) { Log.e(TAG, e.toString()); }
        catch (Exception e) { LogUtil.errorLogInfo("", TAG, e); }

        Log.i(TAG, "[Draw_SetBtns] End !!!");
    }

    /**
     * 센서 대기 핸들러
     */
    protected Handler InRoomDetectSensor_CheckHandler = new Handler() {
        // Runs on the looper of the thread that built the fragment and acts as a small state
        // machine keyed by msg.what. Message 0 polls MainActivity.wpapi every 10 ms until
        // Check_Connect succeeds, then gets the sensor API, registers for its change broadcast and
        // posts 1. Message 1 refreshes the sensors and builds or updates the grid. Message 2 is
        // posted by onPause.
        public void handleMessage(Message msg) {
            if(msg.what == 0)
            {
                // When wpapi is null, nothing is reposted, so the poll ends there rather than
                // retrying.
                if(InRoomDetectSensor_CheckHandler != null && MainActivity.wpapi != null)
                {
                    if(MainActivity.wpapi.Check_Connect())
                    {
                        // 실내 움직임 센서 api 객체 획득
                        inRoomDetectSensor_api = MainActivity.wpapi.Get_InRoomDetectSensor_API();
                        // Registers under the same name the receiver filters on. Refresh message 1
                        // follows after 10 ms.
                        inRoomDetectSensor_api.regChangedBR(REG_BR_NAME);

                        if( inRoomDetectSensor_api != null )
                            InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(1, 10);
                        else
                            InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(0, 10);
                    }
                    else
                        InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(0, 10);

                }// if(InRoomDetectSensor_CheckHandler)
            }
            else if(msg.what == 1)
            {
                if( inRoomDetectSensor_api != null )
                {
                    try
                    {
                        // Refresh((byte)-1, false) must return at least 0 before data.DeviceCnt
                        // and data.Device are read. A negative result restarts the poll from
                        // message 0 after one second.
                        int ret = inRoomDetectSensor_api.Refresh((byte)-1, false);

                        if(ret >= 0)
                        {
                            // A new 485x900 yellow container is built on every refresh, but it is
                            // only added to scrollView on the first pass. Later passes update the
                            // existing buttons in place.
                            RelativeLayout mainLayout = new RelativeLayout(getContext());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(485, 900);
                            mainLayout.setLayoutParams(layoutParams);
                            mainLayout.setBackgroundColor(Color.YELLOW);

                            if( !firstScrollAdded )
                            {
                                firstScrollAdded = true;
                                if( inRoomDetectSensor_api.data.DeviceCnt != 0 )
                                {
                                    // The array is sized from DeviceCnt. When that count is 0, no
                                    // array is made and scrollView is still added, empty.
                                    Each_InRoomSensorState = new Button[inRoomDetectSensor_api.data.DeviceCnt];
                                    for(int i = 0; i < Each_InRoomSensorState.length; i++)
                                    {
                                        if( (i % 2) == 0 ) {
                                            Each_InRoomSensorState[i] = new Button(getContext());
                                            // The label is the sensor index, its firmware
                                            // year.month.day.number, a CR LF, and then the status
                                            // debug text.
                                            Each_InRoomSensorState[i].setText("SENSOR  ##   " + i + " - " + inRoomDetectSensor_api.data.Device[i].info.FwVer_Year + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Month + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Day + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Number + ".\r\n" + inRoomDetectSensor_api.data.Device[i].status.ToDebugString());
                                            Each_InRoomSensorState[i].setTextSize(18);
                                            Each_InRoomSensorState[i].setPadding(0, 5, 0, 0);
                                            Each_InRoomSensorState[i].setEnabled(true);
                                            Each_InRoomSensorState[i].setHeight(200);
                                            Each_InRoomSensorState[i].setWidth(230);
                                            Each_InRoomSensorState[i].setBackgroundColor(Color.LTGRAY);
                                            // Two columns: x = (i % 2) * 235 + 10 and y = (i / 2)
                                            // * 220 + 20. Sensor 3 lands at (245, 240) and sensor
                                            // 4 at (10, 460). With 230x200 buttons, this leaves 5
                                            // px gaps between columns and 20 px gaps between rows.
                                            Each_InRoomSensorState[i].setX(((i % 2) * 235) + 10);
                                            Each_InRoomSensorState[i].setY(((i / 2) * 220) + 20);
                                            mainLayout.addView(Each_InRoomSensorState[i]);
                                        }
                                        else {
                                            Each_InRoomSensorState[i] = new Button(getContext());
                                            Each_InRoomSensorState[i].setText("SENSOR  ##   " + i + " - " + inRoomDetectSensor_api.data.Device[i].info.FwVer_Year + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Month + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Day + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Number + ".\r\n" + inRoomDetectSensor_api.data.Device[i].status.ToDebugString());
                                            Each_InRoomSensorState[i].setTextSize(18);
                                            Each_InRoomSensorState[i].setPadding(0, 5, 0, 0);
                                            Each_InRoomSensorState[i].setEnabled(true);
                                            Each_InRoomSensorState[i].setHeight(200);
                                            Each_InRoomSensorState[i].setWidth(230);
                                            Each_InRoomSensorState[i].setBackgroundColor(Color.LTGRAY);
                                            Each_InRoomSensorState[i].setX(((i % 2) * 235) + 10);                        // 두 열로 배치
                                            Each_InRoomSensorState[i].setY(((i / 2) * 220) + 20);                        // 두 개씩 한 줄
                                            mainLayout.addView(Each_InRoomSensorState[i]);
                                        }

                                        // 감지 중인 센서는 주황색으로 표시
                                        if(inRoomDetectSensor_api.data.Device[i].status.DetectStatus == DataClasses.InRoomDetectSesnor.DETECTSTATUS.DETECT_ON)
                                        {
                                            // A detecting sensor is enabled and orange; any other
                                            // sensor is disabled and light gray. The enabled state
                                            // therefore mirrors DetectStatus and is not a tap
                                            // target.
                                            Each_InRoomSensorState[i].setEnabled(true);
                                            Each_InRoomSensorState[i].setBackgroundColor(Color.rgb(0xff, 0x81, 0x03));
                                        }
                                        else
                                        {
                                            Each_InRoomSensorState[i].setEnabled(false);
                                            Each_InRoomSensorState[i].setBackgroundColor(Color.LTGRAY);
                                        }
                                    }
                                }

                                // scrollView is attached to rootView only here, once per view. It
                                // uses 490x500 FrameLayout params at x=0, y=10, to the left of the
                                // settings panel at x=500.
                                scrollView.addView(mainLayout);
                                scrollView.setX(0);
                                scrollView.setY(10);
                                scrollView.setLayoutParams(new FrameLayout.LayoutParams(490, 500));
                                scrollView.setBackgroundColor(Color.BLUE);
                                scrollView.setVerticalScrollBarEnabled(true);
                                ((RelativeLayout)rootView).addView(scrollView);
                            }
                            else
                            {
                                // The update pass reuses the buttons from the first pass, so
                                // data.Device must still hold at least as many entries as the
                                // array.
                                for(int i = 0; i < Each_InRoomSensorState.length; i++)
                                {
                                    if( (i % 2) == 0 )
                                        Each_InRoomSensorState[i].setText("SENSOR  ##   " + i + " - " + inRoomDetectSensor_api.data.Device[i].info.FwVer_Year + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Month + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Day + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Number + ".\r\n" + inRoomDetectSensor_api.data.Device[i].status.ToDebugString());
                                    else
                                        Each_InRoomSensorState[i].setText("SENSOR  ##   " + i + " - " + inRoomDetectSensor_api.data.Device[i].info.FwVer_Year + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Month + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Day + "." + inRoomDetectSensor_api.data.Device[i].info.FwVer_Number + ".\r\n" + inRoomDetectSensor_api.data.Device[i].status.ToDebugString());

                                    // 감지 중인 센서는 주황색으로 표시
                                    if(inRoomDetectSensor_api.data.Device[i].status.DetectStatus == DataClasses.InRoomDetectSesnor.DETECTSTATUS.DETECT_ON)
                                    {
                                        Each_InRoomSensorState[i].setEnabled(true);
                                        Each_InRoomSensorState[i].setBackgroundColor(Color.rgb(0xff, 0x81, 0x03));
                                    }
                                    else
                                    {
                                        Each_InRoomSensorState[i].setEnabled(false);
                                        Each_InRoomSensorState[i].setBackgroundColor(Color.LTGRAY);
                                    }
                                }
                            }

                        }
                        else
                            InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    catch (RuntimeException e){ LogUtil.errorLogInfo("", TAG, e); }
                    catch (Exception e) {LogUtil.errorLogInfo("", TAG, e); }
                }// if(inRoomDetectSensor_api)
            }
            else if(msg.what == 2)
            {
                if( InRoomDetectSensor_CheckHandler != null )
                {

                }// if(InRoomDetectSensor_CheckHandler)
            }
        }
    };



    /**
     * Gives touch feedback and performs each panel action on ACTION_UP. Returning true for every
     * event keeps the button receiving the whole gesture. Steppers clamp at their bounds and play
     * sound 101 only when the value actually changed.
     */
    private View.OnTouchListener mButtonPressed = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case android.view.MotionEvent.ACTION_DOWN:
                {
                    final Button btnView = (Button) v;

                    // Lays a translucent black filter over the button background; the up and
                    // cancel cases clear it.
                    btnView.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case android.view.MotionEvent.ACTION_UP:
                {
                    switch (v.getId()){
                        case BTN_ID_TEST:
                            if( inRoomDetectSensor_api != null ) {
                                // Puts every sensor into TEST_MODE. A negative return plays 102
                                // instead of 101, the success and failure sounds used throughout.
                                if (inRoomDetectSensor_api.SetAllSensorMode(DataClasses.InRoomDetectSesnor.ACTIONMODE.TEST_MODE) >= 0) {
                                    mWpadSound.Play(101);
                                    Log.i(TAG, "[SetAllSensorMode] SUCCESS");
                                }
                                else {
                                    mWpadSound.Play(102);
                                    Log.w(TAG, "[SetAllSensorMode] FAIL");
                                }
                            }
                            else{
                                mWpadSound.Play(102);
                                Log.w(TAG, "[SetAllSensorMode] inRoomDetectSensor_api NULL !!!");
                            }

                            break;
                        case BTN_ID_ROOM_LEFT:
                            // The lower bound is -1, shown as "전체". From 0, one press gives -1; a
                            // further press keeps -1 and plays no sound.
                            if( Val_RoomIdx == -1 )
                                Val_RoomIdx = -1;
                            else {
                                Val_RoomIdx = (byte) (Val_RoomIdx - 1);
                                mWpadSound.Play(101);
                            }
                            if( Val_RoomIdx == -1 )
                                Text_RoomIdx.setText("전체");
                            else
                                Text_RoomIdx.setText(""+Val_RoomIdx);
                            break;
                        case BTN_ID_ROOM_RIGHT:
                            if( Each_InRoomSensorState == null )        // 센서 목록이 없으면 방번호 유지
                                break;
                            // With 4 sensors the index stops at 3. From -1, the next press gives
                            // 0, and the text is always rewritten as a number.
                            if( Val_RoomIdx == Each_InRoomSensorState.length-1 )
                                Val_RoomIdx = (byte)(Each_InRoomSensorState.length-1);
                            else
                            {
                                Val_RoomIdx = (byte)(Val_RoomIdx + 1);
                                mWpadSound.Play(101);
                            }
                            Text_RoomIdx.setText(""+Val_RoomIdx);
                            break;
                        case BTN_ID_ACT_LEFT:
                            // Action mode clamps to 0..3, so "++" at 3 keeps 3 with no sound.
                            if( Val_ActMode == 0 )
                                Val_ActMode = 0;
                            else {
                                Val_ActMode = (byte) (Val_ActMode - 1);
                                mWpadSound.Play(101);
                            }
                            Text_ActMode.setText(Val_ActMode+"(" +DataClasses.InRoomDetectSesnor.ACTIONMODE.ToDebugString(Val_ActMode)+")");
                            break;
                        case BTN_ID_ACT_RIGHT:
                            if( Val_ActMode == 3 )
                                Val_ActMode = 3;
                            else
                            {
                                Val_ActMode = (byte)(Val_ActMode + 1);
                                mWpadSound.Play(101);
                            }
                            Text_ActMode.setText(Val_ActMode+"("+DataClasses.InRoomDetectSesnor.ACTIONMODE.ToDebugString(Val_ActMode)+")");
                            break;
                        case BTN_ID_SENSI_LEFT:
                            // Sensitivity clamps to 1..15.
                            if( Val_Sensi == 1 )
                                Val_Sensi = 1;
                            else {
                                Val_Sensi = (byte) (Val_Sensi - 1);
                                mWpadSound.Play(101);
                            }
                            Text_Sensi.setText(""+Val_Sensi);
                            break;
                        case BTN_ID_SENSI_RIGHT:
                            if( Val_Sensi == 15 )
                                Val_Sensi = 15;
                            else
                            {
                                Val_Sensi = (byte)(Val_Sensi + 1);
                                mWpadSound.Play(101);
                            }
                            Text_Sensi.setText(""+Val_Sensi);
                            break;
                        case BTN_ID_TIME_LEFT:
                            // The hold-time index clamps to 0..7, the range
                            // TransKeepingProtocolTime maps. For example, "--" from 1 gives 0,
                            // shown as "0 (3 Sec)".
                            if( Val_Time == 0 )
                                Val_Time = 0;
                            else {
                                Val_Time = (byte) (Val_Time - 1);
                                mWpadSound.Play(101);
                            }
                            Text_Time.setText(Val_Time+" ("+TransKeepingProtocolTime(Val_Time)+" Sec)");
                            break;
                        case BTN_ID_TIME_RIGHT:
                            if( Val_Time == 7 )
                                Val_Time = 7;
                            else
                            {
                                Val_Time = (byte)(Val_Time + 1);
                                mWpadSound.Play(101);
                            }
                            Text_Time.setText(Val_Time+" ("+TransKeepingProtocolTime(Val_Time)+" Sec)");
                            break;
                        case BTN_ID_SETTING:
                            // With room -1, only Val_ActMode goes out, to all sensors; sensitivity
                            // and hold time are not sent on this path.
                            if( Val_RoomIdx == -1 ) {
                                if (inRoomDetectSensor_api != null) {
                                    if (inRoomDetectSensor_api.SetAllSensorMode(Val_ActMode) >= 0)
                                        mWpadSound.Play(101);
                                    else
                                        mWpadSound.Play(102);
                                } else
                                    mWpadSound.Play(102);
                            }
                            else
                            {
                                if( inRoomDetectSensor_api != null )
                                {
                                    // Sends the index, mode, sensitivity and hold-time index for
                                    // the chosen sensor, with false as the last argument. A result
                                    // of 0 or more plays 101.
                                    if( inRoomDetectSensor_api.SetEachSensorSetting(Val_RoomIdx, Val_ActMode, Val_Sensi, Val_Time, false) >= 0 )
                                        mWpadSound.Play(101);
                                    else
                                        mWpadSound.Play(102);
                                }
                                else
                                    mWpadSound.Play(102);

                            }
                            break;
                    }

                    // Clears the touch-down filter after the action, whichever button id was
                    // handled.
                    final Button btnView = (Button) v;
                    btnView.getBackground().clearColorFilter();
                    btnView.invalidate();

                    break;
                }
                // A cancelled gesture only clears the filter and runs no action.
                case android.view.MotionEvent.ACTION_CANCEL:
                {
                    final Button btnView = (Button) v;
                    btnView.getBackground().clearColorFilter();
                    btnView.invalidate();
                    break;
                }
                // Other events, such as ACTION_MOVE, are consumed without effect.
                default:
                    return true;
            }
            return true;
        }
    };


    /**
     * Click-based handler. It can switch all sensors to TEST_MODE the same way mButtonPressed
     * does, or move the selection highlight to the R.id.tv_gateway_ip_4 view.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {
        public void onClick(View v) {

            // The finish timer is reset before the switch, so any click postpones it, even one
            // whose id matches no case.
            MainActivity.setFinishTimerReset();
            switch (v.getId()) {
                case BTN_ID_TEST:
                    if( inRoomDetectSensor_api != null )
                    {
                        if(inRoomDetectSensor_api.SetAllSensorMode(DataClasses.InRoomDetectSesnor.ACTIONMODE.TEST_MODE) >= 0)
                        {
                            mWpadSound.Play(101);
                            Log.i(TAG, "[SetAllSensorMode] SUCCESS");
                        }
                        else
                        {
                            mWpadSound.Play(102);
                            Log.w(TAG, "[SetAllSensorMode] FAIL");
                        }
                    }
                    else
                    {
                        mWpadSound.Play(102);
                        Log.w(TAG, "[SetAllSensorMode] inRoomDetectSensor_api NULL !!!");
                    }
                    break;
                case R.id.tv_gateway_ip_4:
                    if (mSelectedView != null) {
                        // Restores the previous selection to the default colour so only one view
                        // stays highlighted.
                        mSelectedView.setBackgroundColor(mActivity.getResources().getColor(R.color.textview_default));
                    }
                    mSelectedView = (TextView)v;
                    mSelectedView.setBackgroundColor(mActivity.getResources().getColor(R.color.textview_selected));
                    break;
            }
        }
    };


    /**
     * Resets the finish timer and plays the sound numbered like the pressed digit key (0 to 9);
     * btn_save only logs.
     */
    private View.OnClickListener mNumButtonClick = new View.OnClickListener() {
        public void onClick(View v) {

            MainActivity.setFinishTimerReset();
            switch (v.getId()) {

                case R.id.num0:
                    mWpadSound.Play(0);
                    break;
                case R.id.num1:
                    mWpadSound.Play(1);
                    break;
                case R.id.num2:
                    mWpadSound.Play(2);
                    break;
                case R.id.num3:
                    mWpadSound.Play(3);
                    break;
                case R.id.num4:
                    mWpadSound.Play(4);
                    break;
                case R.id.num5:
                    mWpadSound.Play(5);
                    break;
                case R.id.num6:
                    mWpadSound.Play(6);
                    break;
                case R.id.num7:
                    mWpadSound.Play(7);
                    break;
                case R.id.num8:
                    mWpadSound.Play(8);
                    break;
                case R.id.num9:
                    mWpadSound.Play(9);
                    break;
                case R.id.btn_save:
                    Log.d(TAG, "onClick() btn_save");
                    break;
            }
        }

    };

    /**
     * Nothing beyond the default state is saved, so a recreated fragment starts again from the
     * field defaults (room 0, sensitivity 8, hold index 1).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState( outState );
    }

    /**
     * Non-static inner receiver, so it can post to this fragment's handler. It is registered in
     * onResume for INROOM_DETECT_REGI.
     */
    public class InRoomSensorUpdate_Receiver extends BroadcastReceiver {
        private final String TAG = InRoomSensorUpdate_Receiver.class.getSimpleName();
        public static final String INROOM_DETECT_REGI = "MANAGER_INROOM_SETTIG";
        private final boolean DEBUG = true;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(DEBUG) Log.d(TAG, "--onReceive");

            String action = intent.getAction();

            // Each matching broadcast posts refresh message 1 after 10 ms. This is how the grid is
            // updated after its first build.
            if (action.contains(INROOM_DETECT_REGI)) {
                Log.i(TAG, "BR : " + INROOM_DETECT_REGI + " -------------------------------");
                InRoomDetectSensor_CheckHandler.sendEmptyMessageDelayed(1, 10);
            }
            else {
                Log.w(TAG, "Registered for but not handling action " + action);
            }
        }
    }

    private void unregisterBroadCastReceiver(){
        // Only a null check guards this call, so it relies on onPause following a matching
        // registration in onResume. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (inRoomSensorUpdate_receiver != null) {
            mActivity.unregisterReceiver(inRoomSensorUpdate_receiver);
        }
    }

    private void registerBroadCastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(InRoomSensorUpdate_Receiver.INROOM_DETECT_REGI);
        // Registered with no permission and a null scheduler, so onReceive runs on the main thread
        // and can post straight to the handler.
        mActivity.registerReceiver(inRoomSensorUpdate_receiver, filter, null, null);
    }

    // 공통 다이알로그
    public void openDialog(String title, String msg) {
        // Common one-button dialog; OK dismisses it and resets the finish timer.
        mDialog = new DialogUtil(mActivity);

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.setFinishTimerReset();
            }
        };

        mDialog.openCommonDialog(title, msg, okListener, null);
    }

    public void openFinishDialog(String title, String msg) {
        mDialog = new DialogUtil(mActivity);

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                // OK requests a reboot through V40IF with a 5-second argument, but only when
                // Version.getPlatformType() returns 30000. In every case it then resets the finish
                // timer; it never calls dismiss.
                if (Version.getPlatformType() == 30000) {
                    V40IF v40If = new V40IF();
                    Log.d(TAG, "IP Set PopUp Ok -> Do Reboot !!!");

                    int seconds = 5;
                    v40If.setV40Reboot(seconds);
                }

                MainActivity.setFinishTimerReset();
            }
        };

        mDialog.openCommonDialog(title, msg, okListener, null);
    }
    // failedPWDialog
    public void failedPWDialog() {
        // Shows the failed-password message. OK resets the finish timer and does not call dismiss
        // itself.
        String title = mActivity.getString(R.string.admin_setip_confirm_password);
        String msg = mActivity.getString(R.string.admin_setip_failed_password);
        mDialog = new DialogUtil(mActivity);

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                MainActivity.setFinishTimerReset();
            }
        };

        mDialog.openCommonDialog(title, msg, okListener, null);
    }
    // managerPWDialog
    public void openManagerPWDialog(final String strLocalIP, final String strSubnetMask, final String strGatewayIP, final String MacAddr) {
        // Builds both listeners before assigning mDialog, just ahead of openPasswordDialog. The OK
        // listener reads mDialog when clicked, so it sees this password dialog unless another
        // dialog has replaced it.
        String title = mActivity.getString(R.string.admin_setip_confirm_password);
        String msg = mActivity.getString(R.string.admin_setip_insert_password_message);

        android.content.DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // A WallpadStatusData is opened on every OK and closed after the branch, whichever
                // dialog follows.
                WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                Log.d(TAG, "openManagerPWDialog() ok");
                MainActivity.setFinishTimerReset();
                mDialog.hideSoftKeypad();
                if( !mDialog.getEditText().equals("") ) {
                    dialog.dismiss();
                    failedPWDialog();
                } else {
                    dialog.dismiss();
                    // The four address strings pass through unchanged to openSetIPDialog.
                    openSetIPDialog(strLocalIP, strSubnetMask, strGatewayIP, MacAddr);
                }
                wallpadStatusData.closeDB();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.setFinishTimerReset();
            }
        };


        mDialog = new DialogUtil(mActivity);
        mDialog.openPasswordDialog(title, msg, okListener, cancelListener, null);
    }
    // setIPDialog
    public void openSetIPDialog(final String strLocalIP, final String strSubnetMask, final String strGatewayIP, final String MacAddr) {
        // Builds a confirmation listing IP, subnet mask and gateway. MacAddr is accepted but not
        // shown, and both buttons only dismiss.
        String title = mActivity.getString(R.string.admin_setip_manually);
        String msg = ("IP : "+strLocalIP + "\n" + "S/M : "+strSubnetMask + "\n" + "G/W : "+strGatewayIP + "\n\n로 설정하시겠습니까?");

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };


        mDialog = new DialogUtil(mActivity);
        mDialog.openCommonDialog(title, msg, okListener, cancelListener);
    }

    /**
     * 유지시간값 -> 프로토콜값(초) 변환 메서드
     */
    private byte TransKeepingProtocolTime(byte Value)
    {
        // Maps a hold-time index to seconds: 0..7 give 3, 5, 15, 20, 25, 40, 60 and 90, all of
        // which fit in a byte. Any other value leaves the result at 0.
        byte ProtocoltTime = 0;
        switch (Value)
        {
            case 0: ProtocoltTime = 3;
                break;
            case 1: ProtocoltTime = 5;
                break;
            case 2: ProtocoltTime = 15;
                break;
            case 3: ProtocoltTime = 20;
                break;
            case 4: ProtocoltTime = 25;
                break;
            case 5: ProtocoltTime = 40;
                break;
            case 6: ProtocoltTime = 60;
                break;
            case 7: ProtocoltTime = 90;
                break;
        }
        return ProtocoltTime;
    }

    /**
     * Created in onCreate and reused for every register and unregister across resume and pause
     * cycles.
     */
    InRoomSensorUpdate_Receiver inRoomSensorUpdate_receiver;
}
