/*
 * Builds a list of testable wallpad controllers from the settings database and live device counts,
 * shows it in a spinner, and appends a numbered result for the selected entry to a text view each
 * time the test button is pressed. onCreate fills mControllerList through getController before
 * onViewCreated binds it to the spinner adapter, so the list is complete when the adapter first
 * reads it. Most entries are tested at once by reading the transaction statistics of the matching
 * WallPadAPI driver. Bath phone and kitchen TV entries instead send a version request, and the
 * reply comes back through CallEventReceiver, which is registered only between onResume and
 * onPause and appends the acknowledged bytes on the UI thread. Values saved while building the
 * list (lightType and the two Temp_ fields), plus doorType read in onCreate, later decide which
 * driver a test uses.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.CutOffConcentAPI;
import com.braletor.wallpadapi.ElectricRange_API;
import com.braletor.wallpadapi.EnergyMeterAPI;
import com.braletor.wallpadapi.EnergyModuleAPI;
import com.braletor.wallpadapi.LedDimmingKCC_API;
import com.braletor.wallpadapi.MultiSwitchAPI;
import com.braletor.wallpadapi.PhonNRemocon;
import com.braletor.wallpadapi.WallPadAPI;
import com.braletor.wallpadapi.WallPadDevAPI;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadSound;

/**
 * A spinner position is used directly as an index into mControllerList, so entries must keep the
 * order getController gives them once the adapter is bound.
 */
public class CheckControllerFragment extends Fragment {
	/**
	 * Value of the "MESSAGE" int extra that processCallNoti treats as a version acknowledgement
	 * carrying bytes under "VERSION".
	 */
	public static final int REQUEST_VERSION_ACK = 5;
	private static final String TAG = "CheckControllerFragment";
	private final boolean DEBUG = true;
	private final boolean DEBUG_TIME = true;

	private Activity mActivity;

	private WallPadAPI mWallPadAPI;
	private MainDatabaseManager mMainDatabaseManager;
	private WpadSound mWpadSound;

	private List<ControllerVO> mControllerList;
	/**
	 * Running sequence number for result lines. doTestController post-increments it, so the first
	 * test prints "1. ", and it is never reset while this instance lives.
	 */
	private int mNumber = 1;
	/**
	 * Spinner position of the chosen entry, -1 until onItemSelected fires. The click handler
	 * checks it against the list size before testing.
	 */
	private int mSelectedIdx = -1;

	/**
	 * Light layout chosen in getLightControllerList: 0 when nothing matched, 1 to 5 for the five
	 * recognised names. resultTestCommonController reads it again to pick the living-room light
	 * driver.
	 */
	private int lightType = 0;
	/**
	 * Filled from Get_DoorLock_Info in onCreate; only element 1 is read, when a door lock is
	 * tested.
	 */
	private int[] doorType = null;
	/**
	 * Read once when the instance is created. getController compares it with fixed model numbers
	 * to decide which entries exist.
	 */
	private int ModelType = Version.getModelType();

	/**
	 * Copy of element 5 of setting row 209, saved by addControllerVO and compared with four fixed
	 * names when the batch-light entry is tested.
	 */
	private String Temp_TYPE_LIGHT_BATCH_CONTROL;	// 일괄소등유형
	/**
	 * Copy of element 5 of setting row 211, saved by addControllerVO and matched against fixed
	 * names both in doTestController and in resultTestCommonController.
	 */
	private String Temp_TYPE_DOOR_CAMERA_CONTROL;	// 현관카메라유형

	/**
	 * Results are only appended, never cleared, so the view keeps every test run while the view
	 * exists.
	 */
	private TextView mTV_Result;

	/**
	 * Intent extra keys read by processCallNoti: an int message code under the first and a byte
	 * array under the second.
	 */
	private final String EVENT_CALL_DATA = "MESSAGE";
	private final String EVENT_BUNDLE_DATA = "VERSION";

	/**
	 * The list is created here rather than in onCreate so getController can append to it and the
	 * adapter can wrap the same instance.
	 */
	public CheckControllerFragment() {
		mControllerList = new ArrayList<>();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for string resources, receiver registration and runOnUiThread, all of which are
		// used after attach.
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate() ");
		super.onCreate(savedInstanceState);

		// The three collaborators come from static MainActivity accessors. getController and
		// addControllerVO call mMainDatabaseManager without a null check, while each device-count
		// builder returns early when mWallPadAPI is null.
		mWallPadAPI = MainActivity.getWallPadAPI();
		mMainDatabaseManager = MainActivity.getMainDatabaseManager();
		mWpadSound = MainActivity.getWpadSound();

		// Created once per onCreate and reused by every onResume/onPause register and unregister
		// pair.
		mCallEventReceiver = new CallEventReceiver();


		//ODS db 관련 변수
		WallpadDeviceSet mMainDatabase = null;

		try{
			//ODS db호출 및 도어락 정보 읽음 (세대부 종류 변수)
			mMainDatabase = new WallpadDeviceSet(this.getContext());
			// Only the door-lock info is taken from this database handle; it is closed in the
			// finally block whether or not the read succeeds.
			doorType = mMainDatabase.Get_DoorLock_Info();

			// If the database call throws, the exception is only logged and doorType keeps its
			// previous value; the database is closed either way.
        }catch(RuntimeException e){
            Log.e(TAG, e.toString());
        }catch(Exception e){
            LogUtil.errorLogInfo("", TAG, e);
        }finally{
            if(mMainDatabase != null) mMainDatabase.closeDB();
        }

		// Runs before onCreateView, so the spinner adapter built in onViewCreated sees the
		// finished list.
		getController();


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.check_controller_container, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Spinner sp = view.findViewById(R.id.controller_spinner);
		Button btn_Test = view.findViewById(R.id.btn_test);
		mTV_Result = view.findViewById(R.id.tv_result);

		ScrollView scrollView = view.findViewById(R.id.check_controller_scrollview);
		// On every finger lift inside the scroll area the MainActivity finish timer is reset;
		// returning false leaves the touch to the ScrollView so scrolling still works.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
            public boolean onTouch(View v, MotionEvent event) {
		        /* Returns an integer constant describing the action that occurred on the event. */
				int action = MotionEventCompat.getActionMasked(event);

		        if (action == MotionEvent.ACTION_UP) {
		            MainActivity.setFinishTimerReset();
		        }
		        // Not consuming the event is what lets the ScrollView still scroll and dispatch
		        // touches to its children.
		        return false;
		    }
		});

		Log.d(TAG, "mControllerList.size() : " + mControllerList.size());
		//spinner setting
		ArrayAdapter<ControllerVO> adapter = new ControllerArrayAdapter(mActivity, android.R.layout.simple_spinner_item, mControllerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		sp.setPrompt("select controller");
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "onItemSelected() position : " + position);
				MainActivity.setFinishTimerReset();
				// Stores the position only; the test itself waits for the button press.
				mSelectedIdx = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		// The same listener object serves any button, and its switch acts on btn_test only.
		btn_Test.setOnClickListener(mButtonClick);
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume() ");
		super.onResume();

		// Registering here and unregistering in onPause keeps each registration matched, so
		// acknowledgements are received only while the fragment is resumed.
		registerBroadCastReceiver();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause() ");
		super.onPause();

		unregisterBroadCastReceiver();

	}

	@Override
	public void onDetach() {
		super.onDetach();

		// After detach the driver handle is dropped; the list builders and tests read this field.
		mWallPadAPI = null;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private final int DEFAULT_CONTROLLER_INDEX = 0;

	/**
	 * Appends entries in a fixed order that becomes the spinner order. When sub-device setting 245
	 * is unused, light, gas, electric-range and ventilation entries come first. Heater, the
	 * optional door lock, batch light and real-time meter follow. Model 11100 then adds energy
	 * meter, energy module, idle-power switch and gateway entries; any other model adds energy
	 * meter and module entries only when setting 245 is used, and also gets dimming KCC. Door
	 * camera, bath phone and kitchen TV follow, then the model-specific gateway and sensor group.
	 */
	private void getController(){

		// Setting 245 acts as a switch: with it in use, the first four groups of entries are left
		// out entirely.
		if(mMainDatabaseManager.isUsedSettingDataSubDev(245) == false){

			//일괄조명제어
			getLightControllerList();
			//가스제어
			addControllerVO(Const.CONTROLLER_TYPE_GAS);

			//전열
			getElectricRangeList();
			//환기
			addControllerVO(Const.CONTROLLER_TYPE_VENTILATION);
		}

		//난방
		addControllerVO(Const.CONTROLLER_TYPE_HEATER);

		//도어락
		if (Version.getGatewayUsage() == true) {
			// Added only when Version reports gateway usage, and then only if setting row 202
			// passes its own check inside addControllerVO.
			addControllerVO(Const.CONTROLLER_TYPE_DOOR_LOCK);
		}

		addControllerVO(Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL); //일괄소등
		addControllerVO(Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER); //실시간검침

		//IGW200D
		if (ModelType == 11100) {
			//I-ENERGY
			getIEnergyControllerList();
			//에너지모듈
			getEnergyModuleControllerList();
			//대기전력차단스위치
			getIdlePowerSavingSwitchControllerList();
			//IGW200D
			addControllerVO(Const.CONTROLLER_TYPE_HDC_GATEWAY);
		}
		else if (mMainDatabaseManager.isUsedSettingDataSubDev(245)) {
			//I-ENERGY
			getIEnergyControllerList();
			//에너지모듈
			getEnergyModuleControllerList();
		}

		//디밍KCC
		if(ModelType != 11100) {
			// Every model except 11100 tries the dimming KCC entry; whether it is added still
			// depends on setting row 257.
			getDimmingKCC_ControllerList();
		}

		//현관카메라
		addControllerVO(Const.CONTROLLER_TYPE_RF_DOOR_CAMERA);

		//욕실폰
		addControllerVO(Const.CONTROLLER_TYPE_BATH_PHONE);

		//주방TV
		addControllerVO(Const.CONTROLLER_TYPE_KICHEN_TV);

		//스마트분전반
		if (ModelType == 31100
				|| ModelType == 31500
				|| ModelType == 31170
				|| ModelType == 31570
				|| ModelType == 31630
) {
			// Models 31100, 31500, 31170, 31570 and 31630 get all five smart-distribution, gateway
			// and sensor entries. Models 31120, 31520, 31640 and 31660 get only the IGW300 entry,
			// and any other model gets none of them.
			addControllerVO(Const.CONTROLLER_TYPE_SMART_DIST); //스마트분전반

			addControllerVO(Const.CONTROLLER_TYPE_SMART_DIST_LIVEM); //스마트분전반 - 거실EM

			//IGW300
			addControllerVO(Const.CONTROLLER_TYPE_IGW300);

			//센서AP
			addControllerVO(Const.CONTROLLER_TYPE_SENSOR_AP);

			addControllerVO(Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR); //재실센서
		}
		else if (ModelType == 31120
				|| ModelType == 31520
				|| ModelType == 31640
				|| ModelType == 31660
				) {

			//IGW300
			addControllerVO(Const.CONTROLLER_TYPE_IGW300);
		}


		// The size is logged again here after every entry has been added.
		Log.d(TAG, "mControllerList.size() : " + mControllerList.size());
	}

	// 일괄소등제어
	private void getLightControllerList(){
		// Reads setting row 204, maps its element 5 to lightType and a display label, then adds
		// entries for that layout. A row that is missing, shorter than six elements, or without
		// the usage marker at element 3 leaves lightType and strName untouched, so with lightType
		// still 0 nothing is added.
		if(mWallPadAPI == null) return;

		ControllerVO controller = null;
		String strName = null;

		// Element 3 of the row holds the usage marker, element 5 the layout name, and the row must
		// have at least six elements before either is read.
		List<String> queryResult = mMainDatabaseManager.getSettingDataSubDev(204);
		// 사용 여부 확인
		if(queryResult != null && queryResult.size() > 5 && "사용함".equals(queryResult.get(3))) {
			StringUtil.getInt(queryResult.get(1), false);
			strName = queryResult.get(5);
			// Each of the five known names sets lightType 1 to 5 and gets the "조명 - " prefix in
			// its label. An unknown name keeps lightType at its current value.
			if ("대외기본형".equals(strName)) {
				lightType = 1;
				strName = "조명 - 대외기본형";
			}
			else if ("대외각실형".equals(strName)) {
				lightType = 2;
				strName = "조명 - 대외각실형";
			}
			else if ("현산향일체형조명기본형".equals(strName)) {
				lightType = 3;
				strName = "조명 - 현산향일체형조명기본형";
			}
			else if ("현산향일체형조명일괄소등병합형".equals(strName)) {
				lightType = 4;
				strName = "조명 - 현산향일체형조명일괄소등병합형";
			}
			else if ("현산향일체형조명일괄소등병합형_에너지미터".equals(strName)) {
				lightType = 5;
				strName = "조명 - 현산향일체형조명일괄소등병합형_에너지미터";
			}
		}

		Log.d(TAG, "getLightControllerList() lightType : " + lightType);

		// Layouts 1, 3, 4 and 5 produce a single living-room entry. Layout 3 also adds the HDC
		// all-light relay, layout 5 also adds energy meter entries, and layout 2 adds one entry
		// per multi-switch device.
		switch(lightType) {
		case 1:
		case 3:
		case 4:
		case 5:
			controller = new ControllerVO(Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM, strName, 0, 0);
			mControllerList.add(controller);

			if (lightType == 3) {

				controller = new ControllerVO(Const.CONTROLLER_TYPE_HDC_ALLLIGHT, "현산 일괄소등릴레이", 0, 0);
				mControllerList.add(controller);
			}

			if (lightType == 5) {
				//I-ENERGY
				getIEnergyControllerList();
			}

			break;
		case 2:
			// Layout 2 needs the multi-switch driver; without it no light entries are added.
			MultiSwitchAPI mult = mWallPadAPI.Get_MultiSwitchController();

			if(mult == null){
				break;
			}

			// 멀티스위치 전체 조회
			byte numberOfDevices = 0;

			// Refresh with -1 asks for every device. The count is taken only when it returns 0;
			// otherwise it stays 0 and the loop adds nothing.
			if( mult.Refresh((byte)-1, false) == 0 ) {
				numberOfDevices = mult.data.DeviceCnt;
			}

			Log.d(TAG, "getLightControllerList() multiSwitchCount : " + numberOfDevices);
			// Device i gets type LIGHT_ROOMS_0 + i and a 1-based label. With 3 devices the labels
			// end in "- 1", "- 2" and "- 3", and doTestController subtracts LIGHT_ROOMS_0 again to
			// recover 0, 1 and 2 as device ids.
			for( int i=0; i<numberOfDevices; i++){
				strName = mActivity.getString(R.string.contoller_light_multi_switch) + " - " + (i + 1);
				controller = new ControllerVO(Const.CONTROLLER_TYPE_LIGHT_ROOMS_0 + i, strName, 0, 0);
				mControllerList.add(controller);
			}

			break;
		default:
			break;
		}
	}

	// 전열제어
	private void getElectricRangeList(){
		// Adds one electric-range entry per reported device, but only when the driver is present
		// and sub-device setting 277 is in use.
		if(mWallPadAPI == null || mMainDatabaseManager.isUsedSettingDataSubDev(277) == false) return;

		byte count = 0;

		ElectricRange_API controller = mWallPadAPI.Get_ElectricRange_API();
		if(controller == null)
			return;

		// A non-zero Refresh result leaves the count at 0, so a failed refresh produces no entries
		// instead of stale ones.
		if( controller.Refresh((byte)-1, false) == 0 ) {
			count = controller.data.DeviceCnt;
		}

		String strName;

		Log.d(TAG, "addControllerVO() electricRangeCount : " + count);
		for( int i=0; i < count; i++ ){
			strName = mActivity.getString(R.string.contoller_electric_range) + " - " + (i + 1);
			// The type is ELECTRIC_RANGE1 + i. The test dispatcher has cases for ELECTRIC_RANGE1
			// and ELECTRIC_RANGE2 and turns the type back into device id i.
			mControllerList.add(new ControllerVO(Const.CONTROLLER_TYPE_ELECTRIC_RANGE1 + i, strName, 0, 0));
		}
	}

	// 에너지 제어
	private void getIEnergyControllerList() {
		// Adds one energy-meter entry per room when setting row 238 is in use. Labels use element
		// 2 of the row as a prefix, for example two rooms give "…(에너지미터) - 1" and "…(에너지미터) - 2".
		if(mWallPadAPI == null) return;

		byte count = 0;
		String strId = null;


		// 기기의 정보 읽어오기
		List<String> queryResult = mMainDatabaseManager.getSettingDataSubDev(238);
		// Only four elements are needed here because just elements 2 and 3 are read.
		if(queryResult != null && queryResult.size() > 3 && "사용함".equals(queryResult.get(3))) {

			strId = queryResult.get(2);
			EnergyMeterAPI meter = mWallPadAPI.Get_EnergyMeterController();

			if(meter == null){
				return;
			}

			// RoomCnt, not DeviceCnt, sets the number of entries for the energy meter.
			if( meter.Refresh((byte)-1, false) == 0 ) {
				count = meter.data.RoomCnt;
			}

			String strName;
			Log.d(TAG, "getIEnergyControllerList() IEnergyCount : " + count);
			for( int i=0; i < count; i++ ){
				strName = strId + "(에너지미터) - " + (i + 1);
				// Types run from ENERGY_METER_ROOMS_1 upward; doTestController subtracts
				// ENERGY_METER_ROOMS_1, so the first room is device id 0.
				mControllerList.add(new ControllerVO(Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_1 + i, strName, 0, 0));
			}
		}


	}

	// 에너지모듈 제어
	private void getEnergyModuleControllerList() {
		// Adds one energy-module entry per device reported by the module driver when setting row
		// 237 is in use; a missing driver or failed refresh adds nothing.
		if(mWallPadAPI == null) return;

		byte count = 0;

		// 기기의 정보 읽어오기
		List<String> queryResult = mMainDatabaseManager.getSettingDataSubDev(237);
		if(queryResult != null && queryResult.size() > 3 && "사용함".equals(queryResult.get(3))) {
			EnergyModuleAPI meter = mWallPadAPI.Get_EnergyModuleController();

			if(meter == null){
				return;
			}

			// The count is taken only on a zero Refresh result, the same rule the other
			// device-count builders use.
			if( meter.Refresh((byte)-1, false) == 0 ) {
				count = meter.data.DeviceCnt;
			}

			String strName;
			Log.d(TAG, "getEnergyModuleControllerList() RoomCount : " + count);
			for( int i=0; i < count; i++ ){
				strName = mActivity.getString(R.string.setting_energy_energy_module) + " - " + (i + 1);
				mControllerList.add(new ControllerVO(Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_1 + i, strName, 0, 0));
			}
		}
	}

	// 대기전력차단 스위치 제어
	private void getIdlePowerSavingSwitchControllerList() {
		// Adds one idle-power-saving switch entry per device when setting row 236 is in use.
		// getController calls it only for model 11100.
		if(mWallPadAPI == null) return;

		byte count = 0;

		// 기기의 정보 읽어오기
		List<String> queryResult = mMainDatabaseManager.getSettingDataSubDev(236);
		if(queryResult != null && queryResult.size() > 3 && "사용함".equals(queryResult.get(3))) {
			CutOffConcentAPI meter = mWallPadAPI.Get_CutOffConcentController();

			if(meter == null){
				return;
			}

			// With a non-zero Refresh result the count stays 0 and no switch entries are added.
			if( meter.Refresh((byte)-1, false) == 0 ) {
				count = meter.data.DeviceCnt;
			}

			String strName;
			Log.d(TAG, "getIdlePowerSavingSwitchControllerList() RoomCount : " + count);
			for( int i=0; i < count; i++ ){
				strName = mActivity.getString(R.string.setting_energy_idle_power_saving_switch) + " - " + (i + 1);
				mControllerList.add(new ControllerVO(Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_1 + i, strName, 0, 0));
			}
		}
	}

	// 디밍 KCC
	private void getDimmingKCC_ControllerList() {
		// Adds at most one dimming KCC entry when setting row 257 is in use and the KCC driver
		// exists.
		if(mWallPadAPI == null) return;

		byte count = 0;
		String strName;

		List<String> queryResult = mMainDatabaseManager.getSettingDataSubDev(257);
		if(queryResult != null && queryResult.size() > 3 && "사용함".equals(queryResult.get(3))) {
			LedDimmingKCC_API kcc = mWallPadAPI.Get_KCCDimmingController();

			if(kcc == null){
				return;
			}

			// The refresh result is not checked; the single entry is added once the driver exists,
			// whatever the refresh returns.
			kcc.Refresh((byte)0, false);

			Log.d(TAG, "getDimmingKCC_ControllerList() RoomCount : " + count);
			strName = mActivity.getString(R.string.contoller_dimming_kcc);
			mControllerList.add(new ControllerVO(Const.CONTROLLER_TYPE_DIMMING_KCC, strName, 0, 0));
		}
	}

	/**
	 * Adds at most one entry for the given type. Gas and heater depend only on their usage flags
	 * (rows 201 and 203). Door lock, door camera, batch light, real-time meter and ventilation
	 * need their setting row and build labels from its elements. The gateway, smart-distribution,
	 * sensor, bath-phone and kitchen-TV types are added unconditionally, and any other type adds
	 * nothing.
	 */
	private void addControllerVO(int controllerType){
		ControllerVO controller = null;
		List<String> selectResult;
		String strName;

		switch (controllerType) {
			case Const.CONTROLLER_TYPE_GAS:
				strName = mActivity.getString(R.string.contoller_gas);
				if (mMainDatabaseManager.isUsedSettingDataSubDev(201)) {
					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_HEATER:
				strName = mActivity.getString(R.string.contoller_heater);
				if (mMainDatabaseManager.isUsedSettingDataSubDev(203)) {
					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_DOOR_LOCK:
				// Door-lock label is element 2, " - ", then element 5; for example a row with "A"
				// at 2 and "B" at 5 gives "A - B".
				selectResult = mMainDatabaseManager.getSettingDataSubDev(202);

				if(selectResult != null && selectResult.size() > 5 && "사용함".equals(selectResult.get(3))) {
					strName = selectResult.get(2) + " - " + selectResult.get(5);

					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_RF_DOOR_CAMERA:
				selectResult = mMainDatabaseManager.getSettingDataSubDev(211);

				if(selectResult != null && selectResult.size() > 3 && "사용함".equals(selectResult.get(3))) {
					// The camera type name is saved here because the test code later chooses
					// between "unsupported" text and two different drivers by this string.
					Temp_TYPE_DOOR_CAMERA_CONTROL = selectResult.get(5);

					strName = selectResult.get(2) + " - " + selectResult.get(5);

					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_HDC_GATEWAY:
				// Fixed-label entries need no setting row; they are added every time getController
				// asks for them.
				controller = new ControllerVO(controllerType, "IGW200D 게이트웨이", 0, 0);
				break;
			case Const.CONTROLLER_TYPE_SMART_DIST:
				controller = new ControllerVO(controllerType, "스마트분전반", 0, 0);
				break;
			case Const.CONTROLLER_TYPE_SMART_DIST_LIVEM:
				controller = new ControllerVO(controllerType, "스마트분전반-거실EM", 0, 0);
				break;
			case Const.CONTROLLER_TYPE_IGW300:
				controller = new ControllerVO(controllerType, "신규게이트웨이(IGW300)", 0, 0);
				break;
			case Const.CONTROLLER_TYPE_SENSOR_AP:
				controller = new ControllerVO(controllerType, "센서AP(미세먼지,CO2)", 0, 0);
				break;
			case Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR:
				controller = new ControllerVO(controllerType, "재실센서", 0, 0);
				break;
			case Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL:
				selectResult = mMainDatabaseManager.getSettingDataSubDev(209);
				if(selectResult != null && selectResult.size() > 5 && "사용함".equals(selectResult.get(3))) {
					// Saved so resultTestCommonController can choose among the batch-light drivers
					// by this name.
					Temp_TYPE_LIGHT_BATCH_CONTROL = selectResult.get(5);
					strName =  selectResult.get(2) + " - " + selectResult.get(5);

					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER:
				selectResult = mMainDatabaseManager.getSettingDataSubDev(208);
				if(selectResult != null && selectResult.size() > 3 && "사용함".equals(selectResult.get(3))) {
					// Label is element 2, " - ", element 1 and the suffix "종", so elements "M" and
					// "2" give "M - 2종".
					strName = selectResult.get(2) + " - " + selectResult.get(1) + "종";
					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_VENTILATION:
				selectResult = mMainDatabaseManager.getSettingDataSubDev(205);
				if(selectResult != null && selectResult.size() > 5 && "사용함".equals(selectResult.get(3))) {
					strName = selectResult.get(2) + " - " + selectResult.get(5);
					controller = new ControllerVO(controllerType, strName, 0, 0);
				}
				break;
			case Const.CONTROLLER_TYPE_BATH_PHONE:
				strName = mActivity.getString(R.string.contoller_bath_phone);
				// Bath phone and kitchen TV are always listed; their test sends a request instead
				// of reading statistics.
				controller = new ControllerVO(controllerType, strName, 0, 0);
				break;
			case Const.CONTROLLER_TYPE_KICHEN_TV:
				strName = mActivity.getString(R.string.contoller_kichen_tv);
				controller = new ControllerVO(controllerType, strName, 0, 0);
				break;
			default:
				break;
		}

		// controller stays null when a setting row is missing or unused, or when the type has no
		// case, and then the list is left unchanged.
		if (controller != null)
			mControllerList.add(controller);

	}

//*************************************************************************
//
// testcase by controller type
//
//*************************************************************************
	private void doTestController(int nSelectedIdx) {
		String strTestCaseTitle;
		String strResult = "";
		// Taken before dispatch, so the counter advances even for a type with no case; that press
		// appends just an empty line.
		String strNumber = mNumber++ + ". ";

		Log.d(TAG, "doTestController() idx : " + nSelectedIdx);
		// nSelectedIdx was range-checked by the click handler, so this lookup stays inside the
		// list.
		int controller_type = mControllerList.get(nSelectedIdx).getType();

		Log.d(TAG, "doTestController() type : " + controller_type);

		switch(controller_type) {
			// Door camera names "기본", "UKS" and "ETC" produce the fixed "not supported" text. The
			// six smart and RF names read statistics for device 0, and any other name leaves
			// strResult empty.
			case Const.CONTROLLER_TYPE_RF_DOOR_CAMERA:
				// 현관카메라 : 유형에 따라 성공률 조회 여부가 다름
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";

				if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("기본") ) {
					strResult = strTestCaseTitle + "해당 기기는 통신 성공률 " + "보기를 지원하지 않습니다.";
				}
				else if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("RF현관카메라") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트키") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("대외스마트키현관카메라") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트IOT현관카메라") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트현관카메라-효성") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트현관카메라-대우")) {
					strResult = strTestCaseTitle + resultTestCommonController(controller_type, 0);
				}
				else if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("UKS") ) {
					strResult = strTestCaseTitle + "해당 기기는 통신 성공률 " + "보기를 지원하지 않습니다.";
				}
				else if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("ETC") ) {
					strResult = strTestCaseTitle + "해당 기기는 통신 성공률 " + "보기를 지원하지 않습니다.";
				}
				break;
			// These two entries send a version request and report only whether it was sent; the
			// device's answer is appended later by resultDeviceVersionAck.
			case Const.CONTROLLER_TYPE_BATH_PHONE: // 욕실폰
			case Const.CONTROLLER_TYPE_KICHEN_TV: // 주방TV
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				strResult = strTestCaseTitle + resultRequestDeviceVersion(controller_type);
				break;
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_0: // 조명 멀티스위치 1~8
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_1:
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_2:
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_3:
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_4:
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_5:
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_6:
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_7:
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				// Multi-switch device id is the type offset from LIGHT_ROOMS_0, so the entry built
				// as LIGHT_ROOMS_0 + 2 reads transactions for device 2.
				strResult = strTestCaseTitle + resultTestCommonController(controller_type, controller_type - Const.CONTROLLER_TYPE_LIGHT_ROOMS_0);
				break;
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_1: // 에너지미터 1~8
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_2:
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_3:
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_4:
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_5:
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_6:
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_7:
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_8:
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				// Energy-meter entries use the offset from ENERGY_METER_ROOMS_1, so the first room
				// is device 0.
				strResult = strTestCaseTitle + resultTestCommonController(controller_type, controller_type - Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_1);
				break;
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_1: // 대기전력차단스위치 1~8
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_2:
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_3:
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_4:
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_5:
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_6:
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_7:
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_8:
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				// Idle-power switch entries use the offset from IDLE_POWER_SAVING_SWITCH_ROOMS_1
				// as the device id.
				strResult = strTestCaseTitle + resultTestCommonController(controller_type, controller_type - Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_1);
				break;
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_1: // 에너지모듈 1~8
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_2:
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_3:
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_4:
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_5:
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_6:
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_7:
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_8:
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				// Energy-module entries use the offset from ENERGY_MODULE_ROOMS_1 as the device
				// id.
				strResult = strTestCaseTitle + resultTestCommonController(controller_type, controller_type - Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_1);
				break;
			case Const.CONTROLLER_TYPE_ELECTRIC_RANGE1: // 전열 1, 2
			case Const.CONTROLLER_TYPE_ELECTRIC_RANGE2:
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				// Electric-range entry 1 maps to device 0 and entry 2 to device 1.
				strResult = strTestCaseTitle + resultTestCommonController(controller_type, controller_type - Const.CONTROLLER_TYPE_ELECTRIC_RANGE1);
				break;
			// Every type in this group has one device per driver and is always queried as device
			// 0.
			case Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM:
			case Const.CONTROLLER_TYPE_GAS:
			case Const.CONTROLLER_TYPE_HEATER:
			case Const.CONTROLLER_TYPE_DOOR_LOCK:
			case Const.CONTROLLER_TYPE_VENTILATION:
			case Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL:
			case Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER:
			case Const.CONTROLLER_TYPE_HDC_ALLLIGHT:
			case Const.CONTROLLER_TYPE_HDC_GATEWAY:
			case Const.CONTROLLER_TYPE_DIMMING_KCC:
			case Const.CONTROLLER_TYPE_SMART_DIST:
			case Const.CONTROLLER_TYPE_SMART_DIST_LIVEM:
			case Const.CONTROLLER_TYPE_IGW300:
			case Const.CONTROLLER_TYPE_SENSOR_AP:
			case Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR:
				strTestCaseTitle = strNumber + mControllerList.get(nSelectedIdx).getName() + " " + mActivity.getString(R.string.test) + " : ";
				strResult = strTestCaseTitle + resultTestCommonController(controller_type, 0);
				break;
			default:
				break;
		}

		// Each test appends one line block, for example "3. <name> <test text> : " followed by the
		// statistics text.
		mTV_Result.append(strResult + "\n");
	}

	/**
	 * Picks the WallPadDevAPI driver for the type, loads its transactions for deviceId and formats
	 * total and recent counts with success rates. Any type or sub-type with no matching driver, or
	 * a driver getter returning null, yields the fixed one-line loading-failure text instead.
	 */
	private String resultTestCommonController( int testcaseType, int deviceId) {
		StringBuilder strBuf = new StringBuilder();
		WallPadDevAPI controller = null;

		switch(testcaseType) {
			case Const.CONTROLLER_TYPE_GAS: // 가스벨브
				controller = mWallPadAPI.Get_GasController();
				break;
			case Const.CONTROLLER_TYPE_HEATER: // 난방
				// Heating kind 1 and 2 select different drivers; any other kind leaves controller
				// null and reports the loading failure.
				if (mWallPadAPI.GetHeatingKind() == 1) {
					controller = mWallPadAPI.Get_HeatingV1Controller();
				}
				else if (mWallPadAPI.GetHeatingKind() == 2) {
					controller = mWallPadAPI.Get_HeatingV2Controller();
				}
				break;
			case Const.CONTROLLER_TYPE_VENTILATION: // VENTILLATION
				controller = mWallPadAPI.Get_VentiController();
				break;
			case Const.CONTROLLER_TYPE_DOOR_LOCK: // 세대부, 현관보안기
				// doorType comes from Get_DoorLock_Info in onCreate and stays null if reading it
				// failed. A value of 33 at index 1 selects the FP door lock, and any other value,
				// or none, falls back to the plain door lock.
				if (doorType == null || doorType[1] == 31) {
					controller = mWallPadAPI.Get_DLockController();
				}
				else if (doorType[1] == 33) {
					controller = mWallPadAPI.Get_FP_DLockController();
				}
				else {
					controller = mWallPadAPI.Get_DLockController();
				}
				break;
			case Const.CONTROLLER_TYPE_RF_DOOR_CAMERA: // 현관카메라
				// "기본" has no driver here and returns the failure text; doTestController does not
				// call this method for that camera type.
				if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("기본")) {
					break;
				}
				if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("RF현관카메라")) {
					controller = mWallPadAPI.Get_RFDoorCamController();
				}
				else if (Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트키") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("대외스마트키현관카메라") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트IOT현관카메라") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트현관카메라-효성") ||
						Temp_TYPE_DOOR_CAMERA_CONTROL.equals("스마트현관카메라-대우")) {
					controller = mWallPadAPI.Get_SmartKeyRfDoorController();
				}
				break;

			case Const.CONTROLLER_TYPE_ELECTRIC_RANGE1: // 전열 1
			case Const.CONTROLLER_TYPE_ELECTRIC_RANGE2: // 전열 2
				controller = mWallPadAPI.Get_ElectricRange_API();
				break;

			case Const.CONTROLLER_TYPE_IGW300:
				controller = mWallPadAPI.Get_IGW300Controller();
				break;
			case Const.CONTROLLER_TYPE_SENSOR_AP:
				controller = mWallPadAPI.Get_SensorAp_API();
				break;
			case Const.CONTROLLER_TYPE_HDC_ALLLIGHT: // 현산 일괄소등릴레이
				controller = mWallPadAPI.Get_AllLightHDCController();
				break;
			case Const.CONTROLLER_TYPE_LIGHT_LIVING_ROOM:
				// Layout 1 uses the plain light driver and layouts 3 to 5 the integrated one;
				// layout 2 or 0 leaves controller null.
				if (lightType == 1) {
					controller = mWallPadAPI.Get_LightController();
				}
				else if (lightType == 3
						|| lightType == 4
						|| lightType == 5) {
					controller = mWallPadAPI.Get_IntLightController();
				}

				break;
			case Const.CONTROLLER_TYPE_SMART_DIST: // 스마트 분전반
				controller = mWallPadAPI.Get_SdbController();
				break;
			case Const.CONTROLLER_TYPE_SMART_DIST_LIVEM: // 스마트 분전반 - 거실EM
				controller = mWallPadAPI.Get_Sdb_LivingRoomLightAPI();
				break;
			case Const.CONTROLLER_TYPE_DIMMING_KCC:
				controller = mWallPadAPI.Get_KCCDimmingController();
				break;
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_0: // 조명 멀티스위치 1
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_1: // 조명 멀티스위치 2
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_2: // 조명 멀티스위치 3
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_3: // 조명 멀티스위치 4
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_4: // 조명 멀티스위치 5
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_5: // 조명 멀티스위치 6
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_6: // 조명 멀티스위치 7
			case Const.CONTROLLER_TYPE_LIGHT_ROOMS_7: // 조명 멀티스위치 8
				// All eight multi-switch entries share one driver; only the deviceId argument
				// tells them apart.
				controller = mWallPadAPI.Get_MultiSwitchController();
				break;
			case Const.CONTROLLER_TYPE_INNERROOM_DETECT_SENSOR: // 재실센서
				controller = mWallPadAPI.Get_InRoomDetectSensor_API();
				break;
			case Const.CONTROLLER_TYPE_REALTIME_MEASURING_METER: // 실시간검침
				controller = mWallPadAPI.Get_RealTimeMeterController();
				break;
			case Const.CONTROLLER_TYPE_LIGHT_BATCH_CONTROLL: // 일괄소등제어
				// Two of the four names, "대외향스마트스위치" and "현산향LCD스마트스위치", map to the same polling
				// driver; an unlisted name gives the failure text.
				if (Temp_TYPE_LIGHT_BATCH_CONTROL.equals("대외향스마트스위치")) {
					controller = mWallPadAPI.Get_SmartSwitchPolController();
				}
				else if (Temp_TYPE_LIGHT_BATCH_CONTROL.equals("대외향일괄소등제어기")) {
					controller = mWallPadAPI.Get_AllLightController();
				}
				else if (Temp_TYPE_LIGHT_BATCH_CONTROL.equals("현산향스마트스위치")) {
					controller = mWallPadAPI.Get_SmartSwitchEvtController();
				}
				else if (Temp_TYPE_LIGHT_BATCH_CONTROL.equals("현산향LCD스마트스위치")) {
					controller = mWallPadAPI.Get_SmartSwitchPolController();
				}
				break;
			case Const.CONTROLLER_TYPE_HDC_GATEWAY:
				controller = mWallPadAPI.Get_IGW200dController();
				break;
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_1: //에너지모듈1
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_2: //에너지모듈2
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_3: //에너지모듈3
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_4: //에너지모듈4
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_5: //에너지모듈5
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_6: //에너지모듈6
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_7: //에너지모듈7
			case Const.CONTROLLER_TYPE_ENERGY_MODULE_ROOMS_8: //에너지모듈8
				// All eight module entries share one driver and differ only by deviceId.
				controller = mWallPadAPI.Get_EnergyModuleController();
				break;
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_1: //대기전력차단스위치1
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_2: //대기전력차단스위치2
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_3: //대기전력차단스위치3
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_4: //대기전력차단스위치4
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_5: //대기전력차단스위치5
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_6: //대기전력차단스위치6
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_7: //대기전력차단스위치7
			case Const.CONTROLLER_TYPE_IDLE_POWER_SAVING_SWITCH_ROOMS_8: //대기전력차단스위치8
				controller = mWallPadAPI.Get_CutOffConcentController();
				break;
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_1: //에너지1
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_2: //에너지2
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_3: //에너지3
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_4: //에너지4
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_5: //에너지5
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_6: //에너지6
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_7: //에너지7
			case Const.CONTROLLER_TYPE_ENERGY_METER_ROOMS_8: //에너지8
				controller = mWallPadAPI.Get_EnergyMeterController();
				break;
			default:
				break;
		}

		if( controller != null) {
			Log.d(TAG, "test -------------- " + deviceId);
			// The counters and rates below are read only after this call for deviceId, and that
			// order must be kept.
			controller.TRInfo.GetTransactionList( deviceId );

			double nTotalSuccessRate = controller.TRInfo.GetSuccessRate( true );
			String strTotalSRate = "";
			// A rate above -1 is shown with two decimals, for example 97.5 becomes "97.50";
			// otherwise the text is empty and the line reads "Success Rate : %".
			if( nTotalSuccessRate > -1 ) {
				strTotalSRate += String.format("%.2f", nTotalSuccessRate);
			}
			strBuf.append("\n");
			// Total count is success plus fail, so 38 successes and 2 failures print "Total count
			// : 40".
			strBuf.append("- Total count : " + (controller.TRInfo.totalSuccess + controller.TRInfo.totalFail) + "\n   Success : " + controller.TRInfo.totalSuccess + "\n   Fail : " + controller.TRInfo.totalFail + "\n   Success Rate : " + strTotalSRate + "%");

			// Passing false selects the recent window, formatted by the same rule as the total
			// rate above.
			double nRecentSuccessRate = controller.TRInfo.GetSuccessRate( false );
			String strRecentSRate = "";
			if( nRecentSuccessRate > -1 ) {
				strRecentSRate += String.format("%.2f", nRecentSuccessRate);
			}
			strBuf.append("\n\n");
			strBuf.append("- Recent count : " + (controller.TRInfo.RecentSuccess + controller.TRInfo.RecentFail) + "\n   Success : " + controller.TRInfo.RecentSuccess + "\n   Fail : " + controller.TRInfo.RecentFail + "\n   Success Rate : " + strRecentSRate + "%");
			strBuf.append("\n\n");
			Log.d(TAG, "nRecentSuccessRate -------------- " + nRecentSuccessRate);

		}
		else
		{
			// A null driver produces only this fixed line, with no counts.
			strBuf.append(" 해당 드라이버 로딩 실패\n");
		}
		return strBuf.toString();
	}

	/**
	 * Formats raw statistics for the plain light driver and dumps recentList. The testcaseType
	 * parameter is not read.
	 */
	private String resultTestLightLivingRoomController( int testcaseType, int deviceId) {
		StringBuilder strBuf = new StringBuilder();
		WallPadDevAPI controller = mWallPadAPI.Get_LightController();

		if( controller != null) {
			controller.TRInfo.GetTransactionList( deviceId );

			strBuf.append("Total Success : " + controller.TRInfo.totalSuccess + " Fail : " + controller.TRInfo.totalFail + "Success Rate : " + controller.TRInfo.GetSuccessRate(true));
			strBuf.append("\n");
			strBuf.append("Recent Success : " + controller.TRInfo.RecentSuccess + " Fail : " + controller.TRInfo.RecentFail + "Success Rate : " + controller.TRInfo.GetSuccessRate(false));
			strBuf.append("\n");

			if( controller.TRInfo.recentList != null ) {
				String strTest = "result:";
				for( int i=0; i<controller.TRInfo.recentList.length; i++) {
					strTest += "["+i+":"+(int)controller.TRInfo.recentList[i]+"]";

					// The chunk is flushed whenever i is a multiple of 10, so the first flush
					// holds only "result:[0:x]" and each later flush holds ten entries, i=1..10,
					// i=11..20 and so on.
					if( i%10 == 0 ) {
						strBuf.append(strTest);
						strTest = " ";
					}
				}
				// Appends whatever the loop collected after its last flush.
				strBuf.append(strTest);
			}
		}
		return strBuf.toString();
	}

	/**
	 * Maps the two phone-type entries to their device ids and sends a version request. Other types
	 * leave deviceID at -1 and return an empty string.
	 */
	private String resultRequestDeviceVersion( int testcaseType ) {
		StringBuilder strBuf = new StringBuilder();
		int deviceID = -1;

		switch(testcaseType) {
			case Const.CONTROLLER_TYPE_BATH_PHONE: // 욕실폰
				deviceID = Const.DEVICE_TYPE_BATH_PHONE;
				break;
			case Const.CONTROLLER_TYPE_KICHEN_TV: // 주방TV
				deviceID = Const.DEVICE_TYPE_KITCHEN_TV;
				break;
		}

		if( deviceID != -1 ) {
			// "OK" means only that the PhonNRemocon driver existed and the request was issued; the
			// reply arrives later by broadcast.
			if( sendRequestVersion(deviceID) ) {
				strBuf.append("send RequestVersion : OK");
			} else {
				strBuf.append("send RequestVersion : Fail");
			}
		}

		return strBuf.toString();
	}

	private boolean sendRequestVersion(int deviceID) {
		boolean isSend = false;

		PhonNRemocon controller = mWallPadAPI.Get_PhonNRemoconController();
		if( controller != null )
		{
			// The device id is narrowed to a byte for the request.
			controller.RequestVersion((byte)deviceID);
			isSend = true;
		}

		android.util.Log.i(TAG, "sendRequestVersion() deviceID : " + deviceID + ", ret : " + isSend);
		return isSend;
	}

	/**
	 * Shows the first four bytes of a version acknowledgement as hex. Arrays that are null or
	 * shorter than four bytes are ignored without any output.
	 */
	public void resultDeviceVersionAck( byte[] btReceived) {
		StringBuilder strBuf = new StringBuilder();

		if( btReceived != null && btReceived.length > 3 ) {
			strBuf.append("received RequestVersion Ack");
			// Byte arguments to %02X print as unsigned two-digit hex, so the bytes 1, -1, 16 and 0
			// print as "0x01, 0xFF, 0x10, 0x00".
			strBuf.append("\n" + String.format("0x%02X, 0x%02X, 0x%02X, 0x%02X", btReceived[0], btReceived[1], btReceived[2], btReceived[3]));
			strBuf.append("\n\n");
			// Touches a view, so callers must be on the UI thread; processCallNoti posts it with
			// runOnUiThread.
			mTV_Result.append(strBuf);
		}
	}

//*************************************************************************
//
// Button Listener
//
//*************************************************************************
	private View.OnClickListener mButtonClick = new View.OnClickListener() {
		// Every click plays sound 101 and resets the MainActivity finish timer before the switch,
		// even for an id that is not handled.
		@Override
		public void onClick(View v) {
			mWpadSound.Play(101);

			MainActivity.setFinishTimerReset();

			switch (v.getId()) {
				case R.id.btn_test:	// 테스트실행
					Log.d(TAG, "onClick() btn_test");

					// 선택된 컨트롤러가 없으면 실행하지 않음
					if (mSelectedIdx < 0 || mSelectedIdx >= mControllerList.size()) {
						// Stops on -1 (nothing chosen yet) and on an empty list, where any index
						// would be out of range.
						break;
					}

					doTestController(mSelectedIdx);
					break;
			}
		}
	};

	/**
	 * Spinner Adapter
	 */
	public class ControllerArrayAdapter extends ArrayAdapter {
		/**
		 * Spinner adapter that returns each entry's name from getItem, so the spinner rows show
		 * the entry names.
		 */
		private static final String TAG = "ControllerArrayAdapter";
		private Context mContext;
		private int mLayoutId;
		private int m_nSelectedPos = -1;

		public ControllerArrayAdapter(Context context, int textViewResourceId, List objects) {
			super(context, textViewResourceId, objects);

			mContext = context;
			mLayoutId = textViewResourceId;
		}

		@Override
		public Object getItem(int position) {
			// The cast expects the wrapped list to hold only ControllerVO objects.
			ControllerVO controller = (ControllerVO) super.getItem(position);

			android.util.Log.d(TAG, "getItem("+ position +") : " + controller.getName());

			// Returning the name String instead of the object means callers of getItem get a
			// label, not the ControllerVO.
			return controller.getName();
		}
	}


	/**
	 * Call Event Receiver
	 */
	public class CallEventReceiver extends BroadcastReceiver {
		/**
		 * Receiver that passes intents with the call-notification action on to processCallNoti.
		 */
		private final String  TAG = "CallEventReceiver";
		private final boolean DEBUG = true;

	    /**
	     * The same action string is added to the IntentFilter, so this is the one action the
	     * registration delivers.
	     */
	    public static final String CALL_EVENT_ACTION = "CALL_NOTIFICATION";

		@Override
		public void onReceive(Context context, Intent intent) {
			if ( DEBUG ) {
				Log.d(TAG, "--onReceive");
			}

			final String action = intent.getAction();
			// Any other action is only logged as a warning.
			if ( CALL_EVENT_ACTION.equals(action) ) {
				processCallNoti( intent );
			}
			else {
				Log.w(TAG, "Registered for but not handling action "+ action);
			}
		}
	}

	private CallEventReceiver mCallEventReceiver;
	/**
	 * mCallEventReceiver is assigned in onCreate, so it is set whenever onPause runs.
	 */
	private void unregisterBroadCastReceiver() {

		if( mCallEventReceiver != null ) {
			mActivity.unregisterReceiver(mCallEventReceiver);
		}
	}

	private void registerBroadCastReceiver() {
		// Setup filter and register the broadcast receiver.
		IntentFilter filter = new IntentFilter();

		filter.addAction(CallEventReceiver.CALL_EVENT_ACTION);

		// With a null permission and a null handler, onReceive runs on the main thread and any
		// sender may deliver this action.
		mActivity.registerReceiver(mCallEventReceiver, filter, null, null);
	}

	/**
	 * Handles only message code REQUEST_VERSION_ACK: it takes the byte array stored under
	 * "VERSION", logs each byte and hands it to resultDeviceVersionAck on the UI thread. A missing
	 * intent, a missing code (-1) or another code changes nothing but the log.
	 */
	public void processCallNoti( Intent msgIntent ) {
		if ( msgIntent != null ) {
			// -1 is the default when the "MESSAGE" extra is absent, and the else branch below
			// handles it.
			int callMsg = msgIntent.getIntExtra(EVENT_CALL_DATA, -1);

			if( callMsg != -1 ) {
				android.util.Log.d(TAG, "processCallNoti() callMsg : " + callMsg);

				switch(callMsg) {
					case REQUEST_VERSION_ACK:
					{
						Bundle bundle = msgIntent.getExtras();
						if( bundle != null ) {
							// The array is final so the Runnable below can capture it.
							final byte[] arrData = bundle.getByteArray(EVENT_BUNDLE_DATA);

							if( arrData != null ) {
								for( int i=0; i<arrData.length; i++ ) {
									android.util.Log.d(TAG, "arrData("+i+") : " + arrData[i]);
								}

								try {
									Runnable runnable = new Runnable() {
										@Override
										public void run() {
											resultDeviceVersionAck( arrData );
										}
									};
									// The result view may only be changed on the UI thread;
									// runOnUiThread runs at once when already there and posts
									// otherwise.
									mActivity.runOnUiThread(runnable);
								} catch (RuntimeException e) {
									LogUtil.errorLogInfo("", TAG, e);
								} catch (Exception e) {
									LogUtil.errorLogInfo("", TAG, e);
								}
							}
						}
					}
					break;
				}
				android.util.Log.d(TAG, "processCallNoti()  callMsg : "+callMsg);
			}
			else {
				// This line is logged when the "MESSAGE" int extra is missing.
				android.util.Log.d(TAG, "bundle == null");
			}
		}
	}
}
