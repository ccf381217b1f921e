/*
 * Offers two admin actions on one screen: a full device reset and the creation of an
 * LED-button-reset marker file. The reset button opens a confirmation dialog whose confirm handler
 * runs doSystemReset on the click thread. That reset empties the external wallpaddata and Bestin
 * folders, restores screen timeout, system volume and brightness, deletes the WallpadDB files,
 * writes a device status through WallpadStatusData, waits a second and then takes a
 * platform-specific step. The LED button creates the marker file, and a label shows whether that
 * file exists. mActivity, set in onAttach, backs every dialog and settings call, and mDialog holds
 * the latest dialog so that onDestroy can close it.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.commons.define;
import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;

/**
 * @file AdminSystemResetFragment.java
 * @brief 단말기 초기화를 위한 Fragment
 */
public class AdminSystemResetFragment extends Fragment {
    private static final String TAG = "AdminSystemResetFragment";
    /**
     * DEBUG is a constant true, so every guarded Log.d call runs.
     */
    private final boolean DEBUG = true;

    private WallPadAPI mWallPadAPI;
    private Activity mActivity;
    private DialogUtil mDialog;

    final String location = define.BASE_STORAGE_LOCATION + "/wallpaddata";
    /**
     * Only the existence of this marker file is checked in this class; its contents are not read
     * back.
     */
    final String filename = define.BASE_STORAGE_LOCATION + "/led_button_reset.txt";

    TextView textView_led_result;

    /**
     * @brief fragment의 상위 Activity가 호출되는 경우 수행
     * @param activity 상위 Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every dialog, settings write and AudioManager lookup below goes through this reference.
        mActivity = activity;
    }

    /**
     * @brief fragment가 최초 생성될때 수행
     * @param savedInstanceState Bundle 타입 데이터의 핸들링을 위한 변수
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG)  Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);
        // Taken from MainActivity's static accessor when the fragment is created, and cleared
        // again in onDetach.
        mWallPadAPI = MainActivity.getWallPadAPI();
    }

    /**
     * @brief fragment를 그리기 위해 호출
     * @param inflater layout xml을 inflate하기 위해 제공됨
     * @param container fragment가 삽입될 activity의 view 그룹
     * @param savedInstanceState Bundle 타입 데이터의 핸들링을 위한 변수
     * @return fragment의 UI를 나타내는 view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.system_reset_container, container, false);
    }

    /**
     * @brief onCreateView()메서드가 호출 된 직후 호출
     * @param view fragment를 나타내는 view
     * @param savedInstanceState Bundle 타입 데이터의 핸들링을 위한 변수
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btn_reset = view.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(mButtonClick);


        Button btn_ledTest = view.findViewById(R.id.btn_led_reset);
        btn_ledTest.setOnClickListener(mButtonClick);

        textView_led_result = view.findViewById(R.id.txtview_led_reset_result);
        File file = new File(filename);

        // The label reflects only whether the marker file already exists, so it stays "set" across
        // restarts; pressing the LED button later replaces this text with a result message.
        if(file.exists()) {
            Log.d(TAG, "try file exist... ");
            textView_led_result.setText("설정되었습니다.");
        } else {
            textView_led_result.setText("설정되지 않았습니다.");
        }
    }

    /**
     * @brief fragment 소멸시에 수행
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses whichever confirm or notice dialog mDialog last held, so it does not outlive
        // the fragment.
        closeDialog();
    }

    /**
     * @brief fragment를 분리하기 위해 호출
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mWallPadAPI = null;
    }

    /**
     * @brief 현재 fragment 상태 저장 위해 호출
     * @param outState 현재 fragment 상태에 따른 데이터
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * @brief 특정 경로의 파일 또는 디렉토리를 삭제하기 위한 함수
     * @param strPath 삭제하고자 하는 경로
     * @return 삭제 성공 시 true, 실패 시 false return
     */
    public boolean deleteFiles(String strPath) {
        // A path that does not exist counts as success and no command is run.
        boolean ret = true;
        if(new File(strPath).exists()) {
            String[] strCmd = {"rm", "-r", strPath};
            Runtime rt = Runtime.getRuntime();
            ret = false;
            try {
                // rm -r removes either a single file or a whole tree, and success means the
                // process exited with code 0; failing to start the process or an interrupted wait
                // yields false.
                ret = rt.exec(strCmd).waitFor() == 0;
            } catch (IOException | InterruptedException ignored) {
                ret = false;
            }
        }
        if (DEBUG)  Log.d(TAG, " deleteFiles() " + strPath + " : " + ret);
        return ret;
    }

    /**
     * @brief 모든 파일을 삭제하는 함수. wallpaddata/Bestin 디렉토리
     * @return 모든 파일 삭제 성공 시 true, 실패 시 false return
     */
    boolean deleteContents() {
        // Both folders are processed before the results are combined, so a failure in wallpaddata
        // does not stop Bestin from being emptied; the result is true only if neither pass had a
        // failed deletion.
        boolean wallpadDataDeleted = deleteContents(Environment.getExternalStorageDirectory().getAbsolutePath() +"/wallpaddata");
        boolean bestinDeleted = deleteContents(Environment.getExternalStorageDirectory().getAbsolutePath() +"/Bestin");
        boolean res = wallpadDataDeleted && bestinDeleted;
        if (DEBUG)  Log.d(TAG, " deleteContents() " + res);
        return res;
    }

    /**
     * @brief 특정 폴더 내의 모든 파일을 삭제하는 함수 (WallpadDB 파일은 제외)
     * @param strPath 파일들을 삭제하고자 하는  경로
     * @return 모든 파일 삭제 성공 시 true, 실패 시 false return
     */
    boolean deleteContents(String strPath) {
        boolean ret = true;
        // A null path is a failure, but a path that is missing or cannot be listed gives a null
        // array, so the method returns true with nothing deleted.
        if(strPath == null) {
            ret = false;
        } else {
            File directory = new File(strPath);
            File[] fileList = directory.listFiles();

            if(fileList != null) {
                for(int i=0; i<fileList.length; i++){
                    File file = fileList[i];
                    // Subdirectories are removed whole by rm -r, including any WallpadDB files
                    // inside them; only top-level files with the two DB names are skipped.
                    if (file.isDirectory()) {
                        if (DEBUG)  Log.d(TAG, " file.isDirectory()");
                        if(!deleteFiles(file.getPath()))
                            ret = false;
                    } else {
                        if (DEBUG)  Log.d(TAG, " !file.isDirectory()");
                        // Because of short-circuiting, deleteFiles runs only for files whose name
                        // matches neither DB name; one failure sets ret to false, but the loop
                        // still continues through the remaining entries.
                        if (!WALLPAD_DB_NAME.equals(file.getName()) && !WALLPAD_DB_JOURNAL_NAME.equals(file.getName()) && !deleteFiles(file.getPath()))
                            ret = false;
                    }
                }
            }
        }
        if (DEBUG)  Log.d(TAG, " deleteContents() strPath : " + strPath + ", ret : " + ret);
        return  ret;
    }

    /**
     * The folder pass in deleteContents keeps these two names, and doSystemReset later deletes
     * them from wallpaddbmgr.dblocation.
     */
    private String WALLPAD_DB_NAME="WallpadDB.db";
    private String WALLPAD_DB_JOURNAL_NAME="WallpadDB.db-journal";
    private static final String RESET_FAILED = "단말기 초기화에 실패하였습니다.";

    /**
     * Writes Settings.System values and the stream volume directly, which requires the app to hold
     * permission to write system settings; the timeout written is 1 * 60 * 1000 = 60000 ms.
     */
    private void restoreDefaultValue() {
        // 화면 꺼짐 시간, 시스템 볼륨, 화면 밝기를 기본값으로 지정
        Settings.System.putInt(mActivity.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 1 * 60 * 1000);

        AudioManager mAudioManager = (AudioManager) mActivity
                .getSystemService(Context.AUDIO_SERVICE);
        // System volume becomes 8/15 of the stream maximum, using integer division: a maximum of
        // 15 gives 8, and a maximum of 7 gives 56 / 15 = 3. Flags 0 means no volume UI is shown.
        mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
                (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) * 8)
                        / 15, 0);

        // 255 is the top of the 0–255 range that this brightness setting takes.
        Settings.System.putInt(mActivity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    private void doSystemReset() {
        try {
            // Nothing below runs unless deleteContents() reports success. That includes the
            // settings restore, the DB removal and the reboot. Every failure, including any
            // exception, is logged and told to the user.
            if(deleteContents()) {
                // 화면 밝기값등 초기값으로 설정
                restoreDefaultValue();

                // The DB and journal survive the folder pass and are removed here; the return
                // values of delete() are ignored, so a file that cannot be removed does not fail
                // the reset.
                File file = new File(wallpaddbmgr.dblocation + "/" +  WALLPAD_DB_NAME);
                file.delete();

                file = new File(wallpaddbmgr.dblocation + "/" +  WALLPAD_DB_JOURNAL_NAME);
                file.delete();

                /********************************
                    reset he setting values.
                 *******************************/
                WallpadStatusData db = new WallpadStatusData(mActivity);
                // A fresh WallpadStatusData writes one status value and is closed before the
                // one-second wait and the platform step.
                db.SetDevStatus(3, "NULL");
                db.closeDB();

                // An InterruptedException from this sleep falls into the Exception branch, where
                // it is logged, and the reset then continues.
                try {
                    Thread.sleep(1000);
                }catch (RuntimeException e)
                {
                    Log.e(TAG,e.toString());
                }catch (Exception e)
                {
                    LogUtil.errorLogInfo("",TAG,e);
                }

                // Only the 30000 branch reboots directly, passing 5 to setV40Reboot. Type 20000
                // only keeps the screen on. Every other type launches the updater's MainActivity
                // with a reboot command in its extras.
                if(Version.getPlatformType() == 20000) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else if(Version.getPlatformType() == 30000) { //V40
                    V40IF v40IF = new V40IF();
                    if (DEBUG)  Log.d(TAG, "System Initialize !!! -> Do Reboot !!!");
                    v40IF.setV40Reboot(5);
                } else {
                    // The component is named explicitly, so the launch targets the package in
                    // Const.AppName_WallPadUpdater; if that activity is absent, startActivity
                    // throws a RuntimeException, which the outer catch reports as a reset failure.
                    ComponentName cn = new ComponentName(Const.AppName_WallPadUpdater, "com.braletor.updater.MainActivity");
                    Intent launchintent = new Intent(android.content.Intent.ACTION_MAIN);
                    launchintent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchintent.putExtra("updatesystem", "no");
                    launchintent.putExtra("updateapp"," no ");
                    launchintent.putExtra("rebootcmd", "reboot");
                    launchintent.setComponent(cn);
                    startActivity(launchintent);
                }
            } else {
                resetNotiDialog(RESET_FAILED);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("",TAG,e);
            resetNotiDialog(RESET_FAILED);
        } catch (Exception e) {
            LogUtil.errorLogInfo("",TAG,e);
            resetNotiDialog(RESET_FAILED);
        }
    }

    private void resetConfirmDialog() {
        // A new DialogUtil replaces mDialog each time, so only the most recent dialog is tracked
        // for closing.
        mDialog = new DialogUtil(mActivity);
        String title = mActivity.getString(R.string.admin_system_reset);
        String content = "단말기를 초기화 하시겠습니까?";

        DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed first, then the whole reset runs synchronously on this
                // click's thread, including the one-second sleep.
                doSystemReset();
            }
        };
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        mDialog.openCommonDialog(title, content, confirm, cancel);
    }

    private void resetNotiDialog(String content) {
        mDialog = new DialogUtil(mActivity);
        String title = mActivity.getString(R.string.admin_system_reset);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // Passes null in place of a second listener, unlike the confirm dialog's confirm/cancel
        // pair.
        mDialog.openCommonDialog(title, content, listener, null);
    }

    private void closeDialog() {
        if (mDialog != null) {
            mDialog.closeDialog();
            mDialog = null;
        }
    }

    private View.OnClickListener mButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Called on every click, before dispatching on the view id.
            MainActivity.setFinishTimerReset();

            switch(view.getId()) {
                case R.id.btn_reset: resetConfirmDialog(); break;
                case R.id.btn_led_reset:{
                    Log.d(TAG,"btn_led_reset() ");
                    // An existing marker file also counts as success, so pressing again shows the
                    // success text without rewriting the file.
                    if(CreateLedTxtFile()) {
                        textView_led_result.setText("결과: 성공");
                        Log.d(TAG, "file write success");
                    }
                    else {
                        textView_led_result.setText("결과: 실패");
                        Log.d(TAG, "file write fail");
                    }
                }
                break;
            }
        }
    };

    private boolean CreateLedTxtFile(){
        File file = new File(filename);
        if(file.exists()) {
            Log.d(TAG, "try file exist... ");
            return true;
        }

        FileOutputStream fileWrite = null;
        try
        {
            if(file.exists()){
                Log.d(TAG, "try file delete... ");
                FileDelete(file);
            }

            Log.d(TAG, "try file write... ");
            // FileOutputStream creates or truncates the file, and throws an IOException subclass
            // if the storage folder is missing or not writable.
            fileWrite = new FileOutputStream(file);
            fileWrite.write("For Led Button Reset".getBytes());
        }
        catch (IOException e) {
            // The finally block still closes any opened stream before this false is returned.
            return false;
        }
        finally
        {
            try {
                if (fileWrite != null) {
                    fileWrite.close();
                }
            } catch (IOException e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
        }
        // Success is judged by the file being present after the stream is closed; a failure to
        // close is only logged and does not change the result.
        return file.exists();
    }

    private synchronized void FileDelete(File file) {
        // A null or missing file is a no-op; the result of delete() is not checked.
        if(file == null || !file.exists())
            return;

        file.delete();
    }
}
