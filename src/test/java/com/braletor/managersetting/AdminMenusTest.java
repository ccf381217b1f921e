/*
 * Robolectric tests for the system reset, password reset and manual IP screens, plus helpers
 * shared with the other admin menu tests. Stored state is checked by opening WallpadDB.db
 * directly, and dialogs are answered through tapDialog. Delayed work is driven by advancing the
 * main looper clock with later.
 */
package com.braletor.managersetting;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ethernet.EthernetManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.commons.define;
import com.braletor.wallpadapi.WallPadAPI;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menus 4-6: system reset, password reset, IP by hand. */
public class AdminMenusTest extends AppTestBase {
    /**
     * Keypad buttons by digit, so NUM[d] is the button for digit d.
     */
    static final int[] NUM = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
            R.id.num7, R.id.num8, R.id.num9};

    /** A value of WallpadDB.db read back with the test's own SQL. */
    static String dbValue(String sql, Object arg) {
        // Reads the same file the app writes, so results are checked from storage rather than from
        // the screen.
        File file = new File(wallpaddbmgr.dblocation, "WallpadDB.db");
        // Null when the app has not created the database yet.
        if (!file.exists()) return null;
        // Opened read-only and closed in finally, so the test does not write to the app's database
        // and leaves no handle open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, new String[]{String.valueOf(arg)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    static String statusValue(String name) {
        // Status rows are looked up by name, and a missing row gives null.
        return dbValue("SELECT value FROM status WHERE name = ?", name);
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    /** Types digits on the screen's keypad. */
    void keys(String digits) {
        for (char c : digits.toCharArray()) tap(NUM[c - '0']);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Types into the password dialog and taps OK. */
    static void password(String pw) {
        ((EditText) shownDialog().findViewById(R.id.edit_text)).setText(pw);
        // Static so the sales tests can unlock the manager-password screen with it.
        tapDialog(BUTTON_POSITIVE);
    }

    static void later(long ms) {
        // Advances the paused main looper's clock by ms, so postDelayed work due by then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void systemResetClearsDataFoldersAndDatabaseThenReboots() throws Exception {
        model(11100);
        status("ManagerPW", "1234");
        File data = new File(wallpaddbmgr.dblocation, "notice.txt");
        // A name with a space and non-ASCII characters checks that deletion handles such names.
        File spaced = new File(wallpaddbmgr.dblocation, "공지 2.txt");
        // A folder in external storage that the reset is expected to remove along with its
        // contents.
        File bestin = new File(Environment.getExternalStorageDirectory(), "Bestin/img");
        bestin.mkdirs();
        new FileOutputStream(data).close();
        new FileOutputStream(spaced).close();
        new FileOutputStream(new File(bestin, "a.png")).close();
        start();
        openMenu(4);
        tap(R.id.btn_reset);
        assertTrue(dialogText().contains("단말기를 초기화 하시겠습니까?"));
        tapDialog(BUTTON_POSITIVE);
        assertFalse(data.exists());
        assertFalse(spaced.exists());
        assertFalse(bestin.exists());
        // The reset removes the manager password row and writes the text "NULL" into DevStatus3.
        assertNull(statusValue("ManagerPW"));
        assertEquals("NULL", statusValue("DevStatus3"));
        // The reboot is requested from the updater package through an activity intent that carries
        // rebootcmd=reboot.
        Intent reboot = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.braletor.updater", reboot.getComponent().getPackageName());
        assertEquals("reboot", reboot.getStringExtra("rebootcmd"));
    }

    @Test
    public void systemResetThatCannotRebootSaysSo() {
        model(11100);
        start();
        shadowOf(activity.getApplication()).checkActivities(true);     // no updater app to reboot with
        openMenu(4);
        tap(R.id.btn_reset);
        tapDialog(BUTTON_POSITIVE);
        // startActivity fails, and the screen reports the failure instead of rebooting.
        assertTrue(dialogText().contains("단말기 초기화에 실패하였습니다."));
    }

    @Test
    public void ledResetWritesTheMarkerAndTheLabelShowsIt() {
        start();
        openMenu(4);
        // Before the marker file exists, the label reads as not set.
        assertEquals("설정되지 않았습니다.", text(R.id.txtview_led_reset_result));
        tap(R.id.btn_led_reset);
        assertEquals("결과: 성공", text(R.id.txtview_led_reset_result));
        // The marker file is what later visits to the screen read.
        assertTrue(new File(define.BASE_STORAGE_LOCATION, "led_button_reset.txt").exists());
        openMenu(5);
        openMenu(4);
        // Switching to menu 5 and back rebuilds the screen, which now finds the marker.
        assertEquals("설정되었습니다.", text(R.id.txtview_led_reset_result));
    }

    @Test
    public void userPasswordResetAlsoResetsTheSdbPasswordOnSdbModels() {
        model(31100);
        status("UserPW", "9876");
        start();
        openMenu(5);
        tap(R.id.btn_reset);
        assertTrue(dialogText().contains("사용자 비밀번호를 초기화 하시겠습니까?"));
        tapDialog(BUTTON_POSITIVE);
        // The user password goes back to 0000.
        assertEquals("0000", statusValue("UserPW"));
        assertTrue(dialogText().contains("사용자 비밀번호가 초기화 되었습니다."));
        later(100);
        TextView sdbLine = view(R.id.sdb_password_init_ment);
        assertEquals(View.VISIBLE, sdbLine.getVisibility());
        // On this model the SDB line appears, and it turns green within 100 ms once the SDB reset
        // has run.
        assertEquals(Color.GREEN, sdbLine.getCurrentTextColor());
    }

    @Test
    public void sdbPasswordIsResetOnceTheDeviceServiceConnects() throws Exception {
        model(31100);
        start();
        final boolean[] connected = {false};
        // A WallPadAPI whose connection state the test controls.
        wallPadAPI(new WallPadAPI(activity) {
            @Override
            public boolean Check_Connect() {
                return connected[0];
            }
        });
        openMenu(5);
        // The screen starts out with the service disconnected.
        later(300);
        tap(R.id.btn_reset);
        tapDialog(BUTTON_POSITIVE);
        later(100);
        connected[0] = true;
        // Within 300 ms of the connection appearing, the pending SDB reset runs and the line turns
        // green.
        later(300);
        assertEquals(Color.GREEN, ((TextView) view(R.id.sdb_password_init_ment)).getCurrentTextColor());
    }

    @Test
    public void webPasswordResetOnlyAfterConfirmation() {
        model(11100);
        status("WebCtrPW", "123456");
        start();
        openMenu(5);
        // On this model the SDB line stays hidden.
        assertEquals(View.INVISIBLE, view(R.id.sdb_password_init_ment).getVisibility());
        tap(R.id.btn_webctr_reset);
        tapDialog(BUTTON_NEGATIVE);
        // Cancelling leaves the stored web password untouched.
        assertEquals("123456", statusValue("WebCtrPW"));
        tap(R.id.btn_webctr_reset);
        assertTrue(dialogText().contains("웹제어 비밀번호를 초기화 하시겠습니까?"));
        tapDialog(BUTTON_POSITIVE);
        // Only the positive button resets it, to 000000.
        assertEquals("000000", statusValue("WebCtrPW"));
        assertTrue(dialogText().contains("웹제어 비밀번호가 초기화 되었습니다."));
    }

    static String devInfo(EthernetManager eth, String field) throws Exception {
        // Reads a private field of the dev info object by reflection.
        Field f = eth.getDevInfo().getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(eth.getDevInfo());
    }

    @Test
    public void ipByHandIsAppliedAfterTheManagerPassword() throws Exception {
        model(11100);
        status("IPAddress", "127.0.0.5");
        status("ManagerPW", "2468");
        start();
        openMenu(6);
        assertEquals("5", text(R.id.tv_local_ip_4));
        assertEquals("254", text(R.id.tv_gateway_ip_4));
        tap(R.id.tv_local_ip_4);
        // One erasure removes the 5, so typing 7 gives 127.0.0.7.
        tap(R.id.btn_eraser);
        keys("7");
        tap(R.id.btn_save);
        // Saving first asks for the manager password, and the address dialog follows only when it
        // matches.
        password("2468");
        assertTrue(dialogText().contains("IP : 127.0.0.7"));
        tapDialog(BUTTON_POSITIVE);
        EthernetManager eth = (EthernetManager) activity.getSystemService("ethernet");
        // After confirmation, the ethernet manager holds the new address, mask and route, in state
        // 3.
        assertEquals(3, eth.getEthernetState());
        assertEquals("127.0.0.7", devInfo(eth, "ipAddress"));
        assertEquals("255.255.0.0", devInfo(eth, "netMask"));
        assertEquals("127.0.0.254", devInfo(eth, "routeAddr"));
        assertTrue(dialogText().contains("로 설정되었습니다."));
    }

    @Test
    public void ipByHandRefusesWrongAddressesAndAWrongPassword() {
        model(11100);
        status("IPAddress", "127.0.0.5");
        status("ManagerPW", "2468");
        start();
        openMenu(6);
        tap(R.id.tv_local_ip_1);
        // Appending 9 turns 127 into 1279, which the save refuses.
        keys("9");
        tap(R.id.btn_save);
        assertTrue(dialogText().contains("IP 입력 값을 확인 바랍니다."));
        tapDialog(BUTTON_POSITIVE);
        // The eraser still acts on the first field, so this restores 127.
        tap(R.id.btn_eraser);
        tap(R.id.tv_subnet_mask_4);
        // One erasure in the subnet's last field makes the mask invalid; typing 0 afterwards makes
        // it valid again.
        tap(R.id.btn_eraser);
        tap(R.id.btn_save);
        assertTrue(dialogText().contains("S/M 입력 값을 확인 바랍니다."));
        tapDialog(BUTTON_POSITIVE);
        keys("0");
        tap(R.id.tv_gateway_ip_2);
        // Appending 256 to the gateway's second field gives an out-of-range value.
        keys("256");
        tap(R.id.btn_save);
        assertTrue(dialogText().contains("G/W 입력 값을 확인 바랍니다."));
        tapDialog(BUTTON_POSITIVE);
        // Three erasures remove the typed 256.
        tap(R.id.btn_eraser);
        tap(R.id.btn_eraser);
        tap(R.id.btn_eraser);
        tap(R.id.btn_save);
        password("1357");
        assertTrue(dialogText().contains(activity.getString(R.string.admin_setip_failed_password)));
        // After a wrong password the ethernet manager has no device info, so nothing was applied.
        assertNull(((EthernetManager) activity.getSystemService("ethernet")).getDevInfo());
    }
}
