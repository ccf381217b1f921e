/*
 * Builds the controller settings screen and saves the user's choices back to the database. For
 * each sub-device it reads the stored setting record from MainDatabaseManager and turns it into a
 * ControllerVO row with a current selection and, for multi-choice rows, a list of option labels.
 * The rows are shown in a ListView through ControllerListAdapter. When the user picks an option,
 * the adapter calls onItemChanged, which records the choice on the row, flags a reboot and writes
 * the new value back, either as a rebuilt record string or as an on/off update. Some types, among
 * them lighting type and door lock, have extra child rows that depend on the chosen value, so the
 * whole list is rebuilt from the database after the write. onAttach and onCreate must run before
 * onViewCreated builds the list, because the list needs the database manager and the wall-pad API.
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

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.ControllerListAdapter;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.Version;

/**
 * Serves as the adapter's ItemChangedListener. initListView hands this fragment to every new
 * adapter, so each selection made in any row comes back to onItemChanged with the row position,
 * the chosen option index and the chosen label.
 */
public class SettingControllerFragment extends Fragment implements ControllerListAdapter.ItemChangedListener {
    private static final String TAG = "SettingControllerFragment";

    private final boolean DEBUG = true;


    /**
     * Host activity captured in onAttach. It supplies every string resource used to build rows and
     * is the adapter's context. onDetach casts it to MainActivity to close the screen when a
     * reboot has been flagged.
     */
    private Activity mActivity;

    private ListView mControllerListView;
    /**
     * Rows in display order. A row's position in this list is the controllerIdx the adapter
     * reports to onItemChanged, so the insertion order in getControllerList decides which row an
     * index refers to. Each getControllerList call replaces this with a new list object.
     */
    private List<ControllerVO> mControllerList;

    /**
     * Set in onCreate and cleared in onDetach. getControllerList and getLightControllerList add
     * rows only while it is non-null, so a null API produces an empty list rather than an error.
     */
    private WallPadAPI mWallPadAPI;
    /**
     * Shared database manager taken from MainActivity in onAttach. Every read of a setting record
     * and every write made by this screen goes through it, keyed by sub-device number.
     */
    private MainDatabaseManager mMainDatabaseManager;

    /**
     * Model number, read once when the fragment instance is created. It decides which rows appear,
     * which lighting option labels are offered and which lighting kind strings are recognised when
     * reading and writing.
     */
    private int ModelType = Version.getModelType();

    /**
     * Mandatory empty constructor for the fragment manager
     * to recreate fragment (e.g. device rotation)
     * <p/>
     * Fragments
     * 1. There is always a framework-provided constructor which takes no arguments.
     * Therefore, you should not define constructor with arguments.
     * 2. Do not define constructor at all. There will be compiler-provided constructor not taking any arguments.
     */
    public SettingControllerFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that later lifecycle steps and callbacks can reach string resources and the
        // MainActivity methods after attachment.
        mActivity = activity;

        // Fetched here because onAttach runs before onCreate and onViewCreated, and initListView
        // reads settings through this manager as soon as the view exists.
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");

        super.onCreate(savedInstanceState);

        // Must be set before onViewCreated. getControllerList checks it and builds no rows when it
        // is null.
        mWallPadAPI = MainActivity.getWallPadAPI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        return inflater.inflate(R.layout.controller_setting_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mControllerListView = (ListView) view.findViewById(R.id.controller_list);
        // A finger lifted anywhere on the list restarts MainActivity's finish timer, so scrolling
        // or tapping counts as user activity on this screen.
        mControllerListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    MainActivity.setFinishTimerReset();
                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // still delivers touches to its rows.
                return false;
            }
        });

        // Set up ListView adapters
        initListView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the API reference cleared, a list build on this instance would add no rows until
        // onCreate sets it again.
        mWallPadAPI = null;
        // onItemChanged sets the reboot flag on every selection. Leaving this screen after any
        // change therefore closes the host activity through exitActivity, while leaving without a
        // change keeps the activity open.
        if (MainApplication.getApplication().isSetReboot()) {
            ((MainActivity) mActivity).exitActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved here, because the rows are always rebuilt from the database when
        // the view is created again.
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds every row from the database after a write whose stored value changes which rows
     * exist or what they show. The adapter is removed first so the ListView stops reading rows
     * while they are being cleared.
     */
    private void refreshAll() {
        mControllerListView.setAdapter(null);
        // Empties the list object the old adapter was bound to. initListView then allocates a
        // fresh list and binds a new adapter to it.
        mControllerList.clear();
        initListView();
    }

    /**
     * Fills mControllerList and binds a new adapter to it. Because the adapter receives this
     * fragment as its listener, selections in the new rows reach onItemChanged.
     */
    private void initListView() {
        getControllerList();

        ControllerListAdapter adapter = new ControllerListAdapter(mActivity, R.layout.setting_controller_item, mControllerList, this);
        mControllerListView.setAdapter(adapter);

    }

    /**
     * Creates a new row list and appends rows in a fixed display order. Most rows come from
     * addControllerVO by type. Lighting rows come from getLightControllerList and door lock rows
     * from addDlockControllerVO, and each of these may put a dependent child row directly after
     * its parent. Some rows are shown only for certain models, with gateway usage, or on a given
     * platform type.
     */
    private void getControllerList() {
        mControllerList = new ArrayList<ControllerVO>();

        if (mWallPadAPI != null) {
            addControllerVO(Const.CONTROLLER_TYPE_CTRL_USE);	// 메인 GUI
            // When the sub-device 245 record is marked in use, the lighting type row and its
            // circuit count row are both left out.
            if (!GetZeroEnergyHouse()) {
                getLightControllerList();
            }
            addControllerVO(Const.CONTROLLER_TYPE_GAS);	// 가스
            addControllerVO(Const.CONTROLLER_TYPE_COOKTOP_CONCENT);	// 쿡탑콘센트
            addControllerVO(Const.CONTROLLER_TYPE_ELECTRIC_RANGE1);	// 전기레인지
            addControllerVO(Const.CONTROLLER_TYPE_HEATER);	// 난방 장치
            addDlockControllerVO();
            addControllerVO(Const.CONTROLLER_TYPE_VENTILATION);	// 환기장치
            addControllerVO(Const.CONTROLLER_TYPE_SYSTEM_AIRCON);	// 시스템 에어컨
            addControllerVO(Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL);	// 스마트스위치겸 일괄조명기
            addControllerVO(Const.CONTROLLER_TYPE_FACIAL_RECOG_MODULE);	// 얼굴인식 모듈
            // Model 11120 gets no gateway row, and model 11100 gets no dimming row just below.
            // Every other model gets both.
            if (ModelType != 11120)
                addControllerVO(Const.CONTROLLER_TYPE_GATEWAY);	// 게이트웨이
            if (ModelType != 11100)
                addControllerVO(Const.CONTROLLER_TYPE_DIMMING_KCC);	// 조도센서연동디밍기능 (KCC)
            addControllerVO(Const.CONTROLLER_TYPE_HEAT_ONEDEVICE);	// 난방 일괄 차단 장치
            addControllerVO(Const.CONTROLLER_TYPE_SENSOR_AP);	// 센서 AP
            addControllerVO(Const.CONTROLLER_TYPE_INTERLAYER_NOISE);	// 층간소음 센서
            addControllerVO(Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR);	// 실내사람 감지 센서
            // The gateway model kind row appears only when Version reports gateway usage.
            if (Version.getGatewayUsage()) {
                addControllerVO(Const.CONTROLLER_TYPE_GATEWAY_MODEL_KIND);	// 게이트웨이 모델 종류
            }
            // The integrated switch row appears only for platform type 30000.
            if (Version.getPlatformType() == 30000) {
                addControllerVO(Const.CONTROLLER_TYPE_INTEGRATED_SWITCH);	// 통합스위치
            }
            addControllerVO(Const.CONTROLLER_TYPE_SMARTSWITCH_ENERGY);	// 에너지절감 제어 기능
            addControllerVO(Const.CONTROLLER_TYPE_PURITY);	// 공기청정기 방환기
            addControllerVO(Const.CONTROLLER_TYPE_LOUVER);	// 루버 환기
            addControllerVO(Const.CONTROLLER_TYPE_BIOMETICS);	// 바이오 메트릭스
            addControllerVO(Const.CONTROLLER_TYPE_LH_GATEWAY);	// LH 게이트웨이
            addControllerVO(Const.CONTROLLER_TYPE_KITCHEN_EM_CTRL_OPTION);	// 주방 에너지
            addControllerVO(Const.CONTROLLER_TYPE_SHADING);	// 외부 차광
        }
    }

    //설정 일반조명 정보 가져오기
    private void getLightControllerList() {
        // Index into the lighting option list built below. It stays 0, the not-used entry, unless
        // the record is in use and holds a kind recognised for the current model.
        int typeCurrent = 0;
        // Index into the circuit count list built further down. It is derived from the circuit
        // number stored in the record.
        int lightCurrentCount = 0;

        if (mWallPadAPI != null) {
            // The code treats the record as a token list: entry 1 is the circuit number, entry 3
            // the in-use marker and entry 5 the kind. The size check keeps the reads of entries up
            // to 5 within bounds.
            List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(204);

            if (listTemp != null && listTemp.size() > 5) {
                if ("사용함".equals(listTemp.get(3))) {
                    // 다회로 선택
                    lightCurrentCount = StringUtil.getInt(listTemp.get(1), false);
                    // Stored counts 0 through 6 are shifted down by one, so that count n points at
                    // the label "n" in a list that starts at "1". Anything outside that range
                    // becomes 0. For example, a stored "4" gives 3, which is the position of "4"
                    // in "1" to "6".
                    if (lightCurrentCount > -1 && lightCurrentCount <= 6) {
                        lightCurrentCount -= 1;
                    } else {
                        lightCurrentCount = 0;
                    }

                    // 종류 선택
                    String kindCurrent = listTemp.get(5);
                    // Kind strings map to indices that follow the option list built below for the
                    // same model group. For 11100 and the 31100 group, the basic kind is 1 and the
                    // merged batch-off kind is 2. The 31120 group adds the energy meter variant as
                    // 3. Other models recognise only the two external kinds. An unrecognised kind
                    // gives 0.
                    if (ModelType == 11100) {
                        if ("현산향일체형조명기본형".equals(kindCurrent)) {
                            typeCurrent = 1;
                        } else if ("현산향일체형조명일괄소등병합형".equals(kindCurrent)) {
                            typeCurrent = 2;
                        } else {
                            typeCurrent = 0;
                        }
                    } else if (ModelType == 31100
                            || ModelType == 31500
                            || ModelType == 31170
                            || ModelType == 31570
                            || ModelType == 31630) {
                        if ("현산향일체형조명기본형".equals(kindCurrent)) {
                            typeCurrent = 1;
                        } else if ("현산향일체형조명일괄소등병합형".equals(kindCurrent)) {
                            typeCurrent = 2;
                        } else {
                            typeCurrent = 0;
                        }
                    } else if (ModelType == 31120
                            || ModelType == 31520
                            || ModelType == 31640
                            || ModelType == 31660) {
                        if ("현산향일체형조명기본형".equals(kindCurrent)) {
                            typeCurrent = 1;
                        } else if ("현산향일체형조명일괄소등병합형".equals(kindCurrent)) {
                            typeCurrent = 2;
                        } else if ("현산향일체형조명일괄소등병합형_에너지미터".equals(kindCurrent)) {
                            typeCurrent = 3;
                        } else {
                            typeCurrent = 0;
                        }
                    } else if ("대외기본형".equals(kindCurrent)) {
                        typeCurrent = 1;
                    } else if ("대외각실형".equals(kindCurrent)) {
                        typeCurrent = 2;
                    }
                }
            }
            // Entry 0 is always the not-used label, so typeCurrent 0 selects it. The remaining
            // entries are added in the same order as the indices assigned above for each model
            // group.
            List<String> lightItemList = new ArrayList<String>();
            lightItemList.add(mActivity.getString(R.string.do_not_used));

            if (ModelType == 11100) {
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_normal));
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_add_batchlight));
            } else if (ModelType == 31100
                    || ModelType == 31500
                    || ModelType == 31170
                    || ModelType == 31570
                    || ModelType == 31630) {
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_normal));
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_add_batchlight));
            } else if (ModelType == 31120
                    || ModelType == 31520
                    || ModelType == 31640
                    || ModelType == 31660) {
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_normal));
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_add_batchlight));
                // Only this model group gets a third kind label, which matches typeCurrent 3.
                lightItemList.add(mActivity.getString(R.string.contoller_light_type_hdc_intlight_add_batchlight_multiswitch));
            } else {
                // Other models show the living room and per-room labels. updateSetUsedToSubDevice
                // stores these as the two external kinds, which are read back as 1 and 2.
                lightItemList.add(mActivity.getString(R.string.contoller_light_living_room));
                lightItemList.add(mActivity.getString(R.string.contoller_light_rooms));
            }

            String lightItemName = mActivity.getString(R.string.contoller_light_type);
            ControllerVO vo = new ControllerVO(Const.CONTROLLER_TYPE_LIGHT_TYPE, lightItemName, 2, typeCurrent, lightItemList);

            // The type row is appended before any circuit count row, so the child always sits
            // directly under its parent in the list.
            mControllerList.add(vo);

            Log.d(TAG, "typeCurrent : " + typeCurrent);

            // Only the basic kind (1), the merged kind with gateway usage (2) and the energy meter
            // kind (3) get a circuit count row. Selection 0 adds none.
            if (typeCurrent == 1) {
                Log.d(TAG, "lightCurrentCount : " + lightCurrentCount);

                List<String> lightCountItemList = new ArrayList<String>();
                int lightCountCurrent = 0;

                // 조명종류 "거실"
                if (Version.getGatewayUsage()) {
                    // With gateway usage the label list starts at "2" instead of "1", so the index
                    // drops once more to land on the same label. For example, a stored "4" becomes
                    // 3 above and 2 here, and entry 2 of "2" to "6" is "4".
                    lightCurrentCount -= 1;    // 하나 빼서 맞춤
                    lightCountCurrent = 4;
                } else {
                    lightCountItemList.add("1");
                    lightCountCurrent = 5;
                }
                lightCountItemList.add("2");
                lightCountItemList.add("3");
                lightCountItemList.add("4");
                lightCountItemList.add("5");
                lightCountItemList.add("6");

                String itemName = mActivity.getString(R.string.contoller_light_living_room);
                // The label the user later picks in this row is passed as the item to
                // updateSetUsedToSubDevice, which writes it straight into the record as the
                // circuit number.
                ControllerVO subVo = new ControllerVO(Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM, itemName, lightCountCurrent, lightCurrentCount, lightCountItemList);

                mControllerList.add(subVo);

            } else if (typeCurrent == 2) {
                // The merged kind gets a circuit count row only with gateway usage. Without
                // gateway usage, no child row follows the type row.
                if (Version.getGatewayUsage()) {
                    Log.d(TAG, "lightCurrentCount : " + lightCurrentCount);

                    List<String> lightCountItemList = new ArrayList<String>();

                    lightCountItemList.add("2");
                    lightCountItemList.add("3");
                    lightCountItemList.add("4");
                    lightCountItemList.add("5");
                    String itemName = mActivity.getString(R.string.contoller_light_living_room);

                    // The labels run from "2" to "5" here, so the count is passed one lower still.
                    // For example, a stored "4" becomes 3 above and is passed as 2, which selects
                    // "4".
                    ControllerVO subVo = new ControllerVO(Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM, itemName, 3, lightCurrentCount - 1, lightCountItemList);

                    mControllerList.add(subVo);
                }
            } else if (typeCurrent == 3) {
                // typeCurrent 3 is only ever assigned for these four models, so this check holds
                // whenever the branch is reached with a matching model.
                if (Version.getModelType() == 31120
                        || Version.getModelType() == 31520
                        || Version.getModelType() == 31640
                        || Version.getModelType() == 31660) {
                    Log.d(TAG, "lightCurrentCount : " + lightCurrentCount);

                    List<String> lightCountItemList = new ArrayList<String>();
                    int lightCountCurrent = 0;

                    // 조명종류 "거실"
                    if (Version.getGatewayUsage()) {
                        // Same adjustment as for the basic kind: with gateway usage the list
                        // begins at "2", so the index moves down one more to keep pointing at the
                        // stored count's label.
                        lightCurrentCount -= 1;    // 하나 빼서 맞춤
                        lightCountCurrent = 3;
                    } else {
                        lightCountItemList.add("1");
                        lightCountCurrent = 4;
                    }
                    lightCountItemList.add("2");
                    lightCountItemList.add("3");
                    lightCountItemList.add("4");
                    lightCountItemList.add("5");
                    lightCountItemList.add("6");

                    String itemName = mActivity.getString(R.string.contoller_light_living_room);
                    ControllerVO subVo = new ControllerVO(Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM, itemName, lightCountCurrent, lightCurrentCount, lightCountItemList);

                    mControllerList.add(subVo);
                }

            }
        }
    }

    /**
     * DoorLock Controller 정보 가져오기
     */
    private void addDlockControllerVO() {
        // Index into the door lock option list. It stays 0 (not used) unless the 202 record is in
        // use with a known kind: wireless gives 1, wired 2 and fingerprint 3.
        int typeCurrent = 0;
        List<String> doorLockList = mMainDatabaseManager.getSettingDataSubDev(202);
        // The size check keeps the reads of entries 3 and 5 within bounds. A missing or short
        // record leaves the index at 0.
        if (doorLockList != null && doorLockList.size() > 5) {
            if ("사용함".equals(doorLockList.get(3))) {
                // 종류 선택, 기본
                if (doorLockList.get(5) != null) {
                    String kindCurrent = doorLockList.get(5);
                    if ("무선".equals(kindCurrent)) {
                        typeCurrent = 1;	// 무선
                    } else if ("유선".equals(kindCurrent)) {
                        typeCurrent = 2;	// 유선
                    } else if ("지문인식".equals(kindCurrent)) {
                        typeCurrent = 3;	// 지문인식
                    }
                }
            }
        }

        // The entry order matches the indices assigned above, so typeCurrent selects the label for
        // the stored kind.
        List<String> settingsDlock = new ArrayList<String>();
        settingsDlock.add(mActivity.getString(R.string.do_not_used));
        settingsDlock.add(mActivity.getString(R.string.contoller_door_lock_item_wireless));
        settingsDlock.add(mActivity.getString(R.string.contoller_door_lock_item_wired));
        settingsDlock.add(mActivity.getString(R.string.contoller_door_lock_item_fingerprint));

        String content_door_lock = mActivity.getString(R.string.contoller_door_lock);
        ControllerVO vo_temp = new ControllerVO(Const.CONTROLLER_TYPE_DOOR_LOCK, content_door_lock, 1, typeCurrent, settingsDlock);
        if (mControllerList != null)
            mControllerList.add(vo_temp);

        // 무선 디지털 도어락일 때는, 개방지연 설정 옵션이 추가됩니다.
        if (typeCurrent == 1) {	// 부모 항목 선택값이 1(무선) 일 때, 자식 항목 추가
            // The open delay child row is a plain on/off row: 1 when the 252 record is in use,
            // otherwise 0. It is added only after the wireless kind, directly under the door lock
            // row.
            int typeOpenDelay_temp = 0;
            if (mMainDatabaseManager.isUsedSettingDataSubDev(252))
                typeOpenDelay_temp = 1;
            String content_door_lock_wireless_open_delay_use = mActivity.getString(R.string.contoller_door_lock_wireless_open_delay_use);
            ControllerVO vo_open_delay = new ControllerVO(Const.CONTROLLER_TYPE_DOOR_LOCK_WIRELESS_OPEN_DELAY_USE, content_door_lock_wireless_open_delay_use, 1, typeOpenDelay_temp);
            if (mControllerList != null)
                mControllerList.add(vo_open_delay);
        }

        // Opens the device database only to read the door lock information, then closes it
        // straight away. The value read is only logged and does not change the rows added above.
        WallpadDeviceSet deviceSet = new WallpadDeviceSet(getContext());
        int[] doorlockInfo = deviceSet.Get_DoorLock_Info();
        deviceSet.closeDB();

        // Entry 1 holds the door type code. The logs label 31, 32 and 33 as normal, RF and
        // fingerprint, and any other code is not logged.
        if (doorlockInfo[1] == 31) {
            Log.i(TAG, "DoorType = DOORLOCK_TYPE_NORMAL : " + doorlockInfo[1]);
        } else if (doorlockInfo[1] == 32) {
            Log.i(TAG, "DoorType = DOORLOCK_TYPE_RF : " + doorlockInfo[1]);
        } else if (doorlockInfo[1] == 33) {
            Log.i(TAG, "DoorType = DOORLOCK_TYPE_FINGERPRINT : " + doorlockInfo[1]);
        }
    }

    /**
     * Builds one row for the given type from its stored record and appends it. On/off types only
     * check whether their sub-device record is in use and map that to 1 or 0. Multi-choice types
     * read the kind at entry 5 when entry 3 holds the in-use marker, then map it to an index into
     * an option list built in the same order. A type with no case here adds nothing.
     */
    private void addControllerVO(int controllerType) {
        String itemName = null;
        int moduleCurrent = 0;

        ControllerVO vo = null;

        switch (controllerType) {
            case Const.CONTROLLER_TYPE_GAS:
                // 가스차단여부
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(201)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_gas);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent);
                break;

            case Const.CONTROLLER_TYPE_HEATER:   // 난방 장치
                // Same on/off pattern as gas, for sub-device 203, but passing an explicit null
                // option list. updateSetUsedToSubDevice writes the choice back to the same number.
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(203)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_heater);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_CTRL_USE:   // 메인 GUI
                // The main GUI row is the first row in the list. Like every on/off row, it
                // reflects only whether its record, here 322, is in use.
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(322)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_main_gui_ctrl_use);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_ELECTRIC_RANGE1:   // 전기레인지
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(277)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_electric_range);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_COOKTOP_CONCENT:   // 쿡탑콘센트
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(279)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_cooktop_concent);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_GATEWAY:        // 게이트웨이
                // Shown for every model except 11120. Sub-device 256 is read here and written back
                // with the chosen index in updateSetUsedToSubDevice.
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(256)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_gateway);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_DIMMING_KCC:    // 조도센서연동디밍기능 (KCC) (조도센서연동디밍기능)
                // Shown for every model except 11100. Reads sub-device 257.
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(257)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_dimming_kcc);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_HEAT_ONEDEVICE:  // 난방 일괄 차단 장치
                // Options are not used, heating with ventilation, heating with lighting, and all
                // three, at indices 0 to 3. The stored kinds map to the same indices.
                List<String> heatKindItemList = new ArrayList<String>();
                int heatKindCurrent = 0;

                List<String> heatDeviceList = mMainDatabaseManager.getSettingDataSubDev(263);
                // A missing record or one shorter than six entries keeps index 0.
                if (heatDeviceList != null && heatDeviceList.size() > 5) {
                    if ("사용함".equals(heatDeviceList.get(3))) {
                        String kindCurrent = heatDeviceList.get(5);
                        if ("사용안함".equals(kindCurrent)) {
                            heatKindCurrent = 0;
                        } else if ("난방환기".equals(kindCurrent)) {
                            heatKindCurrent = 1;
                        } else if ("난방조명".equals(kindCurrent)) {
                            heatKindCurrent = 2;
                        } else if ("난방환기조명".equals(kindCurrent)) {
                            heatKindCurrent = 3;
                        }
                    } else if ("사용안함".equals(heatDeviceList.get(3))) {
                        if ("사용안함".equals(heatDeviceList.get(5))) {
                            heatKindCurrent = 0;
                        }
                    }
                }
                Log.d(TAG, "[addControllerVO] heatKindCurrent [" + heatKindCurrent + "]");

                heatKindItemList.add(mActivity.getString(R.string.do_not_used));
                heatKindItemList.add(mActivity.getString(R.string.contoller_heatonedevice_kind_item_venti));
                heatKindItemList.add(mActivity.getString(R.string.contoller_heatonedevice_kind_item_light));
                heatKindItemList.add(mActivity.getString(R.string.contoller_heatonedevice_kind_item_ventilight));

                String heatKind = mActivity.getString(R.string.contoller_heat_onedevice);
                vo = new ControllerVO(Const.CONTROLLER_TYPE_HEAT_ONEDEVICE, heatKind, 1, heatKindCurrent, heatKindItemList);
                break;

            case Const.CONTROLLER_TYPE_SMARTSWITCH_ENERGY: // 에너지절감 제어 기능 정보 추가
                List<String> energyKindItemList = new ArrayList<String>();
                int energyKindCurrent = 0;

                // The real-time meter kind gives 1 and the remote meter kind gives 2. Anything
                // else, including a record not in use, stays 0.
                List<String> energyList = mMainDatabaseManager.getSettingDataSubDev(313);
                if (energyList != null && energyList.size() > 5) {
                    if ("사용함".equals(energyList.get(3))) {
                        String kindCurrent = energyList.get(5);
                        if ("사용안함".equals(kindCurrent)) {
                            energyKindCurrent = 0;
                        } else if ("실시간검침기".equals(kindCurrent)) {
                            energyKindCurrent = 1;
                        } else if ("원격검침기".equals(kindCurrent)) {
                            energyKindCurrent = 2;
                        }
                    } else if ("사용안함".equals(energyList.get(3))) {
                        if ("사용안함".equals(energyList.get(5))) {
                            energyKindCurrent = 0;
                        }
                    }
                }
                Log.d(TAG, "[addControllerVO] energyKindCurrent [" + energyKindCurrent + "]");

                energyKindItemList.add(mActivity.getString(R.string.do_not_used));
                energyKindItemList.add(mActivity.getString(R.string.contoller_energy_smartswitch_energy_kind_item_realtime));
                energyKindItemList.add(mActivity.getString(R.string.contoller_energy_smartswitch_energy_kind_item_remote));

                String energyKind = mActivity.getString(R.string.contoller_energy_smartswitch_energy);
                vo = new ControllerVO(Const.CONTROLLER_TYPE_SMARTSWITCH_ENERGY, energyKind, 1, energyKindCurrent, energyKindItemList);
                break;

            case Const.CONTROLLER_TYPE_VENTILATION:
                // 환기장치
                List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(205);

                // When the record is in use, any kind other than the four known ones still selects
                // 1, the basic entry. A record that is not in use or shorter than six entries
                // stays 0.
                if (listTemp != null && listTemp.size() > 5) {
                    if ("사용함".equals(listTemp.get(3))) {
                        // 종류 선택, 알 수 없는 종류는 기본으로 표시
                        String kindCurrent = listTemp.get(5);
                        if ("기본".equals(kindCurrent)) {
                            moduleCurrent = 1;
                        } else if ("LH향".equals(kindCurrent)) {
                            moduleCurrent = 2;
                        } else if ("후드".equals(kindCurrent)) {
                            moduleCurrent = 3;
                        } else if ("신규".equals(kindCurrent)) {
                            moduleCurrent = 4;
                        } else {
                            moduleCurrent = 1;
                        }
                    }
                }

                // Five labels: not used, then the four kinds in the order of indices 1 to 4.
                List<String> ventiItemList = new ArrayList<String>();
                ventiItemList.add(mActivity.getString(R.string.do_not_used));
                ventiItemList.add(mActivity.getString(R.string.contoller_ventilation_item_old_common));
                ventiItemList.add(mActivity.getString(R.string.contoller_ventilation_item_lh));
                ventiItemList.add(mActivity.getString(R.string.contoller_ventilation_item_hood));
                ventiItemList.add(mActivity.getString(R.string.contoller_ventilation_item_common));

                itemName = mActivity.getString(R.string.contoller_ventilation);
                vo = new ControllerVO(controllerType, itemName, 3, moduleCurrent, ventiItemList);
                break;

            // 전동커튼
            case Const.CONTROLLER_TYPE_ELECTRICALLY_CURTAIN:
                // The master bedroom, living room and combined curtain kinds map to 1 to 3.
                // Unknown kinds and records not in use stay 0.
                List<String> settingsCurtain = mMainDatabaseManager.getSettingDataSubDev(207);
                if (settingsCurtain != null && settingsCurtain.size() > 5) {
                    if ("사용함".equals(settingsCurtain.get(3))) {
                        String kindCurrent = settingsCurtain.get(5);
                        if ("안방커튼".equals(kindCurrent)) {
                            moduleCurrent = 1;
                        } else if ("거실커튼".equals(kindCurrent)) {
                            moduleCurrent = 2;
                        } else if ("안방거실커튼".equals(kindCurrent)) {
                            moduleCurrent = 3;
                        }
                    }
                }
                List<String> curtainItemList = new ArrayList<String>();
                curtainItemList.add(mActivity.getString(R.string.do_not_used));
                curtainItemList.add(mActivity.getString(R.string.controller_electronically_curtain_item_main_room));
                curtainItemList.add(mActivity.getString(R.string.controller_electronically_curtain_item_living_room));
                curtainItemList.add(mActivity.getString(R.string.controller_electronically_curtain_item_main_and_living_room));

                itemName = mActivity.getString(R.string.contoller_electronically_curtain);
                vo = new ControllerVO(controllerType, itemName, 3, moduleCurrent, curtainItemList);
                break;

            // 실시간 검침기 정보 추가
            case Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER:
                // The 3, 5 and 6 variants map to 1 to 3 in the order of the labels below. Anything
                // else stays 0.
                List<String> settingRealtime = mMainDatabaseManager.getSettingDataSubDev(208);
                if (settingRealtime != null && settingRealtime.size() > 5) {
                    if ("사용함".equals(settingRealtime.get(3))) {
                        String kindCurrent = settingRealtime.get(5);
                        if ("3종".equals(kindCurrent)) {
                            moduleCurrent = 1;
                        } else if ("5종".equals(kindCurrent)) {
                            moduleCurrent = 2;
                        } else if ("6종".equals(kindCurrent)) {
                            moduleCurrent = 3;
                        }
                    }
                }
                List<String> realtimeItemList = new ArrayList<String>();
                realtimeItemList.add(mActivity.getString(R.string.do_not_used));
                realtimeItemList.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_3));
                realtimeItemList.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_5));
                realtimeItemList.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_6));

                itemName = mActivity.getString(R.string.contoller_realtime_masuring_meter);
                vo = new ControllerVO(controllerType, itemName, 2, moduleCurrent, realtimeItemList);
                break;
            case Const.CONTROLLER_TYPE_SYSTEM_AIRCON:  // 시스템 에어컨 정보 추가
                // Five kinds map to 1 to 5 in the order of the option list below. The write side
                // in updateSetUsedToSubDevice uses the same kind strings.
                List<String> systemacList = mMainDatabaseManager.getSettingDataSubDev(206);

                if (systemacList != null && systemacList.size() > 5) {
                    if ("사용함".equals(systemacList.get(3))) {
                        String kindCurrent = systemacList.get(5);
                        if ("삼성냉방".equals(kindCurrent)) {
                            moduleCurrent = 1;
                        } else if ("삼성냉난방".equals(kindCurrent)) {
                            moduleCurrent = 2;
                        } else if ("LG냉방".equals(kindCurrent)) {
                            moduleCurrent = 3;
                        } else if ("LG냉난방".equals(kindCurrent)) {
                            moduleCurrent = 4;
                        } else if ("기타APU".equals(kindCurrent)) {
                            moduleCurrent = 5;
                        }
                    }
                }

                List<String> systemacItemList = new ArrayList<String>();
                systemacItemList.add(mActivity.getString(R.string.do_not_used));
                systemacItemList.add(mActivity.getString(R.string.contoller_systemaircon_samsung_air));
                systemacItemList.add(mActivity.getString(R.string.contoller_systemaircon_samsung_air_heat));
                systemacItemList.add(mActivity.getString(R.string.contoller_systemaircon_lg_air));
                systemacItemList.add(mActivity.getString(R.string.contoller_systemaircon_lg_air_heat));
                systemacItemList.add(mActivity.getString(R.string.contoller_systemaircon_etc));

                itemName = mActivity.getString(R.string.contoller_system_aircon);
                vo = new ControllerVO(controllerType, itemName, 8, moduleCurrent, systemacItemList);
                break;

            case Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL:
                // 스마트스위치겸 일괄조명기
                List<String> smartSwitchList = mMainDatabaseManager.getSettingDataSubDev(209);

                // Which kind strings are recognised depends on gateway usage, and the option list
                // below switches the same way, so index 1 refers to a different device in each
                // mode. For example, with gateway usage the stored LCD smart switch kind gives 3,
                // but without gateway usage the same text stays 0.
                if( smartSwitchList != null && smartSwitchList.size() > 5){
                    if ("사용함".equals(smartSwitchList.get(3))) {
                        String kindCurrent = smartSwitchList.get(5);
                        if (Version.getGatewayUsage()) {
                            if ("현산향제일전기일괄소등제어기".equals(kindCurrent)) {
                                moduleCurrent = 1;
                            } else if ("현산향스마트스위치".equals(kindCurrent)) {
                                moduleCurrent = 2;
                            } else if ("현산향LCD스마트스위치".equals(kindCurrent)) {
                                moduleCurrent = 3;
                            }
                        } else {
                            if ("대외향스마트스위치".equals(kindCurrent)) {
                                moduleCurrent = 1;
                            } else if ("대외향일괄소등제어기".equals(kindCurrent)) {
                                moduleCurrent = 2;
                            }
                        }
                    }
                }

                List<String> smartItemList = new ArrayList<String>();
                smartItemList.add(mActivity.getString(R.string.do_not_used));
                // The labels are added in the index order used above for the same gateway mode, so
                // both modes keep not used at 0.
                if (Version.getGatewayUsage()) {
                    smartItemList.add(mActivity.getString(R.string.controller_light_batch_item_common_hdc_allight));
                    smartItemList.add(mActivity.getString(R.string.controller_light_batch_item_common_hdc_smart_switch));
                    smartItemList.add(mActivity.getString(R.string.controller_light_batch_item_common_hdc_lcd_smart_switch));
                } else {
                    smartItemList.add(mActivity.getString(R.string.controller_light_batch_item_common_smart_switch));
                    smartItemList.add(mActivity.getString(R.string.controller_light_batch_item_common_batch_controller));
                }

                itemName = mActivity.getString(R.string.contoller_smat_switch_and_light_batch_controll);
                vo = new ControllerVO(controllerType, itemName, 5, moduleCurrent, smartItemList);
                break;

            case Const.CONTROLLER_TYPE_GATEWAY_MODEL_KIND: // 게이트웨이 모델 종류
                List<String> modelKindItemList = new ArrayList<String>();

                // 알 수 없는 값은 IGW200으로 표시
                int modelKindCurrent = 1;

                // Only an explicit not-used record drops the index to 0. A record whose entry 3 is
                // neither in use nor not in use keeps 1.
                List<String> modelKindDeviceList = mMainDatabaseManager.getSettingDataSubDev(273);
                if (modelKindDeviceList != null && modelKindDeviceList.size() > 5) {
                    if ("사용함".equals(modelKindDeviceList.get(3))) {
                        String kindCurrent = modelKindDeviceList.get(5);
                        if ("사용안함".equals(kindCurrent)) {
                            modelKindCurrent = 0;
                        } else if ("IGW200".equals(kindCurrent)) {
                            modelKindCurrent = 1;
                        } else if ("IGW300".equals(kindCurrent)) {
                            modelKindCurrent = 2;
                        }
                    } else if ("사용안함".equals(modelKindDeviceList.get(3))) {
                        if ("사용안함".equals(modelKindDeviceList.get(5))) {
                            modelKindCurrent = 0;
                        }
                    }
                } else {
                    modelKindCurrent = 1;
                }

                // Entry 1 and entry 2 correspond to the two model kind strings, which are read as
                // 1 and 2.
                modelKindItemList.add(mActivity.getString(R.string.do_not_used));
                modelKindItemList.add(mActivity.getString(R.string.contoller_gateway_model_kind_item_old));
                modelKindItemList.add(mActivity.getString(R.string.contoller_gateway_model_kind_item_new));

                String gatewayModelkind = mActivity.getString(R.string.contoller_gateway_model_kind);
                vo = new ControllerVO(Const.CONTROLLER_TYPE_GATEWAY_MODEL_KIND, gatewayModelkind, 1, modelKindCurrent, modelKindItemList);
                break;

            case Const.CONTROLLER_TYPE_INTERLAYER_NOISE:     // 층간소음 센서 정보 추가
                // The remaining on/off rows follow the gas pattern, each with its own sub-device
                // number. updateSetUsedToSubDevice writes each one back under the same number.
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(269)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_interlayer_noise);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR:	// 실내사람 감지 센서 정보 추가
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(272)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_innerroom_detect_sensor);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_SENSOR_AP:	// 센서 AP 연결 기능 정보 추가
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(268)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_sensor_ap);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_INTEGRATED_SWITCH:	// 통합스위치 정보 추가
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(276)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_integraded_switch);

                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_FACIAL_RECOG_MODULE:	// 얼굴인식 모듈
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(285)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_facial_recog_module);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;
            case Const.CONTROLLER_TYPE_PURITY:	// 공기청정기 방환기
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(314)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_purity);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;
            case Const.CONTROLLER_TYPE_LOUVER:	//루버 환기
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(315)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_louver);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;
            case Const.CONTROLLER_TYPE_BIOMETICS:	// 바이오 메트릭스
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(316)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_biometics);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;

            case Const.CONTROLLER_TYPE_LH_GATEWAY: // LH 게이트웨이
                moduleCurrent = (mMainDatabaseManager.isUsedSettingDataSubDev(318)) ? 1 : 0;
                itemName = mActivity.getString(R.string.contoller_lh_gateway);
                vo = new ControllerVO(controllerType, itemName, 1, moduleCurrent, null);
                break;
            case Const.CONTROLLER_TYPE_KITCHEN_EM_CTRL_OPTION:	// 주방 에너지
                // This row has no not-used entry: index 0 is batch control. Index 0 is also the
                // result for a record that is missing, short, not in use or of an unknown kind.
                List<String> kiemList = mMainDatabaseManager.getSettingDataSubDev(323);

                int ctrlOptKindCurrent = 0;

                if (kiemList != null && kiemList.size() > 5) {
                    if ("사용함".equals(kiemList.get(3))) {
                        String kindCurrent = kiemList.get(5);
                        if ("일괄제어".equals(kindCurrent)) {
                            ctrlOptKindCurrent = 0;
                        } else if ("순차제어".equals(kindCurrent)) {
                            ctrlOptKindCurrent = 1;
                        } else if ("순차제어후초기화".equals(kindCurrent)) {
                            ctrlOptKindCurrent = 2;
                        } else {
                            ctrlOptKindCurrent = 0;
                        }
                    }
                } else {
                    ctrlOptKindCurrent = 0;
                }

                Log.d(TAG, "[addControllerVO] ctrlOptKindCurrent [" + ctrlOptKindCurrent + "]");

                List<String> ctrlOptKindItemList = new ArrayList<String>();
                ctrlOptKindItemList.add(mActivity.getString(R.string.contoller_kitchen_em_ctrl_option_batch));
                ctrlOptKindItemList.add(mActivity.getString(R.string.contoller_kitchen_em_ctrl_option_in_order));
                ctrlOptKindItemList.add(mActivity.getString(R.string.contoller_kitchen_em_ctrl_option_in_order_and_reset));

                String ctrlOptKind = mActivity.getString(R.string.contoller_kitchen_em_option);
                vo = new ControllerVO(Const.CONTROLLER_TYPE_KITCHEN_EM_CTRL_OPTION, ctrlOptKind, 1, ctrlOptKindCurrent, ctrlOptKindItemList);
                break;


            case Const.CONTROLLER_TYPE_SHADING:	// 외부 차광
                // The electric curtain kind gives 1 and the roll screen kind gives 2. Every other
                // case is 0, the not-used entry.
                List<String> ctrlOptKindsettingList = mMainDatabaseManager.getSettingDataSubDev(325);

                int ctrlOptKindsettingCurrent = 0;

                if (ctrlOptKindsettingList != null && ctrlOptKindsettingList.size() > 5) {
                    if ("사용함".equals(ctrlOptKindsettingList.get(3))) {
                        String kindCurrent = ctrlOptKindsettingList.get(5);
                        if ("전동커튼".equals(kindCurrent)) {
                            ctrlOptKindsettingCurrent = 1;
                        } else if ("롤스크린".equals(kindCurrent)) {
                            ctrlOptKindsettingCurrent = 2;
                        } else {
                            ctrlOptKindsettingCurrent = 0;
                        }
                    }
                } else {
                    ctrlOptKindsettingCurrent = 0;
                }

                Log.d(TAG, "[addControllerVO] ctrlOptKindCurrent [" + ctrlOptKindsettingCurrent + "]");

                List<String> ctrlOptKindsettingItemList = new ArrayList<String>();
                ctrlOptKindsettingItemList.add(mActivity.getString(R.string.do_not_used));
                ctrlOptKindsettingItemList.add(mActivity.getString(R.string.contoller_shading_ctrl_option_curtain));
                ctrlOptKindsettingItemList.add(mActivity.getString(R.string.contoller_shading_ctrl_option_screen));

                String ctrlOptShadingKind = mActivity.getString(R.string.contoller_shading);
                vo = new ControllerVO(controllerType, ctrlOptShadingKind, 1, ctrlOptKindsettingCurrent, ctrlOptKindsettingItemList);
                break;

        }

        // A type without a case leaves vo null, so nothing is appended for it.
        if (vo != null)
            mControllerList.add(vo);
    }

    /**
     * Writes the user's choice back for one row type. On/off types pass the chosen index straight
     * to updateSetUsedToSubDeviceOnOff. Multi-choice types rebuild the record string as
     * owner(circuit:id flag kind): owner and circuit come from entries 0 and 1 of the current
     * record, and the id comes from getSubDevID. The result is stored with setSettingDataSubDev.
     * The kind text is the chosen label matched against fixed strings, so labels must equal those
     * strings for a kind to be recorded.
     */
    private void updateSetUsedToSubDevice(int controllerType, int value, String item) {
        Log.d(TAG, "updateSetUsedToSubDevice() "
                + "type : " + controllerType + ", "
                + "position : " + value + ", "
                + "itemName : " + item);

        // A null label stops every type here, including the on/off types that never use it.
        if (item == null) {
            return;
        }

        switch (controllerType) {
            // 조명
            case Const.CONTROLLER_TYPE_LIGHT_TYPE: {
                // Without an id, nothing is written for this type.
                String recordNo = mMainDatabaseManager.getSubDevID(204);
                if (recordNo != null) {
                    // Index 0 is the not-used entry in the lighting list and is written without a
                    // kind.
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)";
                    else {
                        String kind = null;
                        // The label must match one of the kind strings accepted for the current
                        // model group. Otherwise kind stays null, and string concatenation writes
                        // it into the record as the text null.
                        if (ModelType == 11100) {
                            if (item.equals("현산향일체형조명기본형")) {
                                kind = "현산향일체형조명기본형";
                            } else if (item.equals("현산향일체형조명일괄소등병합형")) {
                                kind = "현산향일체형조명일괄소등병합형";
                            } else if (item.equals("스마트분전반조명")) {
                                kind = "스마트분전반조명";
                            }
                        } else if (ModelType == 31100
                                || ModelType == 31500
                                || ModelType == 31170
                                || ModelType == 31570
                                || ModelType == 31630) {
                            if (item.equals("현산향일체형조명기본형")) {
                                kind = "현산향일체형조명기본형";
                            } else if (item.equals("현산향일체형조명일괄소등병합형")) {
                                kind = "현산향일체형조명일괄소등병합형";
                            } else if (item.equals("스마트분전반조명")) {
                                kind = "스마트분전반조명";
                            } else if (item.equals("조명(거실)")) {
                                // The displayed living room and per-room labels are stored under
                                // the two external kind names, which getLightControllerList reads
                                // back as 1 and 2.
                                kind = "대외기본형";
                            } else if (item.equals("조명(각실)")) {
                                kind = "대외각실형";
                            }
                        } else if (ModelType == 31120
                                || ModelType == 31520
                                || ModelType == 31640
                                || ModelType == 31660) {
                            if (item.equals("현산향일체형조명기본형")) {
                                kind = "현산향일체형조명기본형";
                            } else if (item.equals("현산향일체형조명일괄소등병합형")) {
                                kind = "현산향일체형조명일괄소등병합형";
                            } else if (item.equals("현산향일체형조명일괄소등병합형_에너지미터")) {
                                kind = "현산향일체형조명일괄소등병합형_에너지미터";
                            }
                        } else {
                            if (item.equals("조명(거실)")) {
                                kind = "대외기본형";
                            } else if (item.equals("조명(각실)")) {
                                kind = "대외각실형";
                            }
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(204);
                    // Entry 1 of the existing record supplies the circuit number, so changing the
                    // kind keeps the stored circuit count.
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String circuitNo = listTemp.get(1);
                        Log.d(TAG, "circuitNo before: " + circuitNo);
                        // Choosing the merged kind caps the circuit number at 5. For example, a
                        // stored "6" is written as "5", while "4" is kept.
                        if (item.equals("현산향일체형조명일괄소등병합형")) {
                            if (Integer.parseInt(circuitNo) > 5) { //일단 5회로를 초과 하면 5회로로 변환
                                circuitNo = "5";
                                Log.d(TAG, "circuitNo after:  " + circuitNo);
                            }
                        }


                        // Shape of the result: owner "A", circuit "3" and id "B" with a kind K
                        // give A(3:B(사용함)종류(K)). Entries 3 and 5 of this string are what the read
                        // side later checks.
                        String data = ownershipNo + "(" + circuitNo + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(204, 0, data);
                    }
                }
                break;
            }
            // The chosen label becomes the new circuit number. Every entry from index 2 onward is
            // copied back as name(value) pairs, so the id, in-use flag and kind are kept. For
            // example, entries A, 4, B, 사용함, 종류, K with "3" chosen give A(3:B(사용함)종류(K)).
            case Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM: {
                // 회로수 변경시
                List<String> lightValue = mMainDatabaseManager.getSettingDataSubDev(204);
                if (lightValue != null && lightValue.size() > 1) {
                    String recordNoTemp = lightValue.get(0) + "(" + item + ":";

                    int countTempR = 2;
                    // The loop stops before a trailing entry that has no partner, so a list with
                    // an odd number of entries loses its last token.
                    while ((countTempR + 1) < lightValue.size()) {
                        recordNoTemp = recordNoTemp + lightValue.get(countTempR) + "(" + lightValue.get(countTempR + 1) + ")";
                        countTempR += 2;
                    }

                    recordNoTemp = recordNoTemp + ")";
                    mMainDatabaseManager.setSettingDataSubDev(204, 0, recordNoTemp);
                }

                break;
            }

            case Const.CONTROLLER_TYPE_GAS: // 가스차단여부
                // The list index is passed as is. On/off rows are built with 1 meaning in use, so
                // index 1 writes used and 0 writes not used.
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(201, value);
                break;

            case Const.CONTROLLER_TYPE_ELECTRIC_RANGE1: // 전기레인지
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(277, value);
                break;

            case Const.CONTROLLER_TYPE_COOKTOP_CONCENT: // 쿡탑콘센트
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(279, value);
                break;

            case Const.CONTROLLER_TYPE_HEATER: // 난방 장치
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(203, value);
                break;

            // Index 0 writes not used. Other labels must equal one of the three kind strings that
            // addDlockControllerVO reads back as 1 to 3.
            case Const.CONTROLLER_TYPE_DOOR_LOCK: { // 도어락
                String recordNo = mMainDatabaseManager.getSubDevID(202);
                if (recordNo != null) {
                    if (value == 0) {
                        recordNo = recordNo + "(사용안함)";
                    } else {
                        String kind = null;
                        if (item.equals("무선")) {
                            kind = "무선";
                        } else if (item.equals("유선")) {
                            kind = "유선";
                        } else if (item.equals("지문인식")) {
                            kind = "지문인식";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(202);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        // The circuit entry is copied unchanged; unlike the lighting case, there
                        // is no cap here.
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(202, 0, data);
                    }
                }
                break;
            }

            // Here index 0 also writes a not-used kind, so a later read finds both the flag and
            // the kind as not used.
            case Const.CONTROLLER_TYPE_SYSTEM_AIRCON: {  // 시스템 에어컨
                String recordNo = mMainDatabaseManager.getSubDevID(206);
                if (recordNo != null) {
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)종류(사용안함)";
                    else {
                        String kind = null;
                        if (item.equals("사용안함")) {
                            kind = "사용안함";
                        } else if (item.equals("삼성냉방")) {
                            kind = "삼성냉방";
                        } else if (item.equals("삼성냉난방")) {
                            kind = "삼성냉난방";
                        } else if (item.equals("LG냉방")) {
                            kind = "LG냉방";
                        } else if (item.equals("LG냉난방")) {
                            kind = "LG냉난방";
                        } else if (item.equals("기타APU")) {
                            kind = "기타APU";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(206);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(206, 0, data);
                    }
                }
                break;
            }

            // A label other than the four kinds writes a null kind. addControllerVO reads that
            // back as 1, because it treats any unknown in-use kind as basic.
            case Const.CONTROLLER_TYPE_VENTILATION: { // 환기장치
                String recordNo = mMainDatabaseManager.getSubDevID(205);
                if (recordNo != null) {
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)";
                    else {
                        String kind = null;
                        if (item.equals("기본")) {
                            kind = "기본";
                        } else if (item.equals("LH향")) {
                            kind = "LH향";
                        } else if (item.equals("후드")) {
                            kind = "후드";
                        } else if (item.equals("신규")) {
                            kind = "신규";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(205);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(205, 0, data);
                    }
                }
                break;
            }

            // Labels must equal the three curtain kind strings that addControllerVO maps to 1 to
            // 3.
            case Const.CONTROLLER_TYPE_ELECTRICALLY_CURTAIN: { // 전동커튼
                String recordNo = mMainDatabaseManager.getSubDevID(207);
                if (recordNo != null) {
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)";
                    else {
                        String kind = null;
                        if (item.equals("안방커튼")) {
                            kind = "안방커튼";
                        } else if (item.equals("거실커튼")) {
                            kind = "거실커튼";
                        } else if (item.equals("안방거실커튼")) {
                            kind = "안방거실커튼";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }
                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(207);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(207, 0, data);
                    }
                }
                break;
            }

            // Only the first space-separated word of the label is matched. A label whose first
            // word is a kind string therefore maps to that kind even if more words follow.
            case Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL: { // 스마트스위치겸 일괄조명기
                String recordNo = mMainDatabaseManager.getSubDevID(209);
                List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(209);
                // Splitting a label that contains no spaces yields the whole label as element 0.
                String[] itemSplit = item.split(" ");
                Log.d(TAG, "itemNameTempSplit[0] : " + itemSplit[0]);
                if (recordNo != null) {
                    // 뒤에 이어지는 항목의 시작 위치
                    int countTempR = 4;
                    if (value == 0) {
                        recordNo = recordNo + "(사용안함)";
                    } else {
                        String kind = null;
                        if (itemSplit[0].equals("현산향제일전기일괄소등제어기")) {
                            kind = "현산향제일전기일괄소등제어기";
                        } else if (itemSplit[0].equals("대외향스마트스위치")) {
                            kind = "대외향스마트스위치";
                        } else if (itemSplit[0].equals("대외향일괄소등제어기")) {
                            kind = "대외향일괄소등제어기";
                        } else if (itemSplit[0].equals("현산향스마트스위치")) {
                            kind = "현산향스마트스위치";
                        } else if (itemSplit[0].equals("현산향LCD스마트스위치")) {
                            kind = "현산향LCD스마트스위치";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                        // When in use, the new flag and kind replace four old tokens (id, flag,
                        // kind marker and kind), so copying resumes at entry 6. When not in use,
                        // only the id and flag are replaced and copying resumes at entry 4. For
                        // example, an in-use list of eight entries copies entries 6 and 7 as
                        // e6(e7).
                        countTempR = 6;
                    }

                    // The record needs at least four entries. A shorter record is left unchanged.
                    if (listTemp != null && listTemp.size() > 3) {
                        String recordNoTemp = listTemp.get(0) + "(" + listTemp.get(1) + ":" + recordNo;
                        while ((countTempR + 1) < listTemp.size()) {
                            recordNoTemp = recordNoTemp + listTemp.get(countTempR) + "(" + listTemp.get(countTempR + 1) + ")";
                            countTempR += 2;
                        }
                        recordNoTemp = recordNoTemp + ")";
                        mMainDatabaseManager.setSettingDataSubDev(209, 0, recordNoTemp);
                    }
                }
                break;
            }

            case Const.CONTROLLER_TYPE_GATEWAY: // 게이트웨이
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(256, value);
                break;

            // Index 0 writes not used for both the flag and the kind, which matches the read
            // side's check that gives 0 when both say not used. Otherwise the label must equal one
            // of the two model strings.
            case Const.CONTROLLER_TYPE_GATEWAY_MODEL_KIND: {// 게이트웨이 종류
                String recordNo = mMainDatabaseManager.getSubDevID(273);
                if (recordNo != null) {
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)종류(사용안함)";
                    else {
                        String kind = null;
                        if (item.equals("사용안함")) {
                            kind = "사용안함";
                        } else if (item.equals("IGW200")) {
                            kind = "IGW200";
                        } else if (item.equals("IGW300")) {
                            kind = "IGW300";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(273);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(273, 0, data);
                    }
                }
                break;
            }

            case Const.CONTROLLER_TYPE_DIMMING_KCC:    // 조도센서연동디밍기능 (KCC)
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(257, value);
                break;

            // Same layout as the gateway model kind write: a not-used index also writes the
            // not-used kind, which addControllerVO reads back as 0.
            case Const.CONTROLLER_TYPE_HEAT_ONEDEVICE: {   // 난방 일괄 차단 장치
                String recordNo = mMainDatabaseManager.getSubDevID(263);
                if (recordNo != null) {
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)종류(사용안함)";
                    else {
                        String kind = null;
                        if (item.equals("사용안함")) {
                            kind = "사용안함";
                        } else if (item.equals("난방환기")) {
                            kind = "난방환기";
                        } else if (item.equals("난방조명")) {
                            kind = "난방조명";
                        } else if (item.equals("난방환기조명")) {
                            kind = "난방환기조명";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(263);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(263, 0, data);
                    }
                }
                break;
            }

            // Labels must equal the real-time or remote meter kind strings for a kind to be
            // stored. Index 0 writes not used for both the flag and the kind.
            case Const.CONTROLLER_TYPE_SMARTSWITCH_ENERGY: { // 에너지절감 제어 기능
                String recordNo = mMainDatabaseManager.getSubDevID(313);
                if (recordNo != null) {
                    if (value == 0)
                        recordNo = recordNo + "(사용안함)종류(사용안함)";
                    else {
                        String kind = null;
                        if (item.equals("사용안함")) {
                            kind = "사용안함";
                        } else if (item.equals("실시간검침기")) {
                            kind = "실시간검침기";
                        } else if (item.equals("원격검침기")) {
                            kind = "원격검침기";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(313);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(313, 0, data);
                    }
                }
                break;
            }

            // 실시간 검침기 사용 추가
            case Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER: {
                // Labels must equal the 3, 5 or 6 variant strings that the read side maps to 1 to
                // 3.
                String recordNo = mMainDatabaseManager.getSubDevID(208);
                if (recordNo != null) {
                    if (value == 0) {
                        recordNo = recordNo + "(사용안함)";
                    } else {
                        String kind = null;
                        if (item.equals("3종")) {
                            kind = "3종";
                        } else if (item.equals("5종")) {
                            kind = "5종";
                        } else if (item.equals("6종")) {
                            kind = "6종";
                        }
                        recordNo = recordNo + "(사용함)종류(" + kind + ")";
                    }

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(208);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(208, 0, data);
                    }
                }
                break;
            }

            case Const.CONTROLLER_TYPE_INTERLAYER_NOISE: // 층간소음 센서 정보 추가
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(269, value);
                break;

            case Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR:    // 실내사람 감지 센서 정보 추가
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(272, value);
                break;

            case Const.CONTROLLER_TYPE_SENSOR_AP: // 센서 AP 연결 기능 정보 추가
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(268, value);
                break;

            case Const.CONTROLLER_TYPE_INTEGRATED_SWITCH: // 통합스위치 정보 추가
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(276, value);
                break;

            case Const.CONTROLLER_TYPE_FACIAL_RECOG_MODULE:		// 얼굴인식 모듈
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(285, value);
                break;

            case Const.CONTROLLER_TYPE_DOOR_LOCK_WIRELESS_OPEN_DELAY_USE:    // 도어락 개방지연
                // Written to sub-device 252, the same record addDlockControllerVO reads for the
                // open delay row.
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(252, value);
                break;
            case Const.CONTROLLER_TYPE_PURITY: // 공기청정기 방환기
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(314, value);
                break;
            case Const.CONTROLLER_TYPE_LOUVER: // 루버환기
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(315, value);
                break;
            case Const.CONTROLLER_TYPE_BIOMETICS:	// 바이오 메트릭스
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(316, value);
                break;

            case Const.CONTROLLER_TYPE_LH_GATEWAY: // LH 게이트웨이
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(318, value);
                break;

            case Const.CONTROLLER_TYPE_CTRL_USE: // 메인 GUI
                // Written to sub-device 322, which the main GUI row reads in addControllerVO.
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(322, value);
                break;

            case Const.CONTROLLER_TYPE_KITCHEN_EM_CTRL_OPTION: { // 주방 에너지
                // Always written as in use, because every option in this row, including index 0,
                // is a control mode rather than "not used".
                String recordNoKitchenEm = mMainDatabaseManager.getSubDevID(323);
                if (recordNoKitchenEm != null) {
                    String kind = null;
                    if (item.equals("일괄제어")) {
                        kind = "일괄제어";
                    } else if (item.equals("순차제어")) {
                        kind = "순차제어";
                    } else if (item.equals("순차제어후초기화")) {
                        kind = "순차제어후초기화";
                    }
                    recordNoKitchenEm = recordNoKitchenEm + "(사용함)종류(" + kind + ")";

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(323);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNoKitchenEm + ")";
                        mMainDatabaseManager.setSettingDataSubDev(323, 0, data);
                    }
                }
                break;
            }

            case Const.CONTROLLER_TYPE_SHADING: { // 외부 차광
                String recordNo = mMainDatabaseManager.getSubDevID(325);
                if (recordNo != null) {
                    String kind = null;
                    if (item.equals("전동커튼")) {
                        kind = "전동커튼";
                    } else if (item.equals("롤스크린")) {
                        kind = "롤스크린";
                    }
                    // Entry 0 is "not used", written without a kind.
                    recordNo = recordNo + (value == 0 ? "(사용안함)" : "(사용함)종류(" + kind + ")");

                    List<String> listTemp = mMainDatabaseManager.getSettingDataSubDev(325);
                    if (listTemp != null && listTemp.size() > 1) {
                        String ownershipNo = listTemp.get(0);
                        String data = ownershipNo + "(" + listTemp.get(1) + ":" + recordNo + ")";
                        mMainDatabaseManager.setSettingDataSubDev(325, 0, data);
                    }
                }
                break;
            }

        }
    }

    /**
     * Called by the adapter when a row's selection changes, with the row's position in
     * mControllerList, the chosen index and the displayed label. It restarts the finish timer and
     * flags a reboot that onDetach acts on. For types at or above CONTROLLER_TYPE_BASE it records
     * the index on the row. It then writes the change, and rebuilds the whole list for types whose
     * stored value shapes other rows.
     */
    @Override
    public void onItemChanged(int controllerIdx, int listIndex, String localeItem) {

        String changedItem = mControllerList.get(controllerIdx).getName() + " 를 " + localeItem + "로 변경하였습니다.";
        Log.d(TAG, "onItemChanged() controllerIdx : " + controllerIdx + ", position : " + listIndex + ", itemName : " + localeItem);

        MainActivity.setFinishTimerReset();
        // Set on every change, so leaving the screen after any selection makes onDetach close the
        // activity.
        MainApplication.getApplication().setReboot();

        // 현재 설정 값 state 따로 유지하기
        int type = mControllerList.get(controllerIdx).getType();
        // Stores the chosen index on the row object only for types at or above
        // CONTROLLER_TYPE_BASE. Rows of lower types keep whatever value they were built with until
        // the next rebuild.
        if (type >= Const.CONTROLLER_TYPE_BASE) {
            ControllerVO controllerVO = mControllerList.get(controllerIdx);

            if (controllerVO != null) {
                controllerVO.setInitCount(listIndex);
            }
        }


        Log.d(TAG, "doTestController() type : " + type);

        // Every case writes through updateSetUsedToSubDevice. The cases differ only in whether
        // refreshAll follows the write.
        switch (type) {
            case Const.CONTROLLER_TYPE_LIGHT_TYPE:
                // 조명 종류
                updateSetUsedToSubDevice(type, listIndex, localeItem);
                // The lighting type decides whether a circuit count row exists and which labels it
                // offers, so the list is rebuilt from the value just written.
                refreshAll();
                break;
            case Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM:
                // 조명 회로수
                updateSetUsedToSubDevice(type, listIndex, localeItem);
                // No rebuild here, because changing the circuit count does not change which rows
                // exist.
                break;
            case Const.CONTROLLER_TYPE_DOOR_LOCK_WIRELESS_OPEN_DELAY_USE:
                // 도어락 개방지연
                updateSetUsedToSubDevice(type, listIndex, localeItem);
                break;
            case Const.CONTROLLER_TYPE_VENTILATION:
                // 환기장치
            case Const.CONTROLLER_TYPE_ELECTRICALLY_CURTAIN:
                // 전동커튼
            case Const.CONTROLLER_TYPE_SYSTEM_AIRCON:
                // 시스템 에어컨
            case Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER:
                // 실시간 검침기
            case Const.CONTROLLER_TYPE_GAS:
                // 가스차단
            case Const.CONTROLLER_TYPE_HEATER:
                // 난방장치
            case Const.CONTROLLER_TYPE_GATEWAY:
                // 게이트웨이
            case Const.CONTROLLER_TYPE_DIMMING_KCC:
                // 조도센서연동디밍기능(KCC)
            case Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL:
                // 스마트스위치겸 일괄조명기
                updateSetUsedToSubDevice(type, listIndex, localeItem);
                break;
            case Const.CONTROLLER_TYPE_DOOR_LOCK:
                // 도어락
            case Const.CONTROLLER_TYPE_ELECTRIC_RANGE1:
                // 전기레인지
            case Const.CONTROLLER_TYPE_COOKTOP_CONCENT:
                // 쿡탑콘센트
                updateSetUsedToSubDevice(type, listIndex, localeItem);
                // Rebuilt after the write. For the door lock, this adds or removes the open delay
                // row, which exists only for the wireless kind.
                refreshAll();
                break;
            case Const.CONTROLLER_TYPE_HEAT_ONEDEVICE:
                // 난방일괄차단 장치
            case Const.CONTROLLER_TYPE_SMARTSWITCH_ENERGY:
                // 에너지절감 제어기능
            case Const.CONTROLLER_TYPE_CTRL_USE:
            case Const.CONTROLLER_TYPE_INTERLAYER_NOISE:
                // 층간소음 센서 정보 추가
            case Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR:
                // 실내사람 감지 센서 정보 추가
            case Const.CONTROLLER_TYPE_SENSOR_AP:
                // 센서 AP 연결 기능 정보 추가
            case Const.CONTROLLER_TYPE_GATEWAY_MODEL_KIND:
            case Const.CONTROLLER_TYPE_INTEGRATED_SWITCH: // 통합스위치 정보 추가
            case Const.CONTROLLER_TYPE_FACIAL_RECOG_MODULE:    // 얼굴인식 모듈
            case Const.CONTROLLER_TYPE_PURITY: // 공기청정기 방환기
            case Const.CONTROLLER_TYPE_LOUVER: // 루버 환기
            case Const.CONTROLLER_TYPE_BIOMETICS:	// 바이오 메트릭스
            case Const.CONTROLLER_TYPE_LH_GATEWAY:	// LH 게이트웨이
            case Const.CONTROLLER_TYPE_KITCHEN_EM_CTRL_OPTION:	// 주방 에너지
            case Const.CONTROLLER_TYPE_SHADING:	// 외부 차광

                updateSetUsedToSubDevice(type, listIndex, localeItem);

                break;
        }

    }

    /**
     * Returns true only when the sub-device 245 record has at least four entries and entry 3 is
     * the in-use marker. A missing or short record counts as false. getControllerList uses the
     * result to hide the lighting rows.
     */
    public boolean GetZeroEnergyHouse() {
        boolean useZeroEnergyHouse = false;
        List<String> data = mMainDatabaseManager.getSettingDataSubDev(245);
        if (data != null && data.size() > 3 && "사용함".equals(data.get(3))) {
            useZeroEnergyHouse = true;
        }
        return useZeroEnergyHouse;
    }
}
