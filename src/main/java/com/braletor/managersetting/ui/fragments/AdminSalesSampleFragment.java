/*
 * Builds a settings list of thirteen demo-mode options and keeps each row in step with a value
 * stored by WallpadSalesSampleData under a numeric key from 1 to 13. onAttach keeps the activity,
 * onCreate fetches the shared WallPadAPI and opens the data store, and onViewCreated builds the
 * rows through initListView, getSalesList and addControllerVO, each of which reads a stored value
 * and turns it into the index the row shows. The adapter reports selections back through
 * onItemChanged, which turns the index back into a stored value and writes it, with extra calls
 * for the slip mode and HW button rows. onDetach closes the store, so rows are only read and
 * written between onCreate and onDetach.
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

import com.braletor.WallPadDataMgr.WallpadSalesSampleData;
import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.ControllerListAdapter;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's ItemChangedListener: initListView passes this instance to
 * ControllerListAdapter, so every selection in the list comes back to onItemChanged.
 */
public class AdminSalesSampleFragment extends Fragment implements ControllerListAdapter.ItemChangedListener {
    private static final String TAG = "AdminSalesSampleFragment";
    /**
     * Gates only some log calls; the per-row logs in addControllerVO and onItemChanged are written
     * whether or not it is set.
     */
    private final boolean DEBUG = true;

    private Activity mActivity;
    private WallPadAPI mWallPadAPI;
    /**
     * Opened in onCreate with the attached activity and closed and cleared in onDetach; reads in
     * addControllerVO and writes in onItemChanged both go through it.
     */
    private WallpadSalesSampleData mWallpadSalesSampleData;

    private ListView mSalesListView;

    public AdminSalesSampleFragment() {
        // Required empty public constructor
    }

    /**
     * getSalesList starts its counter here and adds one per row, so the nth row built gets type
     * 100 + n, which matches the SALES_TYPE_ constants below in declaration order.
     */
    public final int SALES_TYPE_BASE                        = 101;

    /**
     * Each type is tied to a store key equal to type minus 100, e.g. SALES_TYPE_SENSOR_DETECT 110
     * reads and writes key 10; addControllerVO and onItemChanged spell the key out in each case,
     * so a new type needs a case in both.
     */
    public final int SALES_TYPE_SLIP_MODE                   = 101;
    public final int SALES_TYPE_HW_BUTTON                   = 102;
    public final int SALES_TYPE_ELEVATOR_SAMPLE_MODE        = 103;
    public final int SALES_TYPE_PARKING_SAMPLE_MODE         = 104;
    public final int SALES_TYPE_DOOR_CAMERA_SAMPLE_MODE     = 105;
    public final int SALES_TYPE_CONTROLLER_SAMPLE_MODE      = 106;
    public final int SALES_TYPE_ADDITIONAL_FUNCTION_SAMPLE_MODE = 107;
    public final int SALES_TYPE_CALL_SCREEN_FUNCTION        = 108;
    public final int SALES_TYPE_ADDITIONAL_FUNCTION_TYPE    = 109;
    public final int SALES_TYPE_SENSOR_DETECT               = 110;
    public final int SALES_TYPE_ROOM_NUMBER                 = 111;
    public final int SALES_TYPE_LIGHT_SHOW_MAINSCREEN       = 112;
    public final int SALES_TYPE_LOGO_OPTION                 = 113;


    /**
     * Holds the rows in display order; the same list object is handed to the adapter, and
     * onItemChanged looks rows up in it by the position the adapter reports.
     */
    private List<ControllerVO> mSalesList = new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for string lookups and for the data store constructor in onCreate, which runs after
        // onAttach.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(DEBUG) Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Only checked for null in getSalesList; if it is null there, no rows are added and the
        // list shows empty.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mWallpadSalesSampleData = new WallpadSalesSampleData(mActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.controller_setting_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSalesListView = view.findViewById(R.id.controller_list);
        // Each finger lift on the list calls MainActivity.setFinishTimerReset, so scrolling or
        // picking options on this screen resets that timer.
        mSalesListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (MotionEventCompat.getActionMasked(motionEvent))
                {
                    case MotionEvent.ACTION_UP: {
                        MainActivity.setFinishTimerReset();
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // handles taps as usual.
                return false;
            }
        });

        // Built here rather than in onCreate because initListView needs mSalesListView, which
        // exists only once the view is inflated.
        initListView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWallPadAPI = null;
        // Closes the store opened in onCreate; the field is then cleared, so reads and writes only
        // work between onCreate and onDetach.
        mWallpadSalesSampleData.closeDB();
        mWallpadSalesSampleData = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initListView()
    {
        // Rows are appended to mSalesList, which is emptied and refilled before the adapter is
        // built on it, so a recreated view lists each row once.
        mSalesList.clear();
        getSalesList();
        // The adapter gets the activity, the row layout, the shared row list and this fragment as
        // the change listener.
        ControllerListAdapter controllerListAdapter = new ControllerListAdapter(mActivity, R.layout.setting_controller_item, mSalesList, this);
        mSalesListView.setAdapter(controllerListAdapter);

    }
    private void getSalesList() {
        if (mWallPadAPI != null) {
            int id = SALES_TYPE_BASE;

            // 슬립모드 테스트
            addControllerVO(id++);

            // HW 키버튼 활성화 기능
            addControllerVO(id++);

            // 엘리베이터 호출 샘플모드
            addControllerVO(id++);

            // 주차 확인 샘플모드
            addControllerVO(id++);

            // 방문자 확인 샘플모드
            addControllerVO(id++);

            // 컨트롤러 샘플모드
            addControllerVO(id++);

            // 추가기능 샘플모드
            addControllerVO(id++);

            // 홈 화면 호출 기능 테스트
            addControllerVO(id++);

            // 추가기능 타입 지정 테스트
            addControllerVO(id++);

            // 실시간 센서기능 지정 시연 테스트
            addControllerVO(id++);

            // 방번호 변경 지정 테스트
            addControllerVO(id++);

            // 전면 조명연동 설정 테스트
            addControllerVO(id++);

            // 전면 Logo 설정 테스트
            addControllerVO(id++);
        }
    }

    /**
     * Reads the stored value for one row type, converts it to the index the row shows and appends
     * a ControllerVO; the per-type locals only hold the value for the case that runs.
     */
    private void addControllerVO(int id) {
        ControllerVO controllerVO = null;
        int slipModeCurrent = 0;
        int HWButtonCurrent = 0;
        int elevatroSampeModeCurrent = 0;
        int parkingSampleModeCurrent = 0;
        int doorCameraSampelModeCurrent = 0;
        int controllerSampleModeCurrent = 0;
        int additionalFunctionSampleModeCurrent = 0;
        int callScreenFunctionCurrent = 0;
        int additionalFunctionTypeCurrent = 0;
        int sensorDetectCurrent = 0;
        int RoomCurrent = 0;
        int LightShowCurrent = 0;
        int LogoCurrent = 0;

        switch (id) {
            case SALES_TYPE_SLIP_MODE:
                // Binary rows show index 1 only when the stored value is exactly 1; any other
                // stored value, such as 0 or an unexpected number, shows index 0. Keys 1 to 8, 10
                // and 12 use the same rule.
                slipModeCurrent = (mWallpadSalesSampleData.getSalesSampleData(1) == 1) ? 1 : 0;
                Log.d(TAG, "slipModeCurrent : " + slipModeCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_slip_mode),
                        1,
                        slipModeCurrent);
                break;
            case SALES_TYPE_HW_BUTTON:
                HWButtonCurrent = (mWallpadSalesSampleData.getSalesSampleData(2) == 1) ? 1 : 0;
                Log.d(TAG, "HWButtonCurrent : " + HWButtonCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_hw_button),
                        1,
                        HWButtonCurrent);
                break;
            case SALES_TYPE_ELEVATOR_SAMPLE_MODE:
                elevatroSampeModeCurrent = (mWallpadSalesSampleData.getSalesSampleData(3) == 1) ? 1 : 0;
                Log.d(TAG, "elevatroSampeModeCurrent : " + elevatroSampeModeCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_elevator_sample_mode),
                        1,
                        elevatroSampeModeCurrent);
                break;
            case SALES_TYPE_PARKING_SAMPLE_MODE:
                parkingSampleModeCurrent = (mWallpadSalesSampleData.getSalesSampleData(4) == 1) ? 1 : 0;
                Log.d(TAG, "parkingSampleModeCurrent : " + parkingSampleModeCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_parking_sample_mode),
                        1,
                        parkingSampleModeCurrent);
                break;
            case SALES_TYPE_DOOR_CAMERA_SAMPLE_MODE:
                doorCameraSampelModeCurrent = (mWallpadSalesSampleData.getSalesSampleData(5) == 1) ? 1 : 0;
                Log.d(TAG, "doorCameraSampelModeCurrent : " + doorCameraSampelModeCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_door_camera_sample_mode),
                        1,
                        doorCameraSampelModeCurrent);
                break;
            case SALES_TYPE_CONTROLLER_SAMPLE_MODE:
                controllerSampleModeCurrent = (mWallpadSalesSampleData.getSalesSampleData(6) == 1) ? 1 : 0;
                Log.d(TAG, "controllerSampleModeCurrent : " + controllerSampleModeCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_controller_sample_mode),
                        1,
                        controllerSampleModeCurrent);
                break;

            case SALES_TYPE_ADDITIONAL_FUNCTION_SAMPLE_MODE:
                additionalFunctionSampleModeCurrent = (mWallpadSalesSampleData.getSalesSampleData(7) == 1) ? 1 : 0;
                Log.d(TAG, "additionalFunctionSampleModeCurrent : " + additionalFunctionSampleModeCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_additional_function_sample_mode),
                        1,
                        additionalFunctionSampleModeCurrent);
                break;

            case SALES_TYPE_CALL_SCREEN_FUNCTION:
                callScreenFunctionCurrent = (mWallpadSalesSampleData.getSalesSampleData(8) == 1) ? 1 : 0;
                Log.d(TAG, "callScreenFunctionCurrent : " + callScreenFunctionCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_call_screen_function),
                        1,
                        callScreenFunctionCurrent);
                break;

            case SALES_TYPE_ADDITIONAL_FUNCTION_TYPE:
                // 0 : 확장, 1 : 기본 함수
                additionalFunctionTypeCurrent = (mWallpadSalesSampleData.getSalesSampleData(9) == 1) ? 0 : 1;
                Log.d(TAG, "additionalFunctionTypeCurrent : " + additionalFunctionTypeCurrent);
                List<String> additionalFunctionTypeInfo = new ArrayList<>();
                additionalFunctionTypeInfo.add(mActivity.getString(R.string.additional_function_type_extention));
                additionalFunctionTypeInfo.add(mActivity.getString(R.string.additional_function_type_default));

                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_additional_function_type),
                        1,
                        additionalFunctionTypeCurrent,
                        additionalFunctionTypeInfo);
                break;

            case SALES_TYPE_SENSOR_DETECT:
                sensorDetectCurrent = (mWallpadSalesSampleData.getSalesSampleData(10) == 1) ? 1 : 0;
                Log.d(TAG, "sensorDetectCurrent : " + sensorDetectCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_sensor_detect),
                        1,
                        sensorDetectCurrent);
                break;

            case SALES_TYPE_ROOM_NUMBER:
                // The store holds room numbers 1 to 6 but the row shows a zero-based index, so
                // stored 3 becomes index 2, which is the label "3" in the list below.
                RoomCurrent = mWallpadSalesSampleData.GetSampleRoomNumber()-1;
                Log.d(TAG, "RoomCurrent : " + RoomCurrent);
                String strRoom = mActivity.getString(R.string.sales_sample_room_number);
                List<String> roomSelectInfo = new ArrayList<>();
                roomSelectInfo.add("1");
                roomSelectInfo.add("2");
                roomSelectInfo.add("3");
                roomSelectInfo.add("4");
                roomSelectInfo.add("5");
                roomSelectInfo.add("6");
                controllerVO = new ControllerVO(
                        id,
                        strRoom,
                        6,
                        RoomCurrent, roomSelectInfo);
                break;
            case SALES_TYPE_LIGHT_SHOW_MAINSCREEN:
                LightShowCurrent = (mWallpadSalesSampleData.getSalesSampleData(12) == 1) ? 1 : 0;
                Log.d(TAG, "LightShowCurrent : " + LightShowCurrent);
                controllerVO = new ControllerVO(
                        id,
                        mActivity.getString(R.string.sales_sample_light_show_mainscreen),
                        1,
                        LightShowCurrent);
                break;

            case SALES_TYPE_LOGO_OPTION:
                // The stored value is used directly as the index into the nine labels below and is
                // written back unchanged in onItemChanged.
                LogoCurrent = mWallpadSalesSampleData.GetSampleMainScreenLogoOption();
                Log.d(TAG, "LogoCurrent : " + LogoCurrent);
                String strLogoOption = mActivity.getString(R.string.sales_sample_logo_show_option);
                List<String> LogoOpinioninfo = new ArrayList<>();
                LogoOpinioninfo.add("사용안함(조명 없음)");
                LogoOpinioninfo.add("SKT스마트홈 로고");
                LogoOpinioninfo.add("미리내아파트");
                LogoOpinioninfo.add("Acme IT");
                LogoOpinioninfo.add("제로에너지 하우스");
                LogoOpinioninfo.add("거실조명표시");
                LogoOpinioninfo.add("거실조명삭제");
                LogoOpinioninfo.add("기타 1");
                LogoOpinioninfo.add("기타 2");
                controllerVO = new ControllerVO(
                        id,
                        strLogoOption,
                        1,
                        LogoCurrent, LogoOpinioninfo);

                break;
        }

        // Ids outside 101 to 113 reach no case and leave controllerVO null, so they add no row.
        if (controllerVO != null) {
            mSalesList.add(controllerVO);
        }
    }

    /**
     * Called by the adapter with the row position, the chosen option index and its label; the
     * row's type, not its position, picks the store key and how the index is converted back to a
     * stored value.
     */
    @Override
    public void onItemChanged(int controllerIdx, int selectedItemIdx, String selectedItemName) {
        String toastMsg = mSalesList.get(controllerIdx).getName() + " 를 " + selectedItemName + "로 변경하였습니다.";

        if(DEBUG) Log.d(TAG, "onItemChanged() controllerIdx : " + controllerIdx + ", position : " + selectedItemIdx + ", itemName : " + selectedItemName);

        int type = mSalesList.get(controllerIdx).getType();
        ControllerVO controllerVO = mSalesList.get(controllerIdx);
        if (controllerVO != null) {
            // Records the raw index on the row before any conversion below, so the row shows what
            // was picked even where a different value is stored.
            controllerVO.setInitCount(selectedItemIdx);
        }
        switch (type) {
            case SALES_TYPE_SLIP_MODE:
                MainApplication mainApp = MainApplication.getApplication();
                // For the slip mode row, setReboot is called on the application before the new
                // value is stored.
                mainApp.setReboot();

                // Any index other than 1 is stored as 0, mirroring the read in addControllerVO.
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 1, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(1, selectedItemIdx);
                break;
            case SALES_TYPE_HW_BUTTON:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 2, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(2, selectedItemIdx);
                WallPadInterface mWallpadInterface = new WallPadInterface();
                // Besides storing the value, this row passes the state to
                // WallPadInterface.setHWKeyControll: true for index 1, false for any other index.
                mWallpadInterface.setHWKeyControll(selectedItemIdx == 1);
                break;
            case SALES_TYPE_ELEVATOR_SAMPLE_MODE:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 3, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(3, selectedItemIdx);
                break;
            case SALES_TYPE_PARKING_SAMPLE_MODE:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 4, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(4, selectedItemIdx);
                break;

            case SALES_TYPE_DOOR_CAMERA_SAMPLE_MODE:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 5, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(5, selectedItemIdx);
                break;

            case SALES_TYPE_CONTROLLER_SAMPLE_MODE:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 6, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(6, selectedItemIdx);
                break;

            case SALES_TYPE_ADDITIONAL_FUNCTION_SAMPLE_MODE:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 7, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(7, selectedItemIdx);
                break;

            case SALES_TYPE_CALL_SCREEN_FUNCTION:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 8, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(8, selectedItemIdx);
                break;

            case SALES_TYPE_ADDITIONAL_FUNCTION_TYPE:
                // 0 : 확장, 1 : 기본함수
                selectedItemIdx = (selectedItemIdx == 0) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 9, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(9, selectedItemIdx);
                break;

            case SALES_TYPE_SENSOR_DETECT:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 10, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(10, selectedItemIdx);
                break;

            case SALES_TYPE_ROOM_NUMBER:
                // Converts back to the 1-based room number: index 0 stores 1 and index 5 stores 6.
                selectedItemIdx = selectedItemIdx + 1;
                Log.d(TAG, "updateSalesSampleData() 11, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(11, selectedItemIdx);
                break;

            case SALES_TYPE_LIGHT_SHOW_MAINSCREEN:
                selectedItemIdx = (selectedItemIdx == 1) ? 1 : 0;
                Log.d(TAG, "updateSalesSampleData() 12, " + selectedItemIdx);
                mWallpadSalesSampleData.updateSalesSampleData(12, selectedItemIdx);
                break;

            case SALES_TYPE_LOGO_OPTION:
                Log.d(TAG, "updateSalesSampleData() 13, " + selectedItemIdx);
                // Unlike the binary rows, the logo index is stored as it is, with no mapping to 0
                // or 1.
                mWallpadSalesSampleData.updateSalesSampleData(13, selectedItemIdx);
                break;
        }
    }
}
