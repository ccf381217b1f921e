/*
 * Checks every app layout against the code that uses it. One test inflates each layout named in
 * R.layout and checks that spinner_item's root is a TextView. The other walks a compact table of
 * layouts and expected view ids, and reports each id that is missing or of the wrong class. Both
 * tests call start() first, because inflation goes through the activity's layout inflater and
 * activity_item_list is read from the running activity. Table rows are split and resolved at run
 * time through reflection on R.layout and R.id, so a misspelt layout or id name throws
 * NoSuchFieldException instead of being listed as a fault.
 */
package com.braletor.managersetting;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout inflates, and holds each view its code looks up, of the class the code casts to. */
public class LayoutsTest extends AppTestBase {
    /**
     * The ten keypad digit buttons as one Button group; the trailing comma lets the ids that
     * follow in a row join this same group.
     */
    private static final String KEYS = "Button:num0,num1,num2,num3,num4,num5,num6,num7,num8,num9,";
    /**
     * The three motion detector switches; the space after the last id closes the group, so the
     * next "Class:" group can follow directly.
     */
    private static final String MOTION = "SwitchButton:btn_switch_use_inner_motion_detector,btn_switch_use_outer_motion_detector,"
            + "btn_switch_use_outer_motion_detector_to_inner_motion ";
    /**
     * Keypad digits plus the dot and eraser buttons, ending in an open TextView group whose ids
     * each row that uses IP appends itself.
     */
    private static final String IP = KEYS + "dot,btn_eraser TextView:";

    /** "layouts|Class:id,id Class:id"; "~" stands for activity_set_address (SetAddress: per model's initView_*). */
    private static final String[] VIEWS = {
            "~ ~_1010 ~_1020b_i ~_1030 ~_1040 ~_1050 ~_1303 ~_800x480 ~_a20 ~_a20_1280x800 ~_d101 ~_d101k ~_gle ~_hs101 ~_t1010|"
                    + KEYS + "btn_dong,btn_ho,btn_eraser,btn_set,btn_back,btn_inspection_mode TextView:tv_dongho "
                    + "SwitchButton:btn_switch_use_rent_home,btn_switch_use_danji_set_rent_use",
            "~ ~_1010 ~_1020b_i ~_1030 ~_1040 ~_1050 ~_1303 ~_800x480 ~_a20 ~_a20_1280x800 ~_d101 ~_d101k ~_hs101 ~_t1010|"
                    + MOTION + "SwitchButton:btn_switch_use_double_danji Spinner:spinner_escapeladdersend_kind",
            "~ ~_1010 ~_1020b_i ~_1030 ~_1040 ~_1050 ~_1303 ~_800x480 ~_a20 ~_a20_1280x800 ~_hs101 ~_t1010|"
                    + "SwitchButton:btn_switch_use_wallpad_camera,btn_switch_use_multiswitch",
            "~_1010 ~_1020b_i ~_1030 ~_1040 ~_1050 ~_1303 ~_800x480 ~_hs101 ~_t1010|SwitchButton:btn_switch_use_kccdimctr",
            "~_1010 ~_1303 ~_800x480|SwitchButton:btn_switch_dongho_subwpd",
            "~_d101 ~_d101k ~_800x480|Spinner:spinner_distribution_kind,spinner_gateway_kind SwitchButton:btn_switch_use_electric_range",
            "~_gle|SwitchButton:btn_switch_use_energy_devices,btn_switch_use_smart_key,btn_switch_use_kind_light_all_light_plus",
            "activity_item_list|ViewGroup:item_detail_container Button:top_home ListView:menu_list",
            "admin_header|Button:top_home",
            "left_menu|Button:btn_down_arrow,btn_up_arrow ListView:menu_list",
            "left_menu_item|TextView:menu_title",
            "fragment_admin_setting|ViewGroup:menu_content,sub_menu_layout",
            "sub_menu|Button:btn_left_arrow,btn_right_arrow LinearLayout:top_menu HorizontalScrollView:top_menu_scroll",
            "sub_menu_item|TextView:tv_title",
            "common_dialog edit_text_dialog add_ip_dialog|TextView:tv_title,tv_message",
            "edit_text_dialog|EditText:edit_text",
            "add_ip_dialog|LinearLayout:add_ip_dialog_width " + IP + "tv_local_ip_1,tv_local_ip_2,tv_local_ip_3,tv_local_ip_4",
            "set_ip_manually_container set_ip_manually_container_800x480 set_ip_manually_container_1024x600_a20|" + IP
                    + "tv_dongho,tv_local_ip_1,tv_local_ip_2,tv_local_ip_3,tv_local_ip_4,tv_subnet_mask_1,tv_subnet_mask_2,"
                    + "tv_subnet_mask_3,tv_subnet_mask_4,tv_gateway_ip_1,tv_gateway_ip_2,tv_gateway_ip_3,tv_gateway_ip_4 Button:btn_save",
            "set_server_ip_manually_container|" + IP + "tv_server_ip_1,tv_server_ip_2,tv_server_ip_3,tv_server_ip_4,tv_server_port,"
                    + "tv_manage_pc_ip_1,tv_manage_pc_ip_2,tv_manage_pc_ip_3,tv_manage_pc_ip_4,tv_manage_pc_port,tv_ftp_server_ip_1,"
                    + "tv_ftp_server_ip_2,tv_ftp_server_ip_3,tv_ftp_server_ip_4 "
                    + "Button:btn_update_server_ip,btn_update_manage_pc_ip,btn_update_ftp_server_ip",
            "camera_test_dialog record_test_dialog|Button:btn_close SurfaceView:sfv_camera TextView:tv_title",
            "record_test_dialog|Button:btn_play,btn_record,btn_stop ImageView:imageview RelativeLayout:layout",
            "check_controller_container check_network_container check_network_container_for_lh|"
                    + "Button:btn_test Spinner:controller_spinner TextView:tv_result",
            "check_controller_container|ScrollView:check_controller_scrollview",
            "check_network_container check_network_container_for_lh|Button:btn_add_test_ip ScrollView:check_network_scrollview",
            "check_network_container_for_lh|Button:btn_igate_ctrl_config_read,btn_igate_hn_config_read",
            "check_sensor_container|LinearLayout:sensor_row_1,sensor_row_2,sensor_row_3,sensor_row_4,sensor_row_5 TextView:tv_result",
            "controller_setting_container logoutput_setting_container|ListView:controller_list",
            "logoutput_setting_container|Button:btn_run_google_launcher",
            "setting_controller_item setting_controller_item_1024x600_a20|Spinner:count_spinner TextView:tv_name",
            "switch_button switch_button_800x480 switch_button_1024x600_a20|Button:btn_clear,btn_set",
            "version_info_container|TextView:tv_version_info ScrollView:tv_version_scrollview",
            "password_reset_container|Button:btn_reset,btn_webctr_reset TextView:sdb_password_init_ment",
            "system_reset_container|Button:btn_led_reset,btn_reset TextView:txtview_led_reset_result",
            "subwpd_setting_list_container|SwitchButton:btn_switch_subwpd_use ScrollView:sv_subwpd_scrollview Spinner:"
                    + "subwpd_doorlock_set_spinner,subwpd_gas_set_spinner,subwpd_heater_set_spinner,subwpd_light_set_spinner,"
                    + "subwpd_pstn_set_spinner,subwpd_venti_set_spinner",
            "setting_em_livingroom_regi_container|ScrollView:sv_em_livingroom_regi Button:btn_em_livingroom_light_regi_start,"
                    + "btn_em_livingroom_light_regi_extendtime,btn_em_livingroom_light_regi_end,btn_em_livingroom_outlet_regi_start,"
                    + "btn_em_livingroom_outlet_regi_extendtime,btn_em_livingroom_outlet_regi_end ProgressBar:"
                    + "btn_em_livingroom_light_regi_loading,btn_em_livingroom_outlet_regi_loading TextView:"
                    + "tv_em_livingroom_light_regi_count,tv_em_livingroom_outlet_regi_count",
            // SettingDetailFunctionFragment: model 11100 (gle) skips the motion and PSTN switches, the others the indoor-mode one.
            "setting_detail_container_gle setting_detail_container_sa|Spinner:escapeladder_spinner,btn_switch_newserver,"
                    + "rf_door_camera_spinner,ble_smartkey_spinner,smart_switch_l1_spinner,smart_switch_l2_spinner,elevator_spinner,"
                    + "door_phone_output_volume_spinner,bookmark_type_spinner,subphone_baudrate_spinner,main_gui_select_spinner,"
                    + "remotecallsvr_webport_spinner,lcdkeeper_spinner,construction_special_func_spinner "
                    + "SwitchButton:btn_switch_livingem_kitchen_light,btn_switch_non_internet_support,btn_switch_smartpost_use,"
                    + "btn_switch_smartkitchen_use,btn_switch_easymodeux_use,btn_switch_mobile_app_user_auth_use,"
                    + "btn_switch_gas_detect_5time,btn_switch_ctr_sequence_limit,btn_switch_escape_ladder_noti,btn_switch_manual,"
                    + "btn_switch_wireless_remocon,btn_switch_kakao_home_set,btn_switch_ems_metering,btn_switch_mood_light,"
                    + "btn_switch_customer_service_guard,btn_switch_guard_video_call,btn_switch_use_wallpad_camera,"
                    + "btn_switch_use_escape_ladder,btn_switch_use_elevator_mainscreen,btn_switch_relief_call,btn_switch_remote_call,"
                    + "btn_switch_remotecall_dooropen_use,btn_switch_remotecall_homeviewer_use,btn_switch_stranger_record_use,"
                    + "btn_switch_emergency_contact_switch_use,btn_switch_sendweather_reverse,btn_switch_bathsensor_use,"
                    + "btn_switch_venti_service_qr_use,btn_switch_thedisabled_home_set,btn_switch_co2_reduction_set,"
                    + "btn_switch_heatlightroom_nameset,btn_switch_smartiotcam_flip_set "
                    + "ViewGroup:layout_rf_door_camera,layout_smart_switch_l1,layout_smart_switch_l2 "
                    + "Button:btn_registration_wireless_door_lock,btn_hdclivlight_make_p1,btn_hdclivlight_make_p2,btn_send_heart_beat,"
                    + "btn_send_pstn_initialize,btn_touch_calibration,btn_sitecode_insert,btn_bathphone_volumeset_send,"
                    + "btn_kitchentv_volumeset_send RelativeLayout:RelativeLayout_wireless_door_lock ImageView:ImageView_wireless_door_lock",
            "setting_detail_container_gle|ScrollView:tv_setting_detail_gle_scrollview SwitchButton:btn_security_indoormode_sensor_use",
            "setting_detail_container_sa|ScrollView:tv_setting_detail_sa_scrollview "
                    + MOTION + "SwitchButton:btn_switch_use_subphone_pstn_call",
    };

    /** activity_item_list is MainActivity's own content (its fragment can be placed once only). */
    private View inflate(String layout) throws Exception {
        // MainActivity already shows activity_item_list as its content, so its views are searched
        // under the window's content root instead of inflating a second copy.
        if (layout.equals("activity_item_list")) return activity.findViewById(android.R.id.content);
        // Finds the layout id by name in R.layout through reflection and inflates it with no
        // parent; an unknown name throws NoSuchFieldException and fails the test.
        return activity.getLayoutInflater().inflate(R.layout.class.getField(layout).getInt(null), null);
    }

    /**
     * Resolves a short class name from the table by trying android.widget, then android.view, then
     * the app's ui package, returning the first that loads. ViewGroup, for example, misses in
     * android.widget and is found in android.view, while SwitchButton is found only in the ui
     * package.
     */
    private static Class<?> viewClass(String name) {
        for (String pkg : new String[]{"android.widget.", "android.view.", "com.braletor.managersetting.ui."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        // A name found in none of the three packages stops the test here, so a typo in a class
        // name is never silently skipped.
        throw new IllegalArgumentException(name);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        // inflate needs the running activity's layout inflater, and reads activity_item_list from
        // it.
        start();
        // Walks every public field of the generated R.layout class, so a newly added layout is
        // covered without editing the test; the field name doubles as the failure message.
        for (Field layout : R.layout.class.getFields()) {
            assertTrue(layout.getName(), inflate(layout.getName()) != null);
        }
        // ArrayAdapter(context, R.layout.spinner_item, items) needs a TextView as the root.
        assertTrue(inflate("spinner_item") instanceof TextView);
    }

    @Test
    public void everyViewTheCodeLooksUpIsThereWithItsClass() throws Exception {
        start();
        // Faults are collected rather than asserted one at a time, so a single run lists every
        // missing or mistyped view.
        List<String> faults = new ArrayList<>();
        for (String row : VIEWS) {
            // Left of the bar is a space-separated list of layouts; right of it are the groups
            // that each of those layouts must hold.
            String[] parts = row.split("\\|");
            for (String layout : parts[0].split(" ")) {
                // Expands the tilde shorthand, so "~_1010" becomes activity_set_address_1010.
                layout = layout.replace("~", "activity_set_address");
                // A layout named in several rows is inflated again for each row, and each row
                // checks only its own groups on that copy.
                View root = inflate(layout);
                // Trimming keeps a leading space in the assembled string from producing an empty
                // group, which would have no colon to split on.
                for (String group : parts[1].trim().split(" ")) {
                    // The text before the colon names the expected class, resolved once per group.
                    Class<?> type = viewClass(group.substring(0, group.indexOf(':')));
                    for (String id : group.substring(group.indexOf(':') + 1).split(",")) {
                        // Looks the id up in R.id by name and searches the inflated tree;
                        // findViewById returns null when the layout lacks it.
                        View view = root.findViewById(R.id.class.getField(id).getInt(null));
                        // isInstance is false for null, so a missing view and a view of the wrong
                        // class both count as faults. Each is recorded as layout/id followed by
                        // "missing" or the class actually found, e.g.
                        // "activity_set_address_gle/tv_dongho: missing".
                        if (!type.isInstance(view)) faults.add(layout + "/" + id + ": " + (view == null ? "missing" : view.getClass().getSimpleName()));
                    }
                }
            }
        }
        // Comparing against the empty string makes a failure print the whole fault list, one fault
        // per line.
        assertEquals("", String.join("\n", faults));
    }
}
