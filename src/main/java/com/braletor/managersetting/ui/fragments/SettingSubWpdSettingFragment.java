/*
 * Shows and edits the sub-wall-pad settings: one on/off switch and six spinners, each tied to a
 * numeric sub-device key in MainDatabaseManager. Every resume rebuilds the controls from the
 * stored rows. A user change goes first to openDialog, which on confirm calls onItemChanged to
 * write the new value and set the application's reboot flag, or on cancel puts the control back.
 * The switch key also rebuilds the widget table through wallpaddbmgr. If the reboot flag is set
 * when the fragment detaches, the host MainActivity is told to exit.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.managersetting.MainApplication;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.ControllerListAdapter;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the switch. Spinner selections are handled by the inner
 * SpinnerItemSelectedListener, and both routes end in openDialog.
 */
public class SettingSubWpdSettingFragment extends Fragment implements ControllerListAdapter.ItemChangedListener, SwitchButton.SwitchButtonChangedListener {

    /**
     * Type codes run from 102 (USE) to 108 (PSTN); BASE itself is never a type. They are final
     * ints with constant initializers, so they are compile-time constants and can serve as case
     * labels in onItemChanged and reloadView.
     */
    public final int SUBWPD_TYPE_BASE = 101;
    public final int SUBWPD_TYPE_USE = SUBWPD_TYPE_BASE + 1;
    public final int SUBWPD_TYPE_LIGHT = SUBWPD_TYPE_BASE + 2;
    public final int SUBWPD_TYPE_HEATER = SUBWPD_TYPE_BASE + 3;
    public final int SUBWPD_TYPE_GAS = SUBWPD_TYPE_BASE + 4;
    public final int SUBWPD_TYPE_DOORLOCK = SUBWPD_TYPE_BASE + 5;
    public final int SUBWPD_TYPE_VENTI = SUBWPD_TYPE_BASE + 6;
    public final int SUBWPD_TYPE_PSTN = SUBWPD_TYPE_BASE + 7;

    /**
     * Spinner positions used when no valid stored row exists; 0 is the first entry of every
     * spinner list.
     */
    public final int SUBWPD_TYPE_LIGHT_DEFAULT_VALUE = 0;
    public final int SUBWPD_TYPE_HEATER_DEFAULT_VALUE = 0;
    public final int SUBWPD_TYPE_GAS_DEFAULT_VALUE = 0;
    public final int SUBWPD_TYPE_DOORLOCK_DEFAULT_VALUE = 0;
    public final int SUBWPD_TYPE_VENTI_DEFAULT_VALUE = 0;
    public final int SUBWPD_TYPE_PSTN_DEFAULT_VALUE = 0;


    private static final String TAG = "SettingSubWpdSetting";
    /**
     * Set in onAttach and used as the Context for strings, adapters and dialogs. onDetach casts it
     * to MainActivity, so the host must be that activity.
     */
    private Activity mActivity;
    private View rootView;
    private List<ControllerVO> mControllerList = new ArrayList<ControllerVO>();
    /**
     * Taken from MainActivity in onCreate and cleared in onDetach. While it is null,
     * getControllerList builds nothing.
     */
    private WallPadAPI mWallPadAPI;
    private MainDatabaseManager mMainDatabaseManager;
    /**
     * Replaced by a new DialogUtil on each openDialog call.
     */
    private DialogUtil mDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the init methods and onDetach can reach the activity without calling
        // getActivity.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Both references come from static getters on MainActivity, so that activity must have set
        // them up before this fragment is created.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mMainDatabaseManager = MainActivity.getMainDatabaseManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.subwpd_setting_list_container, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScrollView scrollview = (ScrollView) view.findViewById(R.id.sv_subwpd_scrollview);
        // Only ACTION_UP does anything: it resets MainActivity's finish timer, so scrolling counts
        // as user activity.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);

                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // The fall-through into default only reaches a break, so it has no extra
                        // effect.
                        MainActivity.setFinishTimerReset();

                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume() ");
        super.onResume();

        // Runs on every resume, so each return to this screen reloads every control from the
        // database and installs fresh listeners.
        initListView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this makes any later getControllerList call a no-op.
        mWallPadAPI = null;

        // The reboot flag is raised by onItemChanged after a confirmed change. Leaving the screen
        // with it set closes the host activity.
        if (MainApplication.getApplication().isSetReboot()) {
            MainActivity mainActivity = (MainActivity) mActivity;
            mainActivity.exitActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initListView() {
        getControllerList();
    }

    private void getControllerList() {

        // All seven controls are set up only when the API reference is present. Otherwise the
        // layout keeps its inflated defaults.
        if (mWallPadAPI != null) {

            initSubWallPad();
            initSubLight();
            initSubHeater();
            initSubGas();
            initSubDoorlock();
            initSubVenti();
            initSubPSTN();
        }

    }

    /**
     * Binds the switch to type USE, gives it the two labels (used first, not used second) and sets
     * it from key 288. The order of the labels matters: onSwitchChanged maps checked to index 0
     * and unchecked to index 1.
     */
    public void initSubWallPad() {

        int item_type = SUBWPD_TYPE_USE;
        String item_name = mActivity.getString(R.string.setting_subwpd_use);
        SwitchButton switchbutton_use = (SwitchButton) rootView.findViewById(R.id.btn_switch_subwpd_use);
        switchbutton_use.setSwitchButtonChangedListener(this, item_type, item_name);

        List<String> data = new ArrayList<>();

        data.add(mActivity.getString(R.string.do_used));
        data.add(mActivity.getString(R.string.do_not_used));

        switchbutton_use.setText(data);

        boolean bUsed = mMainDatabaseManager.isUsedSettingDataSubDev(288);
        Log.d(TAG,"[initSubWallPad] Use SubWallPad ["+bUsed+"]");

        // Sets the switch's displayed state from the stored flag.
        switchbutton_use.switchEnabled(bUsed);
    }

    /**
     * Builds the light spinner with the three labels in the order off, main request, direct link.
     * It attaches the listener, then selects the position that matches the stored row for key 290.
     */
    public void initSubLight() {
        String item_name = mActivity.getString(R.string.setting_subwpd_light);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.subwpd_light_set_spinner);
        List<String> list = new ArrayList<String>();
        list.add("사용안함");
        list.add("메인요청");
        list.add("직접연동");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item,list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("서브월패드 조명연동 선택");

        // The listener is attached before setSelection below. SpinnerItemSelectedListener ignores
        // its first callback, so this initial selection does not open a dialog.
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SUBWPD_TYPE_LIGHT, item_name));

        List<String> data = mMainDatabaseManager.getSettingDataSubDev(290);

        int position = SUBWPD_TYPE_LIGHT_DEFAULT_VALUE;

        // The stored list needs at least six entries, with entry 4 equal to the literal "종류".
        // Entry 5 then picks the position. For example, entries [.., .., .., .., "종류", "직접연동"]
        // give position 2. Any shorter, null or non-matching row falls back to the default 0.
        if (data != null && data.size() > 5) {
            if (data.get(4).equals("종류") && !data.get(5).equals("사용안함")) {

                if (data.get(5).equals("메인요청")) {
                    position = 1;
                }

                else if (data.get(5).equals("직접연동")) {
                    position = 2;
                }
            }
        }

        spinner.setSelection(position);
    }

    /**
     * Same flow as initSubLight, for the heater spinner and key 291.
     */
    public void initSubHeater() {
        String item_name = mActivity.getString(R.string.setting_subwpd_heater);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.subwpd_heater_set_spinner);
        List<String> list = new ArrayList<String>();
        list.add("사용안함");
        list.add("메인요청");
        list.add("직접연동");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("서브월패드 난방연동 선택");

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SUBWPD_TYPE_HEATER, item_name));

        List<String> data = mMainDatabaseManager.getSettingDataSubDev(291);

        int position = SUBWPD_TYPE_HEATER_DEFAULT_VALUE;

        if (data != null && data.size() > 5) {
            if (data.get(4).equals("종류") && !data.get(5).equals("사용안함")) {

                if (data.get(5).equals("메인요청")) {
                    position = 1;
                }

                else if (data.get(5).equals("직접연동")) {
                    position = 2;
                }
            }
        }

        spinner.setSelection(position);
    }

    /**
     * Same flow as initSubLight, for the gas spinner and key 292.
     */
    public void initSubGas() {
        String item_name = mActivity.getString(R.string.setting_subwpd_gas);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.subwpd_gas_set_spinner);
        List<String> list = new ArrayList<String>();
        list.add("사용안함");
        list.add("메인요청");
        list.add("직접연동");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("서브월패드 가스연동 선택");

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SUBWPD_TYPE_GAS, item_name));

        List<String> data = mMainDatabaseManager.getSettingDataSubDev(292);

        int position = SUBWPD_TYPE_GAS_DEFAULT_VALUE;

        if (data != null && data.size() > 5) {
            if (data.get(4).equals("종류") && !data.get(5).equals("사용안함")) {

                if (data.get(5).equals("메인요청")) {
                    position = 1;
                }

                else if (data.get(5).equals("직접연동")) {
                    position = 2;
                }
            }
        }

        spinner.setSelection(position);
    }

    /**
     * Same flow as initSubLight, for the door-lock spinner and key 293.
     */
    public void initSubDoorlock() {
        String item_name = mActivity.getString(R.string.setting_subwpd_doorlock);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.subwpd_doorlock_set_spinner);
        List<String> list = new ArrayList<String>();
        list.add("사용안함");
        list.add("메인요청");
        list.add("직접연동");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("서브월패드 도어락연동 선택");

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SUBWPD_TYPE_DOORLOCK, item_name));

        List<String> data = mMainDatabaseManager.getSettingDataSubDev(293);

        int position = SUBWPD_TYPE_DOORLOCK_DEFAULT_VALUE;

        if (data != null && data.size() > 5) {
            if (data.get(4).equals("종류") && !data.get(5).equals("사용안함")) {

                if (data.get(5).equals("메인요청")) {
                    position = 1;
                }

                else if (data.get(5).equals("직접연동")) {
                    position = 2;
                }
            }
        }

        spinner.setSelection(position);
    }

    /**
     * Same flow as initSubLight, for the ventilation spinner and key 294.
     */
    public void initSubVenti() {
        Log.d(TAG,"[initSubVenti]");
        String item_name = mActivity.getString(R.string.setting_subwpd_venti);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.subwpd_venti_set_spinner);
        List<String> list = new ArrayList<String>();
        list.add("사용안함");
        list.add("메인요청");
        list.add("직접연동");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("서브월패드 환기연동 선택");

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SUBWPD_TYPE_VENTI, item_name));

        List<String> data = mMainDatabaseManager.getSettingDataSubDev(294);

        int position = SUBWPD_TYPE_VENTI_DEFAULT_VALUE;

        if (data != null && data.size() > 5) {
            if (data.get(4).equals("종류") && !data.get(5).equals("사용안함")) {

                if (data.get(5).equals("메인요청")) {
                    position = 1;
                }

                else if (data.get(5).equals("직접연동")) {
                    position = 2;
                }
            }
        }

        spinner.setSelection(position);
    }

    /**
     * Same flow as initSubLight for key 289, except that this list puts "직접연동" at index 1 and
     * "메인요청" at index 2. The stored-value mapping below and the PSTN case in onItemChanged follow
     * that order.
     */
    public void initSubPSTN() {
        Log.d(TAG,"[initSubPSTN]");
        String item_name = mActivity.getString(R.string.setting_subwpd_pstn);
        Spinner spinner = (Spinner) rootView.findViewById(R.id.subwpd_pstn_set_spinner);
        List<String> list = new ArrayList<String>();
        list.add("사용안함");
        list.add("직접연동");
        list.add("메인요청");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("서브월패드 국선전화연동 선택");

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SUBWPD_TYPE_PSTN, item_name));

        List<String> data = mMainDatabaseManager.getSettingDataSubDev(289);

        int position = SUBWPD_TYPE_PSTN_DEFAULT_VALUE;

        if (data != null && data.size() > 5) {
            if (data.get(4).equals("종류") && !data.get(5).equals("사용안함")) {

                // The checks are reversed from the other spinners so the position matches this
                // spinner's own list order.
                if (data.get(5).equals("직접연동")) {
                    position = 1;
                }

                else if (data.get(5).equals("메인요청")) {
                    position = 2;
                }
            }
        }

        spinner.setSelection(position);
    }

    @Override
    public void onSwitchChanged(SwitchButton switchButton, boolean isChecked, int type, Object typeName) {
        String item_name = null;
        String name = (String)typeName;
        int position = 0;
        List<String> list = switchButton.getText();

        if(!isChecked) {
            position = 1;
        }

        // With fewer than two labels, item_name stays null and the dialog message shows "null".
        // The change is still offered.
        if (list != null && list.size() > 1) {
            item_name = list.get(position);
            Log.d(TAG, "onSwitchChanged() itemName [" + item_name + "], typeName [" + name + "]");
        }

        openDialog(switchButton, type, position, item_name, name);
    }

    @Override
    public void onItemChanged(int type, int position, String name) {
        MainActivity.setFinishTimerReset();

        // Default kind label. If name matches neither expected label, this value is written in the
        // kind slot.
        String item_name = "사용안함";
        switch (type) {

            case SUBWPD_TYPE_USE:
                mMainDatabaseManager.updateSetUsedToSubDeviceSwitchButtonOnOff(288, position);
                // Position 0 (switch checked) clears WidgetTBL and fills it with the sub-wall-pad
                // widget set. Position 1 clears it and restores the default widget data. Each
                // branch opens and closes its own wallpaddbmgr.
                if(position == 0){
                    wallpaddbmgr wdb = new wallpaddbmgr(mActivity.getApplicationContext());
                    wdb.DeleteTableInst("WidgetTBL");
                    wdb.setWidgetforSubwallpad();
                    wdb.closeDB();
                }
                else if(position == 1){
                    wallpaddbmgr wdb = new wallpaddbmgr(mActivity.getApplicationContext());
                    wdb.DeleteTableInst("WidgetTBL");
                    wdb.initWidgetData();
                    wdb.closeDB();
                }
                MainApplication.getApplication().setReboot();
                break;

            case SUBWPD_TYPE_LIGHT:

                // Nothing is written when the key has no sub-device ID, and the reboot flag is
                // then left unchanged.
                String pre_value = mMainDatabaseManager.getSubDevID(290);
                String value = "";

                if (pre_value != null) {

                    if (position == 0) {
                        value = pre_value + "(사용안함)";
                    }
                    else {
                        if (name.equals("메인요청")) {
                            item_name = "메인요청";
                        }
                        else if (name.equals("직접연동")) {
                            item_name = "직접연동";
                        }

                        // The kind label is embedded in the string read back by initSubLight.
                        // Example: ID "X" with the third entry selected gives "X(사용함)종류(직접연동)".
                        value = pre_value + "(사용함)" + "종류" + "(" + item_name + ")";
                    }

                    List<String> data = mMainDatabaseManager.getSettingDataSubDev(290);

                    // Wraps the value with the first two stored entries. With entries "A" and "B",
                    // the example becomes "A(B:X(사용함)종류(직접연동)", and the closing parenthesis added
                    // next completes it.
                    if (data != null && data.size() > 1) {
                        value = data.get(0) + "(" + data.get(1) + ":" + value;
                    }

                    value = value+")";

                    // Stored under index 0 of key 290.
                    mMainDatabaseManager.setSettingDataSubDev(290, 0, value);

                    MainApplication.getApplication().setReboot();
                }

                break;

            // Same string building as the light case, for key 291.
            case SUBWPD_TYPE_HEATER:
                pre_value = mMainDatabaseManager.getSubDevID(291);
                if (pre_value != null) {

                    if (position == 0) {
                        value = pre_value + "(사용안함)";
                    }
                    else {
                        if (name.equals("메인요청")) {
                            item_name = "메인요청";
                        }
                        else if (name.equals("직접연동")) {
                            item_name = "직접연동";
                        }

                        value = pre_value + "(사용함)" + "종류" + "(" + item_name + ")";
                    }


                    List<String> data = mMainDatabaseManager.getSettingDataSubDev(291);

                    if (data != null && data.size() > 1) {
                        value = data.get(0) + "(" + data.get(1) + ":" + value;
                    }

                    value = value + ")";

                    mMainDatabaseManager.setSettingDataSubDev(291, 0, value);

                    MainApplication.getApplication().setReboot();
                }

                break;

            // Same string building as the light case, for key 292.
            case SUBWPD_TYPE_GAS:
                pre_value = mMainDatabaseManager.getSubDevID(292);
                if (pre_value != null) {

                    if (position == 0) {
                        value = pre_value + "(사용안함)";
                    }
                    else {
                        if (name.equals("메인요청")) {
                            item_name = "메인요청";
                        }
                        else if (name.equals("직접연동")) {
                            item_name = "직접연동";
                        }

                        value = pre_value + "(사용함)" + "종류" + "(" + item_name + ")";
                    }


                    List<String> data = mMainDatabaseManager.getSettingDataSubDev(292);

                    if (data != null && data.size() > 1) {
                        value = data.get(0) + "(" + data.get(1) + ":" + value;
                    }

                    value = value + ")";

                    mMainDatabaseManager.setSettingDataSubDev(292, 0, value);

                    MainApplication.getApplication().setReboot();
                }

                break;

            // Same string building as the light case, for key 293.
            case SUBWPD_TYPE_DOORLOCK:
                pre_value = mMainDatabaseManager.getSubDevID(293);
                if (pre_value != null) {

                    if (position == 0) {
                        value = pre_value + "(사용안함)";
                    }
                    else {
                        if (name.equals("메인요청")) {
                            item_name = "메인요청";
                        }
                        else if (name.equals("직접연동")) {
                            item_name = "직접연동";
                        }

                        value = pre_value + "(사용함)" + "종류" + "(" + item_name + ")";
                    }


                    List<String> data = mMainDatabaseManager.getSettingDataSubDev(293);

                    if (data != null && data.size() > 1) {
                        value = data.get(0) + "(" + data.get(1) + ":" + value;
                    }

                    value = value + ")";

                    mMainDatabaseManager.setSettingDataSubDev(293, 0, value);

                    MainApplication.getApplication().setReboot();
                }

                break;

            // Same string building as the light case, for key 294.
            case SUBWPD_TYPE_VENTI:
                pre_value = mMainDatabaseManager.getSubDevID(294);
                if (pre_value != null) {

                    if (position == 0) {
                        value = pre_value + "(사용안함)";
                    }
                    else {
                        if (name.equals("메인요청")) {
                            item_name = "메인요청";
                        }
                        else if (name.equals("직접연동")) {
                            item_name = "직접연동";
                        }

                        value = pre_value + "(사용함)" + "종류" + "(" + item_name + ")";
                    }

                    List<String> data = mMainDatabaseManager.getSettingDataSubDev(294);

                    if (data != null && data.size() > 1) {
                        value = data.get(0) + "(" + data.get(1) + ":" + value;
                    }

                    value = value + ")";

                    mMainDatabaseManager.setSettingDataSubDev(294, 0, value);

                    MainApplication.getApplication().setReboot();
                }

                break;

            // Same string building for key 289. Here position 1 corresponds to "직접연동" in the
            // spinner, but the kind written is still chosen by name, not by position.
            case SUBWPD_TYPE_PSTN:
                pre_value = mMainDatabaseManager.getSubDevID(289);
                if (pre_value != null) {

                    if (position == 0) {
                        value = pre_value + "(사용안함)";
                    }
                    else {
                        if (name.equals("직접연동")) {
                            item_name = "직접연동";
                        }
                        else if (name.equals("메인요청")) {
                            item_name = "메인요청";
                        }

                        value = pre_value + "(사용함)" + "종류" + "(" + item_name + ")";
                    }

                    List<String> data = mMainDatabaseManager.getSettingDataSubDev(289);

                    if (data != null && data.size() > 1) {
                        value = data.get(0) + "(" + data.get(1) + ":" + value;
                    }

                    value = value + ")";

                    mMainDatabaseManager.setSettingDataSubDev(289, 0, value);

                    MainApplication.getApplication().setReboot();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog titled with controllerName. Confirm calls onItemChanged with
     * item_name as the name argument, so the label shown is the label stored. A null switchButton
     * means the call came from a spinner.
     */
    public void openDialog(SwitchButton switchButton, final int type, final int position, final String item_name, String controllerName) {

        mDialog = new DialogUtil(mActivity);
        String title = controllerName + " 변경";
        String msg = "[" + item_name + "]  으로 변경하시겠습니까?";


        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The dialog is dismissed before the change is applied.
                onItemChanged(type, position, item_name);
            }
        };

        DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On cancel, a switch has already flipped, so it is toggled back. A spinner is
                // rebuilt from the database instead, which restores the stored selection.
                if (switchButton != null) {
                    switchButton.switchEnabled(!switchButton.IsSet());
                }
                else {
                    reloadView(type);
                }
                dialog.dismiss();
            }
        };

        // create a dialog
        mDialog.openCommonDialog(title, msg, positiveClick, negativeClick);
    }

    /**
     * Calls the init method for one type, which reloads that control from the database. Unknown
     * types do nothing.
     */
    public void reloadView(int type) {
        switch (type) {

            case SUBWPD_TYPE_USE:
                initSubWallPad();
                break;

            case SUBWPD_TYPE_LIGHT:
                initSubLight();
                break;

            case SUBWPD_TYPE_HEATER:
                initSubHeater();
                break;

            case SUBWPD_TYPE_GAS:
                initSubGas();
                break;

            case SUBWPD_TYPE_DOORLOCK:
                initSubDoorlock();
                break;

            case SUBWPD_TYPE_VENTI:
                initSubVenti();
                break;

            case SUBWPD_TYPE_PSTN:
                initSubPSTN();
                break;

            default:
                break;
        }
    }

    /**
     * Forwards a spinner selection to openDialog, tagged with the spinner's type and controller
     * name.
     */
    private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        int mType = 0;
        /**
         * The first onItemSelected call comes from the programmatic setSelection during init and
         * is skipped. Each init or reload installs a new listener, so the skip applies again after
         * every rebuild.
         */
        private boolean bFirst = true;
        String mControllerName;

        public SpinnerItemSelectedListener(int type, String controller_name) {
            mType = type;
            mControllerName = controller_name;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            String itemName;

            if (!bFirst) {
                // The label is taken from the adapter, so onItemChanged receives the spinner's own
                // text for that position.
                itemName = parent.getItemAtPosition(position).toString();
                openDialog(null, mType, position, itemName, mControllerName);
            }
            else {
                bFirst = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
