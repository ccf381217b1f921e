/*
 * Tests for the detail-function screen, which is sub-menu 4 of menu 3, run under Robolectric. Each
 * test sets a model, starts the activity, opens the screen and then drives its switches, spinners
 * and buttons, confirming or cancelling each dialog. It then checks the sub-device records read
 * through `rec`, the reboot flag, the broadcasts sent, the activities started, or the calls that
 * reached a stubbed `WallPadAPI`. `rec`, `putRec`, `pick` and `reboot` come from
 * `SettingScreensTest` and read the same database manager and application state.
 */
package com.braletor.managersetting;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.IntLightAPI;
import com.braletor.wallpadapi.WallPadAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.braletor.managersetting.SettingScreensTest.pick;
import static com.braletor.managersetting.SettingScreensTest.putRec;
import static com.braletor.managersetting.SettingScreensTest.reboot;
import static com.braletor.managersetting.SettingScreensTest.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 3, detail function setting: switches, spinners, the guard IP dialog and the buttons. */
public class SettingDetailTest extends AppTestBase {
    /**
     * Runs before every test. `pick` calls on this screen's spinners depend on it to be handled as
     * real selections.
     */
    @Before
    public void realSpinner() {
        realSpinnerSelection();
    }

    /**
     * The model is set before `start`, and the screen is opened only after `start`. Tests that
     * must seed a record before the screen is built make these calls themselves.
     */
    private void openDetail(int model) {
        model(model);
        start();
        openMenu(3);
        openSubMenu(4);
    }

    /** Taps the "set" (true) or "clear" (false) half of a switch. */
    private void tapSwitch(int id, boolean set) {
        // A `SwitchButton` holds a `btn_set` and a `btn_clear` child. After the click, `idle` runs
        // the posted work so any confirm dialog is showing before the caller looks for it.
        SwitchButton sb = view(id);
        sb.findViewById(set ? R.id.btn_set : R.id.btn_clear).performClick();
        idle();
    }

    /**
     * After a cancelled dialog this shows whether the switch went back to its earlier state.
     */
    private boolean switchOn(int id) {
        return ((SwitchButton) view(id)).IsSet();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    @Test
    public void switchesAndSpinnersWriteTheirRecordsOnceConfirmed() {
        openDetail(31100);
        // Setting the switch only opens a dialog naming the function and "변경". The record and the
        // reboot flag change only when that dialog is confirmed.
        tapSwitch(R.id.btn_switch_mood_light, true);
        assertTrue(dialogText().contains(activity.getString(R.string.detail_function_mood_light) + " 변경"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("상세기능,1,무드조명,사용함", rec(229));
        assertTrue(reboot());

        tapSwitch(R.id.btn_switch_manual, true);
        // Cancelling leaves the switch cleared and record 258 still reading 사용안함.
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(switchOn(R.id.btn_switch_manual));
        assertEquals("상세기능,1,매뉴얼,사용안함", rec(258));

        // Elevator spinner entry 2 writes both the on state and the kind 층표시 into record 226.
        pick(view(R.id.elevator_spinner), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("상세기능,1,엘리베이터,사용함,종류,층표시", rec(226));
    }

    @Test
    public void gleLayoutOnModel11100HasItsOwnRows() {
        openDetail(11100);
        // On model 11100 the inner motion detector switch is absent, and the indoor-mode sensor
        // switch writes record 246 instead.
        assertNull(view(R.id.btn_switch_use_inner_motion_detector));
        tapSwitch(R.id.btn_security_indoormode_sensor_use, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("상세기능,1,방범재실센서,사용함", rec(246));
    }

    /**
     * This needs two dialogs: the first confirms the switch, and the second holds `edit_text` for
     * the address. What follows depends on the address: a failure dialog, or a third dialog that
     * repeats the address.
     */
    private void enterGuardIP(String ip) {
        tapSwitch(R.id.btn_switch_customer_service_guard, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        ((EditText) shownDialog().findViewById(R.id.edit_text)).setText(ip);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void guardRecordTakesOnlyAValidConfirmedIP() {
        openDetail(31100);
        // The first octet 300 is above 255, so the address is refused. The switch falls back to
        // cleared, and record 224 keeps an empty IP field.
        enterGuardIP("300.1.2.3");
        assertTrue(dialogText().contains(activity.getString(R.string.detail_function_insert_ip_failed_ip)));
        assertFalse(switchOn(R.id.btn_switch_customer_service_guard));
        assertEquals("상세기능,1,경비실,사용안함,IP,", rec(224));

        enterGuardIP("127.0.0.5");
        assertTrue(dialogText().contains("IP : 127.0.0.5"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("상세기능,1,경비실,사용함,IP,127.0.0.5", rec(224));
    }

    @Test
    public void danjiServerSpinnerWritesTheServerVersion() {
        model(31100);
        start();
        // The record is seeded after `start` but before the screen opens, so the screen reads it
        // when it is built. Its kind 2.0 shows as spinner position 1.
        putRec(259, "상세기능(1:신규서버(사용함)종류(2.0))");
        openMenu(3);
        openSubMenu(4);
        Spinner server = view(R.id.btn_switch_newserver);
        assertTrue(server.isEnabled());
        assertEquals(1, server.getSelectedItemPosition());
        // Picking entry 0 writes kind 1.0 to record 259 and also to the `ServerVer` row of the
        // status table.
        pick(server, 0);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("상세기능,1,신규서버,사용함,종류,1.0", rec(259));
        assertEquals("1.0", statusValue("ServerVer"));
    }

    /**
     * Opens WallpadDB.db in the `dblocation` folder and reads the `value` of the status row with
     * the given name. Returns null when no such row exists. The cursor is closed by
     * try-with-resources and the database in `finally`.
     */
    private static String statusValue(String name) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                new java.io.File(com.braletor.WallPadDataMgr.wallpaddbmgr.dblocation, "WallpadDB.db").getPath(), null, 0);
        try (android.database.Cursor c = db.rawQuery("SELECT value FROM status WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void buttonsSendBroadcastsAndSiteCode() {
        openDetail(31100);
        click(R.id.btn_send_pstn_initialize);
        click(R.id.btn_send_heart_beat);
        click(R.id.btn_bathphone_volumeset_send);
        click(R.id.btn_kitchentv_volumeset_send);
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // A broadcast's extra is read under `EVENT` when present, else under `KIND`. It is
            // null when the intent has no extras.
            Object extra = i.getExtras() == null ? null : i.getExtras().get(i.hasExtra("EVENT") ? "EVENT" : "KIND");
            sent.add(i.getAction() + " " + extra);
        }
        // The expected list keeps the order of the four clicks above.
        assertEquals("[kr.co.evnoto.wallpadcall.pstn.BR_PSTNService MODEM_RESET, WALLPAD_NOTIFY 1021, "
                + "kr.co.evnoto.wallpadcall.subphone.BR_SubDeviceVolume BATHPHONE_VOLUMESET_SEND, "
                + "kr.co.evnoto.wallpadcall.subphone.BR_SubDeviceVolume KITCHENTV_VOLUMESET_SEND]", sent.toString());

        // The four buttons leave the reboot flag unset, and inserting the site code is what sets
        // it.
        assertFalse(reboot());
        click(R.id.btn_sitecode_insert);
        WallpadDeviceSet set = new WallpadDeviceSet(activity);
        // Index 1 of the returned setting data holds the stored value "12345678". The helper's
        // database is closed straight after.
        assertEquals("12345678", set.GetSettingData("site_code")[1]);
        set.closeDB();
        assertTrue(reboot());

        click(R.id.btn_touch_calibration);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("touchscreen.calibration.TouchCalibration", started.getComponent().getClassName());
    }

    @Test
    public void doorLockRegistrationAndHdcLightProgramReachTheDevice() throws Exception {
        model(31100);
        start();
        // These status rows are seeded before the screen opens, so the door lock and light buttons
        // find them.
        status("DoorLock_Info", "1,32");
        status("Light_info", "1,16");
        final List<String> calls = new ArrayList<>();
        final IntLightAPI intLight = new IntLightAPI() {
            @Override
            public int LightProgramSave(byte program) {
                calls.add("program " + program);
                return 0;
            }
        };
        WallPadAPI api = new WallPadAPI(activity) {
            @Override
            public int SetDoorLock_RfReg() {
                calls.add("rf reg");
                return 0;
            }

            @Override
            public IntLightAPI Get_IntLightController() {
                return intLight;
            }
        };
        // The stub goes both to the test base and to `MainActivity.wpapi`, so the screen reaches
        // it through either reference. It records each call in order.
        wallPadAPI(api);
        MainActivity.wpapi = api;
        openMenu(3);
        openSubMenu(4);
        click(R.id.btn_registration_wireless_door_lock);
        click(R.id.btn_hdclivlight_make_p2);
        // Advances the main looper clock by 100 ms, so work posted with a delay up to that long
        // has run before the check. The P2 button reaches `LightProgramSave` with program 2.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("[rf reg, program 2]", calls.toString());
    }

    /** Record 209 as the L1/L2 spinners find it: the L pairs after the kind may be missing. */
    @Test
    public void smartSwitchSpinnersKeepTheOtherPair() {
        model(31100);
        start();
        // Record 209 carries a kind and an L1 pair but no L2 pair.
        putRec(209, "제어기(1:일괄소등스위치(사용함)종류(K)L1설정(1))");
        openMenu(3);
        openSubMenu(4);
        // Spinner position 2 is stored as L1설정 3, one above the position. The L2 pick then adds
        // its pair after L1 and leaves L1 as it was.
        pick(view(R.id.smart_switch_l1_spinner), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,일괄소등스위치,사용함,종류,K,L1설정,3", rec(209));
        pick(view(R.id.smart_switch_l2_spinner), 3);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,일괄소등스위치,사용함,종류,K,L1설정,3,L2설정,4", rec(209));

        // With neither L pair present, the L2 pair is added straight after the kind. Position 5
        // gives 6, and no L1 pair is invented.
        putRec(209, "제어기(1:일괄소등스위치(사용함)종류(K))");
        pick(view(R.id.smart_switch_l2_spinner), 5);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,일괄소등스위치,사용함,종류,K,L2설정,6", rec(209));
    }
}
