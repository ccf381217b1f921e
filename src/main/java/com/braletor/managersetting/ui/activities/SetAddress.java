/*
 * Lets an installer key in a dong (building) and ho (unit) number on an on-screen keypad, turns
 * them into a static IPv4 address, gateway and MAC address, stores them and applies them to the
 * Ethernet interface, and toggles per-model device options held in the settings database. onCreate
 * picks a layout and an init routine from the model type, and each init routine binds a
 * SwitchButton or Spinner to a DETAIL_TYPE code and shows the stored state. A confirmed option
 * change runs through a confirmation dialog, then onItemChanged, then updateSetUsedToSubDevice,
 * which rewrites the stored record. The keypad path runs from mOnClick through validation and
 * openSetDongHoDialog to setNetworkAddr, whose finish dialog starts a platform-specific follow-up
 * on OK. A static countdown, restarted on user actions, ends the activity when idle unless no main
 * database manager was available.
 */
package com.braletor.managersetting.ui.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadScheduleData;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.managersetting.util.StringUtil;
import com.util.LogUtil;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.a20ioctl.A20IOInterface;
import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * Registered as the change listener of every SwitchButton the init routines bind, so every switch
 * toggle arrives in onSwitchChanged with its DETAIL_TYPE code and row title.
 */
public class SetAddress extends Activity implements SwitchButton.SwitchButtonChangedListener {
    private static final String TAG = "SetAddress";
    private final boolean DEBUG = true;

    /**
     * Static, so the countdown and its enable flag are shared by every instance of this activity.
     * That is what lets setFinishTimerReset be static, and a newer instance's setFinishTimerCreate
     * cancels whatever timer an older one left running.
     */
    private static CountDownTimer mFinishTimer = null;
    private static boolean mFinishTimerEnable = false;
    /**
     * Countdown length in seconds from the last setFinishTimerCreate call; it is multiplied by
     * 1000 for the timer, so 1200 seconds becomes 1,200,000 ms.
     */
    private int mFinishTime = 0;

    /**
     * Input stages for the keypad, ordered so updateDongHo can compare with >=: each later stage
     * shows everything the earlier ones show, plus more.
     */
    private final int DONG_HO_INPUT_STATE_DONG = 0;
    private final int DONG_HO_INPUT_STATE_HO = 1;
    private final int DONG_HO_INPUT_STATE_FINISH = 2;

    private String mDong, mHo, mIPAddress;
    /**
     * Current input stage, starting at the dong stage. It is a byte, so set_mode callers cast the
     * int stage constants.
     */
    private byte mSel_Mode = DONG_HO_INPUT_STATE_DONG;
    private WpadSound mWpadSound;

    private DialogUtil mDialog;
    /**
     * Mirrors the stored danji option. The set handler reads it to split the dong digits into
     * danji and dong octets and to decide on the rent-home offset, and setNetworkAddr reads it to
     * decide whether to force the first octet to 10.
     */
    private boolean DanjiSettingUse = false;
    private boolean KccDimCtrUse = false;
    private boolean ElectricRangeUse = false;
    private boolean RentHomeSettingUse = false;
    /**
     * True when onCreate found no main database manager. The idle timer is then the long one, and
     * when it runs out the screen is kept on instead of the activity finishing.
     */
    private boolean DongHoInfo_NONE = false;
    /**
     * Read once per instance. It drives the layout choice and the init routine; the
     * inspection-mode branches also call Version.getModelType() directly.
     */
    private int ModelType = Version.getModelType();

    private MainDatabaseManager mMainDatabaseManager;

    /**
     * Last two octets of the lobby address shown in the finish dialog; the first two octets come
     * from the danji and dong octets.
     */
    private final int DEFAULT_LOBBY_IP_THIRD = 0;
    private final int DEFAULT_LOBBY_IP_FORTH = 1;

    private final String NETWORK_SETTING = "network_setting";
    /**
     * Target of writeMacAddress. It is rewritten, not appended to, each time an address is set on
     * a platform other than 30000.
     */
    private final String MAC_ADDRESS_FILE_PATH = "/storage/emulated/0/wallpaddata/network_setting.inc";

    /**
     * Codes handed to each switch or spinner and returned in their callbacks; they only need to
     * differ from one another, because onItemChanged and updateSetUsedToSubDevice switch on them.
     * With base 101 the inner motion detector is 116, and the codes then run consecutively up to
     * 132 for the sub wallpad option.
     */
    public final int DETAIL_TYPE_BASE = 101;

    public final int DETAIL_TYPE_USE_INNER_MOTION_DETECTOR = DETAIL_TYPE_BASE + 15;
    public final int DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 1;
    public final int DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 2;

    public final int DETAIL_TYPE_USE_WALLPAD_CAMERA = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 3;
    public final int DETAIL_TYPE_USE_ENERGY_DEVICES = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 4;
    public final int DETAIL_TYPE_USE_SMART_KEY = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 5;
    public final int DETAIL_TYPE_USE_MULTI_SWITCH = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 6;
    public final int DETAIL_TYPE_USE_LIGHT_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 7;

    public final int DETAIL_TYPE_USE_DANJI_CONFIG = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 8;

    public final int DETAIL_TYPE_USE_RENT_HOME = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 9;
    public final int DETAIL_TYPE_USE_DANJI_RENT_HOME_USE = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 10;
    public final int DETAIL_TYPE_USE_KCC_DIM_CTR = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 11;

    public final int DETAIL_TYPE_USE_DISTRIBUTION_KIND = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 12;
    public final int DETAIL_TYPE_USE_GATEWAY_MODEL_KIND = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 13;

    public final int DETAIL_TYPE_USE_ELECTRIC_RANGE = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 14;

    public final int DETAIL_TYPE_USE_ESCAPE_LADDER_DOWN_SEND = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 15;
    public final int DETAIL_TYPE_USE_SUBWPD_USE = DETAIL_TYPE_USE_INNER_MOTION_DETECTOR + 16;

    /**
     * Builds the screen in a fixed order: layout, database manager, idle timer, keypad buttons,
     * then the per-model option rows. The option init routines read mMainDatabaseManager, so it
     * must be set before the final switch runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppVersionLogOut();

        // WpadScale must be initialized before its pixel getters are read in the layout choice
        // below.
        WpadScale.Initializing(this);

        // Layout precedence: model 11100 first, then any 800x480 screen whatever the model, then
        // the model table with a generic fallback. The init switch further down still goes by
        // model, so an 800x480 device runs its model's init routine on the 800x480 layout; each
        // row setup returns early when its view id is absent from the layout.
        if (ModelType == 11100) {
            setContentView(R.layout.activity_set_address_gle);
        } else if ((WpadScale.getWidthPixels() == 800) && (WpadScale.getHeightPixels() == 480)) {
            setContentView(R.layout.activity_set_address_800x480);
        } else {
            if (ModelType == 21120) {
                setContentView(R.layout.activity_set_address_a20);
            } else if(ModelType == 21100) {
                setContentView(R.layout.activity_set_address_a20_1280x800);
            } else if ((ModelType == 31110) || (ModelType == 31510)
                    || (ModelType == 31650) || (ModelType == 31670)) {
                setContentView(R.layout.activity_set_address_1010);
            } else if ((ModelType == 31100) || (ModelType == 31500) || (ModelType == 31630)) {
                setContentView(R.layout.activity_set_address_d101);
            } else if ((ModelType == 31170) || (ModelType == 31570)) {
                setContentView(R.layout.activity_set_address_d101k);
            } else if ((ModelType == 31120) || (ModelType == 31520) || (ModelType == 31640)
                       || (ModelType == 31660)){
                setContentView(R.layout.activity_set_address_d101);
            } else if (ModelType == 31600) {
                setContentView(R.layout.activity_set_address_1030);
            } else if ((ModelType == 31130) || (ModelType == 31530)) {
                setContentView(R.layout.activity_set_address_1040);
            } else if ((ModelType == 31140) || (ModelType == 31540)) {
                setContentView(R.layout.activity_set_address_1050);
            } else if ((ModelType == 31150) || (ModelType == 31550)) {
                setContentView(R.layout.activity_set_address_t1010);
            } else if ((ModelType == 31160) || (ModelType == 31560)) {
                setContentView(R.layout.activity_set_address_hs101);
            } else if (ModelType == 31610) {
                setContentView(R.layout.activity_set_address_1050);
            } else if (ModelType == 31590) {
                setContentView(R.layout.activity_set_address_1020b_i);
            } else if (ModelType == 31620) {
                setContentView(R.layout.activity_set_address_1303);
            }else {
                setContentView(R.layout.activity_set_address);
            }
        }

        // A null manager is treated as the first-time case. A local manager is built with two null
        // arguments and DongHoInfo_NONE is set, which selects the longer timeout and keeps the
        // timer from closing the screen.
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
        if(mMainDatabaseManager == null) {
            if (DEBUG) Log.d(TAG, "onCreate() (mMainDatabaseManager == null)");
        } else {
            if (DEBUG) Log.d(TAG, "onCreate() (mMainDatabaseManager != null)");
        }

        if(mMainDatabaseManager == null) {
            DongHoInfo_NONE = true;
            mMainDatabaseManager = new MainDatabaseManager(this
                    ,null
                    ,null);
            setFinishTimerCreate(Const.FINISH_TIME_SEC_20MIN);    // 타임아웃 설정 : 1200초 (20분)
        } else {
            setFinishTimerCreate(Const.FINISH_TIME_SEC);     // 타임아웃 설정 : 300초 (5분)
        }

        // Key sounds come from WpadSound rather than the system click, which is why every keypad
        // button below has sound effects turned off; onDestroy releases it.
        mWpadSound = new WpadSound(this);
        mDong = "";
        mHo = "";

        // Every layout chosen above must contain these twelve ids, because the calls below
        // dereference them without a null check.
        Button num1 = (Button)findViewById(R.id.num1);
        Button num2 = (Button)findViewById(R.id.num2);
        Button num3 = (Button)findViewById(R.id.num3);
        Button num4 = (Button)findViewById(R.id.num4);
        Button num5 = (Button)findViewById(R.id.num5);
        Button num6 = (Button)findViewById(R.id.num6);
        Button num7 = (Button)findViewById(R.id.num7);
        Button num8 = (Button)findViewById(R.id.num8);
        Button num9 = (Button)findViewById(R.id.num9);
        Button num0 = (Button)findViewById(R.id.num0);
        Button btn_dong = (Button)findViewById(R.id.btn_dong);
        Button btn_ho = (Button)findViewById(R.id.btn_ho);

        num1.setSoundEffectsEnabled(false);
        num2.setSoundEffectsEnabled(false);
        num3.setSoundEffectsEnabled(false);
        num4.setSoundEffectsEnabled(false);
        num5.setSoundEffectsEnabled(false);
        num6.setSoundEffectsEnabled(false);
        num7.setSoundEffectsEnabled(false);
        num8.setSoundEffectsEnabled(false);
        num9.setSoundEffectsEnabled(false);
        num0.setSoundEffectsEnabled(false);
        btn_dong.setSoundEffectsEnabled(false);
        btn_ho.setSoundEffectsEnabled(false);

        // The model groups here follow the layout groups above, except that the 800x480 override
        // has no counterpart. Models 31170 and 31570 load the d101k layout but run the D101 init
        // routine.
        switch (ModelType) {
            case 11100 :
                initView_GLE();
                break;

            case 31110 :
            case 31510 :
            case 31650 :
            case 31670 : {
                initView_1010();
                break;
            }

            case 31100 :
            case 31170 :
            case 31120 :
            case 31500 :
            case 31570 :
            case 31520 :
            case 31640 :
            case 31660 :
            case 31630 : {
                initView_D101();
                break;
            }

            case 31600 :
                initView_1030();
                break;

            case 31130 :
            case 31530 :
                initView_1040();
                break;

            case 31140 :
            case 31540 :
                initView_1050();
                break;
            case 31150 :
            case 31550 :
                initView_T1010();
                break;
            case 31160 :
            case 31560 :
                initView_HS101();
                break;

            case 31610 :
                initView_1050();
                break;

            case 31590 :
                initView_1020B_I();
                break;

            case 31620 :
                initView_1303();
                break;

            default : {
                initView_SA();
                break;
            }
        }
    }

    /**
     * Keeps the display on only while the activity is in the foreground; onPause clears the flag
     * again.
     */
    @Override
    public void onResume() {
        if (DEBUG) Log.d(TAG, "--onResume ");
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        if (DEBUG) Log.d(TAG, "--onPause ");
        super.onPause();
        // Closing the dialog on pause drops any pending confirmation, so its OK action cannot run
        // after the user has left the screen.
        closeDialog();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stops the shared idle timer before teardown, so its onFinish cannot call finish or touch the
     * window of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy() ");
        setFinishTimerDestroy();
        super.onDestroy();
        mWpadSound.Release();
    }

    /**
     * Default option set: the same rows as the 1010-style models, without the KCC dimmer switch
     * and the sub wallpad option.
     */
    private void initView_SA() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    /**
     * The common rows plus the KCC dimmer switch and the sub wallpad option.
     */
    private void initView_1010() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();

        //만능모듈 옵션 설정 기능
        initSubWallpad();
    }

    /**
     * Leaves out the camera, multi-switch and KCC rows and adds the distribution panel spinner,
     * the energy-link switch and the gateway model spinner.
     */
    private void initView_D101() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();

        //분전반/에너지연계 설정기능
        initDistributionModel();   //분전반종류
        initUseElectricRange();    //에너지연계기능

        //게이트웨이모델 설정기능
        initGatewayModel();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    private void initView_D101K() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();

        //분전반/에너지연계 설정기능
        initDistributionModel();   //분전반종류
        initUseElectricRange();    //에너지연계기능

        //게이트웨이모델 설정기능
        initGatewayModel();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }
    private void initView_1010GL() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();

        //게이트웨이모델 설정기능
        initGatewayModel();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    /**
     * The 1030, 1040, 1050, 1020B_I, T1010 and HS101 routines are identical: the common rows plus
     * the KCC dimmer switch.
     */
    private void initView_1030() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    private void initView_1040() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    private void initView_1050() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    private void initView_1020B_I() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    private void initView_T1010() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    private void initView_HS101() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();
    }

    /**
     * Same set as the 1010 models, including the sub wallpad option.
     */
    private void initView_1303() {
        initUseInnerMotionDetector();
        initUseOuterMotionDetector();
        initUseInnerMotionDetectorToOuterMotion();
        initUseWallpadCamera();
        initUseMultiSwitch();
        initUseKccDimCtr();

        /* 단지설정기능 */
        initUseDanjiConfig();
        initUseRentHome();           //임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
        initEscapeLadderDownSend();

        //만능모듈 옵션 설정 기능
        initSubWallpad();
    }

    /**
     * Model 11100 has its own set: energy devices, smart key, the combined-light type and the two
     * rent-home switches. No motion, danji or escape-ladder rows are bound, so DanjiSettingUse
     * stays false on this model.
     */
    private void initView_GLE() {
        initUseInnerEnergyDevices();
        initUseInnerSmartKey();
        initUseInnerAllLightPlusType();

        initUseRentHome();           // 임대주택설정기능
        initUseDanjiRentHomeUse();   //단지 임대세대 설정
    }

    /**
     * Rebuilds the display text from the stage. The dong stage shows only the dong digits; the ho
     * stage adds the dong label, two spaces and the ho digits; the finish stage also adds the ho
     * label. For dong 1203 and ho 1502 at the finish stage the text is '1203', the dong label, '
     * 1502', then the ho label.
     */
    private void updateDongHo() {
        StringBuilder sb = new StringBuilder();
        if (mSel_Mode >= DONG_HO_INPUT_STATE_DONG) {
            sb.append(mDong);
        }
        if (mSel_Mode >= DONG_HO_INPUT_STATE_HO) {
            sb.append(getString(R.string.dong));
            sb.append("  ");
            sb.append(mHo);
        }
        if (mSel_Mode == DONG_HO_INPUT_STATE_FINISH) {
            sb.append(getString(R.string.ho));
        }
        TextView tv_dongho = (TextView)findViewById(R.id.tv_dongho);
        tv_dongho.setText(sb.toString());
    }

    /**
     * Digits are appended as text and a fifth digit is ignored, so each field holds at most four
     * digits; addHo follows the same rule.
     */
    private void addDong(int num) {
        if (mDong.length() == 4) {
            return;
        }
        mDong += num;
        updateDongHo();
    }

    private void addHo(int num) {
        if (mHo.length() == 4) {
            return;
        }
        mHo += num;
        updateDongHo();
    }

    /**
     * Digits are dropped in the finish stage, so the numbers stay fixed until eraseProc returns to
     * the dong stage.
     */
    private void numkeyProc(int num) {
        if (mSel_Mode == DONG_HO_INPUT_STATE_DONG) {
            addDong(num);
        } else if (mSel_Mode == DONG_HO_INPUT_STATE_HO) {
            addHo(num);
        }
    }

    /**
     * The only way back to the dong stage from the keypad; it is also called when the danji option
     * changes.
     */
    private void eraseProc() {
        mDong = "";
        mHo = "";
        mSel_Mode = DONG_HO_INPUT_STATE_DONG;
        updateDongHo();
    }

    /**
     * btn_dong moves to the ho stage and btn_ho to the finish stage. Pressing btn_ho while still
     * in the dong stage jumps straight to finish with an empty ho, which the length check in the
     * set handler then refuses.
     */
    private void set_mode(byte mode) {
        if (mSel_Mode == mode) {
            return;
        }
        mSel_Mode = mode;
        updateDongHo();
    }

    /**
     * Single click handler for the keypad and the action buttons. It restarts the idle countdown
     * first, so any tap extends the session. Digit cases only record num, and the digit is applied
     * after the switch; the other cases act inside the switch and leave num at -1.
     */
    public void mOnClick(View v) {
        setFinishTimerReset();
        int num = -1;
        switch (v.getId()) {
            case R.id.num1:
                mWpadSound.Play(1);
                num = 1; break;
            case R.id.num2:
                mWpadSound.Play(2);
                num = 2; break;
            case R.id.num3:
                mWpadSound.Play(3);
                num = 3; break;
            case R.id.num4:
                mWpadSound.Play(4);
                num = 4; break;
            case R.id.num5:
                mWpadSound.Play(5);
                num = 5; break;
            case R.id.num6:
                mWpadSound.Play(6);
                num = 6; break;
            case R.id.num7:
                mWpadSound.Play(7);
                num = 7; break;
            case R.id.num8:
                mWpadSound.Play(8);
                num = 8; break;
            case R.id.num9:
                mWpadSound.Play(9);
                num = 9; break;
            case R.id.num0:
                mWpadSound.Play(0);
                num = 0; break;
            case R.id.btn_dong:
                // btn_dong only advances the stage; set_mode ignores a press that asks for the
                // current stage, so nothing is redrawn.
                mWpadSound.Play(200);
                set_mode((byte) DONG_HO_INPUT_STATE_HO);
                break;
            case R.id.btn_ho:
                mWpadSound.Play(201);
                set_mode((byte) DONG_HO_INPUT_STATE_FINISH);
                break;
            case R.id.btn_eraser:
                // Erase clears both fields and the stage at once; there is no single-digit delete.
                eraseProc();
                break;
            case R.id.btn_set: {
                // Requires the finish stage and at least three digits in each field; addDong and
                // addHo already cap both fields at four digits.
                if (!((mSel_Mode == DONG_HO_INPUT_STATE_FINISH) && (mHo.length() >= 3) && (mDong.length() >= 3))) {
                    openDialog(getString(R.string.menu_title_set_dongho), "동/호 입력 값을 확인 바랍니다. 길이 오류");
                    break;
                }
                try {
                    // The danji octet defaults to 10 and is overwritten only when the danji option
                    // is on; the other values are all overwritten below.
                    int Danji_num = 10;
                    int type_num = 10;
                    int dong_num = 0;
                    int dong_flag = 0;

                    // With the danji option, the digits in front of the last two form the danji
                    // octet: '305' gives 3 and '1203' gives 12.
                    if (DanjiSettingUse) {
                        if (mDong.length() == 3) {
                            Danji_num = Integer.parseInt(mDong.substring(0, 1));
                        } else if (mDong.length() == 4) {
                            Danji_num = Integer.parseInt(mDong.substring(0, 2));
                        }
                    }

                    // The last two dong digits give the second octet, and the ho splits into its
                    // leading digits (third octet) and its last two digits (fourth octet). Dong
                    // 1203 with ho 1502 gives dong_num 3, dong_flag 15 and type_num 2; ho 101
                    // gives dong_flag 1 and type_num 1.
                    dong_num = Integer.parseInt(mDong.substring(mDong.length() - 2));
                    dong_flag = Integer.parseInt(mHo.substring(0, mHo.length() - 2));
                    type_num = Integer.parseInt(mHo.substring(mHo.length()-2));

                    if (DanjiSettingUse) {
                        // A danji prefix of 0, as from dong '012' or '0012', cannot form a usable
                        // first octet and is refused.
                        if (Danji_num == 0 || Danji_num > 255) {
                            openDialog(getString(R.string.menu_title_set_dongho), "동" + " 입력 값을 확인 바랍니다. \r\nIP 생성 오류");
                            break;
                        }
                    }
                    // Rent-home units without the danji option get 200 added to the last octet, so
                    // limiting type_num to 55 keeps the result at 255 or below (55 + 200 = 255).
                    if (RentHomeSettingUse) {
                        if(type_num > 55) {
                            openDialog(getString(R.string.menu_title_set_dongho), "호" + " 입력 값을 확인 바랍니다.\r\n(임대세대 인 경우는 55호를 넘지 못합니다.) \r\nIP 생성 오류");
                            break;
                        }
                    }
                    if ((dong_flag > 125) || (type_num > 99)) {
                        openDialog(getString(R.string.menu_title_set_dongho), "동/호" + " 입력 값을 확인 바랍니다. \r\nIP 생성 오류");
                        break;
                    }
                    // 단지 설정을 쓰는 경우에는 임대세대 오프셋(200)을 더하지 않음
                    openSetDongHoDialog(getString(R.string.menu_title_set_dongho), "" + mDong + getString(R.string.dong) + " " + mHo + getString(R.string.ho) + "  로 설정하시겠습니까?", Danji_num, dong_num, dong_flag, type_num + ((RentHomeSettingUse && !DanjiSettingUse) ? 200 : 0));
                } catch (RuntimeException re) {
                    if (DEBUG) Log.e(TAG, re.toString());
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }

                break;
            }
            case R.id.btn_back:
                finish();
                break;
            // Asks for confirmation with a model-specific summary. The summary only informs the
            // user; the settings themselves come from setInspectionMode, which checks the model on
            // its own.
            case R.id.btn_inspection_mode: {
                String message = "Set as production inspection?\n";
                if ((Version.getModelType() == 31100) || (Version.getModelType() == 31500)
                        || (Version.getModelType() == 31170) || (Version.getModelType() == 31570)
                        || (Version.getModelType() == 31120) || (Version.getModelType() == 31520)
                        || (ModelType == 31630)) {
                    message = message +
                            "IP: 10.1.1.1\n" +
                            "Door: Smart IoT Cam\n" +
                            "Smartkey: BLE Band\n" +
                            "In/Out Sensor: Enabled\n" +
                            "Use Out Sensor as In Sensor: Enabled\n" +
                            "Refuge ladder: Enabled";
                } else if ((ModelType == 31640) || (ModelType == 31660)) {
                    message = message +
                            "IP: 10.1.1.1\n" +
                            "Door: Smart Key Dawoo Cam\n" +
                            "Smartkey: BLE Band\n" +
                            "SUBPHONE_BAUDRATE: 9600\n" +
                            "EnergyDevices: Enabled\n" +
                            "In/Out Sensor: Enabled\n" +
                            "Use Out Sensor as In Sensor: Enabled\n" +
                            "Refuge ladder: Enabled";
                } else if ((Version.getModelType() == 31160) || (Version.getModelType() == 31560)) {
                    message = message +
                            "IP: 10.1.1.1\n" +
                            "Light: Each room\n" +
                            "IntegSW: Enabled\n" +
                            "Door: Hyosung\n" +
                            "In/Out Sensor: Enabled\n" +
                            "Use Out Sensor as In Sensor: Enabled\n" +
                            "Refuge ladder: Enabled";
                } else if (Version.getModelType() == 31610) {
                    message = message +
                            "IP: 10.1.1.1\n" +
                            "Light: Each room\n" +
                            "IntegSW: Enabled\n" +
                            "Door: Deawoo\n" +
                            "In/Out Sensor: Enabled\n" +
                            "Use Out Sensor as In Sensor: Enabled\n" +
                            "Refuge ladder: Enabled";
                } else {
                    message = message +
                            "IP: 10.1.1.1\n" +
                            "Light: Each room\n" +
                            "IntegSW: Enabled\n" +
                            "Door: Smart Key Dawoo Cam\n" +
                            "In/Out Sensor: Enabled\n" +
                            "Use Out Sensor as In Sensor: Enabled\n" +
                            "Refuge ladder: Enabled";
                }
                openSetInspectionModeDialog("Inspection mode", message);
                break;
            }
            default:
                break;
        }

        if (num > -1) {
            numkeyProc(num);
        }
    }

    // network id 설정하는 함수, 동, 호를 기반으로 세팅됨
    private void setNetworkAddr(int Danji_num, int dong_num, int dong_flag, int type_num) {
        // When the danji option is off the first octet is always 10, whatever the caller passed.
        if (!DanjiSettingUse) {
            Danji_num = 10;
        }

        // The octets map directly: danji, dong, leading ho digits, and last two ho digits (plus
        // 200 for rent homes without danji). Dong 1203 with ho 1502 and no options gives
        // 10.3.15.2.
        int ip1 = Danji_num, ip2 = dong_num, ip3 = dong_flag, ip4 = type_num;
        String dong = mDong;
        String ho = mHo;

        // For rent homes the stored ho gets a '-1' suffix; the IP address does not change.
        if (RentHomeSettingUse) {
            ho = mHo+"-1";
        }

        String ip = String.format("%d.%d.%d.%d", ip1, ip2, ip3, ip4);
        // The gateway and the lobby share the unit's first two octets and use fixed last two
        // octets, so every unit with the same danji and dong octets gets the same gateway.
        String gw = String.format("%d.%d.%d.%d", ip1, ip2, Const.DEFAULT_GATEWAY_IP_THIRD, Const.DEFAULT_GATEWAY_IP_FORTH);
        String mac = String.format("00:%02x:%02x:%02x:%02x:00", Danji_num, dong_num, dong_flag, type_num);
        String Lobby_ip = String.format("%d.%d.%d.%d", ip1, ip2, DEFAULT_LOBBY_IP_THIRD, DEFAULT_LOBBY_IP_FORTH);
        String Lobby_nm = dong + getString(R.string.dong) + " " + getString(R.string.check_network_lobby) + " : ";

        // The address is written twice, to the primary table and to a backup table. Each write
        // uses its own database handle, and that handle is closed before the next one opens.
        wallpaddbmgr db = new wallpaddbmgr(this);
        wallpaddbmgr.AddressSet am = db.getAddressMGR();

        am.setAddress(dong, ho);
        am.setIPAddress(ip);

        db.closeDB();
        mIPAddress = ip;

        db = new wallpaddbmgr(this);
        wallpaddbmgr.AddressSetBackup addrBackupMgr = db.getAddressMGR_Backup();

        addrBackupMgr.setAddress(dong, ho);
        addrBackupMgr.setIPAddress(ip);

        db.closeDB();

        // 서버 / 관리PC 주소 설정
        WallpadStatusData bd = new WallpadStatusData(this);
        // The server and management PC addresses are reset to the defaults every time a unit
        // address is set.
        bd.SetServerIP(Const.DEFAULT_SERVER_IP, Const.DEFAULT_SERVER_PORT);
        bd.SetManagePC(Const.DEFAULT_MANAGER_PC_IP, Const.DEFAULT_MANAGER_PC_PORT);
        bd.closeDB();

        // Platform 30000 applies IP, mask, gateway, DNS and MAC through V40IF and writes no MAC
        // file. Every other platform configures eth0 through the Ethernet system service, then
        // sets the MAC through a device interface and records it in the file.
        if (Version.getPlatformType() == 30000) {
            V40IF v40if = new V40IF();
            v40if.setNetworkInterface(ip, Const.SUBNET_MASK, gw, Const.DNS_IP, mac);
            if (DEBUG) Log.d(TAG, "[SetAddress] IP : " + ip + " Mac : " + mac);

            v40if.setDns(Const.DNS_IP, Const.DNS_IP2);
            if (DEBUG) Log.d(TAG, "[SetAddress] DNS 1 : 10.0.1.1 / DNS 2 : 8.8.8.8");
        } else {
            EthernetDevInfo eth_info = new EthernetDevInfo();
            eth_info.setIfName("eth0");
            eth_info.setConnectMode("manual");
            eth_info.setIpAddress(ip);
            eth_info.setRouteAddr(gw);
            eth_info.setDnsAddr(Const.DNS_IP);
            eth_info.setNetMask(Const.SUBNET_MASK);

            EthernetManager ethManager = (EthernetManager)getSystemService("ethernet");
            // The two state calls bracket the device update: the state is set to 1, the manual
            // eth0 configuration is pushed, then the state is set to 3.
            ethManager.setEthernetState(1);
            ethManager.UpdateEthDevInfo(eth_info);
            ethManager.setEthernetState(3);

            // Models 21100 and 21120 set the MAC through A20IOInterface, which is opened and
            // closed around the single call; other models use WallPadInterface.
            if ((ModelType == 21100) || (ModelType == 21120)) {
                A20IOInterface a20if = new A20IOInterface();

                a20if.WpdInterfaceOpen();
                a20if.SetMacAddr(A20IOInterface.IOCTL_ETHERNET_MAC_SET, mac);
                a20if.WpdInterfaceClose();

                if (DEBUG) Log.d(TAG, " IP : " + ip + " Mac : " + mac);
                writeMacAddress(mac);
            } else {
                WallPadInterface wi = new WallPadInterface();

                wi.setMacAddr(mac);
                wi.close();
                if (DEBUG) Log.d(TAG, " IP : " + ip + " Mac : " + mac);
                writeMacAddress(mac);
            }
        }

        // The summary shows the server and management PC endpoints as fixed text. Its OK button
        // runs the platform-specific follow-up in openFinishDialog.
        openFinishDialog(getString(R.string.menu_title_set_dongho),  "IP : " + ip
                + "\n G/W : " + gw
                + "\n MacAddr : " + mac
                + "\n Server : 10.0.1.1 : 10000"
                + "\n ManagePC : 10.0.1.10 : 10000"
                + "\n Lobby : " +Lobby_nm + " - " + Lobby_ip
                + "\n 로 설정되었습니다.");
    }


    /**
     * Overwrites the file with the MAC and a newline in UTF-8. Returns true only when the text was
     * written and flushed. A null MAC still truncates the file and returns false, and any
     * exception is logged and also gives false. The writer is closed in finally whenever it was
     * created.
     */
    private boolean writeMacAddress(String macaddr) {
        BufferedWriter sw = null;
        boolean ret = false;

        try {
            FileOutputStream fo = new FileOutputStream(MAC_ADDRESS_FILE_PATH, false);
            OutputStreamWriter OSwriter = new OutputStreamWriter(fo, "UTF-8");
            sw = new BufferedWriter(OSwriter, 1024);

            // The stream opened above has already truncated the file, so a null MAC leaves it
            // empty.
            if (macaddr != null) {
                sw.write(macaddr, 0, macaddr.length());
                sw.newLine();
                sw.flush();
                ret = true;
            }
        } catch (RuntimeException re) {
            Log.e(TAG, re.toString());
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        } finally {
            if (sw != null) try{sw.close();} catch (RuntimeException re) { Log.e(TAG, re.toString()); } catch (Exception e) { LogUtil.errorLogInfo("", TAG, e); }
        }
        if (DEBUG) Log.d(TAG, "writeMacAddress() path : " + MAC_ADDRESS_FILE_PATH + ", MacAddr : " + macaddr + ", ret : " + ret);
        return ret;
    }

    /**
     * Each open replaces mDialog with a new DialogUtil, so closeDialog only reaches the most
     * recent dialog. In this variant OK just closes, and the null negative listener is passed
     * through to openCommonDialog.
     */
    public void openDialog(String title, String message) {
        mDialog = new DialogUtil(this);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, null);
    }

    /**
     * On OK, DeleteTableInst is called for ScheduleDB, then the follow-up depends on the platform.
     * Platform 30000 reboots through V40IF with argument 5, platform 20000 only keeps the screen
     * on, and any other platform starts the updater's main activity with the updatesystem,
     * updateapp and rebootcmd extras.
     */
    public void openFinishDialog(String title, String message) {
        mDialog = new DialogUtil(this);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                WallpadScheduleData sd = new WallpadScheduleData(SetAddress.this);
                sd.DeleteTableInst("ScheduleDB");
                sd.closeDB();

                if (Version.getPlatformType() == 30000) {
                    V40IF v40if = new V40IF();
                    if (DEBUG) Log.d(TAG,"IP Set PopUp Ok -> Do Reboot !!!");
                    v40if.setV40Reboot(5);
                } else if (Version.getPlatformType() == 20000) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ComponentName com = new ComponentName(Const.AppName_WallPadUpdater, "com.braletor.updater.MainActivity");
                    Intent it = new Intent(Intent.ACTION_MAIN);

                    it.addCategory(Intent.CATEGORY_LAUNCHER);
                    it.putExtra("updatesystem", "no");
                    it.putExtra("updateapp", " no ");
                    it.putExtra("rebootcmd", "reboot");
                    it.setComponent(com);
                    startActivity(it);
                }
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, null);
    }

    /**
     * The octet values are captured as finals for the OK handler, which closes the dialog, plays a
     * sound, restarts the idle timer and calls setNetworkAddr. Cancel only closes the dialog.
     */
    public void openSetDongHoDialog(String title, String message, final int Danji_num, final int dong_num, final int dong_flag, final int type_num) {
        mDialog = new DialogUtil(this);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
                mWpadSound.Play(204);
                setFinishTimerReset();
                setNetworkAddr(Danji_num, dong_num, dong_flag, type_num);
            }
        };
        DialogInterface.OnClickListener dialogNegClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, dialogNegClickListener);
    }

    public void openSetInspectionModeDialog(String title, String message) {
        mDialog = new DialogUtil(this);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
                mWpadSound.Play(204);
                setFinishTimerReset();
                setInspectionMode();
                setNetworkAddr(10, 1, 1, 1);
            }
        };
        DialogInterface.OnClickListener dialogNegClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, dialogNegClickListener);
    }

    /**
     * Writes model-specific device settings through WallpadDeviceSet, passing the numeric
     * arguments through as stored codes. Any exception is logged, and the database handle is
     * closed after the try block in every case.
     */
    private void setInspectionMode() {
        WallpadDeviceSet DM = new WallpadDeviceSet(this);

        try {
            mDong = "101";
            mHo = "101";

            // Models 31100, 31500, 31170, 31570 and 31630 get no lighting setting. Models 31120,
            // 31520, 31640 and 31660 also get the baud-rate and energy-device settings. Model
            // 31610 and every other model get the same lighting, integrated-switch, door-camera,
            // motion and ladder settings.
            if ((Version.getModelType() == 31100) || (Version.getModelType() == 31500)
                        || (Version.getModelType() == 31170) || (Version.getModelType() == 31570)
                        || (Version.getModelType() == 31630)) {
                /** Door Cam Setting **/
                DM.Set_DoorCameraType(56);
                /** Smart Key Setting **/
                DM.Set_BLESmartKeyType(63);
                /** Motion Setting **/
                DM.Set_MotionSensorType(true,true,true,false);
                /** Refuge_Ladder **/
                DM.Set_RefugeLadderUsage(true);
            }  else if ((Version.getModelType() == 31120) || (Version.getModelType() == 31520)
                        || (Version.getModelType() == 31640) || (Version.getModelType() == 31660)) {
                /** Light Setting **/
                DM.Set_LightingControllerType(19);
                /** Door Cam Setting **/
                DM.Set_DoorCameraType(58);
                /** Smart Key Setting **/
                DM.Set_BLESmartKeyType(63);
                /** Motion Setting **/
                DM.Set_MotionSensorType(true,true,true,false);
                /** Refuge_Ladder **/
                DM.Set_RefugeLadderUsage(true);
                /** SUBPHONE_BAUDRATE Setting **/
                DM.Set_SUBPHONE_BAUDRATE_9600(true);
                /** EnergyDevices Setting **/
                DM.Set_EnergyDevicesUsage(true);
            }  else if (Version.getModelType() == 31610) {
                /** Light Setting **/
                DM.Set_LightingControllerType(12);
                /** IntegSW Setting **/
                DM.Set_IntegratedSwitchUsage(true);
                /** Door Cam Setting **/
                DM.Set_DoorCameraType(58);
                /** Motion Setting **/
                DM.Set_MotionSensorType(true,true,true,false);
                /** Refuge_Ladder **/
                DM.Set_RefugeLadderUsage(true);
            } else {
                /** Light Setting **/
                DM.Set_LightingControllerType(12);
                /** IntegSW Setting **/
                DM.Set_IntegratedSwitchUsage(true);
                /** Door Cam Setting **/
                DM.Set_DoorCameraType(58);
                /** Motion Setting **/
                DM.Set_MotionSensorType(true,true,true,false);
                /** Refuge_Ladder **/
                DM.Set_RefugeLadderUsage(true);
            }

        }
        catch (RuntimeException re) {
            if (DEBUG) Log.e(TAG, re.toString());
        } catch (Exception e) {
            if (DEBUG) Log.e(TAG, "[Exception] setInspectionMode()");
            LogUtil.errorLogInfo("", TAG, e);
        }

        DM.closeDB();
    }

    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Does nothing when no dialog is open, and clearing the field makes a repeated call a no-op.
     */
    public void closeDialog() {
        if(mDialog != null) {
            mDialog.closeDialog();
            mDialog = null;
        }
    }

    /**
     *
     * Inner energy devices setting
     *
     */
    private void initUseInnerEnergyDevices() {
        // Every switch row follows this pattern. It returns if the layout lacks the switch,
        // registers this activity as listener with a DETAIL_TYPE code and the row title, labels
        // the two states (set at index 0, clear at index 1, matching the positions onSwitchChanged
        // sends), then shows the stored state.
        String typeName = getString(R.string.detail_function_use_energy_devices);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_energy_devices);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_ENERGY_DEVICES, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        boolean active = false;
        // In the stored record index 3 holds the use flag. The switch is on only when the list has
        // more than three entries and that flag is '사용함'.
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(238);
        if(info != null) {
            if(info.size() > 3 && "사용함".equals(info.get(3))) {
                active = true;
            }
        }

        switchButton.switchEnabled(active);
    }
    /**
     *
     * Inner smart key setting
     *
     */
    private void initUseInnerSmartKey() {
        String typeName = getString(R.string.detail_function_use_smart_key);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_smart_key);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_SMART_KEY, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Index 4 must be the kind key '종류' and index 5 its value. The values rank 0 to 4, and the
        // switch is on only for '스마트키' (rank 2). A list shorter than six entries, or a flag other
        // than '사용함', leaves the switch off.
        int maxIndex = 0;
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(211);
        if(info != null) {
            if(info.size() < 5) {
                maxIndex = 0;
            } else if("사용함".equals(info.get(3))) {
                if(info.size() < 6) {
                    maxIndex = 0;
                } else if("종류".equals(info.get(4))) { // 종류
                    if(info.get(5).equals("기본")) {   // 기본인 경우
                        maxIndex = 0;
                    } else if(info.get(5).equals("RF현관카메라")) {   // 종류인 경우 : RF현관카메라
                        maxIndex = 1;
                    } else if(info.get(5).equals("스마트키")) {   // 종류인 경우 : 스마트키
                        maxIndex = 2;
                    } else if(info.get(5).equals("UKS")) {   // 종류인 경우 : UKS
                        maxIndex = 3;
                    } else if(info.get(5).equals("ETC")) {   // 종류인 경우 : ETC
                        maxIndex = 4;
                    }
                }
            }
        }

        switchButton.switchEnabled(maxIndex == 2);
    }

    /**
     *
     * Inner all light plus type setting
     *
     */
    private void initUseInnerAllLightPlusType() {
        String typeName = getString(R.string.detail_function_use_light_type_hdc_intlight_add_batchlight);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_kind_light_all_light_plus);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_LIGHT_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Index 5 is ranked only on model 11100: '현산향일체형조명기본형' ranks 1 and '현산향일체형조명일괄소등병합형' ranks
        // 2, and the switch is on only for rank 2. updateSetUsedToSubDevice writes the rank-2
        // value for position 0 and the rank-1 value otherwise.
        int maxIndex = 0;
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(204);
        if(info != null && info.size() > 5) {
            if("사용함".equals(info.get(3))) {
                StringUtil.getInt(info.get(1), false);
                String value = info.get(5);
                if (ModelType == 11100) {
                    if("현산향일체형조명기본형".equals(value)) {
                        maxIndex = 1;
                    } else if("현산향일체형조명일괄소등병합형".equals(value)) {
                        maxIndex = 2;
                    }
                }
            }
        }

        if(maxIndex == 2) {
            switchButton.switchEnabled(true);
        } else {
            switchButton.switchEnabled(false);
        }
    }

    /**
     *
     * Inner motion sensor setting
     *
     */
    private void initUseInnerMotionDetector() {
        String typeName = getString(R.string.detail_function_use_inner_motion_detector);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_inner_motion_detector);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_INNER_MOTION_DETECTOR, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Motion record: index 3 is the overall flag, and from index 4 the list holds key/value
        // pairs. The scan stops at the first matching key that has a value after it. For
        // ['a','b','c','사용함','내부동체사용','사용함'] the switch turns on.
        boolean active = false;
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(231);
        if(info != null && info.size() > 5) {
            if("사용함".equals(info.get(3))) {
                for(int i = 4; i < info.size(); i += 2) {
                    if("내부동체사용".equals(info.get(i))) {
                        if(info.size() > i + 1) {
                            if("사용함".equals(info.get(i + 1))) {
                                active = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        switchButton.switchEnabled(active);
    }
    /**
     *
     * Outer motion sensor setting
     *
     */
    private void initUseOuterMotionDetector() {
        String typeName = getString(R.string.detail_function_use_outer_motion_detector);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_outer_motion_detector);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Same pair scan as the inner detector, looking for the outer detector's key.
        boolean active = false;
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(231);
        if(info != null && info.size() > 5) {
            if("사용함".equals(info.get(3))) {
                for(int i = 4; i < info.size(); i += 2) {
                    if("외부동체사용".equals(info.get(i))) {
                        if(info.size() > i + 1) {
                            if("사용함".equals(info.get(i + 1))) {
                                active = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        switchButton.switchEnabled(active);
    }
    /**
     *
     * Use Outer motion sensor as Inner motion sensor setting
     *
     */
    private void initUseInnerMotionDetectorToOuterMotion() {
        String typeName = getString(R.string.detail_function_use_outer_motion_detector_to_inner_motion);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_outer_motion_detector_to_inner_motion);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Same pair scan again, looking for the key of the option that uses the outer sensor as
        // the inner one.
        boolean active = false;
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(231);
        if(info != null && info.size() > 5) {
            if("사용함".equals(info.get(3))) {
                for(int i = 4; i < info.size(); i += 2) {
                    if ("외부동체를내부동체로사용".equals(info.get(i))) {
                        if (info.size() > i + 1) {
                            if ("사용함".equals(info.get(i + 1))) {
                                active = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        switchButton.switchEnabled(active);
    }

    private void initUseWallpadCamera() {
        String typeName = getString(R.string.detail_function_use_wallpad_camera);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_wallpad_camera);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_WALLPAD_CAMERA, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // isUsedSettingDataSubDev gives the on state directly for this record; the KCC,
        // energy-link, danji, rent-home and sub wallpad rows work the same way.
        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(228);
        switchButton.switchEnabled(active);
    }

    private void initUseMultiSwitch() {
        String typeName = getString(R.string.detail_function_use_multi_switch);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_multiswitch);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_MULTI_SWITCH, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Off by default. The switch is on only when the flag is '사용함' and index 5 is '대외각실형';
        // updateSetUsedToSubDevice writes back exactly these two values for the on and off
        // positions.
        int maxIndex = 1;
        List<String> info = mMainDatabaseManager.getSettingDataSubDev(204);
        if(info != null) {
            if(info.size() < 6) {
                maxIndex = 1;
            } else if("사용함".equals(info.get(3))) {
                String value = info.get(5);
                if("대외기본형".equals(value)) {   // 대외기본형
                    maxIndex = 1;
                } else if("대외각실형".equals(value)) {   // 대외각실형
                    maxIndex = 2;
                }
            }
        }

        if(maxIndex == 2) {
            switchButton.switchEnabled(true);
        } else {
            switchButton.switchEnabled(false);
        }
    }

    /**
     *
     * KCCDimmer control setting
     *
     */
    private void initUseKccDimCtr() {
        String typeName = getString(R.string.contoller_dimming_kcc);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_kccdimctr);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_KCC_DIM_CTR, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(257);
        KccDimCtrUse = active;
        switchButton.switchEnabled(active);
    }

    /**
     *
     * 분전반 종류 설정
     *
     */
    Spinner spinner_distModel = null;
    /**
     * firstDistModelDialog keeps the first selection callback after setup from opening a dialog.
     * firstDistSelection is the committed position: it changes only on confirm and is restored on
     * cancel.
     */
    boolean firstDistModelDialog = false;
    int firstDistSelection = 0;
    private void initDistributionModel() {
        List<String> itemList = new ArrayList<>();

        try {
            final String typeName = getString(R.string.contoller_energy_distribution);
            itemList.add(getString(R.string.do_not_used));
            itemList.add(getString(R.string.contoller_energy_distribution_smart));
            itemList.add(getString(R.string.contoller_energy_distribution_knx));

            // The adapter order fixes the positions: 0 is the not-used label, then the two panel
            // kinds. The stored-value mapping below and updateSetUsedToSubDevice both rely on this
            // order.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, itemList);

            spinner_distModel = (Spinner)findViewById(R.id.spinner_distribution_kind);

            // Without the spinner in the layout the method returns before any listener is set, and
            // the spinner field stays null.
            if(spinner_distModel == null) {
                return;
            }

            spinner_distModel.setAdapter(adapter);
            spinner_distModel.setPrompt("분전반 종류 선택");

            // A dialog opens only on callbacks after the first, and only when the position differs
            // from the committed one. Restoring the committed position on cancel therefore raises
            // no new dialog.
            spinner_distModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent,View view, int position,long id){
                    String itemName = itemList.get(position);
                    if (firstDistModelDialog) {
                        if (firstDistSelection != position) {
                            DistributionSpinnerChangedDialog(spinner_distModel, DETAIL_TYPE_USE_DISTRIBUTION_KIND, position, itemList.get(position), typeName);
                        }
                    }
                    firstDistModelDialog = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Position 1 is the default when there is no record or it is too short. Flag '사용함'
            // maps the value at index 5 to 0, 1 or 2. Flag '사용안함' with value '사용안함' gives 0. Any
            // other combination keeps 1.
            int current = 1;
            List<String> info = mMainDatabaseManager.getSettingDataSubDev(267);
            if(info != null && info.size() > 5) {
                if("사용함".equals(info.get(3))) {
                    String val = info.get(5);
                    if("사용안함".equals(val)) {
                        current = 0;
                    } else if("스마트분전반".equals(val)) {
                        current = 1;
                    } else if("KNX분전반".equals(val))  {         // KNX분전반
                        current = 2;
                    }
                } else if("사용안함".equals(info.get(3))) {
                    if("사용안함".equals(info.get(5)))  {
                        current = 0;
                    }
                }
            }
            // Set before setSelection, so the committed position matches what the spinner shows.
            firstDistSelection = current;

            spinner_distModel.setSelection(current);
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            if (DEBUG) Log.e(TAG, "[initDistributionModel] - Exception !!!");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     *
     * 에너지연계기능 설정
     *
     */
    private void initUseElectricRange() {
        String typeName = getString(R.string.contoller_electric_range);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_electric_range);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_ELECTRIC_RANGE, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(277);
        ElectricRangeUse = active;
        switchButton.switchEnabled(active);
    }

    /**
     *
     * 게이트웨이 모델 종류 설정
     *
     */
    Spinner spinner_gatewayModel = null;
    /**
     * Same first-callback and committed-position scheme as the distribution spinner.
     */
    boolean firstGatewayModelDialog = false;
    int firstGatewaySelection = 0;
    private void initGatewayModel() {
        List<String> itemList = new ArrayList<>();

        try {
            final String typeName = getString(R.string.contoller_gateway_model_kind);
            itemList.add(getString(R.string.do_not_used));
            itemList.add(getString(R.string.contoller_gateway_model_kind_item_old)); // IGW200
            itemList.add(getString(R.string.contoller_gateway_model_kind_item_new)); // IGW300

            // Position 0 is the not-used label; 1 and 2 are the two gateway models.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, itemList);

            spinner_gatewayModel = (Spinner)findViewById(R.id.spinner_gateway_kind);

            if(spinner_gatewayModel == null) {
                return;
            }

            spinner_gatewayModel.setAdapter(adapter);
            spinner_gatewayModel.setPrompt("게이트웨이모델 선택");

            spinner_gatewayModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent,View view, int position,long id){
                    String itemName = itemList.get(position);
                    if (firstGatewayModelDialog) {
                        if (firstGatewaySelection != position) {
                            GatewaySpinnerChangedDialog(spinner_gatewayModel, DETAIL_TYPE_USE_GATEWAY_MODEL_KIND, position, itemList.get(position), typeName);
                        }
                    }
                    firstGatewayModelDialog = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Same mapping as the distribution spinner, with IGW200 and IGW300 at positions 1 and
            // 2.
            int current = 1;
            List<String> info = mMainDatabaseManager.getSettingDataSubDev(273);
            if(info != null && info.size() > 5) {
                if("사용함".equals(info.get(3))) {
                    String val = info.get(5);
                    if("사용안함".equals(val)) {   // 미사용
                        current = 0;
                    } else if("IGW200".equals(val)) {
                        current = 1;
                    } else if("IGW300".equals(val))  {
                        current = 2;
                    }
                } else if("사용안함".equals(info.get(3))) {
                    if("사용안함".equals(info.get(5)))  {
                        current = 0;
                    }
                }
            }
            firstGatewaySelection = current;

            spinner_gatewayModel.setSelection(current);
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            if (DEBUG) Log.e(TAG, "[initGatewayModel] - Exception !!!");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Title and message come from the row title and the chosen item text. Confirm persists the
     * change through onItemChanged and commits the position. Cancel puts the spinner back on the
     * committed position, which does not reopen the dialog because the listener skips equal
     * positions. The idle timer restarts both when the dialog opens and on confirm.
     */
    public void GatewaySpinnerChangedDialog(final Spinner spinner, int type, final int position, String itemName, String typeName) {
        mDialog = new DialogUtil(this);
        String title = typeName + " 변경";
        String message = "[" + itemName + "]  으로 변경하시겠습니까?";
        setFinishTimerReset();
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
                setFinishTimerReset();
                onItemChanged(type, position, itemName);
                firstGatewaySelection = position;
            }
        };
        DialogInterface.OnClickListener dialogNegClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(spinner != null) {
                    spinner.setSelection(firstGatewaySelection);
                }
                dialog.dismiss();
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, dialogNegClickListener);
    }

    /**
     * Confirm writes through onItemChanged; cancel restores the spinner's stored selection. The
     * escape ladder spinner also uses this dialog.
     */
    public void DistributionSpinnerChangedDialog(final Spinner spinner, int type, final int position, String itemName, String typeName) {
        mDialog = new DialogUtil(this);
        String title = typeName + " 변경";
        String message = "[" + itemName + "]  으로 변경하시겠습니까?";
        setFinishTimerReset();
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
                setFinishTimerReset();
                onItemChanged(type, position, itemName);
                // The spinner is compared by reference with the field, so only the escape-ladder
                // spinner updates its own committed position; any other caller updates the
                // distribution position.
                if (spinner == spinner_escapeLadderSend) firstEscapeLadderSelection = position;
                else firstDistSelection = position;
            }
        };
        DialogInterface.OnClickListener dialogNegClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The restored position equals the spinner's stored selection, so the repeated
                // selection callback opens no new dialog.
                if(spinner != null) {
                    spinner.setSelection(spinner == spinner_escapeLadderSend ? firstEscapeLadderSelection : firstDistSelection);
                }
                dialog.dismiss();
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, dialogNegClickListener);
    }

    /**
     *
     * 단지 설정 기능
     *
     */
    public void initUseDanjiConfig() {
        String typeName = getString(R.string.detail_function_use_danji_config);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_double_danji);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_DANJI_CONFIG, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Cached in DanjiSettingUse, which the set handler and setNetworkAddr read when they build
        // the octets.
        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(251);
        DanjiSettingUse = active;
        switchButton.switchEnabled(active);
    }
    /**
     *
     * 임대 주택 설정 기능 설정
     *
     */
    private void initUseRentHome() {
        String typeName = getString(R.string.detail_function_use_rent_home);
        SwitchButton switchButton = (SwitchButton)findViewById(R.id.btn_switch_use_rent_home);
        if(switchButton == null) {
            return;
        }

        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_RENT_HOME, typeName);

        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        // Cached in RentHomeSettingUse, which controls the 55 limit, the +200 offset and the '-1'
        // suffix on the stored ho.
        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(253);
        RentHomeSettingUse = active;
        switchButton.switchEnabled(active);
    }

    /**
     *
     * 단지 임대세대 설정 기능 설정
     *
     */
    SwitchButton switchButton_DanjiRentHouse = null;
    private void initUseDanjiRentHomeUse() {
        String typeName = getString(R.string.detail_function_use_danji_set_rent_use);
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.btn_switch_use_danji_set_rent_use);
        // Kept in a field even when null, so turning rent-home on can also switch this row on.
        switchButton_DanjiRentHouse = switchButton;
        if (switchButton == null) {
            return;
        }
        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_DANJI_RENT_HOME_USE, typeName);
        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(254);
        switchButton.switchEnabled(active);
    }

    /**
     *
     * 피난 사다리 전송 방향 설정
     *
     */
    Spinner spinner_escapeLadderSend = null;
    /**
     * Same first-callback and committed-position scheme as the distribution spinner.
     */
    boolean firstEscapeLadderDialog = false;
    int firstEscapeLadderSelection = 0;
    private void initEscapeLadderDownSend() {
        List<String> itemList = new ArrayList<>();

        try {
            final String typeName = getString(R.string.detail_function_escapeladder_down_send);
            itemList.add(getString(R.string.do_not_used));
            itemList.add(getString(R.string.detail_function_escapeladder_down_send_upper));
            itemList.add(getString(R.string.detail_function_escapeladder_down_send_below));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, itemList);

            spinner_escapeLadderSend = (Spinner)findViewById(R.id.spinner_escapeladdersend_kind);

            if(spinner_escapeLadderSend == null) {
                return;
            }

            spinner_escapeLadderSend.setAdapter(adapter);
            spinner_escapeLadderSend.setPrompt("피난사다리 전송 방향 선택");

            spinner_escapeLadderSend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent,View view, int position,long id){
                    String itemName = itemList.get(position);
                    if (firstEscapeLadderDialog) {
                        if (firstEscapeLadderSelection != position) {
                            DistributionSpinnerChangedDialog(spinner_escapeLadderSend, DETAIL_TYPE_USE_ESCAPE_LADDER_DOWN_SEND, position, itemList.get(position), typeName);
                        }
                    }
                    firstEscapeLadderDialog = true;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            final int escapeLadderCurrent;
            // Same defaulting as the other spinners; the values '윗집' and '아랫집' map to positions 1
            // and 2.
            int current = 1;
            List<String> info = mMainDatabaseManager.getSettingDataSubDev(283);
            if(info != null && info.size() > 5) {
                if("사용함".equals(info.get(3))) {
                    String val = info.get(5);
                    if("사용안함".equals(val)) {
                        current = 0;
                    } else if("윗집".equals(val)) {
                        current = 1;
                    } else if("아랫집".equals(val))  {
                        current = 2;
                    }
                } else if("사용안함".equals(info.get(3))) {
                    if("사용안함".equals(info.get(5)))  {
                        current = 0;
                    }
                }
            }
            firstEscapeLadderSelection = current;
            if (DEBUG) Log.d(TAG, "[initEscapeLadderDownSend] firstEscapeLadderSelection [" + firstEscapeLadderSelection + "]");

            escapeLadderCurrent = current;
            if (DEBUG) Log.d(TAG, "[initEscapeLadderDownSend] escapeLadderCurrent [" + escapeLadderCurrent + "]");

            // escapeLadderCurrent is a final copy of current, so the spinner and the committed
            // position get the same value.
            spinner_escapeLadderSend.setSelection(escapeLadderCurrent);
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
        } catch (Exception e) {
            if (DEBUG) Log.e(TAG, "[initEscapeLadderDownSend] - Exception !!!");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     *
     * 만능모듈 옵션 기능 설정
     *
     */
    SwitchButton switchButton_SubwpdUse = null;
    private void initSubWallpad() {
        String typeName = getString(R.string.setting_subwpd_use);
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.btn_switch_dongho_subwpd);
        switchButton_SubwpdUse = switchButton;
        if (switchButton == null) {
            return;
        }
        switchButton.setSwitchButtonChangedListener(this, DETAIL_TYPE_USE_SUBWPD_USE, typeName);
        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.set));
        itemList.add(getString(R.string.clear));
        switchButton.setText(itemList);

        boolean active = mMainDatabaseManager.isUsedSettingDataSubDev(288);
        switchButton.switchEnabled(active);
    }

    /**
     * Position 0 means the switch went to set and 1 means it went to clear. OK persists the change
     * through onItemChanged. Cancel flips the switch to the opposite of its current state, undoing
     * the toggle that raised the dialog.
     */
    public void switchChangedDialog(final SwitchButton switchButton, int type, final int position, String itemName, String controllerName) {
        if (DEBUG) Log.d(TAG, "[switchChangedDialog] type : " + type + ", position : " + position + " , itemName : " + itemName + " , controllerName : " + controllerName);

        mDialog = new DialogUtil(this);
        String title = controllerName + " 변경";
        String message = "[" + itemName + "]  으로 변경하시겠습니까?";
        setFinishTimerReset();
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeDialog();
                setFinishTimerReset();
                onItemChanged(type, position, itemName);
            }
        };
        DialogInterface.OnClickListener dialogNegClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(switchButton != null) {
                    // Flipping IsSet restores the state from before the toggle.
                    switchButton.switchEnabled(!switchButton.IsSet());
                }
                closeDialog();
            }
        };
        mDialog.openCommonDialog(title, message, dialogClickListener, dialogNegClickListener);
    }

    /**
     * Maps the checked state to a label index (checked gives 0, the set label; unchecked gives 1,
     * the clear label) and always opens the confirm dialog. If the label list is missing the name
     * stays null, and updateSetUsedToSubDevice later returns without writing.
     */
    @Override
    public void onSwitchChanged(SwitchButton switchButton, boolean isChecked, int type, Object typeName) {
        String controllerName = (String)typeName;

        int i;
        if(isChecked) {
            i = 0;
        } else {
            i = 1;
        }

        String name = null;
        List<String> item_list = switchButton.getText();
        setFinishTimerReset();
        // At least two labels are needed to look up the name.
        if((item_list != null) && (item_list.size() > 1)) {
            name = item_list.get(i);
            if (DEBUG) Log.d(TAG, "onSwitchChanged() itemName : " + name + ", typeName : " + controllerName + " , type : " + type);
        }
        switchChangedDialog(switchButton, type, i, name, controllerName);
    }
    /**
     * Persists one option. The reboot flag is set before the null-name check, so even an unlabeled
     * change marks a reboot. Cases that rebuild a record produce info[0] + '(' + info[1] + ':' +
     * subDevID + '(flag)' + key/value pairs + ')' and write it at index 0 with
     * setSettingDataSubDev. The other cases pass the position to the database manager's on/off
     * helpers.
     */
    private void updateSetUsedToSubDevice(int type, int position, String name) {
        boolean nenable;
        String subDevID;
        String nname;
        List<String> info;
        int index;

        if (DEBUG)
        Log.d(TAG, "updateSetUsedToSubDevice() type : " + type + ", position : " + position + ", itemName : " + name);
        MainApplication.getApplication().setReboot();
        if(name == null) {
            return;
        }
        String key_name = "";
        switch (type) {
            // The three motion types share one record and fall through to the same code. Whenever
            // one of the three switches is shown, the layout must contain all three, because they
            // are dereferenced without a check. For ['A','B','C','사용함','내부동체사용','사용안함'] with the
            // inner switch set, the result is 'A(B:' + subDevID + '(사용함)내부동체사용(사용함))'.
            case DETAIL_TYPE_USE_INNER_MOTION_DETECTOR : {
            }
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR : {
            }
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION : {
                SwitchButton inner = (SwitchButton)findViewById(R.id.btn_switch_use_inner_motion_detector);
                SwitchButton outer = (SwitchButton)findViewById(R.id.btn_switch_use_outer_motion_detector);
                SwitchButton out_to_in = (SwitchButton)findViewById(R.id.btn_switch_use_outer_motion_detector_to_inner_motion);

                // The overall flag is on when any of the three switches is set at the moment the
                // change is confirmed.
                nenable = inner.IsSet() || outer.IsSet() || out_to_in.IsSet();
                subDevID = mMainDatabaseManager.getSubDevID(231);
                if (subDevID != null) {
                    if (nenable) {
                        nname = subDevID + "(사용함)";
                    } else {
                        nname = subDevID + "(사용안함)";
                    }

                    info = mMainDatabaseManager.getSettingDataSubDev(231);
                    if (info != null) {
                        if (info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname;

                            key_name = "";
                            if (type == DETAIL_TYPE_USE_INNER_MOTION_DETECTOR) {
                                key_name = "내부동체사용";
                            } else if (type == DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR) {
                                key_name = "외부동체사용";
                            } else if (type == DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION) {
                                key_name = "외부동체를내부동체로사용";
                            }

                            // Pairs are read at even indices from 4. The edited key gets '사용함' for
                            // position 0 and '사용안함' otherwise, every other pair is copied
                            // unchanged, and a trailing key without a value ends the loop.
                            for (index = 4; index < info.size(); index += 2) {
                                if (index + 1 >= info.size()) {
                                    break;
                                }

                                if (key_name.equals(info.get(index))) {
                                    if (position == 0) {
                                        nname += "" + info.get(index) + "(사용함)";
                                    } else {
                                        nname += "" + info.get(index) + "(사용안함)";
                                    }
                                } else {
                                    nname += "" + info.get(index) + "(" + info.get(index + 1) + ")";
                                }
                            }

                            nname += ")";
                            mMainDatabaseManager.setSettingDataSubDev(231, 0, nname);
                        }
                    }
                }
            }
            break;

            case DETAIL_TYPE_USE_WALLPAD_CAMERA : {
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(228, position);
            }
            break;

            // The flag is always '사용함'. Position 0 stores kind '대외각실형', the value that loads as
            // on, and position 1 stores '대외기본형'. The rebuilt record holds only this one pair and
            // is written only when the stored record has at least two entries.
            case DETAIL_TYPE_USE_MULTI_SWITCH : {
                subDevID = mMainDatabaseManager.getSubDevID(204);
                if (subDevID != null) {

                    nname = subDevID + "(사용함)";
                    nname += "종류";

                    if(position == 0) {
                        nname += "(대외각실형)"; // 대외각실형
                    } else {
                        nname += "(대외기본형)"; // 대외기본형
                    }

                    info = mMainDatabaseManager.getSettingDataSubDev(204);
                    if (info != null) {
                        if(info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname + ")";
                            mMainDatabaseManager.setSettingDataSubDev(204, 0, nname);
                        }
                    }
                }
            }

            break;

            case DETAIL_TYPE_USE_KCC_DIM_CTR : {
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(257, position);
            }
            break;

            // Position 0 stores the merged variant and position 1 the basic variant. The record is
            // written even when the stored one is missing or shorter than two entries, and then it
            // lacks the info[0]/info[1] prefix.
            case DETAIL_TYPE_USE_LIGHT_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT : {
                subDevID = mMainDatabaseManager.getSubDevID(204);
                if(subDevID != null) {
                    if(position == 0) { // 	일괄소등 병합형
                        nname = subDevID + "(사용함)" + "종류";
                        nname += "(현산향일체형조명일괄소등병합형)";
                    } else {    // 	기본형
                        nname = subDevID + "(사용함)" + "종류";
                        nname += "(현산향일체형조명기본형)";
                    }

                    info = mMainDatabaseManager.getSettingDataSubDev(204);
                    if(info != null) {
                        if(info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname;
                        }
                    }
                    nname += ")";

                    mMainDatabaseManager.setSettingDataSubDev(204, 0, nname);
                }
                break;
            }

            // Position 0 stores kind '스마트키', the only value that loads as on, and position 1
            // stores '기본'. The flag is always '사용함', so turning the switch off keeps the device in
            // use with the default kind.
            case DETAIL_TYPE_USE_SMART_KEY : {
                String enableName="";
                String bname = "종류";
                subDevID = mMainDatabaseManager.getSubDevID(211);
                if(subDevID != null) {

                    if(position == 0) {
                        enableName = "스마트키";
                    } else {
                        enableName = "기본";
                    }

                    nname = subDevID + "(사용함)" + bname + "(" + enableName + ")";

                    info = mMainDatabaseManager.getSettingDataSubDev(211);
                    if(info != null) {
                        if(info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname;
                        }
                    }
                    nname += ")";

                    mMainDatabaseManager.setSettingDataSubDev(211, 0, nname);
                }
            }

            break;

            case DETAIL_TYPE_USE_ENERGY_DEVICES : {
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(238, position);
            }
            break;

            // Changing the danji option clears the keypad fields, because the same dong digits
            // give different octets with and without it.
            case DETAIL_TYPE_USE_DANJI_CONFIG : {
                eraseProc();
                if(position == 0) {
                    DanjiSettingUse = true;
                } else {
                    DanjiSettingUse = false;
                    mSel_Mode = DONG_HO_INPUT_STATE_DONG;
                }

                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(251, position);
            }
            break;

            // Turning rent-home on also turns on the danji rent-house record and its switch;
            // turning it off leaves that record unchanged.
            case DETAIL_TYPE_USE_RENT_HOME : { //임대주택설정기능
                if (position == 0) {
                    RentHomeSettingUse = true;
                    mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(254, position);
                    if (switchButton_DanjiRentHouse != null) switchButton_DanjiRentHouse.switchEnabled(true);
                } else {
                    RentHomeSettingUse = false;
                }
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(253, position);
            }
            break;

            case DETAIL_TYPE_USE_DANJI_RENT_HOME_USE : { //임대세대 설정기능
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(254, position);
            }
            break;

            // Position 0 stores the off flag with kind '사용안함'. Other positions store '사용함' with
            // the kind taken from the item text when it equals one of the listed names.
            case DETAIL_TYPE_USE_DISTRIBUTION_KIND : {
                String kindName = null;
                subDevID = mMainDatabaseManager.getSubDevID(267);
                if(subDevID != null) {
                    if(position == 0) {
                        nname = subDevID + "(사용안함)" + "종류" + "(사용안함)";
                    } else {
                        if (name.equals("사용안함")) {
                            kindName = "사용안함";
                        } else if (name.equals("스마트분전반")) {
                            kindName = "스마트분전반";
                        } else if (name.equals("KNX분전반")) {
                            kindName = "KNX분전반";
                        }

                        nname = subDevID + "(사용함)" + "종류" + "(" + kindName + ")";
                    }

                    info = mMainDatabaseManager.getSettingDataSubDev(267);
                    if(info != null) {
                        if(info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname + ")";
                            mMainDatabaseManager.setSettingDataSubDev(267, 0, nname);
                        }
                    }
                }
            }
            break;

            // Same record layout as the distribution case, with IGW200 and IGW300 as the kinds.
            case DETAIL_TYPE_USE_GATEWAY_MODEL_KIND: {
                String kindName = null;
                subDevID = mMainDatabaseManager.getSubDevID(273);
                if(subDevID != null) {
                    if(position == 0) {
                        nname = subDevID + "(사용안함)" + "종류" + "(사용안함)";
                    } else {
                        if (name.equals("사용안함")) {
                            kindName = "사용안함";
                        } else if (name.equals("IGW200")) {
                            kindName = "IGW200";
                        } else if (name.equals("IGW300")) {
                            kindName = "IGW300";
                        }

                        nname = subDevID + "(사용함)" + "종류" + "(" + kindName + ")";
                    }

                    info = mMainDatabaseManager.getSettingDataSubDev(273);
                    if(info != null) {
                        if(info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname + ")";
                            mMainDatabaseManager.setSettingDataSubDev(273, 0, nname);
                        }
                    }
                }
            }
            break;

            // Enabling the energy link also calls the on/off helper for record 201 with 0, before
            // record 277 is switched.
            case DETAIL_TYPE_USE_ELECTRIC_RANGE : {
                if (position == 0) {
                    mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(201, 0);
                }

                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(277, position);
            }
            break;

            // Same record layout as the distribution case, with '윗집' and '아랫집' as the kinds.
            case DETAIL_TYPE_USE_ESCAPE_LADDER_DOWN_SEND: {
                String kindName = null;
                subDevID = mMainDatabaseManager.getSubDevID(283);
                if(subDevID != null) {
                    if(position == 0) {
                        nname = subDevID + "(사용안함)" + "종류" + "(사용안함)";
                    } else {
                        if (name.equals("윗집")) {
                            kindName = "윗집";
                        } else if (name.equals("아랫집")) {
                            kindName = "아랫집";
                        }

                        nname = subDevID + "(사용함)" + "종류" + "(" + kindName + ")";
                    }

                    info = mMainDatabaseManager.getSettingDataSubDev(283);
                    if(info != null) {
                        if(info.size() > 1) {
                            nname = info.get(0) + "(" + info.get(1) + ":" + nname + ")";
                            mMainDatabaseManager.setSettingDataSubDev(283, 0, nname);
                        }
                    }
                }
            }
            break;

            // After the option is stored, the widget table is cleared and refilled: with the sub
            // wallpad widget set when enabled, or with the default widget data when disabled.
            case DETAIL_TYPE_USE_SUBWPD_USE : { //만능모듈 옵션 설정
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(288, position);
                wallpaddbmgr widget = null;
                if (position == 0) {
                    // widget setting
                    widget = new wallpaddbmgr(this);
                    widget.DeleteTableInst("WidgetTBL");
                    widget.setWidgetforSubwallpad();
                    widget.closeDB();
                } else if (position == 1) {
                    // widget setting
                    widget = new wallpaddbmgr(this);
                    widget.DeleteTableInst("WidgetTBL");
                    widget.initWidgetData();
                    widget.closeDB();
                }
            }
            break;

        }
    }

    /**
     * Entry point for every confirmed switch or spinner change. It flags a reboot and forwards
     * each listed type unchanged to updateSetUsedToSubDevice, which flags it again; an unlisted
     * type only sets the flag.
     */
    public void onItemChanged(int type, int position, String itemName) {
        if (DEBUG) Log.d(TAG, "onItemChanged() type : " + type + ", position : " + position + ", itemName : " + itemName);
        MainApplication.getApplication().setReboot();
        switch (type) {
            case DETAIL_TYPE_USE_INNER_MOTION_DETECTOR : {
            }
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR : {
            }
            case DETAIL_TYPE_USE_OUTER_MOTION_DETECTOR_TO_INNER_MOTION : {
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_WALLPAD_CAMERA : {
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_MULTI_SWITCH : {
                updateSetUsedToSubDevice(type, position, itemName);
            }

            break;

            case DETAIL_TYPE_USE_KCC_DIM_CTR : {
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_LIGHT_TYPE_HDC_INTLIGHT_ADD_BATCHLIGHT : {
                updateSetUsedToSubDevice(type, position, itemName);
                break;
            }

            case DETAIL_TYPE_USE_SMART_KEY : {
                updateSetUsedToSubDevice(type, position, itemName);
            }

            break;

            case DETAIL_TYPE_USE_ENERGY_DEVICES : {
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;
            case DETAIL_TYPE_USE_DANJI_CONFIG : {
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_RENT_HOME : { //임대주택설정기능
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_DANJI_RENT_HOME_USE : { //임대세대 설정기능
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_DISTRIBUTION_KIND: { //에너지분전반 종류
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_GATEWAY_MODEL_KIND: { //게이트웨이 모델 종류
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_ELECTRIC_RANGE : { //에너지 연계 기능 설정
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_ESCAPE_LADDER_DOWN_SEND: { //피난사다리 전송 방향 선택
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

            case DETAIL_TYPE_USE_SUBWPD_USE : { //만능모듈 옵션  설정
                updateSetUsedToSubDevice(type, position, itemName);
            }
            break;

        }
    }

    /**
     * Returns null when the package manager cannot find this package.
     */
    public String getAppVersion() {
        try {
            String pkgName = getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(pkgName, 0);
            return  info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void AppVersionLogOut() {
        Log.i("Version", "<><><><>  Applications"  + "   Version = [" + getAppVersion() + "] <><><><>");
    }

    /**
     * A non-positive time disables resets and returns false, leaving any earlier timer object as
     * it is. Otherwise the earlier timer is cancelled, and a new one of nFinishTime seconds with
     * one-second ticks is created and started.
     */
    protected boolean setFinishTimerCreate(int nFinishTime) {
        if (DEBUG) Log.d(TAG, "setFinishTimerStart - nFinishTime : " + nFinishTime + " Sec");
        mFinishTime = nFinishTime;

        if(mFinishTime <= 0) {
            if (DEBUG) Log.e(TAG, "setFinishTimerCreate - param : nFinishTime - Out of range !!! (" + nFinishTime + ")");
            mFinishTimerEnable = false;
            return false;
        }

        if(mFinishTimer != null) {
            mFinishTimer.cancel();
        }

        (mFinishTimer = new CountDownTimer(mFinishTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks only log, and only during the last ten seconds.
                long aSec = millisUntilFinished / 1000;
                if(aSec <= 10 ) {
                    if (DEBUG) Log.d(TAG, "FinishTimer - onTick (" + aSec + " sec)");
                }
            }

            @Override
            public void onFinish() {
                if (DEBUG) Log.d(TAG, "FinishTimer - onFinish !!!");
                // Without a main database manager the activity stays open when time runs out and
                // only the keep-screen-on flag is set; otherwise it finishes.
                if(DongHoInfo_NONE){
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }else{
                    finish();
                }
            }
        }).cancel();

        // The cancel right after construction has no effect on a timer that has not started; this
        // start begins the countdown from the full duration.
        mFinishTimer.start();
        mFinishTimerEnable = true;
        return true;
    }

    /**
     * Cancels and starts the timer again, so each user action restarts the full countdown. Returns
     * false and does nothing while the timer is disabled.
     */
    protected static boolean setFinishTimerReset() {
        boolean ret = false;
        if(mFinishTimerEnable) {
            if (mFinishTimer != null) {
                mFinishTimer.cancel();
                mFinishTimer.start();
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Disables resets first, then cancels and drops the timer; returns whether a timer existed.
     */
    protected boolean setFinishTimerDestroy() {
        boolean ret = false;
        mFinishTimerEnable = false;

        if(mFinishTimer != null) {
            if (DEBUG) Log.d(TAG, "setFinishTimerDestroy");
            mFinishTimer.cancel();
            mFinishTimer = null;
            ret = true;
        }
        return ret;
    }
}
