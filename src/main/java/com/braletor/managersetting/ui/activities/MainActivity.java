/*
 * Hosts the manager-settings screen of a wall pad: a menu fragment on one side and, in two-pane
 * layouts, a detail pane the activity fills with a settings fragment for each menu entry. It also
 * keeps the wall pad API, interface, sound and database objects in static fields, so that
 * fragments can reach them through the static getters. An inactivity countdown timer closes the
 * screen when it runs out. Touches and menu selections restart the timer, and the pause/resume
 * cycle stops and rebuilds it. A broadcast receiver, registered only while the activity is
 * resumed, exits the screen on request, first offering a reboot when the application flags one.
 */
package com.braletor.managersetting.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.fragments.AdminCheckFragment;
import com.braletor.managersetting.ui.fragments.AdminDeveloperModeFragment;
import com.braletor.managersetting.ui.fragments.AdminInRoomSensorSetFragment;
import com.braletor.managersetting.ui.fragments.AdminMenu;
import com.braletor.managersetting.ui.fragments.AdminMenuFragment;
import com.braletor.managersetting.ui.fragments.AdminPasswordResetFragment;
import com.braletor.managersetting.ui.fragments.AdminQueryFragment;
import com.braletor.managersetting.ui.fragments.AdminSalesSampleFragment;
import com.braletor.managersetting.ui.fragments.AdminSetIPFragment;
import com.braletor.managersetting.ui.fragments.AdminSettingFragment;
import com.braletor.managersetting.ui.fragments.AdminSystemResetFragment;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * 입주민 매니저 셋팅 :
 * admin setting page 데이터 설정 페이지
 */

public class MainActivity extends FragmentActivity implements AdminMenuFragment.Callbacks {
    private final static String TAG = "MainActivity";
    private final boolean DEBUG = true;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * activity is in the foreground.
     */
    private AppFinishEventReceiver mAppFinishEventReceiver;
    private DialogUtil mDialog;
    /**
     * Set only when the layout contains the detail container; onItemSelected ignores every
     * selection while it stays false.
     */
    private boolean mTwoPane;
    private int mFinishTime = 0;
    /**
     * Static, so the static setFinishTimerReset can read it. It is true only between a successful
     * setFinishTimerCreate and the next setFinishTimerDestroy or rejected create.
     */
    private static boolean mFinishTimerEnable;
    private static CountDownTimer mFinishTimer;
    /**
     * These static fields are filled in onCreate and handed out by the static getters; each new
     * instance overwrites the values set by the previous one.
     */
    private static WallPadAPI mWallPadAPI;
    private static WallPadInterface mWallPadInterface;
    private static WpadSound mWpadSound;
    private static Activity mActivity;
    private static MainDatabaseManager mMainDatabaseManager;
    /**
     * Read once when the activity object is constructed; doSystemReset compares it with two model
     * values to choose how to reboot.
     */
    private int ModelType = Version.getModelType();

    private final Handler mHandler = new Handler();

    /**
     * system api Start *
     */
    public static WallPadAPI wpapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WpadScale.Initializing(this);
        AppVersionLogOut();

        // If the constructor throws, the exception is only logged, and wpapi keeps whatever it
        // held before, which may be null.
        try {
            wpapi = new WallPadAPI(this);
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());

        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        // Starts the connection poll in mWallPadApiCheckHandler with message 0; the poll stops at
        // once if wpapi is null.
        mWallPadApiCheckHandler.sendEmptyMessage(0);

        mActivity = MainActivity.this;
        mWallPadAPI = new WallPadAPI(this);
        mMainDatabaseManager = new MainDatabaseManager(MainActivity.this, null, null);
        mWpadSound = new WpadSound(this);
        mWallPadInterface = new WallPadInterface();
        mAppFinishEventReceiver = new AppFinishEventReceiver();
        // 앱 종료 타이머 (5 분)
        setFinishTimerCreate(Const.FINISH_TIME_SEC);

        setContentView(R.layout.activity_item_list);

        // Only the two-pane layout has the detail container, and the detail fragments below are
        // placed into it.
        if (findViewById(R.id.item_detail_container) != null) {
            // If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
            // In two-pane mode, list items should be given the
            // 'activated' state when touched.
            ((AdminMenuFragment) getSupportFragmentManager().findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
        }

        // Runs after setContentView, because loadFragment looks up the menu fragment that the
        // layout inflates.
        loadFragment();
    }

    @Override
    protected void onResume() {
        if(DEBUG) Log.d(TAG, "onResume() ");
        super.onResume();
        // Rebuilds the countdown at full length, because onPause destroyed it; coming back to the
        // screen therefore always starts a fresh timeout.
        setFinishTimerCreate(Const.FINISH_TIME_SEC);
        mWallPadAPI.Resume();
        if (wpapi != null) {
            wpapi.Resume();
        }
        // Pairs with the unregister in onPause, so the receiver is registered exactly once per
        // resumed period.
        registerBroadCastReceiver();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (DEBUG) Log.d(TAG, "--onNewIntent ");
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one instead of
        // the launching intent.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        if(DEBUG) Log.d(TAG, "onPause() ");
        super.onPause();
        // Cancels the countdown and clears the enable flag, so the timer cannot finish the
        // activity while it is in the background.
        setFinishTimerDestroy();
        mWallPadAPI.Pause();
        if (wpapi != null) {
            wpapi.Pause();
        }
        // Calling unregisterReceiver on a receiver that is not registered throws, and this call
        // relies on the registration made in onResume.
        unregisterBroadCastReceiver();
    }

    @Override
    protected void onDestroy() {
        if(DEBUG) Log.d(TAG, "onDestroy() ");
        // Stops the timer before teardown so that onFinish cannot call finish on an activity
        // already being destroyed.
        this.setFinishTimerDestroy();
        super.onDestroy();
        // Frees the sound object; the static getter still returns this released instance until
        // another onCreate replaces it.
        mWpadSound.Release();
        closeDialog();
    }

    /**
     * Callback method from {@link AdminMenuFragment.Callbacks}
     * indicating that the item with the given ID was selected.
     */
    @Override
    public void onItemSelected(String id) {
        // Any menu choice counts as user activity and restarts the inactivity countdown from its
        // full length.
        setFinishTimerReset();
        // Ids that match none of the branches, and every id in single-pane mode, leave the screen
        // unchanged.
        if (mTwoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a fragment transaction.
            if (AdminMenu.MENU_IDX_0.equals(id)) {
                /**
                 *매니져 설정 -> IP 변경 */
                Intent intent = new Intent(this, SetAddress.class);
                // This entry opens a separate activity instead of filling the detail pane, so the
                // detail pane keeps its current fragment.
                startActivity(intent);
            } else if (AdminMenu.MENU_IDX_1.equals(id)) {
                /**
                 * 매니져 설정 -> 입주민 기기 상태 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminQueryFragment fragment = new AdminQueryFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();
            } else if (AdminMenu.MENU_IDX_2.equals(id)) {
                /**
                 * 매니져 설정 -> 인터넷 및 정품인증 상태 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminCheckFragment fragment = new AdminCheckFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            } else if (AdminMenu.MENU_IDX_3.equals(id)) {
                /**
                 * 매니져 설정 -> 단말 설정모드 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminSettingFragment fragment = new AdminSettingFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            } else if (AdminMenu.MENU_IDX_4.equals(id)) {
                /**
                 * 매니져 설정 -> 단말 초기화 설정 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminSystemResetFragment fragment = new AdminSystemResetFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            } else if (AdminMenu.MENU_IDX_5.equals(id)) {
                /**
                 * 매니져 설정 -> 매니저 비밀번호 초기화 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminPasswordResetFragment fragment = new AdminPasswordResetFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            } else if (AdminMenu.MENU_IDX_6.equals(id)) {
                /**
                 * 매니져 설정 -> IP 자동변경 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminSetIPFragment fragment = new AdminSetIPFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            } else if (AdminMenu.MENU_IDX_7.equals(id)) {
                // This entry is guarded: its fragment appears only after openManagerPWDialog
                // checks the manager password.
                openManagerPWDialog(id);

            } else if (AdminMenu.MENU_IDX_8.equals(id)) {
                /**
                 * 매니져 설정 -> 개발자 모드 설정 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminDeveloperModeFragment fragment = new AdminDeveloperModeFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            } else if (AdminMenu.MENU_IDX_9.equals(id)) {
                /**
                 * 매니져 설정 -> 실내센서 설정 */
                Bundle arguments = new Bundle();
                arguments.putString(Const.ARG_ITEM_ID, id);
                AdminInRoomSensorSetFragment fragment = new AdminInRoomSensorSetFragment();
                fragment.setArguments(arguments);

                getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

            }
        }
    }

    /**
     * load Menu part fragment
     */
    public void loadFragment() {
        // The menu fragment is declared in the layout with id item_list, so it is looked up rather
        // than created here.
        AdminMenuFragment fragment = ((AdminMenuFragment)
                getSupportFragmentManager().findFragmentById(R.id.item_list));
        if (fragment != null) {
            // Asks the menu fragment to build menu 1; nothing happens if the layout has no
            // item_list fragment.
            fragment.requestMenu(1);
        }
    }

    public static WpadSound getWpadSound() {
        return mWpadSound;
    }

    public static WallPadAPI getWallPadAPI() {
        return mWallPadAPI;
    }

    public static WallPadInterface getWallPadInterface() {
        return mWallPadInterface;
    }

    public static MainDatabaseManager getMainDatabaseManager() {
        // Lazily rebuilds the manager on the last created activity when the field is empty; it
        // returns null if no activity has been created yet.
        if (mMainDatabaseManager == null) {
            if (mActivity != null) {
                mMainDatabaseManager = new MainDatabaseManager(mActivity, null, null);
            }
        }
        return mMainDatabaseManager;
    }

    /**
     * 매니저 비밀번호 확인창 */
    public void openManagerPWDialog(final String menuId) {
        // Captured before the dialog opens so that both button handlers can send the menu back to
        // its previous entry.
        final AdminMenuFragment adminMenuFragment = (AdminMenuFragment) getSupportFragmentManager().findFragmentById(R.id.item_list);
        String title = getString(R.string.admin_setip_confirm_password);
        String msg = getString(R.string.admin_setip_insert_password_message);
        // The positive button compares the manager password stored on the device with the text
        // typed into mDialog's edit field.
        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                Log.d(TAG, "wallpadStatusData.GetManagerPW() checked");

                mDialog.hideSoftKeypad();
                // mDialog is still the password dialog here: the entered text is read before
                // failedPWDialog replaces it.
                if (!wallpadStatusData.GetManagerPW().equals(mDialog.getEditText())) {
                    // On a mismatch the password dialog is dismissed, a failure notice is shown,
                    // and the menu returns to its previous entry, so no settings fragment opens.
                    dialog.dismiss();
                    failedPWDialog();
                    if (adminMenuFragment != null) {
                        adminMenuFragment.goPreMenu();
                    }
                } else {
                    dialog.dismiss();
                    Bundle arguments = new Bundle();
                    arguments.putString(Const.ARG_ITEM_ID, menuId);
                    AdminSalesSampleFragment fragment = new AdminSalesSampleFragment();
                    fragment.setArguments(arguments);

                    getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();
                }
                // Runs on both branches, so the database opened by the WallpadStatusData
                // constructor is always closed after the check.
                wallpadStatusData.closeDB();
            }
        };

        // Cancelling behaves like a wrong password, except that no failure notice is shown.
        DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (adminMenuFragment != null) {
                    adminMenuFragment.goPreMenu();
                }
            }
        };

        // Stored in mDialog because the positive handler reads the typed password from this same
        // instance, and closeDialog later closes whatever mDialog holds.
        mDialog = new DialogUtil(this);
        mDialog.openPasswordDialog(title, msg, positiveClickListener, negativeClickListener, null);
    }

    /**
     * 비밀번호 오류  알림창*/
    public void failedPWDialog() {
        String title = getString(R.string.admin_setip_confirm_password);
        String msg = getString(R.string.admin_setip_failed_password);
        // Overwrites mDialog, so after a failed check closeDialog only closes this notice.
        mDialog = new DialogUtil(this);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        mDialog.openCommonDialog(title, msg, clickListener, null);

    }

    public String getAppVersion() {
        String strVersionName = null;

        try {
            PackageInfo info = getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
            strVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 버전을 알 수 없으면 null 을 돌려준다.
        }
        return strVersionName;
    }

    public void AppVersionLogOut() {
        String version = getAppVersion();
        Log.i("Version", "<><><><>  Applications   Version = [" + version + "] <><><><>");
    }

    /**
     * Finish Timeout */
    protected boolean setFinishTimerCreate(int nFinishTime) {
        Log.d(TAG, "setFinishTimerStart - nFinishTime : " + nFinishTime + " Sec");
        mFinishTime = nFinishTime;
        // 입력값이 0 이하인 경우 Timer를 생성할 수 없다.
        if (nFinishTime <= 0) {
            Log.e(TAG, "setFinishTimerCreate - param : nFinishTime - Out of range !!! (" + nFinishTime
                    + ")");
            mFinishTimerEnable = false;
            return false;
        }

        // Cancels any earlier timer, so that only one countdown can finish the activity when this
        // method runs more than once, as it does in onCreate and onResume.
        if (mFinishTimer != null) {
            mFinishTimer.cancel();
        }

        // The length is computed in int milliseconds: with a value of 300 seconds the timer runs
        // 300000 ms and ticks once a second. The product must fit in an int.
        mFinishTimer = new CountDownTimer(mFinishTime * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Turns the remaining time into whole seconds by integer division, so the log only
                // shows the last ten ticks, for example 10 for 10999 ms left.
                long nSec = millisUntilFinished / 1000;
                if (nSec <= 10) {
                    Log.d(TAG, "FinishTimer - onTick (" + nSec + " sec)");
                }
            }

            public void onFinish() {
                Log.d(TAG, "FinishTimer - onFinish !!!");

                // When the countdown runs out the activity closes itself, unless a touch or menu
                // choice restarted the timer first.
                finish();
            }
        };

        // 일단 Timer를 멈춘다.
        mFinishTimer.cancel();

        // Timer를 시작 한다.
        mFinishTimer.start();
        mFinishTimerEnable = true;

        return true;
    }

    public static boolean setFinishTimerReset() {
        boolean ret = false;

        // After a destroy, or a rejected create, the flag is false and the call does nothing and
        // returns false.
        if (mFinishTimerEnable == true) {
            if (mFinishTimer != null) {
                mFinishTimer.cancel();
                // Cancelling and starting again makes the countdown run once more from its full
                // length, not from where it stopped.
                mFinishTimer.start();
            }
            ret = true;
        }

        return ret;
    }

    protected boolean setFinishTimerDestroy() {
        // Clearing the flag first makes later setFinishTimerReset calls do nothing until
        // setFinishTimerCreate succeeds again.
        mFinishTimerEnable = false;
        if (mFinishTimer != null) {
            mFinishTimer.cancel();
            // Nulling the field lets the next setFinishTimerCreate skip its cancel step; the
            // method returns true only when a timer existed.
            mFinishTimer = null;
            return true;
        }
        return false;
    }

    public void exitActivity() {
        if (DEBUG) Log.i(TAG, "exitActivity() ");

        // The application-wide reboot flag decides the exit path: when it is set, the user is
        // asked to confirm a reboot instead of the screen just closing.
        if (MainApplication.getApplication().isSetReboot() == true) {
            resetNotiDialog();
        } else {
            finish();
        }
    }

    private void unregisterBroadCastReceiver() {
        // The null check only covers a missing receiver object, not a receiver that was never
        // registered.
        if (mAppFinishEventReceiver != null) {
            unregisterReceiver(mAppFinishEventReceiver);
        }
    }

    private void registerBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.BR_APP_FINISH);
        // The null permission and null handler mean any sender can deliver the action, and
        // onReceive runs on the main thread.
        registerReceiver(mAppFinishEventReceiver, intentFilter, null, null);
    }

    private void doSystemReset() {

        // For these two model types the method only keeps the screen on and does not reboot.
        if (ModelType == 21100 || ModelType == 21120) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // On this platform type the reboot goes straight through the V40IF interface.
            if (Version.getPlatformType() == 30000) {
                V40IF v40if = new V40IF();
                Log.d("D101 MANAGERSETTING", "Setting Change -> Do Reboot !!!");
                // Logs before the reboot request, because the request may end the process.
                v40if.setV40Reboot(5);
            } else {
                // Elsewhere the reboot is handed to the updater application's launcher activity
                // through the extras below.
                ComponentName cn = new ComponentName(Const.AppName_WallPadUpdater, "com.braletor.updater.MainActivity");
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.putExtra("updatesystem", "no");
                i.putExtra("updateapp", " no ");
                i.putExtra("rebootcmd", "reboot");
                i.setComponent(cn);
                startActivity(i);
            }
        }
    }

    private void resetNotiDialog() {
        // Built on the static mActivity, which is this instance as long as no other MainActivity
        // was created after it.
        mDialog = new DialogUtil(mActivity);

        String title = getString(R.string.system_reboot);
        String msg = getString(R.string.system_reboot_info_message);
        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doSystemReset();
            }
        };

        mDialog.openCommonDialog(title, msg, positiveClickListener, null);
    }

    private void closeDialog() {
        if (mDialog != null) {
            mDialog.closeDialog();
            mDialog = null;
        }
    }

    /**
     * Polls the wall pad API connection: message 0 checks it and schedules another check after 10
     * ms until Check_Connect succeeds, then message 1 ends the poll.
     */
    protected Handler mWallPadApiCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If wpapi is null, no further message is sent, so the poll stops without reaching
            // message 1.
            if (msg.what == 0) {
                if (wpapi != null) {
                    if (wpapi.Check_Connect()) {
                        mWallPadApiCheckHandler.sendEmptyMessageDelayed(1, 10L);
                    } else {
                        mWallPadApiCheckHandler.sendEmptyMessageDelayed(0, 10L);
                    }
                }
            } else if (msg.what == 1) {
                Log.d(TAG, "Handler finish");
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * 전 처리 사항
         * 이벤트를 여기서 Catch 함*/
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the lift of a finger restarts the countdown, so a long press counts once. The
            // activity receives only the touches that its views do not consume.
            setFinishTimerReset();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "[onKeyDown] keyCode : " + keyCode + ", Action : " + event.getAction());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Broadcasts an EVENT_DEVICE_CONTROL intent carrying the key as an ACTION_UP KeyEvent and as a
     * plain keycode extra.
     */
    private int setSendEventBR(int keyCode) {
        int iRet = 0;
        try {
            KeyEvent presentKeyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
            Intent intent = new Intent("EVENT_DEVICE_CONTROL", null);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, presentKeyEvent);
            intent.putExtra("keycode", keyCode);
            // Sent through the application context, so the broadcast does not depend on this
            // activity's window.
            MainActivity.this.getApplicationContext().sendBroadcast(intent);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            // Only checked exceptions give -100. A RuntimeException is logged and the method still
            // returns 0, the same as success.
            Log.e(TAG, "[setSendEventBR] - [Exception Error] code:" + keyCode);
            LogUtil.errorLogInfo("", TAG, e);
            iRet = -100;
        }
        return iRet;
    }

    /**
     * This is an inner, non-static class, so it calls exitActivity on the MainActivity instance
     * that created it.
     */
    public class AppFinishEventReceiver extends BroadcastReceiver {
        private final String TAG = "AppFinishEventReceiver";
        private final boolean DEBUG = true;

        public AppFinishEventReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DEBUG) Log.d(TAG, "--onReceive");

            // The filter only adds this action; the check still ignores any other intent that
            // reaches the receiver.
            if (Const.BR_APP_FINISH.equals(intent.getAction())) {
                exitActivity();
            }
        }
    }
}
