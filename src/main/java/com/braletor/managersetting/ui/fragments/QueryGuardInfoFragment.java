/*
 * Lists the stored guard entries as numbered lines in a scrolling TextView. onAttach keeps the
 * host activity and the shared MainDatabaseManager, and onViewCreated finds the views, sets the
 * touch listener and calls getGuardInfo. That method first loads and caches the guard list, then
 * passes INFO_TYPE_ALL_GUARD to showGuardInfo. showGuardInfo takes its text from getAllGuardInfo
 * and appends the whole block to the TextView in one call.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.managersetting.util.StringUtil;

import java.util.List;

public class QueryGuardInfoFragment extends Fragment {
    private static final String TAG = "QueryGuardInfoFragment";
    private final boolean DEBUG = true;

    private TextView mTV_Result;

    private Activity mActivity;

    public final int INFO_TYPE_GUARD_BASE = 101;

    /**
     * Codes that showGuardInfo switches on; getGuardInfo passes only INFO_TYPE_ALL_GUARD.
     */
    public final int INFO_TYPE_ALL_GUARD            = 101;
    public final int INFO_TYPE_JURISDICTIONAL_GUARD = 102;
    public final int INFO_TYPE_FRONT_GATE_GUARD     = 103;
    public final int INFO_TYPE_BACK_GATE_GUARD      = 104;
    public final int INFO_TYPE_MANAGEMENT_OFFICE    = 105;

    /**
     * Line number for each printed guard; getAllGuardInfo post-increments it once per list entry,
     * starting at 1.
     */
    private int mNumber = 1;

    private MainDatabaseManager mMainDatabaseManager;
    /**
     * Cached result of getGuardList, filled in getGuardInfoList and read by getAllGuardInfo.
     */
    private List<MainDatabaseManager.GuardInfo> mGuardInfoList;

    public QueryGuardInfoFragment() {
        /** 아무일도 하지않음 */
    }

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
        return inflater.inflate(R.layout.version_info_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTV_Result = (TextView)view.findViewById(R.id.tv_version_info);

        ScrollView scrollView = (ScrollView)view.findViewById(R.id.tv_version_scrollview);
        // Resets MainActivity's finish timer each time a touch ends; returning false lets the
        // ScrollView handle the same event and scroll.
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

        // Runs after mTV_Result is assigned because showGuardInfo appends to it.
        getGuardInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void getGuardInfo() {
        getGuardInfoList();

        showGuardInfo(INFO_TYPE_ALL_GUARD);
    }

    /**
     * loadGuardList is called first so that getGuardList returns freshly read entries.
     */
    private void getGuardInfoList() {
        mMainDatabaseManager.loadGuardList();
        mGuardInfoList = mMainDatabaseManager.getGuardList();

        if(DEBUG) Log.d(TAG, "getGuardInfoList() mGuardInfoList.size() : " + mGuardInfoList.size());
    }

    private void showGuardInfo(int guardType) {
        StringBuilder sbResult = new StringBuilder();

        String strTitle = "";

        switch ( guardType ) {
            case INFO_TYPE_ALL_GUARD :
                sbResult.append("" + getAllGuardInfo());
                break;
            case INFO_TYPE_JURISDICTIONAL_GUARD :
                strTitle = "" + mActivity.getString(R.string.guard_info_jurisdictional_guard);
                sbResult.append(strTitle + queryGuardInfo(guardType));
                break;
            case INFO_TYPE_FRONT_GATE_GUARD :
                strTitle = "" + mActivity.getString(R.string.guard_info_front_gate_guard);
                sbResult.append(strTitle + queryGuardInfo(guardType));
                break;
            case INFO_TYPE_BACK_GATE_GUARD :
                strTitle = "" + mActivity.getString(R.string.guard_info_back_gate_guard);
                sbResult.append(strTitle + queryGuardInfo(guardType));
                break;
            case INFO_TYPE_MANAGEMENT_OFFICE :
                strTitle = "" + mActivity.getString(R.string.guard_info_management_office);
                sbResult.append(strTitle + queryGuardInfo(guardType));
                break;
            default : break;
        }

        // The trailing newline separates this block from any text appended later.
        mTV_Result.append(sbResult + "\n");
    }



    private String queryGuardInfo(int guardType) {
        StringBuilder sbResult = new StringBuilder();

        return sbResult.toString();
    }

    /**
     * Each guard becomes "N. name : sipId, ip, D dong H ho" followed by a newline; a null or empty
     * list returns an empty string.
     */
    private String getAllGuardInfo() {
        StringBuilder sbGuardInfo = new StringBuilder();

        if( mGuardInfoList != null && mGuardInfoList.size() > 0 ) {
            if(DEBUG) Log.d(TAG, "mGuardInfoList.size() : " + mGuardInfoList.size());

            for (int i=0; i<mGuardInfoList.size(); i++) {
                String strTempGuardInfo = String.valueOf(mNumber++) + ". ";

                MainDatabaseManager.GuardInfo guardInfo = mGuardInfoList.get(i);
                String strName  = guardInfo.getName();
                String strSipID = guardInfo.getSipID();
                String strIP    = guardInfo.getIP();

                // Entries are added only when NetworkUtil.getDongBaseNumber returns zero or more;
                // otherwise nothing is appended and the result stays empty.
                if( NetworkUtil.getDongBaseNumber(mActivity) > -1 ) {
                    // The dong is passed through StringUtil.getInt before printing, while the ho
                    // is printed as stored; each is followed by its localized unit word.
                    String strDongHo = "" + StringUtil.getInt(guardInfo.getDong(), false) + " " + mActivity.getString(R.string.dong)
                            + " " + guardInfo.getHo() + " " + mActivity.getString(R.string.ho);
                    if(DEBUG) Log.d(TAG, "name : " + strName
                            + ", strSipID : " + strSipID
                            + ", strIP : " + strIP
                            + ", strDongHo : " + strDongHo
                    );

                    strTempGuardInfo += strName + " : " + strSipID + ", " + strIP + ", " + strDongHo ;

                    strTempGuardInfo += "\n";

                    sbGuardInfo.append(strTempGuardInfo);
                }
            }
        }

        return sbGuardInfo.toString();
    }

}
