/*
 * Builds the on/off list of add-on functions shown on a settings screen and writes each change
 * back to the settings database. When the view is created, getControllerList fills mControllerList
 * with one ControllerVO per function that applies to the current model. For each function,
 * addControllerVO reads the current state from that function's sub-device row, and initListView
 * hands the list to a ControllerListAdapter. The adapter calls back into onItemChanged, which
 * updates the row in memory, flags the application for reboot and stores the chosen position under
 * the same sub-device id. mActivity from onAttach and mMainDatabaseManager from onCreate must both
 * be set before the view is built, since every row reads through them.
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

import kr.co.evnoto.wallpadsupport.Version;

/**
 * Acts as the adapter's ItemChangedListener, so the list it builds and the callbacks it receives
 * share one index space: a row's position in mControllerList.
 */
public class SettingAdditionalFunctionFragment extends Fragment implements ControllerListAdapter.ItemChangedListener {
    private final static String TAG = SettingAdditionalFunctionFragment.class.getSimpleName();
    private final boolean DEBUG = true;

    /**
     * Only checked for null when the list is built; a null value yields an empty list rather than
     * an error.
     */
    private WallPadAPI mWallPadAPI;

    private MainDatabaseManager mMainDatabaseManager;

    /**
     * Shared between getControllerList, which fills it, the adapter, which displays it, and
     * onItemChanged, which indexes into it by the adapter's row index.
     */
    private List<ControllerVO> mControllerList = new ArrayList<>();
    private ListView mControllerListView;
    private Activity mActivity;

    /**
     * Row type ids run from this base upward in steps of one, so the fourteen types below span 101
     * to 114. They only identify rows and are separate from the sub-device numbers used in the
     * database calls.
     */
    public final int ADDITIONAL_TYPE_BASE = 101;

    public final int ADDITIONAL_TYPE_NOTICE = ADDITIONAL_TYPE_BASE;                       // 공지사항
    public final int ADDITIONAL_TYPE_ELECTRONIC_PICTURE_FRAMES = ADDITIONAL_TYPE_BASE + 1; // 전자액자
    public final int ADDITIONAL_TYPE_WEATHER = ADDITIONAL_TYPE_BASE + 2;                   // 날씨
    public final int ADDITIONAL_TYPE_MENO = ADDITIONAL_TYPE_BASE + 3;                       // 메모
    public final int ADDITIONAL_TYPE_SCHEDULE = ADDITIONAL_TYPE_BASE + 4;                   // 일정
    public final int ADDITIONAL_TYPE_CCTV = ADDITIONAL_TYPE_BASE + 5;                       // CCTV
    public final int ADDITIONAL_TYPE_PARKING = ADDITIONAL_TYPE_BASE + 6;                    // 주차
    public final int ADDITIONAL_TYPE_ELECTRIC_CAR = ADDITIONAL_TYPE_BASE + 7;               // 전기차
    public final int ADDITIONAL_TYPE_LH_ADD_FUNCTION = ADDITIONAL_TYPE_BASE + 8;            // LH 추가기능
    public final int ADDITIONAL_TYPE_LH_U_CITY = ADDITIONAL_TYPE_BASE + 9;                  // LH 유시티
    public final int ADDITIONAL_TYPE_HANDICAPPED = ADDITIONAL_TYPE_BASE + 10;               // 교통약자
    public final int ADDITIONAL_TYPE_CARGUEST = ADDITIONAL_TYPE_BASE + 11;                  // 카게스트
    public final int ADDITIONAL_TYPE_BAND_LOCATION = ADDITIONAL_TYPE_BASE + 12;             // 밴드위치
    public final int ADDITIONAL_TYPE_SAFESTREETLIGHT = ADDITIONAL_TYPE_BASE + 13;           // 안전가로등


    public final int ADDITIONAL_TYPE_NOTICE_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_ELECTRONIC_PICTURE_FRAMES_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_WEATHER_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_MENO_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_SCHEDULE_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_CCTV_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_PARKING_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_ELECTRIC_CAR_DEFAULT_VALUE = 0;
    public final int ADDITIONAL_TYPE_LH_ADD_FUNCTION_DEFAULT_VALUE = 1;
    public final int ADDITIONAL_TYPE_LH_U_CITY_DEFAULT_VALUE = 0;
    public final int ADDITIONAL_TYPE_HANDICAPPED_DEFAULT_VALUE = 0;
    public final int ADDITIONAL_TYPE_CARGUEST_DEFAULT_VALUE = 0;
    public final int ADDITIONAL_TYPE_BAND_LOCATION_DEFAULT_VALUE = 0;
    public final int ADDITIONAL_TYPE_SAFESTREETLIGHT_DEFAULT_VALUE = 0;



    /**
     * Evaluated once per fragment instance at construction, so every list built by this instance
     * uses the same model value.
     */
    private int ModelType = Version.getModelType();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Both handles are taken from static accessors on MainActivity rather than created here,
        // so this fragment shares them with the rest of the app.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.controller_setting_container, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mControllerListView = (ListView) view.findViewById(R.id.controller_list);
        // Any finger lift on the list restarts MainActivity's finish timer, so scrolling or
        // tapping rows counts as user activity.
        mControllerListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View mv, MotionEvent event) {
                // getActionMasked strips the pointer index bits, so an ACTION_UP is recognised
                // whatever pointer produced it.
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        MainActivity.setFinishTimerReset();
                        break;
                }

                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // dispatches item touches normally.
                return false;
            }
        });
        // Runs after the ListView reference is stored, because initListView sets the adapter on
        // it.
        initListView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, this handle is null, so a list rebuilt without a new onCreate would have
        // no rows.
        mWallPadAPI = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void initListView() {

        // The list is filled before the adapter is created, so the adapter starts with the full
        // set of rows.
        getControllerList();

        ControllerListAdapter adapter = new ControllerListAdapter(mActivity, R.layout.setting_controller_item, mControllerList, this);
        mControllerListView.setAdapter(adapter);
    }

    private void getControllerList() {
        // The rows of an earlier view of this fragment are dropped first.
        mControllerList.clear();
        // When the API handle is absent the list is left empty after the clear above, and the
        // screen shows no rows.
        if (mWallPadAPI != null) {
            // The order of these calls is the order of the rows on screen and therefore the index
            // that onItemChanged receives.
            addControllerVO(ADDITIONAL_TYPE_NOTICE);
            addControllerVO(ADDITIONAL_TYPE_ELECTRONIC_PICTURE_FRAMES);
            addControllerVO(ADDITIONAL_TYPE_WEATHER);
            addControllerVO(ADDITIONAL_TYPE_MENO);
            addControllerVO(ADDITIONAL_TYPE_SCHEDULE);
            addControllerVO(ADDITIONAL_TYPE_CCTV);
            addControllerVO(ADDITIONAL_TYPE_PARKING);
            addControllerVO(ADDITIONAL_TYPE_ELECTRIC_CAR);

            // The two LH rows are added only for this one model value; every other model skips
            // them and the following rows move up by two positions.
            if(ModelType == 11120){
                addControllerVO(ADDITIONAL_TYPE_LH_ADD_FUNCTION);
                addControllerVO(ADDITIONAL_TYPE_LH_U_CITY);
            }
            // The car-guest row is added for every model, unlike the model-gated rows around it.
            addControllerVO(ADDITIONAL_TYPE_CARGUEST);
            // The band-location row appears only for these five model values. Because it comes
            // after the car-guest row, its index depends on whether the LH rows were added.
            if(ModelType == 31100 || ModelType == 31500 || ModelType == 31170 || ModelType == 31570 || ModelType == 31630 ) {
                addControllerVO(ADDITIONAL_TYPE_BAND_LOCATION);
            }

            // The safe-streetlight row is last and is added only for these two model values, so it
            // can appear without the band-location row.
            if(ModelType == 31160 || ModelType == 31560 ) {
                addControllerVO(ADDITIONAL_TYPE_SAFESTREETLIGHT);
            }
        }
    }

    private void addControllerVO(int type) {
        // Stays null for a type with no matching case, and then nothing is added to the list.
        ControllerVO controllerVO = null;

        switch (type) {
            case ADDITIONAL_TYPE_NOTICE: {

                // Each case reads its function's row by a fixed sub-device number. The state is
                // the fourth element (index 3), so a list of three or fewer entries is treated as
                // missing.
                List<String> noticeInfo = mMainDatabaseManager.getSettingDataSubDev(212);
                int noticeCurrent;
                if(noticeInfo != null  && noticeInfo.size() > 3 ){
                    // Any value other than the exact 사용안함 literal counts as on. For example,
                    // ["a","b","c","사용안함"] gives 0, while ["a","b","c","x"] or a null list gives
                    // 1.
                    noticeCurrent = "사용안함".equals(noticeInfo.get(3)) ? 0: 1;
                }else{
                    noticeCurrent = 1;//사용함
                }
                Log.d(TAG, "noticeCurrent : " + noticeCurrent);
                String noticeName = mActivity.getString(R.string.setting_additional_notice);
                // Every row is built with the same constant 1 as its third argument; only the
                // type, name and current state differ between rows.
                controllerVO = new ControllerVO(type, noticeName, 1, noticeCurrent);
            }
            break;
            case ADDITIONAL_TYPE_ELECTRONIC_PICTURE_FRAMES: {


                List<String> pictureFrameInfo = mMainDatabaseManager.getSettingDataSubDev(215);
                int pictureFrameCurrent;
                if(pictureFrameInfo != null  && pictureFrameInfo.size() > 3 ){
                    pictureFrameCurrent = "사용안함".equals(pictureFrameInfo.get(3)) ? 0: 1;
                }else{
                    pictureFrameCurrent = 1;//사용함
                }
                Log.d(TAG, "pictureFrameCurrent : " + pictureFrameCurrent);
                String electronicPictureFramesName = mActivity.getString(R.string.setting_additional_electronic_picture_frames);
                controllerVO = new ControllerVO(type, electronicPictureFramesName, 1, pictureFrameCurrent);
            }
            break;
            case ADDITIONAL_TYPE_WEATHER: {

                List<String> weatherInfo = mMainDatabaseManager.getSettingDataSubDev(213);
                int weatherCurrent;
                if(weatherInfo != null  && weatherInfo.size() > 3 ){
                    weatherCurrent = "사용안함".equals(weatherInfo.get(3)) ? 0: 1;
                }else{
                    weatherCurrent = 1;//사용함
                }
                Log.d(TAG, "weatherCurrent : " + weatherCurrent);
                String weatherName = mActivity.getString(R.string.setting_additional_weather);
                controllerVO = new ControllerVO(type, weatherName, 1, weatherCurrent);
            }
            break;
            case ADDITIONAL_TYPE_MENO: {

                List<String> memoInfo = mMainDatabaseManager.getSettingDataSubDev(214);
                int memoCurrent;
                if(memoInfo != null  && memoInfo.size() > 3 ){
                    memoCurrent = "사용안함".equals(memoInfo.get(3)) ? 0: 1;
                }else{
                    memoCurrent = 1;//사용함
                }
                Log.d(TAG, "memoCurrent : " + memoCurrent);
                String memoName = mActivity.getString(R.string.setting_additional_meno);
                controllerVO = new ControllerVO(type, memoName, 1, memoCurrent);
            }
            break;
            case ADDITIONAL_TYPE_SCHEDULE: {
                List<String> scheduleInfo = mMainDatabaseManager.getSettingDataSubDev(216);

                int scheduleCurrent;

                if(scheduleInfo != null  && scheduleInfo.size() > 3 ){
                    scheduleCurrent = "사용안함".equals(scheduleInfo.get(3)) ? 0: 1;
                }else{
                    scheduleCurrent = 1;//사용함
                }
                Log.d(TAG, "scheduleCurrent : " + scheduleCurrent);

                String scheduleName = mActivity.getString(R.string.setting_additional_schedule);
                controllerVO = new ControllerVO(type, scheduleName, 1, scheduleCurrent);
            }
            break;
            case ADDITIONAL_TYPE_CCTV: {

                // Same rule as the rows above: a missing, short or non-사용안함 value turns the row
                // on.
                List<String> cctvInfo = mMainDatabaseManager.getSettingDataSubDev(222);
                int cctvCurrent = 1;
                if(cctvInfo != null  && cctvInfo.size() > 3 ){
                    cctvCurrent = "사용안함".equals(cctvInfo.get(3)) ? 0: 1;
                }else{
                    cctvCurrent = 1;//사용함
                }
                Log.d(TAG, "cctvCurrent : " + cctvCurrent);



                String cctvName = mActivity.getString(R.string.setting_additional_cctv);
                controllerVO = new ControllerVO(type, cctvName, 1, cctvCurrent);
            }
            break;
            case ADDITIONAL_TYPE_PARKING: {
                List<String> parkingInfo = mMainDatabaseManager.getSettingDataSubDev(217);
                int parkingCurrent;
                if(parkingInfo != null  && parkingInfo.size() > 3 ){
                    parkingCurrent = "사용안함".equals(parkingInfo.get(3)) ? 0: 1;
                }else{
                    parkingCurrent = 1;//사용함
                }
                Log.d(TAG, "parkingCurrent : " + parkingCurrent);



                String parkingName = mActivity.getString(R.string.setting_additional_parking);
                controllerVO = new ControllerVO(type, parkingName, 1, parkingCurrent);
            }
            break;
            case ADDITIONAL_TYPE_ELECTRIC_CAR: {

                List<String> electricCarInfo = mMainDatabaseManager.getSettingDataSubDev(241);
                int electricCarCurrent = 1;
                if(electricCarInfo != null  && electricCarInfo.size() > 3 ){
                    // This row defaults to off: only the exact 사용함 literal gives 1. 사용안함, any
                    // other text, or a list of three or fewer entries all give 0.
                    electricCarCurrent = "사용안함".equals(electricCarInfo.get(3)) ? 0: "사용함".equals(electricCarInfo.get(3)) ? 1:0;
                }else{
                    electricCarCurrent = 0;//사용안함
                }
                Log.d(TAG, "electricCarCurrent : " + electricCarCurrent);

                String electricCarName = mActivity.getString(R.string.setting_additional_electric_car);
                controllerVO = new ControllerVO(type, electricCarName, 1, electricCarCurrent);
            }
            break;
            case ADDITIONAL_TYPE_LH_ADD_FUNCTION: {

                List<String> lhAddFunctionInfo = mMainDatabaseManager.getSettingDataSubDev(242);
                int lhAddFunctionCurrent = 1;
                // Like the first group of rows, this one defaults to on, and only the exact 사용안함
                // value turns it off.
                if(lhAddFunctionInfo != null && lhAddFunctionInfo.size() > 3) {
                    lhAddFunctionCurrent = "사용안함".equals(lhAddFunctionInfo.get(3)) ? 0 : 1;
                } else {
                    lhAddFunctionCurrent = 1;   // 사용함
                }
                Log.d(TAG, "LHAddFunctionCurrent : " + lhAddFunctionCurrent);

                String lhAddFunctionName = mActivity.getString(R.string.setting_additional_lh_addfunction);
                controllerVO = new ControllerVO(type, lhAddFunctionName, 1, lhAddFunctionCurrent);
            }
            break;

            case ADDITIONAL_TYPE_LH_U_CITY: {

                List<String> lhUCityInfo = mMainDatabaseManager.getSettingDataSubDev(243);
                int lhUCityCurrent = 1;
                if(lhUCityInfo != null && lhUCityInfo.size() > 3) {
                    // Uses the default-off rule: for example, ["a","b","c","사용함"] gives 1, while
                    // ["a","b","c",""] gives 0.
                    lhUCityCurrent = "사용안함".equals(lhUCityInfo.get(3)) ? 0 : "사용함".equals(lhUCityInfo.get(3)) ? 1 : 0;
                } else {
                    lhUCityCurrent = 0;   // 사용안함
                }
                Log.d(TAG, "LHAddFunctionCurrent : " + lhUCityCurrent);

                String lhUCityName = mActivity.getString(R.string.setting_additional_lh_u_city);
                controllerVO = new ControllerVO(type, lhUCityName, 1, lhUCityCurrent);
            }
            break;

            case ADDITIONAL_TYPE_HANDICAPPED: {

                List<String> handicappedInfo = mMainDatabaseManager.getSettingDataSubDev(247);
                int handicappedCurrent = 1;
                if(handicappedInfo != null  && handicappedInfo.size() > 3 ){
                    // Default-off rule again: on only when the fourth element is exactly 사용함.
                    handicappedCurrent = "사용안함".equals(handicappedInfo.get(3)) ? 0: "사용함".equals(handicappedInfo.get(3)) ? 1:0;
                }else{
                    handicappedCurrent = 0;//사용안함
                }
                Log.d(TAG, "Handicapped Current : " + handicappedCurrent);

                String handicappedName = mActivity.getString(R.string.setting_additional_handicapped);
                controllerVO = new ControllerVO(type, handicappedName, 1, handicappedCurrent);
            }
            break;

            case ADDITIONAL_TYPE_CARGUEST: {

                List<String> carGuestInfo = mMainDatabaseManager.getSettingDataSubDev(274);
                int carGuestCurrent = 1;
                if(carGuestInfo != null  && carGuestInfo.size() > 3 ){
                    // Default-off rule: a null list or one of three or fewer entries gives 0, the
                    // same as an unknown value.
                    carGuestCurrent = "사용안함".equals(carGuestInfo.get(3)) ? 0: "사용함".equals(carGuestInfo.get(3)) ? 1:0;
                }else{
                    carGuestCurrent = 0;//사용안함
                }
                Log.d(TAG, "carGuestCurrent : " + carGuestCurrent);

                String carGuestName = mActivity.getString(R.string.setting_additional_carguest);
                controllerVO = new ControllerVO(type, carGuestName, 1, carGuestCurrent);
            }
            break;

            case ADDITIONAL_TYPE_BAND_LOCATION: {

                List<String> bandLocInfo = mMainDatabaseManager.getSettingDataSubDev(261);
                int bandLocCurrent = 1;
                if(bandLocInfo != null  && bandLocInfo.size() > 3 ){
                    // Default-off rule: only the exact 사용함 value gives 1.
                    bandLocCurrent = "사용안함".equals(bandLocInfo.get(3)) ? 0: "사용함".equals(bandLocInfo.get(3)) ? 1:0;
                }else{
                    bandLocCurrent = 0;//사용안함
                }
                Log.d(TAG, "bandLocCurrent : " + bandLocCurrent);

                String bandLocName = mActivity.getString(R.string.setting_additional_band_location);
                controllerVO = new ControllerVO(type, bandLocName, 1, bandLocCurrent);
            }
            break;
            case ADDITIONAL_TYPE_SAFESTREETLIGHT: {

                List<String> safeStreetLightInfo = mMainDatabaseManager.getSettingDataSubDev(298);
                int safeStreetLightCurrent = 1;
                if(safeStreetLightInfo != null  && safeStreetLightInfo.size() > 3 ){
                    // Default-off rule, the same as the band-location row: only the exact 사용함
                    // value at index 3 turns the row on.
                    safeStreetLightCurrent = "사용안함".equals(safeStreetLightInfo.get(3)) ? 0: "사용함".equals(safeStreetLightInfo.get(3)) ? 1:0;
                }else{
                    safeStreetLightCurrent = 0;//사용안함
                }
                Log.d(TAG, "safeStreetLightCurrent : " + safeStreetLightCurrent);

                String safeStreetLightName = mActivity.getString(R.string.setting_additional_safestreetlight_location);
                controllerVO = new ControllerVO(type, safeStreetLightName, 1, safeStreetLightCurrent);
            }
            break;

            default:
                break;
        }

        // Guards against the default branch so that unknown types never place a null element in
        // the list.
        if (controllerVO != null) {
            mControllerList.add(controllerVO);
        }
    }

    @Override
    public void onItemChanged(int controllerIdx, int position, String itemName) {
        // The display name is taken from the row before anything is changed, so it reflects the
        // same row that is updated below.
        String message = mControllerList.get(controllerIdx).getName() + " 를 " + itemName + "로 변경하였습니다.";

        Log.d(TAG, "onItemChanged() controllerIdx : " + controllerIdx + ", position : " + position + ", itemName : " + itemName);

        // A change of setting counts as user activity and restarts MainActivity's finish timer,
        // just as a touch on the list does.
        MainActivity.setFinishTimerReset();

        // controllerIdx is used directly as an index into mControllerList, so it relies on the
        // adapter reporting rows in the order getControllerList added them; an index outside the
        // list throws.
        int type = mControllerList.get(controllerIdx).getType();

        ControllerVO controllerVO = mControllerList.get(controllerIdx);
        if (controllerVO != null) {
            // The in-memory row keeps the selected position, so the state shown on screen matches
            // what is written to the database below.
            controllerVO.setInitCount(position);
        }

        MainApplication mainApplication = MainApplication.getApplication();
        // The reboot flag is set on every change, before the write and whatever the row type.
        mainApplication.setReboot();

        // Each type maps to the same sub-device number that addControllerVO reads for it. A change
        // to either switch must be mirrored in the other, or a row would show one record and write
        // to another.
        switch (type) {
            case ADDITIONAL_TYPE_NOTICE: {
                // The adapter position is stored as the on/off value unchanged, so it relies on
                // the adapter's choices being ordered so that position 0 means off and 1 means on,
                // matching the 0/1 state read back in addControllerVO.
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(212,position);
            }
            break;
            case ADDITIONAL_TYPE_ELECTRONIC_PICTURE_FRAMES: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(215,position);
            }
            break;
            case ADDITIONAL_TYPE_WEATHER: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(213,position);
            }
            break;
            case ADDITIONAL_TYPE_MENO: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(214,position);

            }
            break;
            case ADDITIONAL_TYPE_SCHEDULE: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(216,position);
            }
            break;
            case ADDITIONAL_TYPE_CCTV: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(222,position);
            }
            break;
            case ADDITIONAL_TYPE_PARKING: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(217,position);
            }
            break;
            case ADDITIONAL_TYPE_ELECTRIC_CAR: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(241,position);


            }
            break;
            case ADDITIONAL_TYPE_LH_ADD_FUNCTION: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(242,position);
            }
            break;
            case ADDITIONAL_TYPE_LH_U_CITY: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(243,position);
            }
            break;
            case ADDITIONAL_TYPE_HANDICAPPED: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(247,position);
            }
            break;
            case ADDITIONAL_TYPE_CARGUEST: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(274,position);
            }
            break;
            case ADDITIONAL_TYPE_BAND_LOCATION: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(261,position);
            }
            break;
            case ADDITIONAL_TYPE_SAFESTREETLIGHT: {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(298,position);
            }
            break;

            // A type with no case here is still updated in memory and still sets the reboot flag,
            // but nothing is written to the database.
            default:
                break;
        }
    }

}
