/*
 * Shows the energy-related device settings as a list of rows and writes each change back to the
 * settings database. When the view is created, initListView calls getControllerList. If the
 * wallpad API is available, getControllerList adds rows chosen by ModelType, then a set added for
 * every model. For each row, addControllerVO reads the stored record through MainDatabaseManager
 * and turns it into a ControllerVO with an initial selection. ControllerListAdapter displays
 * mControllerList, and onItemChanged, the listener handed to the adapter, finds the row by
 * position, updates it and passes the change to updateSetUsedToSubDevice, which writes the new
 * state.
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

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.ControllerListAdapter;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.Version;

/**
 * Registered as the adapter's ItemChangedListener in initListView, so changes come back through
 * onItemChanged with the row's position.
 */
public class SettingEnergyManagementFragment extends Fragment implements ControllerListAdapter.ItemChangedListener
{
    private final boolean DEBUG = true;
    private static final String TAG = SettingEnergyManagementFragment.class.getSimpleName();

    /**
     * Row type codes. Both addControllerVO and updateSetUsedToSubDevice switch on them, and so
     * does onItemChanged, so a new row type needs a case in all three. They are final with
     * constant initialisers, which makes them constant variables and lets the switches use them as
     * case labels even though they are instance fields.
     */
    public final int ENERGY_TYPE_BASE = 101;
    public final int ENERGY_TYPE_ENERGY_METER = 101;
    public final int ENERGY_TYPE_IDLE_POWER_SAVING_SWITCH = 102;
    public final int ENERGY_TYPE_ENERGY_MODULE = 103;
    public final int ENERGY_TYPE_REALTIME_MESURING_METER = 104;
    public final int ENERGY_TYPE_REMOTE_MESURING_METER = 105;
    public final int ENERGY_TYPE_EMS_SUPPORT = 106;
    public final int ENERGY_TYPE_ENERGY_COST_TABLE = 107;
    public final int ENERGY_TYPE_ENERGY_SERVER_CONNECT = 108;
    public final int ENERGY_TYPE_ZERO_ENERGY_HOUSE = 109;
    public final int ENERGY_TYPE_DISTRIBUTION_BOARD = 110;
    public final int ENERGY_TYPE_POWERCONTROLLER = 111;


    public final int ENERGY_TYPE_REMOTE_MESURING_METER_DEFAULT_VALUE = 3;

    /**
     * Rows in display order. The adapter is given this same list, so a position it reports is an
     * index here; getControllerList clears and refills it.
     */
    private List<ControllerVO> mControllerList = new ArrayList<>();

    private ListView mControllerListView;
    private Activity mActivity;
    private WallPadAPI mWallPadAPI;
    private MainDatabaseManager mMainDatabaseManager;
    /**
     * Read once when the fragment object is constructed; getControllerList uses it to choose the
     * model-specific rows.
     */
    private int ModelType = Version.getModelType();

    WallpadStatusData DBMGR = null;


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept as the context for string lookups and for the adapter built in initListView.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Both come from static getters on MainActivity. getControllerList builds no rows while
        // the API reference is null, and the add and update methods call the database manager
        // directly, so both must be set before onViewCreated builds the list.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.controller_setting_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mControllerListView = view.findViewById(R.id.controller_list);
        // Every finger lift on the list restarts MainActivity's finish timer, so scrolling keeps
        // the screen open. Returning false leaves the event unconsumed, so the ListView still
        // scrolls and handles item touches itself.
        mControllerListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getActionMasked())
                {
                    case MotionEvent.ACTION_UP:
                        MainActivity.setFinishTimerReset();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The list is rebuilt each time the view is created, so coming back to this fragment
        // re-reads the current database values.
        initListView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(DBMGR != null)
            DBMGR.closeDB();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Once this is null, getControllerList adds no rows, since it checks this reference first.
        mWallPadAPI = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    private void initListView()
    {
        // Must run before the adapter is built, because the adapter takes mControllerList as its
        // data.
        getControllerList();

        ControllerListAdapter adapter = new ControllerListAdapter(mActivity,
                                                                  R.layout.setting_controller_item,
                                                                  mControllerList, this);
        mControllerListView.setAdapter(adapter);
    }

    /**
     * Rows are appended in a fixed order: model-specific rows first, then the realtime meter, then
     * the remote meter, which brings its EMS and cost table rows with it. The energy server, zero
     * energy house and power controller rows come last.
     */
    private void getControllerList()
    {
        // The rows of an earlier view of this fragment are dropped first.
        mControllerList.clear();
        // Without the wallpad API the list stays empty and the screen shows no rows.
        if(mWallPadAPI != null)
        {
            // The first group of models gets the ENERGY_METER, IDLE_POWER_SAVING_SWITCH and
            // ENERGY_MODULE rows, the second group gets the DISTRIBUTION_BOARD row, and any other
            // model gets neither. For example, 11100 ends with 10 rows (3 plus the 7 common ones),
            // 31100 with 8 rows, and an unlisted model with 7.
            switch(ModelType)
            {
                case 11100 :
                case 31120 :
                case 31520 :
                case 31640 :
                case 31660 :
                {
                    // 전기계량기
                    addControllerVO(ENERGY_TYPE_ENERGY_METER);

                    // 자동 대기전력차단
                    addControllerVO(ENERGY_TYPE_IDLE_POWER_SAVING_SWITCH);

                    // 에너지모듈
                    addControllerVO(ENERGY_TYPE_ENERGY_MODULE);

                }
                break;

                case 31100 :
                case 31500 :
                case 31170 :
                case 31570 :
                case 31630 :
                {
                    // 배전반
                    addControllerVO(ENERGY_TYPE_DISTRIBUTION_BOARD);
                }
            }

            {
                // 실시간검침기

                addControllerVO(ENERGY_TYPE_REALTIME_MESURING_METER);

                // 원격검침기 (EMS, 요금테이블 항목도 함께 추가됨)
                addControllerVO(ENERGY_TYPE_REMOTE_MESURING_METER);
            }


            {
                // 에너지서버 연결
                addControllerVO(ENERGY_TYPE_ENERGY_SERVER_CONNECT);

                // Zero Energy House
                addControllerVO(ENERGY_TYPE_ZERO_ENERGY_HOUSE);

                // 전력제어콘트롤러
                addControllerVO(ENERGY_TYPE_POWERCONTROLLER);
            }
        }
    }

    /**
     * Reads the stored record for one row type and appends its ControllerVO. Each record is a list
     * of strings whose index 3 holds the use state, compared against the literal "사용함". current is
     * the initial selection: 0 or 1 for rows built without an item list, otherwise an index into
     * the row's items. A null record or one of size 3 or less leaves current at 0, except for the
     * remote meter, where it gives 3. The remote meter case appends two rows of its own as well.
     */
    private void addControllerVO(int type)
    {
        int current = 0;
        ControllerVO controllerVO = null;
        List<String> infoList = null;

        switch(type)
        {
            case ENERGY_TYPE_ZERO_ENERGY_HOUSE:
            {
                // Record 245 is read. Only "사용함" at index 3 turns the row on; a null or short
                // record leaves it off.
                infoList = mMainDatabaseManager.getSettingDataSubDev(245);
                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        current = 1;
                    }
                    else
                    {
                        current = 0;
                    }
                }

                if(DEBUG)Log.d(TAG, "Zero Energy House Current : " + current);
                String name = mActivity.getString(R.string.setting_energy_zero_energy_house);

                // Rows built with no item list carry 0 or 1 as their current value.
                controllerVO = new ControllerVO(type, name, 1, current);
            }
            break;

            case ENERGY_TYPE_POWERCONTROLLER:
            {
                // Record 317 holds the power controller state.
                infoList = mMainDatabaseManager.getSettingDataSubDev(317);
                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        // Index 5 holds the controller kind. It is matched against the same string
                        // resources that fill the item list, so current is the position of the
                        // matching item: direct gives 1, measure gives 2, and any other text gives
                        // 0, the basic item.
                        String Controller = infoList.get(5);

                        if(DEBUG)Log.d(TAG, "ENERGY_TYPE_POWERCONTROLLER : " + Controller);

                        if(Controller.equals(getString(R.string.contoller_powercontroller_direct)))
                        {
                            current = 1;
                        }
                        else if(Controller.equals(getString(R.string.contoller_powercontroller_measure)))
                        {
                            current = 2;
                        }
                        else
                        {
                            current = 0;
                        }
                    }
                    else
                    {
                        current = 0;
                    }
                }

                // The order of these items must match the current values chosen above, since
                // current is an index into this list.
                List<String> items = new ArrayList<>();
                items.add(mActivity.getString(R.string.contoller_powercontroller_basic));
                items.add(mActivity.getString(R.string.contoller_powercontroller_direct));
                items.add(mActivity.getString(R.string.contoller_powercontroller_measure));

                String name = mActivity.getString(R.string.contoller_energy_powercontroller);

                controllerVO = new ControllerVO(type, name, 1, current, items);
            }
            break;

            case ENERGY_TYPE_DISTRIBUTION_BOARD:
            {
                // Record 267 holds the distribution board state.
                infoList = mMainDatabaseManager.getSettingDataSubDev(267);
                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        // Same scheme as the power controller: smart gives 1, KNX gives 2, and any
                        // other text gives 0, the do_not_used item. An unused board also gives 0.
                        String Distribution = infoList.get(5);

                        if(DEBUG)Log.d(TAG, "ENERGY_TYPE_DISTRIBUTION_BOARD : " + Distribution);

                        if(Distribution.equals(getString(R.string.contoller_energy_distribution_smart)))
                        {
                            current = 1;
                        }
                        else if(Distribution.equals(getString(R.string.contoller_energy_distribution_knx)))
                        {
                            current = 2;
                        }
                        else
                        {
                            current = 0;
                        }
                    }
                    else
                    {
                        current = 0;
                    }
                }

                List<String> items = new ArrayList<>();
                items.add(mActivity.getString(R.string.do_not_used));
                items.add(mActivity.getString(R.string.contoller_energy_distribution_smart));
                items.add(mActivity.getString(R.string.contoller_energy_distribution_knx));

                String name = mActivity.getString(R.string.contoller_energy_distribution);

                controllerVO = new ControllerVO(type, name, 1, current, items);
            }
            break;

            case ENERGY_TYPE_ENERGY_SERVER_CONNECT:
            {
                infoList = mMainDatabaseManager.getSettingDataSubDev(244);
                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        current = 1;
                    }
                    else
                    {
                        current = 0;
                    }
                }

                if(DEBUG)Log.d(TAG, "Energy Server Connect Current : " + current);
                String name = mActivity.getString(R.string.setting_energy_energy_server_connect);

                controllerVO = new ControllerVO(type, name, 1, current);
            }
            break;

            case ENERGY_TYPE_REALTIME_MESURING_METER:
            {
                infoList = mMainDatabaseManager.getSettingDataSubDev(208);
                // The three checks are joined so that a null record, a short record and an unused
                // record all end in 0.
                if(infoList != null && infoList.size() > 3 && "사용함".equals(infoList.get(3)))
                {
                    // Index 1 holds the meter count as text. For example, "5" gives current 2, the
                    // item_5 entry, "3" gives 1, the item_3 entry, and any other number gives 0.
                    String count = infoList.get(1);

                    if(DEBUG)Log.d(TAG, "ENERGY_TYPE_REALTIME_MESURING_METER : " + count + "종");

                    if(Integer.parseInt(count) == 5)
                    {
                        current = 2;
                    }
                    else if(Integer.parseInt(count) == 3)
                    {
                        current = 1;
                    }
                    else
                    {
                        current = 0;
                    }
                }
                else
                {
                    current = 0;
                }

                List<String> items = new ArrayList<>();
                items.add(mActivity.getString(R.string.do_not_used));
                items.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_3));
                items.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_5));

                String name = mActivity.getString(R.string.contoller_realtime_masuring_meter);

                controllerVO = new ControllerVO(type, name, 2, current, items);
            }
            break;

            case ENERGY_TYPE_REMOTE_MESURING_METER:
            {
                infoList = mMainDatabaseManager.getSettingDataSubDev(219);

                // Unlike the other rows, a missing record, a short record or an unrecognised state
                // selects 3, the item_5 entry, rather than 0.
                if(infoList == null)
                {
                    current = 3;
                }
                else if(infoList.size() > 3)
                {
                    // "사용안함" is checked first, so only that exact text turns the meter off.
                    if("사용안함".equals(infoList.get(3)))
                    {
                        current = 0;
                    }
                    else if("사용함".equals(infoList.get(3)))
                    {
                        // Index 1 holds the protocol number, and each value maps to its item
                        // position: 2 gives 1, 3 gives 2, 5 gives 3 and 6 gives 4. Any other value
                        // falls back to 3.
                        int Protocol = StringUtil.getInt(infoList.get(1), false);

                        switch(Protocol)
                        {
                             case 6:
                             {
                                 current = 4;
                             }
                             break;

                             case 5:
                             {
                                 current = 3;
                             }
                             break;

                             case 3:
                             {
                                 current = 2;
                             }
                             break;

                             case 2:
                             {
                                 current = 1;
                             }
                             break;

                             default:
                             {
                                 current = 3;
                             }
                             break;
                        }
                    }
                    else
                    {
                        current = 3;
                    }
                }
                else
                {
                    current = 3;
                }

                if(DEBUG)Log.d(TAG, "RemoteMeterCurrent : " + current);

                // The five items line up with the protocol mapping above, so position 0 is off and
                // positions 1 to 4 are types 2, 3, 5 and 6.
                List<String> items = new ArrayList<>();
                items.add(mActivity.getString(R.string.do_not_used));

                items.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_2));
                items.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_3));
                items.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_5));
                items.add(mActivity.getString(R.string.contoller_realtime_masuring_meter_item_6));

                String name = mActivity.getString(R.string.setting_additional_remote_mesuring_meter);

                controllerVO = new ControllerVO(ENERGY_TYPE_REMOTE_MESURING_METER, name, 5, current, items);
                // Added at once, so the remote meter row comes before its EMS and cost table rows.
                mControllerList.add(controllerVO);

                if(infoList != null && infoList.size() > 5)
                {
                    if(DEBUG)Log.d(TAG, "InfoList.get(4) : " + infoList.get(4));
                    if(DEBUG)Log.d(TAG, "InfoList.get(5) : " + infoList.get(5));
                }

                // EMS starts off, so a record with fewer than six elements shows EMS as off.
                int EMSCurrent = 0;

                // EMS shows as on only when index 4 is the label "EMS" and index 5 is "사용함". Any
                // other state, or a record without that pair, leaves it off.
                if(infoList != null && infoList.size() > 5 && "EMS".equals(infoList.get(4)) && !"사용안함".equals(infoList.get(5)))
                {
                    if("사용함".equals(infoList.get(5)))
                    {
                        EMSCurrent = 1;
                    }
                    else EMSCurrent = 0;
                }

                if(DEBUG)Log.d(TAG, "ENERGY_TYPE_EMS_SUPPORT : " + EMSCurrent);
                String name_ems_support = mActivity.getString(R.string.setting_energy_ems_support);

                controllerVO = new ControllerVO(ENERGY_TYPE_EMS_SUPPORT, name_ems_support, 1, EMSCurrent);
                mControllerList.add(controllerVO);

                // current is reused for the cost table row, so it is reset after holding the
                // remote meter's selection.
                current = 0;

                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 6)
                {
                    // Index 6 must be the "요금테이블" label and index 7 must be "사용함" for the row to
                    // be on. For example, [.., "EMS", "사용함", "요금테이블", "사용안함"] gives EMS on and the
                    // cost table off.
                    if("요금테이블".equals(infoList.get(6)) &&
                            !"사용안함".equals(infoList.get(7)))
                    {
                        if("사용함".equals(infoList.get(7)))
                        {
                            current = 1;
                        }
                        else current = 0;
                    }
                }

                if(DEBUG)Log.d(TAG, "ENERGY_TYPE_COST_TABLE_SUPPORT : " + current);
                String name_cost_table = mActivity.getString(R.string.setting_energy_cost_table_support);

                // added to the list after the switch
                controllerVO = new ControllerVO(ENERGY_TYPE_ENERGY_COST_TABLE, name_cost_table, 1, current);
            }
            break;

            case ENERGY_TYPE_ENERGY_MODULE:
            {
                // Same 0/1 scheme as the zero energy house row, read from record 237; a zero
                // energy house change also writes this record.
                infoList = mMainDatabaseManager.getSettingDataSubDev(237);

                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        current = 1;
                    }
                    else
                    {
                        current = 0;
                    }
                }

                if(DEBUG)Log.d(TAG, "EnergyModuleCurrent : " + current);
                String name = mActivity.getString(R.string.setting_energy_energy_module);

                controllerVO = new ControllerVO(type, name, 1, current);
            }
            break;

            case ENERGY_TYPE_IDLE_POWER_SAVING_SWITCH:
            {
                // Same 0/1 scheme, read from record 236.
                infoList = mMainDatabaseManager.getSettingDataSubDev(236);

                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        current = 1;
                    }
                    else
                    {
                        current = 0;
                    }
                }

                if(DEBUG)Log.d(TAG, "powerSavingCurrent : " + current);
                String name = mActivity.getString(R.string.setting_energy_idle_power_saving_switch);
                controllerVO = new ControllerVO(type, name, 1, current);
            }
            break;

            case ENERGY_TYPE_ENERGY_METER:
            {
                // Same 0/1 scheme, read from record 238; a zero energy house change also writes
                // this record.
                infoList = mMainDatabaseManager.getSettingDataSubDev(238);

                if(infoList == null)
                {
                    current = 0;
                }
                else if(infoList.size() > 3)
                {
                    if("사용함".equals(infoList.get(3)))
                    {
                        current = 1;
                    }
                    else
                    {
                        current = 0;
                    }
                }

                if(DEBUG)Log.d(TAG, "energyMeterCurrent : " + current);
                String name = mActivity.getString(R.string.setting_energy_energy_meter);
                controllerVO = new ControllerVO(type, name, 1, current);
            }
            break;
        }

        // A type with no case leaves controllerVO null, so nothing is added for it.
        if(controllerVO != null)
        {
            mControllerList.add(controllerVO);
        }
    }

    /**
     * Saves one change. On/off rows write straight through updateSetUsedToSubDeviceOnOff. Rows
     * with options rebuild the whole record string as get(0) + "(" + value + ":" + nodeName +
     * "(state)" + label(value) pairs + ")" and store it at position 0 with setSettingDataSubDev.
     */
    private void updateSetUsedToSubDevice(int controllerType, int current, String itemName)
    {
        if(DEBUG)Log.d(TAG, "updateSetUsedToSubDevice() type : " + controllerType + ", position : " + current + ", itemName : " + itemName);
        // The timer is reset before the null check, so even an ignored change keeps the screen
        // open.
        MainActivity.setFinishTimerReset();

        if(itemName == null)
        {
            return;
        }

        String nodeName;

        switch(controllerType)
        {
            case ENERGY_TYPE_ENERGY_METER:
            {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(238, current);
            }
            break;

            case ENERGY_TYPE_IDLE_POWER_SAVING_SWITCH:
            {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(236, current);
            }
            break;

            case ENERGY_TYPE_ENERGY_MODULE:
            {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(237, current);
            }
            break;

            case ENERGY_TYPE_REALTIME_MESURING_METER:
            {
                // The sub-device id supplies the node name in the rebuilt string; when it is null,
                // nothing is written.
                nodeName = mMainDatabaseManager.getSubDevID(208);

                if(nodeName != null)
                {
                    String IndicationStr;
                    // Stays "5" when the meter is turned off, so an off record still carries a
                    // count of 5.
                    String countStr = "5";

                    if(current == 0)
                    {
                        IndicationStr = nodeName + "(사용안함)";
                    }
                    else
                    {
                        // Only the exact texts "3종" and "5종" are matched; any other text keeps
                        // "5".
                        if(itemName.equals("3종"))
                        {
                            countStr = "3";
                        }
                        else if(itemName.equals("5종"))
                        {
                            countStr = "5";
                        }

                        IndicationStr = nodeName + "(사용함)";
                    }

                    List<String> MeterList = mMainDatabaseManager.getSettingDataSubDev(208);

                    if(MeterList != null && MeterList.size() > 1)
                    {
                        // Only index 0 is kept from the old record. For example, get(0) "M", node
                        // "N", itemName "3종" and current 1 give "M(3:N(사용함))".
                        String InfoStr = MeterList.get(0) + "(" + countStr + ":" + IndicationStr + ")";
                        mMainDatabaseManager.setSettingDataSubDev(208, 0, InfoStr);
                    }
                }
            }
            break;

            case ENERGY_TYPE_REMOTE_MESURING_METER:
            {
                nodeName = mMainDatabaseManager.getSubDevID(219);

                List<String> MeterList = mMainDatabaseManager.getSettingDataSubDev(219);

                if(nodeName != null)
                {
                    String IndicationStr;

                    if(current == 0)
                    {
                        IndicationStr = nodeName + "(사용안함)";
                    }
                    else
                    {
                        IndicationStr = nodeName + "(사용함)";
                    }

                    if(MeterList != null && MeterList.size() > 1)
                    {
                        String status = "";

                        // When the meter is turned off, the stored protocol at index 1 is kept.
                        // Otherwise itemName replaces it, and a name that matches none of the four
                        // texts also keeps it.
                        status = MeterList.get(1);

                        if(current > 0)
                        {
                            String CurrentProtocol = MeterList.get(1);

                            if(itemName.equals("2종"))
                            {
                                CurrentProtocol = "2";
                            }
                            else if(itemName.equals("3종"))
                            {
                                CurrentProtocol = "3";
                            }
                            else if(itemName.equals("5종"))
                            {
                                CurrentProtocol = "5";
                            }
                            else if(itemName.equals("6종"))
                            {
                                CurrentProtocol = "6";
                            }

                            status = CurrentProtocol;
                        }

                        // For example, ["M","5",..,"사용함","EMS","사용함","요금테이블","사용안함"] with node
                        // "N", itemName "3종" and current 2 gives "M(3:N(사용함)EMS(사용함)요금테이블(사용안함))".
                        String InfoStr = MeterList.get(0) + "(" + status + ":" + IndicationStr;

                        // Copies every label/value pair from index 4 on, so the EMS and cost table
                        // settings survive a protocol change. The i + 1 bound skips a trailing
                        // element that has no partner.
                        for(int i = 4; i + 1 < MeterList.size(); i += 2)
                        {
                            InfoStr += (MeterList.get(i) + "(" + MeterList.get(i + 1) + ")");
                        }

                        InfoStr = InfoStr + ")";

                        mMainDatabaseManager.setSettingDataSubDev(219, 0, InfoStr);
                    }
                }
            }
            break;

            case ENERGY_TYPE_EMS_SUPPORT:
            {
                // EMS shares record 219 with the remote meter. This rebuild keeps index 1 and the
                // use state at index 3 and changes only the EMS value.
                nodeName = mMainDatabaseManager.getSubDevID(219);

                List<String> MeterList = mMainDatabaseManager.getSettingDataSubDev(219);

                if(nodeName != null && MeterList != null && MeterList.size() > 1)
                {
                    // For example, ["M","5",..,"사용함","EMS","사용안함","요금테이블","사용함"] with node "N" and
                    // current 1 gives "M(5:N(사용함)EMS(사용함)요금테이블(사용함))".
                    String IndicationStr = MeterList.get(0) + "(" + MeterList.get(1) + ":" + nodeName + "(" + MeterList.get(3) + ")";

                    // The EMS pair is written when the record has no pair at index 4 or labels it
                    // "EMS". Otherwise the EMS segment is left out of the rebuilt string.
                    if(MeterList.size() < 5 || "EMS".equals(MeterList.get(4)))
                    {
                        IndicationStr = IndicationStr + "EMS(" + ((current == 0) ? "사용안함" : "사용함") + ")";
                    }

                    // The cost table segment is always written, using the stored value at index 7,
                    // or "사용안함" when the record has none.
                    IndicationStr = IndicationStr + "요금테이블(" + (MeterList.size() > 7 ? MeterList.get(7) : "사용안함") + ")";
                    IndicationStr = IndicationStr + ")";
                    mMainDatabaseManager.setSettingDataSubDev(219, 0, IndicationStr);
                }
            }
            break;

            case ENERGY_TYPE_ENERGY_COST_TABLE:
            {
                // This mirrors the EMS case: the same record 219 is rebuilt, and only the cost
                // table value takes the new state.
                nodeName = mMainDatabaseManager.getSubDevID(219);

                List<String> MeterList = mMainDatabaseManager.getSettingDataSubDev(219);

                if(nodeName != null && MeterList != null && MeterList.size() > 1)
                {
                    String IndicationStr = MeterList.get(0) + "(" + MeterList.get(1) + ":" + nodeName + "(" + MeterList.get(3) + ")";

                    // The EMS segment is always written from the stored value at index 5, whatever
                    // label index 4 holds, or as "사용안함" when the record has none.
                    IndicationStr = IndicationStr + "EMS(" + (MeterList.size() > 5 ? MeterList.get(5) : "사용안함") + ")";

                    // A record of six or fewer elements has no cost table label yet, so the
                    // segment is added. A record whose index 6 holds some other label gets no cost
                    // table segment.
                    if(MeterList.size() > 6)
                    {
                        if("요금테이블".equals(MeterList.get(6)))
                        {
                            IndicationStr = IndicationStr + "요금테이블" + ((current == 0) ? "(사용안함)" : "(사용함)");
                        }
                    }
                    else
                    {
                        IndicationStr = IndicationStr + "요금테이블" + ((current == 0) ? "(사용안함)" : "(사용함)");
                    }

                    IndicationStr = IndicationStr + ")";
                    mMainDatabaseManager.setSettingDataSubDev(219, 0, IndicationStr);
                }
            }
            break;

            case ENERGY_TYPE_ENERGY_SERVER_CONNECT:
            {
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(244, current);
            }
            break;

            case ENERGY_TYPE_ZERO_ENERGY_HOUSE:
            {
                // Writes the same value to 245, 238 and 237, the records read by the
                // ZERO_ENERGY_HOUSE, ENERGY_METER and ENERGY_MODULE rows. Only this row's
                // initCount is updated in memory, so the other two rows show their new values once
                // the list is built again.
                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(245, current);

                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(238, current);

                mMainDatabaseManager.updateSetUsedToSubDeviceOnOff(237, current);

            }
            break;

            case ENERGY_TYPE_DISTRIBUTION_BOARD:
            {
                nodeName = mMainDatabaseManager.getSubDevID(267);

                // Read for its first two elements, which frame the rebuilt string below.
                List<String> DistrubutionList = mMainDatabaseManager.getSettingDataSubDev(267);

                if(nodeName != null)
                {
                    // Holds only the state suffix until the node name is put in front of it below.
                    String IndicationStr = (current == 0) ? "(사용안함)" : "(사용함)";

                    if(current == 0)
                    {
                        // Off is written as nodeName + "(사용안함)종류(사용안함)".
                        IndicationStr = nodeName + IndicationStr + "종류" + "(" + "사용안함" + ")";
                    }
                    else
                    {
                        String Controller = null;

                        // itemName is copied only when it matches one of the three literal option
                        // texts.
                        if(itemName.equals("사용안함"))
                        {
                            Controller = "사용안함";
                        }
                        else if(itemName.equals("스마트분전반"))
                        {
                            Controller = "스마트분전반";
                        }
                        else if(itemName.equals("KNX분전반"))
                        {
                            Controller = "KNX분전반";
                        }

                        IndicationStr = nodeName + IndicationStr + "종류" + "(" + Controller + ")";
                    }

                    if(DistrubutionList != null && DistrubutionList.size() > 1)
                    {
                        // Index 1 is kept from the old record. For example, get(0) "D", get(1)
                        // "1", node "N", itemName "KNX분전반" and current 2 give
                        // "D(1:N(사용함)종류(KNX분전반))".
                        String InfoStr = DistrubutionList.get(0) + "(" + DistrubutionList.get(1) + ":" + IndicationStr + ")";

                        mMainDatabaseManager.setSettingDataSubDev(267, 0, InfoStr);
                    }
                }
            }
            break;

            case ENERGY_TYPE_POWERCONTROLLER:
            {
                nodeName = mMainDatabaseManager.getSubDevID(317);

                List<String> PowerControllerList = mMainDatabaseManager.getSettingDataSubDev(317);

                if(nodeName != null)
                {
                    // the power controller is always in use; only its kind changes
                    String IndicationStr = "(사용함)";

                    if(current == 0)
                    {
                        // Position 0 is written as "기본" whatever itemName holds.
                        IndicationStr = nodeName + IndicationStr + "종류" + "(" + "기본" + ")";
                    }
                    else
                    {
                        String Controller = null;

                        if(itemName.equals("기본"))
                        {
                            Controller = "기본";
                        }
                        else if(itemName.equals("직결보드"))
                        {
                            Controller = "직결보드";
                        }

                        else if(itemName.equals("전력측정직결보드"))
                        {
                            Controller = "전력측정직결보드";
                        }

                        IndicationStr = nodeName + IndicationStr + "종류" + "(" + Controller + ")";
                    }

                    if(PowerControllerList != null && PowerControllerList.size() > 1)
                    {
                        // Same shape as the distribution board string: get(0), the kept index 1,
                        // then the node name with its state and kind.
                        String InfoStr = PowerControllerList.get(0) + "(" + PowerControllerList.get(1) + ":" + IndicationStr + ")";

                        mMainDatabaseManager.setSettingDataSubDev(317, 0, InfoStr);
                    }
                }
            }
            break;

        }
    }

    /**
     * controllerIdx is the adapter position, which is also the index into mControllerList. current
     * is the new item index or on/off value, and itemName is the chosen item's text.
     */
    @Override
    public void onItemChanged(int controllerIdx, int current, String itemName)
    {
        String msg = mControllerList.get(controllerIdx).getName() + " 를 " + itemName + "로 변경하였습니다.";
        if(DEBUG)Log.d(TAG, "onItemChanged() controllerIdx : " + controllerIdx + ", position : " + current + ", itemName : " + itemName);

        MainActivity.setFinishTimerReset();
        // Every change, whatever its type, calls setReboot on the application.
        MainApplication.getApplication().setReboot();

        int type = mControllerList.get(controllerIdx).getType();
        ControllerVO vo = mControllerList.get(controllerIdx);

        if(vo != null)
        {
            // The in-memory row takes the new selection so the adapter shows the new choice. This
            // happens before the database write, so the row changes even when the write stores
            // nothing.
            vo.setInitCount(current);
        }

        // Every type that getControllerList can add has a case here, so each change reaches
        // updateSetUsedToSubDevice. A type without a case would change only the in-memory row.
        switch(type)
        {
            case ENERGY_TYPE_ENERGY_METER:
            case ENERGY_TYPE_IDLE_POWER_SAVING_SWITCH:
            case ENERGY_TYPE_ENERGY_MODULE:
            case ENERGY_TYPE_REALTIME_MESURING_METER:
            case ENERGY_TYPE_REMOTE_MESURING_METER:
            case ENERGY_TYPE_ENERGY_COST_TABLE:
            case ENERGY_TYPE_EMS_SUPPORT:
            case ENERGY_TYPE_ENERGY_SERVER_CONNECT:
            case ENERGY_TYPE_ZERO_ENERGY_HOUSE:
            case ENERGY_TYPE_DISTRIBUTION_BOARD:
            case ENERGY_TYPE_POWERCONTROLLER:
            {
                updateSetUsedToSubDevice(type, current, itemName);
            }

        }
    }
}
