/*
 * Builds a settings list of seven call functions, each shown as a two-state row, and writes a
 * changed row back to the database. onCreate takes the wallpad API and the database manager from
 * MainActivity. onViewCreated then runs initListView, which fills mControllerList through
 * getControllerList and addControllerVO and hands that list to a ControllerListAdapter with this
 * fragment as its listener. When the adapter reports a change, onItemChanged stores the new
 * position on the row, flags the application for reboot and writes the value under the row's
 * sub-device key. Finger lifts on the list and each change reset MainActivity's finish timer.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.ControllerListAdapter;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * As the adapter's ItemChangedListener, this fragment receives controllerIdx as an index into
 * mControllerList, so the adapter and this class must share that list and its order.
 */
public class SettingCallFunctionFragment extends Fragment implements ControllerListAdapter.ItemChangedListener {
    private static final String TAG = "SettingCallFuncFragment";
    private static final boolean DEBUG = true;
    /**
     * Set in onAttach and used later for string lookups and as the adapter's context, so it must
     * be set before onViewCreated runs.
     */
    private Activity mActivity;

    private WallPadAPI mWallPadAPI;
    private ListView mControllerListView;
    private MainDatabaseManager mMainDatabaseManager;

    /**
     * Call type ids run from 101 to 107. Both switches map each one to a sub-device key from 300
     * to 306 at the same offset; for example, CALL_TYPE_GUARD = 103 maps to 302. Because these are
     * final ints with constant initialisers, they can serve as case labels.
     */
    public final int CALL_TYPE_BASE = 101;
    public final int CALL_TYPE_FRONT = CALL_TYPE_BASE;
    public final int CALL_TYPE_LOBBY = CALL_TYPE_BASE + 1;
    public final int CALL_TYPE_GUARD = CALL_TYPE_BASE + 2;
    public final int CALL_TYPE_RESIDENCE = CALL_TYPE_BASE + 3;
    public final int CALL_TYPE_PSTN = CALL_TYPE_BASE + 4;
    public final int CALL_TYPE_CALLHISTORY = CALL_TYPE_BASE + 5;
    public final int CALL_TYPE_VISITORPIC = CALL_TYPE_BASE + 6;

    public final int CALL_TYPE_FRONT_DEFAULT_VALUE = 1;
    public final int CALL_TYPE_LOBBY_DEFAULT_VALUE = 1;
    public final int CALL_TYPE_GUARD_DEFAULT_VALUE = 1;
    public final int CALL_TYPE_RESIDENCE_DEFAULT_VALUE = 1;
    public final int CALL_TYPE_PSTN_DEFAULT_VALUE = 1;
    public final int CALL_TYPE_CALLHISTORY_DEFAULT_VALUE = 1;
    public final int CALL_TYPE_VISITORPIC_DEFAULT_VALUE = 1;

    /**
     * Backing list handed to the adapter. Its order is the display order, front first and visitor
     * picture last, and it is rebuilt in place rather than replaced.
     */
    private List<ControllerVO> mControllerList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Both objects come from static getters on MainActivity. When the API is null,
        // getControllerList adds no rows and the list shows empty.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.controller_setting_container, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mControllerListView = v.findViewById(R.id.controller_list);
        // Returning false leaves scrolling and row clicks to the ListView. The listener only
        // treats a finger lift as activity that resets the finish timer.
        mControllerListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        MainActivity.setFinishTimerReset();
                        break;
                }
                return false;
            }
        });

        // Must run after findViewById, because initListView sets the adapter on
        // mControllerListView.
        initListView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, any later getControllerList on this instance adds no rows.
        mWallPadAPI = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemChanged(int controllerIdx, int position, String itemName) {
        String changeMsg = mControllerList.get(controllerIdx).getName() + " 를 " + itemName + "로 변경하였습니다.";
        if (DEBUG) Log.d(TAG, "onItemChanged() controllerIdx : " + controllerIdx + ", position : " + position + ", itemName : " + itemName);
        MainActivity.setFinishTimerReset();

        int controllerType = mControllerList.get(controllerIdx).getType();

        ControllerVO vo = mControllerList.get(controllerIdx);
        if (vo != null) {
            // Keeps the in-memory row in step with the value written below, so the list agrees
            // with the database without a reload.
            vo.setInitCount(position);
        }

        // Every change marks the application for reboot, including a pick of the value already
        // shown, and this happens before the database write.
        MainApplication.getApplication().setReboot();

        // Example: a row of type CALL_TYPE_LOBBY (102) set to position 0 writes 0 for key 301. A
        // type outside 101 to 107 matches no case, so nothing is written.
        switch (controllerType) {
            case CALL_TYPE_FRONT:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(300, position);
                break;
            case CALL_TYPE_LOBBY:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(301, position);
                break;
            case CALL_TYPE_GUARD:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(302, position);
                break;
            case CALL_TYPE_RESIDENCE:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(303, position);
                break;
            case CALL_TYPE_PSTN:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(304, position);
                break;
            case CALL_TYPE_CALLHISTORY:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(305, position);
                break;
            case CALL_TYPE_VISITORPIC:
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(306, position);
                break;
        }
    }

    /**
     * Runs on each view creation. It rebuilds the rows and attaches a new adapter that uses the
     * setting_controller_item layout, with this fragment as the change listener.
     */
    private void initListView() {
        getControllerList();

        ControllerListAdapter adapter = new ControllerListAdapter(mActivity, R.layout.setting_controller_item, mControllerList, this);

        mControllerListView.setAdapter(adapter);
    }

    private void getControllerList() {
        // The rows of an earlier view of this fragment are dropped first.
        mControllerList.clear();
        if (mWallPadAPI != null) {
            addControllerVO(CALL_TYPE_FRONT);
            addControllerVO(CALL_TYPE_LOBBY);
            addControllerVO(CALL_TYPE_GUARD);
            addControllerVO(CALL_TYPE_RESIDENCE);
            addControllerVO(CALL_TYPE_PSTN);
            addControllerVO(CALL_TYPE_CALLHISTORY);
            addControllerVO(CALL_TYPE_VISITORPIC);
        }
    }

    /**
     * Each case reads the stored entry for its key from 300 to 306, derives current and builds a
     * ControllerVO with max 1, so every row offers the states 0 and 1. A null list, or a list of
     * three or fewer entries, gives 1. An unrecognised callType leaves vo null, and no row is
     * added.
     */
    private void addControllerVO(int callType) {
        List<String> list = null;
        String name = "";
        int current = 0;
        int max = 1;
        ControllerVO vo = null;

        // A call type is on unless the stored usage (index 3) reads "사용안함"
        switch (callType) {
            case CALL_TYPE_FRONT:
                list = mMainDatabaseManager.getSettingDataSubDev(300);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "frontCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_front);
                vo = new ControllerVO(callType, name, max, current);
                break;
            case CALL_TYPE_LOBBY:
                list = mMainDatabaseManager.getSettingDataSubDev(301);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "lobbyCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_lobby);
                vo = new ControllerVO(callType, name, max, current);
                break;
            case CALL_TYPE_GUARD:
                list = mMainDatabaseManager.getSettingDataSubDev(302);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "guardCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_guard);
                vo = new ControllerVO(callType, name, max, current);
                break;
            case CALL_TYPE_RESIDENCE:
                list = mMainDatabaseManager.getSettingDataSubDev(303);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "resiCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_residence);
                vo = new ControllerVO(callType, name, max, current);
                break;
            case CALL_TYPE_PSTN:
                list = mMainDatabaseManager.getSettingDataSubDev(304);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "pstnCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_pstn);
                vo = new ControllerVO(callType, name, max, current);
                break;
            case CALL_TYPE_CALLHISTORY:
                list = mMainDatabaseManager.getSettingDataSubDev(305);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "historyCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_callhistory);
                vo = new ControllerVO(callType, name, max, current);
                break;
            case CALL_TYPE_VISITORPIC:
                list = mMainDatabaseManager.getSettingDataSubDev(306);
                if (list != null && list.size() > 3 && "사용안함".equals(list.get(3))) {
                    current = 0;
                } else {
                    current = 1;
                }

                if (DEBUG) Log.d(TAG, "picCurrent [" + current + "]");

                name = mActivity.getString(R.string.setting_call_visitorpic);
                vo = new ControllerVO(callType, name, max, current);
                break;
        }

        if (vo != null) {
            mControllerList.add(vo);
        }
    }
}
