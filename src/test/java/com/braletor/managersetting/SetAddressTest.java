/*
 * Tests SetAddress, the dong/ho and network screen, as the manager reaches it. Each test starts
 * MainActivity for a model, writes subdev records, opens menu row 0 and builds SetAddress from the
 * intent MainActivity started. Keypad keys, the set button, switches and spinners are tapped
 * through their views, each followed by idle() so posted dialogs appear, and dialogs are answered
 * through AppTestBase's helpers. Results are read back through the app's MainDatabaseManager, the
 * wallpaddbmgr, WallpadStatusData and WallpadDeviceSet helpers, a read-only query on WallpadDB.db,
 * the ethernet service and the started intents. Tests that open a second time destroy the
 * controller first.
 */
package com.braletor.managersetting;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.ui.activities.SetAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 0: dong/ho and network setting (SetAddress), as started from MainActivity's menu row 0. */
public class SetAddressTest extends AppTestBase {
    /**
     * The SetAddress activity under test; open() replaces it, and every helper below acts on it.
     */
    private SetAddress sa;

    /** MainActivity, menu row 0, then the activity it started; records are set first (id, record, ...). */
    private SetAddress open(int modelType, Object... records) {
        model(modelType);
        start();
        // Records come as pairs of record id and new data. They are written after start() and
        // before row 0 is opened, so SetAddress reads them when it builds its views. An UPDATE
        // changes only a row that already exists for that id.
        for (int i = 0; i < records.length; i += 2) {
            dao().getWritableDatabase().execSQL("UPDATE subdev SET data = ? WHERE id = ?", new Object[]{records[i + 1], records[i]});
        }
        openMenu(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetAddress.class.getName(), intent.getComponent().getClassName());
        // setup() takes SetAddress through create, start and resume with MainActivity's intent,
        // and idle() then runs what it posted.
        sa = Robolectric.buildActivity(SetAddress.class, intent).setup().get();
        idle();
        return sa;
    }

    private static MainDatabaseManager dao() {
        return MainActivity.getMainDatabaseManager();
    }

    /**
     * The record's fields joined with commas, as in the motion detector check on record 231.
     */
    private static String record(int id) {
        return String.join(",", dao().getSettingDataSubDev(id));
    }

    /** Taps the keypad: digits, 'D' btn_dong, 'H' btn_ho, 'E' eraser, 'S' btn_set. */
    private void keys(String keys) {
        for (char c : keys.toCharArray()) {
            // Letters map to the named buttons; a digit is found through the resource names num0
            // to num9.
            int id = c == 'D' ? R.id.btn_dong : c == 'H' ? R.id.btn_ho : c == 'E' ? R.id.btn_eraser : c == 'S' ? R.id.btn_set
                    : sa.getResources().getIdentifier("num" + c, "id", sa.getPackageName());
            sa.findViewById(id).performClick();
            // Each tap is followed by idle() because clicks may post the dialogs that the tests
            // read next.
            idle();
        }
    }

    private String shown() {
        return ((TextView) sa.findViewById(R.id.tv_dongho)).getText().toString();
    }

    private SwitchButton sw(int id) {
        return sa.findViewById(id);
    }

    /** Taps the set (true) or clear side of a switch. */
    private void tapSwitch(int id, boolean set) {
        sw(id).findViewById(set ? R.id.btn_set : R.id.btn_clear).performClick();
        idle();
    }

    private static String statusValue(String sql) {
        // Opens WallpadDB.db from wallpaddbmgr.dblocation as a separate read-only handle and
        // closes it after the single query.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(wallpaddbmgr.dblocation, "WallpadDB.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when the query finds no row, as
            // for a status name never written.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static String devInfo(EthernetDevInfo info, String field) throws Exception {
        // Reads a declared field of EthernetDevInfo by name through reflection, with access checks
        // turned off.
        Field f = EthernetDevInfo.class.getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(info);
    }

    @Test
    public void keypadFillsDongAndHo() {
        open(31100);
        keys("1013");
        assertEquals("1013", shown());
        keys("5");                       // a fifth digit is dropped
        keys("D12034");
        // The dong key ends the dong, and the display joins it with 동 and two spaces; only four ho
        // digits are kept, so the trailing 4 is dropped.
        assertEquals("1013동  1203", shown());
        keys("H7");                      // digits after the ho key are ignored
        assertEquals("1013동  1203호", shown());
        keys("D");                       // back to ho entry
        assertEquals("1013동  1203", shown());
        keys("E");
        // The eraser clears dong and ho together, and entry starts again at the dong.
        assertEquals("", shown());
        keys("9");
        assertEquals("9", shown());
    }

    @Test
    public void setChecksTheInput() {
        // Records 251 and 253 are set to used, which brings in the danji value check and the
        // rent-home ho limit of the last two cases.
        open(31100, 251, "상세기능(1:단지설정(사용함))", 253, "상세기능(1:임대주택(사용함))");
        String[][] cases = {
                {"101D1502S", "길이 오류"},          // ho key not pressed
                {"10D1502HS", "길이 오류"},          // too few dong digits
                {"101D15HS", "길이 오류"},           // too few ho digits
                {"023D1502HS", "동 입력 값"},        // danji 0
                {"101D1556HS", "55호"},             // rent home: number above 55
        };
        for (String[] c : cases) {
            // Each case starts with the eraser so digits from the previous case do not carry over.
            keys("E" + c[0]);
            assertNotNull(c[0], shownDialog());
            assertTrue(c[0] + ": " + dialogText(), dialogText().contains(c[1]));
            tapDialog(AlertDialog.BUTTON_POSITIVE);
        }
        // No rejected case writes an address, so IPAddress is still absent from the status table.
        assertNull(statusValue("SELECT value FROM status WHERE name = 'IPAddress'"));
    }

    @Test
    public void setOnV40WritesTheAddressAndAppliesItThroughV40() {
        open(31100, 251, "상세기능(1:단지설정(사용함))");
        // A ScheduleDB row is planted so the final confirmation can be seen clearing the table.
        dbRow("ScheduleDB", "id", 1, "data", "x");
        keys("1203D1502HS");
        assertTrue(dialogText().contains("1203동 1502호"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        String text = dialogText();
        assertTrue(text, text.contains("IP : 12.3.15.2") && text.contains("G/W : 12.3.0.254")
                && text.contains("MacAddr : 00:0c:03:0f:02:00"));

        wallpaddbmgr db = new wallpaddbmgr(sa);
        wallpaddbmgr.AddressSet a = db.getAddressMGR();
        wallpaddbmgr.AddressSetBackup b = db.getAddressMGR_Backup();
        db.closeDB();
        // Both the current and the backup address tables hold the new dong and ho.
        assertEquals("1203/1502/12.3.15.2", a.Dong + "/" + a.Ho + "/" + a.IPAddress);
        assertEquals("1203/1502", b.Dong + "/" + b.Ho);
        assertEquals("12.3.15.2", statusValue("SELECT value FROM status WHERE name = 'BackupIPAddress'"));
        WallpadStatusData st = new WallpadStatusData(sa);
        // The server and manage PC addresses read back from the status data as these fixed values,
        // both on port 10000.
        assertEquals("10.0.1.1:10000 10.0.1.10:10000", st.GetServerIP() + ":" + st.GetServerPort() + " " + st.GetManagePCIP() + ":" + st.GetManagePCPort());
        st.closeDB();
        // On this model the address is not applied through the ethernet service, which still has
        // no device info.
        assertNull(((EthernetManager) sa.getSystemService("ethernet")).getDevInfo());

        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // The second OK empties ScheduleDB and starts no activity.
        assertEquals("0", statusValue("SELECT count(*) FROM ScheduleDB"));
        assertNull(shadowOf(sa).getNextStartedActivity());
    }

    @Test
    public void setOnOtherPlatformsAppliesItThroughEthernetAndRestarts() throws Exception {
        open(11100, 253, "상세기능(1:임대주택(사용함))");
        keys("1203D1502HS");
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("IP : 10.3.15.202"));       // rent home: +200, danji off: 10
        wallpaddbmgr db = new wallpaddbmgr(sa);
        // With rent home in use, the stored ho carries a -1 suffix.
        assertEquals("1502-1", db.getAddressMGR().Ho);
        db.closeDB();

        EthernetManager eth = (EthernetManager) sa.getSystemService("ethernet");
        assertEquals(3, eth.getEthernetState());
        EthernetDevInfo info = eth.getDevInfo();
        assertEquals("eth0 manual 10.3.15.202 10.3.0.254 10.0.1.1 255.255.0.0", devInfo(info, "ifName") + " " + devInfo(info, "connectMode") + " "
                + devInfo(info, "ipAddress") + " " + devInfo(info, "routeAddr") + " " + devInfo(info, "dnsAddr") + " " + devInfo(info, "netMask"));

        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // On this model the second OK asks the updater activity to reboot.
        Intent updater = shadowOf(sa).getNextStartedActivity();
        assertEquals("com.braletor.updater.MainActivity", updater.getComponent().getClassName());
        assertEquals("reboot", updater.getStringExtra("rebootcmd"));

        keys("S");                       // set again: the same address, one marker
        assertTrue(dialogText().contains("1203동 1502호"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("IP : 10.3.15.202"));
        db = new wallpaddbmgr(sa);
        // Setting the same address again keeps a single -1 suffix rather than adding another.
        assertEquals("1502-1", db.getAddressMGR().Ho);
        db.closeDB();
    }

    @Test
    public void inspectionModeWritesTheModelsDevicesAndAddress101() {
        // Both models run in one test; the controller is destroyed at the end of each pass so the
        // next open() builds a fresh activity.
        for (int m : new int[]{31100, 11100}) {
            open(m);
            sa.findViewById(R.id.btn_inspection_mode).performClick();
            idle();
            // The confirmation lists the devices that this model's inspection mode will write.
            assertTrue(dialogText().contains(m == 31100 ? "Door: Smart IoT Cam" : "Door: Smart Key Dawoo Cam"));
            assertFalse(dialogText().contains(m == 31100 ? "Dawoo" : "IoT"));   // one model's list only
            tapDialog(AlertDialog.BUTTON_POSITIVE);
            // Inspection mode always uses dong 101 and ho 101, shown as IP 10.1.1.1.
            assertTrue(dialogText().contains("IP : 10.1.1.1"));
            wallpaddbmgr db = new wallpaddbmgr(sa);
            assertEquals("101/101", db.getAddressMGR().Dong + "/" + db.getAddressMGR().Ho);
            db.closeDB();
            WallpadDeviceSet ds = new WallpadDeviceSet(sa);
            // The door camera and light entries written differ by model, while the motion sensor
            // type and refuge ladder usage are the same for both.
            assertEquals(m == 31100 ? 56 : 58, ds.Get_RFDoorCAM_Info()[1]);
            assertEquals(m == 31100 ? 0 : 12, ds.Get_Light_info()[1]);
            ds.closeDB();
            assertEquals("1,1,1,0", statusValue("SELECT value FROM status WHERE name = 'MotionSensorType'"));
            assertEquals("1", statusValue("SELECT value FROM status WHERE name = 'RefugeLadderUsage'"));
            controller.destroy();
        }
    }

    @Test
    public void switchesAskThenWriteTheirRecordAndSetReboot() {
        open(31110);
        // Each pair is a switch and the subdev record it turns on.
        int[][] switches = {   // switch, record id
                {R.id.btn_switch_use_wallpad_camera, 228}, {R.id.btn_switch_use_kccdimctr, 257},
                {R.id.btn_switch_use_double_danji, 251}, {R.id.btn_switch_use_danji_set_rent_use, 254},
        };
        assertFalse(MainApplication.getApplication().isSetReboot());
        for (int[] s : switches) {
            // Every listed switch starts off on this model; each confirmation writes its record
            // and sets the reboot flag.
            assertFalse(sw(s[0]).IsSet());
            tapSwitch(s[0], true);
            assertNotNull(shownDialog());
            tapDialog(AlertDialog.BUTTON_POSITIVE);
            assertTrue(dao().isUsedSettingDataSubDev(s[1]));
            assertTrue(MainApplication.getApplication().isSetReboot());
        }
        tapSwitch(R.id.btn_switch_use_inner_motion_detector, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        tapSwitch(R.id.btn_switch_use_outer_motion_detector_to_inner_motion, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // In record 231 the inner switch and the outer-to-inner switch are on, and the plain outer
        // switch stays off.
        assertEquals("상세기능,1,동체감지기,사용함,내부동체사용,사용함,외부동체사용,사용안함,외부동체를내부동체로사용,사용함", record(231));
        tapSwitch(R.id.btn_switch_use_multiswitch, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // Fields 3 to 5 of record 204 hold the use flag, then a kind label and its value.
        assertEquals("사용함,종류,대외각실형", String.join(",", dao().getSettingDataSubDev(204).subList(3, 6)));

        // rent home on also turns on the danji rent home switch
        tapSwitch(R.id.btn_switch_use_danji_set_rent_use, false);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        tapSwitch(R.id.btn_switch_use_rent_home, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dao().isUsedSettingDataSubDev(253) && dao().isUsedSettingDataSubDev(254));
        assertTrue(sw(R.id.btn_switch_use_danji_set_rent_use).IsSet());

        // sub wall pad rebuilds the widget table
        tapSwitch(R.id.btn_switch_dongho_subwpd, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dao().isUsedSettingDataSubDev(288));
        // WidgetTBL holds 4 rows with the sub wall pad on and 7 after it is turned off again.
        assertEquals("4", statusValue("SELECT count(*) FROM WidgetTBL"));
        tapSwitch(R.id.btn_switch_dongho_subwpd, false);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("7", statusValue("SELECT count(*) FROM WidgetTBL"));
    }

    @Test
    public void switchCancelRestoresIt() {
        open(31110);
        tapSwitch(R.id.btn_switch_use_wallpad_camera, true);
        // Cancel leaves the switch, record 228 and the reboot flag as they were.
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(sw(R.id.btn_switch_use_wallpad_camera).IsSet());
        assertFalse(dao().isUsedSettingDataSubDev(228));
        assertFalse(MainApplication.getApplication().isSetReboot());
    }

    @Test
    public void gleSwitchesWriteEnergySmartKeyAndHdcLight() {
        // Record 238 is preset as used, so the energy switch opens set.
        open(11100, 238, "에너지(1:에너지미터(사용함)종류(기본))");
        assertTrue(sw(R.id.btn_switch_use_energy_devices).IsSet());
        tapSwitch(R.id.btn_switch_use_energy_devices, false);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dao().isUsedSettingDataSubDev(238));
        tapSwitch(R.id.btn_switch_use_smart_key, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // The smart key switch writes its kind into record 211, and the light switch then writes
        // its kind into field 5 of record 204.
        assertEquals("사용함,종류,스마트키", String.join(",", dao().getSettingDataSubDev(211).subList(3, 6)));
        tapSwitch(R.id.btn_switch_use_kind_light_all_light_plus, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("현산향일체형조명일괄소등병합형", dao().getSettingDataSubDev(204).get(5));
        assertTrue(MainApplication.getApplication().isSetReboot());
        controller.destroy();
        // After destroying and reopening, both switches read back as set from their records.
        open(11100);   // read back as on
        assertTrue(sw(R.id.btn_switch_use_smart_key).IsSet() && sw(R.id.btn_switch_use_kind_light_all_light_plus).IsSet());
    }

    @Test
    public void d101SpinnersAndElectricRangeAskThenWrite() {
        // Record 283 is preset with kind 윗집, which selects position 1 of the escape ladder
        // spinner; the distribution spinner starts at 0.
        open(31100, 283, "상세기능(1:피난사다리하강전송(사용함)종류(윗집))");
        Spinner dist = sa.findViewById(R.id.spinner_distribution_kind);
        Spinner gw = sa.findViewById(R.id.spinner_gateway_kind);
        Spinner ladder = sa.findViewById(R.id.spinner_escapeladdersend_kind);
        assertEquals(0, dist.getSelectedItemPosition());
        assertEquals(1, ladder.getSelectedItemPosition());

        // A selection takes effect only after idle() lets the spinner's listener run and ask for
        // confirmation.
        dist.setSelection(2);
        idle();
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // Position 2 of the distribution spinner writes the kind KNX분전반 into record 267 and sets
        // the reboot flag.
        assertEquals("사용함,종류,KNX분전반", String.join(",", dao().getSettingDataSubDev(267).subList(3, 6)));
        assertTrue(MainApplication.getApplication().isSetReboot());
        gw.setSelection(2);
        idle();
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("사용함,종류,IGW300", String.join(",", dao().getSettingDataSubDev(273).subList(3, 6)));
        ladder.setSelection(2);
        idle();
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("사용함,종류,아랫집", String.join(",", dao().getSettingDataSubDev(283).subList(3, 6)));
        // the confirmed kind is the stored one now, so the first kind again asks and is written
        for (Object[] back : new Object[][]{{dist, 267, 0, "사용안함"}, {gw, 273, 0, "사용안함"}, {ladder, 283, 1, "윗집"}}) {
            ((Spinner) back[0]).setSelection((Integer) back[2]);
            idle();
            tapDialog(AlertDialog.BUTTON_POSITIVE);
            assertEquals(back[3], dao().getSettingDataSubDev((Integer) back[1]).get(5));
        }

        tapSwitch(R.id.btn_switch_use_electric_range, true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // The electric range switch writes record 277.
        assertTrue(dao().isUsedSettingDataSubDev(277));
    }

    @Test
    public void spinnerCancelRestoresItsOwnSelection() {
        open(31100, 283, "상세기능(1:피난사다리하강전송(사용함)종류(윗집))");
        Spinner ladder = sa.findViewById(R.id.spinner_escapeladdersend_kind);
        ladder.setSelection(2);
        idle();
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        // Cancel puts the spinner back on the position its record holds, here 1 for 윗집.
        assertEquals(1, ladder.getSelectedItemPosition());
        assertNull(shownDialog());
        Spinner gw = sa.findViewById(R.id.spinner_gateway_kind);
        gw.setSelection(2);
        idle();
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, gw.getSelectedItemPosition());
        // The gateway record keeps 사용안함 in field 3, and no reboot is requested.
        assertEquals("사용안함", dao().getSettingDataSubDev(273).get(3));
        assertFalse(MainApplication.getApplication().isSetReboot());
    }

    @Test
    public void everyLayoutOpensWithTheViewsItsModelLooksUp() {
        // Switch groups by the layouts that carry them; each variant lists the groups its model
        // and layout must wire.
        int motion[] = {R.id.btn_switch_use_inner_motion_detector, R.id.btn_switch_use_outer_motion_detector,
                R.id.btn_switch_use_outer_motion_detector_to_inner_motion};
        int common[] = {R.id.btn_switch_use_double_danji, R.id.btn_switch_use_rent_home, R.id.btn_switch_use_danji_set_rent_use};
        int sa6[] = {R.id.btn_switch_use_wallpad_camera, R.id.btn_switch_use_multiswitch};
        int kcc[] = {R.id.btn_switch_use_kccdimctr};
        int sub[] = {R.id.btn_switch_dongho_subwpd};
        int d101[] = {R.id.btn_switch_use_electric_range};
        int gle[] = {R.id.btn_switch_use_energy_devices, R.id.btn_switch_use_smart_key,
                R.id.btn_switch_use_kind_light_all_light_plus, R.id.btn_switch_use_rent_home, R.id.btn_switch_use_danji_set_rent_use};
        Object[][] variants = {   // model, qualifiers, switch groups, spinners (escape ladder, distribution+gateway)
                {11100, null, new int[][]{gle}, 0}, {31110, "w800dp-h480dp-land-mdpi", new int[][]{motion, common, sa6, kcc, sub}, 1},
                {31100, "w800dp-h480dp-land-mdpi", new int[][]{motion, common, d101}, 3},
                {21120, null, new int[][]{motion, common, sa6}, 1}, {21100, "w1280dp-h800dp-land-mdpi", new int[][]{motion, common, sa6}, 1},
                {31110, null, new int[][]{motion, common, sa6, kcc, sub}, 1}, {31100, null, new int[][]{motion, common, d101}, 3},
                {31170, null, new int[][]{motion, common, d101}, 3}, {31600, null, new int[][]{motion, common, sa6, kcc}, 1},
                {31130, null, new int[][]{motion, common, sa6, kcc}, 1}, {31140, null, new int[][]{motion, common, sa6, kcc}, 1},
                {31150, null, new int[][]{motion, common, sa6, kcc}, 1}, {31160, null, new int[][]{motion, common, sa6, kcc}, 1},
                {31590, null, new int[][]{motion, common, sa6, kcc}, 1}, {31620, null, new int[][]{motion, common, sa6, kcc, sub}, 1},
                {31300, null, new int[][]{motion, common, sa6}, 1},
        };
        for (Object[] v : variants) {
            // Qualifiers are set before open() so the activity inflates the layout variant for
            // that screen size.
            if (v[1] != null) RuntimeEnvironment.setQualifiers((String) v[1]);
            open((Integer) v[0]);
            String what = v[0] + " " + v[1];
            for (int[] group : (int[][]) v[2]) {
                for (int id : group) {
                    tapSwitch(id, true);   // wired: asks, and Cancel restores it
                    assertNotNull(what + " " + sa.getResources().getResourceEntryName(id), shownDialog());
                    tapDialog(AlertDialog.BUTTON_NEGATIVE);
                    assertFalse(sw(id).IsSet());
                }
            }
            int spinners = (Integer) v[3];
            // The spinners value is 0 for none, 1 for the escape ladder alone, and 3 when the
            // distribution and gateway spinners are there too. Each spinner that exists offers
            // three entries.
            if (spinners > 0) assertEquals(what, 3, ((Spinner) sa.findViewById(R.id.spinner_escapeladdersend_kind)).getAdapter().getCount());
            if (spinners > 1) {
                assertEquals(what, 3, ((Spinner) sa.findViewById(R.id.spinner_distribution_kind)).getAdapter().getCount());
                assertEquals(what, 3, ((Spinner) sa.findViewById(R.id.spinner_gateway_kind)).getAdapter().getCount());
            }
            // Every variant's keypad must still fill in dong and ho.
            keys("101D101H");
            assertEquals(what, "101동  101호", shown());
            controller.destroy();
            // Returns to the 1024x600 landscape configuration, so a following variant without
            // qualifiers does not keep the previous size.
            if (v[1] != null) RuntimeEnvironment.setQualifiers("w1024dp-h600dp-land-mdpi");
        }
    }
}
