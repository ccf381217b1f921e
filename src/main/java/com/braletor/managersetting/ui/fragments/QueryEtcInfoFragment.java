/*
 * Builds a numbered, read-only text report of device status values and shows it in a scrolling
 * TextView. onAttach keeps the host activity and the shared MainDatabaseManager, and onViewCreated
 * finds the views and then runs getEtcInfo, which calls showEtcInfo once per info type in a fixed
 * order. showEtcInfo builds a "N. title" prefix, asks queryEtcInfo for the value and appends the
 * finished line to the TextView, so the call order in getEtcInfo is the display order.
 * queryEtcInfo routes each type to one getter, which reads the boot clock, a WallpadStatusData or
 * WallpadDeviceSet store, or a sub-device setting list from the database manager.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.managersetting.util.TimeUtil;

import java.util.List;

public class QueryEtcInfoFragment extends Fragment {
    private static final String TAG = "QueryEtcInfoFragment";
    private final boolean DEBUG = true;

    private TextView mTV_Result;

    public final int INFO_TYPE_ETC_BASE = 101;

    /**
     * Info type codes that showEtcInfo and queryEtcInfo switch on, so adding a type needs a case
     * in both methods plus a call in getEtcInfo.
     */
    public final int INFO_TYPE_BOOTUP_TIME                  = 101;
    public final int INFO_TYPE_HEART_BEAT_INTERVAL          = 102;
    public final int INFO_TYPE_HEART_BEAT_LAST_TRANSMIT_TIME= 103;
    public final int INFO_TYPE_STATE_BEAT_INTERVAL          = 104;
    public final int INFO_TYPE_STATE_BEAT_LAST_TRANSMIT_TIME= 105;
    public final int INFO_TYPE_FIELD_GUARD_IP               = 106;
    public final int INFO_TYPE_PARKING_IP                   = 107;
    public final int INFO_TYPE_REMOTECALL_IP                = 108;

    /**
     * Running line number for the report; showEtcInfo reads it and then increments it, so the
     * first line starts with "1. ".
     */
    private int mNumber = 1;

    private MainDatabaseManager mMainDatabaseManager;
    private Activity mActivity;

    public QueryEtcInfoFragment() {
        /** 아무일도 하지않음 */
    }

    /**
     * Runs before onViewCreated, so mActivity and mMainDatabaseManager are set by the time the
     * report is built; every getter depends on one or both of them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(DEBUG) Log.d(TAG, "onCreate() ");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the version info layout; onViewCreated expects it to contain tv_version_info and
        // tv_version_scrollview.
        return inflater.inflate(R.layout.version_info_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTV_Result = (TextView)view.findViewById(R.id.tv_version_info);

        ScrollView scrollView = (ScrollView)view.findViewById(R.id.tv_version_scrollview);
        // Each time a touch ends inside the scroll view, MainActivity's finish timer is reset;
        // returning false leaves the event unconsumed so the ScrollView still scrolls.
        scrollView.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                if(action == MotionEvent.ACTION_UP) {
                    MainActivity.setFinishTimerReset();
                }
                return false;
            }
        });

        // The report is built synchronously right after the views are found; mTV_Result must
        // already be assigned because showEtcInfo appends to it.
        getEtcInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void getEtcInfo() {
        // Resetting here restarts numbering at 1 each time the report is built into a freshly
        // inflated TextView.
        mNumber = 1;
        showEtcInfo(INFO_TYPE_BOOTUP_TIME);

        showEtcInfo(INFO_TYPE_HEART_BEAT_INTERVAL);
        showEtcInfo(INFO_TYPE_HEART_BEAT_LAST_TRANSMIT_TIME);
        showEtcInfo(INFO_TYPE_STATE_BEAT_INTERVAL);
        showEtcInfo(INFO_TYPE_STATE_BEAT_LAST_TRANSMIT_TIME);
        showEtcInfo(INFO_TYPE_FIELD_GUARD_IP);
        showEtcInfo(INFO_TYPE_PARKING_IP);
        showEtcInfo(INFO_TYPE_REMOTECALL_IP);
    }

    /**
     * Example: with mNumber at 3 and type INFO_TYPE_HEART_BEAT_LAST_TRANSMIT_TIME, the appended
     * line is "3. " plus the string resource text plus the stored time, then a newline. An
     * unmatched type still uses up a number and appends only a newline.
     */
    private void showEtcInfo(int infoType) {
        StringBuilder sbResult = new StringBuilder();

        String strTitle = String.valueOf(mNumber++) + ". ";

        switch ( infoType ) {
            case INFO_TYPE_BOOTUP_TIME :
                strTitle += mActivity.getString(R.string.etc_info_bootup_time);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_HEART_BEAT_INTERVAL :
                strTitle += mActivity.getString(R.string.etc_info_heart_beat_interval);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_HEART_BEAT_LAST_TRANSMIT_TIME :
                strTitle += mActivity.getString(R.string.etc_info_heart_beat_last_transmit_time);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_STATE_BEAT_INTERVAL :
                strTitle += mActivity.getString(R.string.etc_info_state_beat_interval);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_STATE_BEAT_LAST_TRANSMIT_TIME :
                strTitle += mActivity.getString(R.string.etc_info_state_beat_last_transmit_time);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_FIELD_GUARD_IP :
                strTitle += mActivity.getString(R.string.etc_info_field_guard_ip);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_PARKING_IP :
                strTitle += mActivity.getString(R.string.etc_info_parking_ip);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            case INFO_TYPE_REMOTECALL_IP :
                strTitle += mActivity.getString(R.string.etc_info_remotecall_ip);
                sbResult.append(strTitle + queryEtcInfo(infoType));
                break;
            default : break;
        }

        // append adds to the text already shown, so each call adds one more line rather than
        // replacing the report.
        mTV_Result.append(sbResult + "\n");
    }



    /**
     * Returns only the value part of a line; an unknown type yields an empty string.
     */
    private String queryEtcInfo(int infoType) {
        StringBuilder sbResult = new StringBuilder();
        switch ( infoType ) {
            case INFO_TYPE_BOOTUP_TIME :
                sbResult.append(getBootupTime());
                break;
            case INFO_TYPE_HEART_BEAT_INTERVAL :
                sbResult.append(getHeartBeatInterval());
                break;
            case INFO_TYPE_HEART_BEAT_LAST_TRANSMIT_TIME :
                sbResult.append(getHeartBeatLastTransmitTime());
                break;
            case INFO_TYPE_STATE_BEAT_INTERVAL :
                sbResult.append(getStateBeatInterval());
                break;
            case INFO_TYPE_STATE_BEAT_LAST_TRANSMIT_TIME :
                sbResult.append(getStateBeatLastTransmitTime());
                break;
            case INFO_TYPE_FIELD_GUARD_IP :
                sbResult.append(getFieldGuardIP());
                break;
            case INFO_TYPE_PARKING_IP :
                sbResult.append(getParkingIP());
                break;
            case INFO_TYPE_REMOTECALL_IP :
                sbResult.append(getRemoteCallIP());
                break;
            default : break;
        }

        return sbResult.toString();
    }

    public String getBootupTime() {
        StringBuilder sb_BootupTime = new StringBuilder();

        // Wall-clock now minus the milliseconds since boot gives the wall-clock moment of boot;
        // for example, now at 5,000,000 with 3,600,000 elapsed gives 1,400,000, one hour earlier.
        // elapsedRealtime also counts time spent in deep sleep, so sleep periods do not shift the
        // result.
        String bootTime = TimeUtil.getTimeString(mActivity, System.currentTimeMillis() - SystemClock.elapsedRealtime());
        if(DEBUG) Log.d(TAG, "System.currentTimeMillis() : " + System.currentTimeMillis()
                + "\n SystemClock.elapsedRealtime() : " + SystemClock.elapsedRealtime()
                + "\n BootupTime : " + bootTime
        );

        sb_BootupTime.append( "" + bootTime );

        return sb_BootupTime.toString();
    }

    public String getHeartBeatInterval(){
        StringBuilder sb_HeartBeatInterval = new StringBuilder();
        // Each getter opens its own WallpadStatusData and closes its database before returning, so
        // no store stays open between report lines.
        WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
        int nHeartbeatCycle = wallpadStatusData.GetHeartbeatPeriod();
        // The period is shown as a number of minutes followed by the localized unit word.
        String strHeartBeatInterval = nHeartbeatCycle+" " +mActivity.getString(R.string.minutes);
        wallpadStatusData.closeDB();

        sb_HeartBeatInterval.append( "" + strHeartBeatInterval );

        return sb_HeartBeatInterval.toString();
    }

    public String getHeartBeatLastTransmitTime(){
        StringBuilder sb_HeartBeatLastTransmitTime = new StringBuilder();
        WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
        String strHeartBeatLastTransmitTime = wallpadStatusData.GetLastHeartbeat();
        wallpadStatusData.closeDB();

        // The "" + concatenation turns a null result into the text "null" instead of throwing.
        sb_HeartBeatLastTransmitTime.append( "" + strHeartBeatLastTransmitTime );

        return sb_HeartBeatLastTransmitTime.toString();
    }

    public String getStateBeatInterval(){
        StringBuilder sb_StateBeatInterval = new StringBuilder();
        WallpadDeviceSet wallpadDeviceSet = new WallpadDeviceSet(mActivity);
        // Index 1 of the returned array is read as the setting value; when the lookup returns
        // null, the 720 default is kept.
        String[] deviceSet = wallpadDeviceSet.GetSettingData("statusbeat_time");
        wallpadDeviceSet.closeDB();
        int nStatusBeat = 720; //기본 12시간
        if (deviceSet != null){
            nStatusBeat = StringUtil.getInt(deviceSet[1], false);
        }

        // A negative value leaves the builder empty, so the report line shows only its title.
        if(nStatusBeat > -1) {
            String strStateBeatInterval = nStatusBeat + " " + mActivity.getString(R.string.minutes);
            sb_StateBeatInterval.append(strStateBeatInterval);
        }

        return sb_StateBeatInterval.toString();
    }

    public String getStateBeatLastTransmitTime(){
        StringBuilder sb_StateBeatLastTransmitTime = new StringBuilder();
        WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
        String strStateBeatLastTransmitTime = wallpadStatusData.GetLastStatusbeat();
        wallpadStatusData.closeDB();

        sb_StateBeatLastTransmitTime.append( "" + strStateBeatLastTransmitTime );

        return sb_StateBeatLastTransmitTime.toString();
    }

    public String getFieldGuardIP(){
        StringBuilder sb_fieldGuardIP = new StringBuilder();
        // 224 is the sub-device key passed to the database manager. Entries from index 2 on are
        // printed in pairs: even indices open a new "\n - " line and odd ones follow after " : ",
        // so [a, b, x1, y1, x2, y2] becomes "\n - x1 : y1\n - x2 : y2". A null list gives an empty
        // string.
        List<String> mSettingDataSubDev = mMainDatabaseManager.getSettingDataSubDev(224);
        if (mSettingDataSubDev != null) {
            for (int i = 2; i < mSettingDataSubDev.size(); i++) {
                if ((i % 2) == 0) {
                    sb_fieldGuardIP.append("\n - ");
                } else {
                    sb_fieldGuardIP.append(" : ");
                }
                sb_fieldGuardIP.append(mSettingDataSubDev.get(i));
            }
        }
        if(DEBUG) Log.d(TAG, "service guard : " + sb_fieldGuardIP.toString());

        return sb_fieldGuardIP.toString();
    }

    public String getParkingIP(){
        StringBuilder sb_parkingIP = new StringBuilder();
        // Uses the same pair layout as getFieldGuardIP, read for sub-device key 217.
        List<String> mSettingDataSubDev = mMainDatabaseManager.getSettingDataSubDev(217);
        if (mSettingDataSubDev != null) {
            for (int i = 2; i < mSettingDataSubDev.size(); i++) {
                if ((i % 2) == 0) {
                    sb_parkingIP.append("\n - ");
                } else {
                    sb_parkingIP.append(" : ");
                }
                sb_parkingIP.append(mSettingDataSubDev.get(i));
            }
        }
        if(DEBUG) Log.d(TAG, "service guard : " + sb_parkingIP.toString());

        return sb_parkingIP.toString();
    }

    public String getRemoteCallIP(){
        StringBuilder sb_RemoteCallIP = new StringBuilder();
        // Uses the same pair layout as getFieldGuardIP, read for sub-device key 271; a list of
        // size 5 ends with a line holding only the entry at index 4, with no " : " part.
        List<String> mSettingDataSubDev = mMainDatabaseManager.getSettingDataSubDev(271);
        if (mSettingDataSubDev != null) {
            for (int i = 2; i < mSettingDataSubDev.size(); i++) {
                if ((i % 2) == 0) {
                    sb_RemoteCallIP.append("\n - ");
                } else {
                    sb_RemoteCallIP.append(" : ");
                }
                sb_RemoteCallIP.append(mSettingDataSubDev.get(i));
            }
        }
        if(DEBUG) Log.d(TAG, "[getRemoteCallIP] result [" + sb_RemoteCallIP.toString() + "]");

        return sb_RemoteCallIP.toString();
    }
}
