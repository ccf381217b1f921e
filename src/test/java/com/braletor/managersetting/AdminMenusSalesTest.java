/*
 * Robolectric tests for the sales-sample and server-address screens. They are driven through the
 * on-screen keypad and dialogs and checked against WallpadDB.db. Each test seeds status or
 * SalesSample rows, starts the activity, opens a menu, and reads the stored values back with SQL.
 */
package com.braletor.managersetting;

import android.widget.ListView;
import android.widget.Spinner;

import com.braletor.managersetting.shadows.ShadowDriverHandles;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.braletor.managersetting.AdminMenusTest.dbValue;
import static com.braletor.managersetting.AdminMenusTest.password;
import static com.braletor.managersetting.AdminMenusTest.statusValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Menus 7 and 8: sales sample behind the manager password, server addresses. */
public class AdminMenusSalesTest extends AppTestBase {

    void tap(int id) {
        // idle runs the work the click posted, so the next step sees its result.
        view(id).performClick();
        idle();
    }

    void keys(String digits) {
        // Only digits are allowed; any other character gives an index outside NUM.
        for (char c : digits.toCharArray()) tap(AdminMenusTest.NUM[c - '0']);
    }

    /** Taps a field, erases `erase` characters and types `digits`. */
    void edit(int id, int erase, String digits) {
        tap(id);
        for (int i = 0; i < erase; i++) tap(R.id.btn_eraser);
        keys(digits);
    }

    String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    static String sales(int key) {
        // Reads the stored text value. Screen row r uses key r + 1, as the choices below show.
        return dbValue("SELECT value FROM SalesSample WHERE key = ?", key);
    }

    /** The spinner of sales row `row`, scrolled into view. */
    Spinner row(int row) {
        ListView list = view(R.id.controller_list);
        // setSelection scrolls the row into view and idle lays it out; this is needed because the
        // ListView holds children only for visible rows.
        list.setSelection(row);
        idle();
        // Child indexes count from the first visible row: for example, row 10 with first visible
        // row 6 is child 4.
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.count_spinner);
    }

    void choose(int row, int position) {
        row(row).setSelection(position);
        idle();
        // Every spinner change asks for confirmation, and only the positive button stores it.
        tapDialog(BUTTON_POSITIVE);
    }

    @Test
    public void salesSampleRowsReadAndWriteTheStoredOptions() {
        // Key 3 is row 2 and key 11 is row 10; both are read back as the selections asserted
        // below.
        dbRow("SalesSample", "key", 3, "value", 1);
        dbRow("SalesSample", "key", 11, "value", 3);
        status("ManagerPW", "55554444");
        start();
        openMenu(7);
        password("55554444");
        assertEquals(13, ((ListView) view(R.id.controller_list)).getAdapter().getCount());
        assertEquals(1, row(2).getSelectedItemPosition());
        // Row 10's entries start at 1, so a stored 3 shows as item "3", and choosing position 4
        // later stores 5. Rows 0, 1, 2 and 12 store the position itself.
        assertEquals("3", row(10).getSelectedItem());
        choose(0, 1);
        assertEquals("1", sales(1));
        // A stored change marks the app as needing a reboot.
        assertTrue(MainApplication.getApplication().isSetReboot());
        choose(1, 1);
        assertEquals("1", sales(2));
        choose(10, 4);
        assertEquals("5", sales(11));
        choose(12, 2);
        assertEquals("2", sales(13));
    }

    @Test
    @Config(shadows = ShadowDriverHandles.A20.class)
    public void hardwareButtonRowClosesTheA20DriverItOpens() {
        // The shadow counts open driver handles; it is reset because the field is static and
        // shared across tests.
        ShadowDriverHandles.open = 0;
        model(21100);
        status("ManagerPW", "55554444");
        start();
        openMenu(7);
        password("55554444");
        choose(1, 1);
        assertEquals("1", sales(2));
        // A count back at 0 means the handle opened for row 1 was closed after the write.
        assertEquals(0, ShadowDriverHandles.open);
    }

    @Test
    public void salesSampleIsRefusedWithoutTheStoredManagerPassword() {
        status("ManagerPW", "1234");
        start();
        openMenu(7);
        password("55554444");
        // The screen stays closed after the failure, so its list is never created.
        assertTrue(dialogText().contains(activity.getString(R.string.admin_setip_failed_password)));
        assertNull(view(R.id.controller_list));
    }

    /** Menu 8 opened over stored loopback server, manage-PC and FTP addresses. */
    private void openServerAddresses() {
        // Each address ends in a different digit, so the fields can be told apart when edited.
        status("NewDanjiServer", 1);
        status("ServerIP", "127.0.0.1");
        status("ServerPort", 8000);
        status("ManagePCIP", "127.0.0.2");
        status("ManagePCPort", 9000);
        status("FTPIP", "127.0.0.3");
        start();
        openMenu(8);
    }

    @Test
    public void serverAddressesAreStoredAndShownAgain() {
        openServerAddresses();
        assertEquals("1", text(R.id.tv_server_ip_4));
        // Erasing one character of "1" and typing "11" makes 127.0.0.11. The port 8000 loses its
        // last 0 and gains 8, giving 8008.
        edit(R.id.tv_server_ip_4, 1, "11");
        edit(R.id.tv_server_port, 1, "8");
        tap(R.id.btn_update_server_ip);
        assertTrue(dialogText().contains("IP : 127.0.0.11, Port : 8008"));
        tapDialog(BUTTON_POSITIVE);
        edit(R.id.tv_manage_pc_ip_4, 1, "12");
        // The manage-PC port becomes 9001 the same way: 9000 loses its last 0 and gains 1.
        edit(R.id.tv_manage_pc_port, 1, "1");
        tap(R.id.btn_update_manage_pc_ip);
        tapDialog(BUTTON_POSITIVE);
        edit(R.id.tv_ftp_server_ip_4, 1, "13");
        tap(R.id.btn_update_ftp_server_ip);
        tapDialog(BUTTON_POSITIVE);
        // This dialog is the result shown after the FTP change is confirmed.
        assertTrue(dialogText().contains("IP : 127.0.0.13"));
        assertEquals("127.0.0.11", statusValue("ServerIP"));
        assertEquals("8008", statusValue("ServerPort"));
        assertEquals("127.0.0.12", statusValue("ManagePCIP"));
        assertEquals("9001", statusValue("ManagePCPort"));
        assertEquals("127.0.0.13", statusValue("FTPIP"));
        // Leaving for menu 4 and coming back makes the screen reload its fields from storage.
        openMenu(4);
        openMenu(8);
        assertEquals("11 8008 12 9001 13", text(R.id.tv_server_ip_4) + " " + text(R.id.tv_server_port) + " "
                + text(R.id.tv_manage_pc_ip_4) + " " + text(R.id.tv_manage_pc_port) + " " + text(R.id.tv_ftp_server_ip_4));
    }

    @Test
    public void serverAddressAboveTwoFiftyFiveOrCancelledIsNotStored() {
        openServerAddresses();
        int[][] fieldAndButton = {{R.id.tv_server_ip_3, R.id.btn_update_server_ip},
                {R.id.tv_manage_pc_ip_2, R.id.btn_update_manage_pc_ip}, {R.id.tv_ftp_server_ip_1, R.id.btn_update_ftp_server_ip}};
        for (int[] fb : fieldAndButton) {
            String before = text(fb[0]);
            // 256 is above 255, so each button refuses to build the address.
            edit(fb[0], before.length(), "256");
            tap(fb[1]);
            assertTrue(dialogText().contains("IP 생성 오류"));
            tapDialog(BUTTON_POSITIVE);
            // Three erasures clear the typed 256 before the old value is typed back, and the
            // negative button then cancels without storing.
            edit(fb[0], 3, before);
            tap(fb[1]);
            tapDialog(BUTTON_NEGATIVE);
        }
        edit(R.id.tv_server_ip_1, 3, "12345678901");         // more digits than an int holds
        tap(R.id.btn_update_server_ip);
        assertTrue(dialogText().contains("IP 생성 오류"));
        tapDialog(BUTTON_POSITIVE);
        // With the port emptied, the button shows no dialog at all and stores nothing.
        edit(R.id.tv_server_port, 4, "");
        tap(R.id.btn_update_server_ip);
        assertFalse(shownDialog() != null);
        // All three addresses still hold the values seeded in openServerAddresses.
        assertEquals("127.0.0.1 8000", statusValue("ServerIP") + " " + statusValue("ServerPort"));
        assertEquals("127.0.0.2 9000", statusValue("ManagePCIP") + " " + statusValue("ManagePCPort"));
        assertEquals("127.0.0.3", statusValue("FTPIP"));
    }
}
