/*
 * Offers two admin resets: each button opens a confirm dialog, and confirming writes a fixed
 * default password to the wallpad status data and then shows a notice. For the model types listed
 * in the code, confirming the user reset also drives the SDB controller through SdbCheckHandler.
 * Message 0 polls every 100 ms until the controller is obtained, message 1 restarts that poll if
 * needed and queues message 2, and message 2 waits for the controller, resets its password and
 * turns off smartphone light control. The color of sdbMent shows the outcome; polling starts in
 * onCreate, and onDetach nulls the API, which ends the retries.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.wallpadapi.SdbAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadsupport.Version;

public class AdminPasswordResetFragment extends Fragment {

    private static final String TAG = "AdminPasswordResetFragment";

    private Activity mActivity;

    private final boolean DEBUG = true;
    /**
     * Holds the user confirm dialog and then the notice dialog, since both assign it; closeDialog
     * closes whichever was set last.
     */
    private DialogUtil mDialog;
    /**
     * The web confirm dialog, kept so closeDialog can close it.
     */
    private DialogUtil mwebDialog;
    /**
     * Notice whose text color reports the SDB reset; message 2 writes to it, so onViewCreated must
     * have set it first.
     */
    TextView sdbMent;

    private WallPadAPI mWallPadAPI;
    /**
     * Set by the message 0 poll; it stays null until the controller is obtained, and message 2
     * waits for it.
     */
    private SdbAPI mSdbApi;
    /**
     * Empty public constructor, as the framework needs one to recreate the fragment.
     */
    public AdminPasswordResetFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);
        mWallPadAPI = MainActivity.getWallPadAPI();
        // Starts the controller poll 10 ms after creation, before any reset is requested.
        SdbCheckHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.password_reset_container, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Button resetBtn = (Button) rootView.findViewById(R.id.btn_reset);
        Button resetweb = (Button) rootView.findViewById(R.id.btn_webctr_reset);
        resetBtn.setOnClickListener(mButtonClick);
        resetweb.setOnClickListener(mButtonClick);

        sdbMent = (TextView)rootView.findViewById(R.id.sdb_password_init_ment);

        // the SDB password notice is only shown on models with an SDB controller
        if(Version.getModelType() != 31100 &&
                Version.getModelType() != 31170 &&
                Version.getModelType() != 31500 &&
                Version.getModelType() != 31570 &&
                Version.getModelType() != 31630)
        {
            sdbMent.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDialog();

		// Only pending poll messages are removed; a queued message 2 stops re-posting itself once
		// onDetach nulls mWallPadAPI.
		if(SdbCheckHandler != null)
			SdbCheckHandler.removeMessages(0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the API cleared, message 0 skips its work and message 2 stops re-posting, which
        // ends both loops.
        mWallPadAPI = null;
		if(SdbCheckHandler != null)
			SdbCheckHandler.removeMessages(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private View.OnClickListener mButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivity.setFinishTimerReset();

            switch (v.getId()) {
                case R.id.btn_reset: {
                    resetConfirmDialog();
					// Resets sdbMent to black when the button is pressed, so a color left from an
					// earlier attempt does not pass for the new result.
					if(sdbMent.getCurrentTextColor() != Color.BLACK)
						sdbMent.setTextColor(Color.BLACK);
                    break;
                }
                case R.id.btn_webctr_reset: {
                    webresetConfirmDialog();
                    break;
                }
            }
        }
    };

    /**
     * No looper is given, so messages run on the thread that created the fragment, and the 1.5
     * second sleep below blocks that thread.
     */
    protected Handler SdbCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // Retries every 100 ms while the connection check fails or the controller is null,
                // and stops once the controller is held.
                if(SdbCheckHandler != null && mWallPadAPI != null){
                    if(mWallPadAPI.Check_Connect()){
                        mSdbApi = mWallPadAPI.Get_SdbController();

                        if(mSdbApi != null){
                            Log.i(TAG, "SdbCheckHandler --> sdbAPI != null");
                        }
                        else{
                            Log.i(TAG, "SdbCheckHandler --> sdbAPI == null");
                            SdbCheckHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                    else{
                        Log.i(TAG, "SdbCheckHandler --> m_wpapi.Check_Connect() == fail");
                        SdbCheckHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }

            }
            else if(msg.what == 1){
                // If the controller is not held yet, the poll starts again; message 2 is queued
                // either way.
                if(mSdbApi == null)
                    SdbCheckHandler.sendEmptyMessageDelayed(0, 100);
                SdbCheckHandler.sendEmptyMessageDelayed(2, 10);
            }
            else if(msg.what == 2){
                // Until the poll has obtained the SDB controller, the reset waits for it while the
                // fragment is attached.
                if(mSdbApi == null) {
                    if(mWallPadAPI != null)
                        SdbCheckHandler.sendEmptyMessageDelayed(2, 100);
                    return;
                }
                try{
                    // A non-negative result turns sdbMent green and a negative one black, so its
                    // color reports the SDB outcome.
                    int ret = mSdbApi.SetInitPassword();
                    if(ret >= 0)
                        sdbMent.setTextColor(Color.GREEN);
                    else
                        sdbMent.setTextColor(Color.BLACK);


                    try {
                        // Pauses between the password reset and the light-control call, on this
                        // handler's thread.
                        Thread.sleep(1500);
                    } catch (RuntimeException e) {
                        Log.e(TAG, e.toString());
                    } catch (Exception e) {					
		    	       LogUtil.errorLogInfo("", TAG, e);
                    }

                    // The light-control result is only logged and does not change sdbMent.
                    ret = mSdbApi.Set_SmartPhoneLightControl(false);
                    if(ret >= 0)
                        Log.d(TAG, "[SdbCheckHandler] - Set_SmartPhoneLightControl : SUCCESS");
                    else
                        Log.d(TAG, "[SdbCheckHandler] - Set_SmartPhoneLightControl : FAIL");
                }catch(RuntimeException e){
                    Log.e(TAG, e.toString());
                }catch(Exception e)
                {
                    Log.e(TAG, "[SdbCheckHandler] - Init Password ERROR !!!");
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }
        }
    };

    /**
     * User reset: the positive button of the confirm dialog runs the local write and, for the
     * listed models, the SDB step.
     */
    private void resetConfirmDialog() {
        mDialog = new DialogUtil(mActivity);

        String title = mActivity.getString(R.string.admin_password_reset);
        String message = "사용자 비밀번호를 초기화 하시겠습니까?";

        DialogInterface.OnClickListener posBtnInterfaceListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
				// The model types listed here are the same set that keeps sdbMent visible in
				// onViewCreated.
				if(Version.getModelType() == 31100 ||
                        Version.getModelType() == 31500 ||
                        Version.getModelType() == 31170 ||
                        Version.getModelType() == 31570 ||
                        Version.getModelType() == 31630){
                    if(sdbMent.getCurrentTextColor() != Color.BLACK)
                        sdbMent.setTextColor(Color.BLACK);
                    // Only queued here, so the local write and the notice below finish first, and
                    // the SDB result shows on sdbMent later.
                    SdbCheckHandler.sendEmptyMessageDelayed(1, 10);
                }

                String userPassword = "0000";
                // Writes the default user password and closes the database right after.
                WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                if (DEBUG) Log.d(TAG, "wallpadStatusData.SetUserPW() start");
                wallpadStatusData.SetUserPW(userPassword);
                if (DEBUG) Log.d(TAG, "wallpadStatusData.SetUserPW() done");
                wallpadStatusData.closeDB();
                // The notice opens for every model and does not depend on the SDB outcome.
                resetNotiDialog("사용자 비밀번호가 초기화 되었습니다.");
            }
        };
        DialogInterface.OnClickListener negBtnInterfaceListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        mDialog.openCommonDialog(title, message, posBtnInterfaceListner, negBtnInterfaceListner);
    }

    /**
     * Web control reset: the same flow as the user reset, but with no SDB step.
     */
    private void webresetConfirmDialog() {
        mwebDialog = new DialogUtil(mActivity);

        String title = mActivity.getString(R.string.admin_password_reset);
        String message = "웹제어 비밀번호를 초기화 하시겠습니까?";

        DialogInterface.OnClickListener posBtnInterfaceListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String webPassword = "000000";
                WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                if (DEBUG) Log.d(TAG, "wallpadStatusData.SetWebCtrPW() start");
                wallpadStatusData.SetWebCtrPW(webPassword);
                if (DEBUG) Log.d(TAG, "wallpadStatusData.SetWebCtrPW() done");
                wallpadStatusData.closeDB();
                // The notice is stored in mDialog, not in mwebDialog.
                resetNotiDialog("웹제어 비밀번호가 초기화 되었습니다.");
            }
        };
        DialogInterface.OnClickListener negBtnInterfaceListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        mwebDialog.openCommonDialog(title, message, posBtnInterfaceListner, negBtnInterfaceListner);

    }

    private void resetNotiDialog(String message) {
        // Reassigns mDialog, so the reference to the already dismissed confirm dialog is dropped.
        mDialog = new DialogUtil(mActivity);

        String title = mActivity.getString(R.string.admin_password_reset);

        DialogInterface.OnClickListener posBtnInterfaceListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        mDialog.openCommonDialog(title, message, posBtnInterfaceListner, null);
    }

    /**
     * Called from onDestroy; it closes each dialog still held and clears its reference, so a later
     * call skips it.
     */
    private void closeDialog(){
        if(mDialog != null){
            mDialog.closeDialog();
            mDialog = null;
        }
        if(mwebDialog != null){
            mwebDialog.closeDialog();
            mwebDialog = null;
        }
    }
}
