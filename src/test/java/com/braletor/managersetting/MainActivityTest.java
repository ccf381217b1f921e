/*
 * Drives MainActivity through its left-hand menu and checks which fragment each row places in
 * item_detail_container and in the nested menu_content pane. This covers the password prompt on
 * row 7 and the row that appears only when the in-room sensor is used. Each test sets status
 * values or the model through AppTestBase before start(), so the activity is built with them. The
 * later tests cover leaving the activity: the home button, the finish broadcast, the reboot notice
 * after a setting change on three models, and the idle timer, which runs by advancing the main
 * looper's clock.
 */
package com.braletor.managersetting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.braletor.managersetting.ui.activities.SetAddress;
import com.braletor.managersetting.ui.fragments.AdminCheckFragment;
import com.braletor.managersetting.ui.fragments.AdminDeveloperModeFragment;
import com.braletor.managersetting.ui.fragments.AdminInRoomSensorSetFragment;
import com.braletor.managersetting.ui.fragments.AdminPasswordResetFragment;
import com.braletor.managersetting.ui.fragments.AdminQueryFragment;
import com.braletor.managersetting.ui.fragments.AdminSalesSampleFragment;
import com.braletor.managersetting.ui.fragments.AdminSetIPFragment;
import com.braletor.managersetting.ui.fragments.AdminSettingFragment;
import com.braletor.managersetting.ui.fragments.AdminSystemResetFragment;
import com.braletor.managersetting.ui.fragments.CheckControllerFragment;
import com.braletor.managersetting.ui.fragments.QueryVersionInfoFragment;
import com.braletor.managersetting.ui.fragments.SetSeverIPFragment;
import com.braletor.managersetting.ui.fragments.SettingControllerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import static com.braletor.managersetting.AdminMenusTest.password;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * Returns whatever fragment the support fragment manager holds in that container now, or null
     * when it holds none.
     */
    private Fragment pane(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Reads the menu as it is shown, row by row through the adapter's items rather than the
     * resource array, so hidden rows are absent.
     */
    private String[] menuRows() {
        ListView menu = view(R.id.menu_list);
        String[] rows = new String[menu.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = menu.getAdapter().getItem(i).toString();
        return rows;
    }

    @Test
    public void startListsTheMenuAndOpensResidentDeviceStatus() {
        start();
        String[] entries = activity.getResources().getStringArray(R.array.entries_main_menu);
        String[] rows = menuRows();
        // With InnerRoomDetectSensor_Use unset the menu shows one row fewer than the resource
        // array. The loop then shows the shown rows keep the array's order, so the last entry is
        // the one left out.
        assertEquals(entries.length - 1, rows.length);
        for (int i = 0; i < rows.length; i++) assertEquals(entries[i], rows[i]);
        // Starting opens row 1's screen by default, with its first sub-screen already placed in
        // the nested pane.
        assertTrue(pane(R.id.item_detail_container) instanceof AdminQueryFragment);
        assertTrue(pane(R.id.menu_content) instanceof QueryVersionInfoFragment);
        assertTrue(paneText().contains(activity.getString(R.string.version_info_ip)));
    }

    @Test
    public void row9ShowsOnlyWhenTheInRoomSensorIsUsed() {
        // Set before start() so the menu is built with the sensor in use.
        status("InnerRoomDetectSensor_Use", 1);
        start();
        String[] entries = activity.getResources().getStringArray(R.array.entries_main_menu);
        assertEquals(entries.length, menuRows().length);
        assertEquals(entries[9], menuRows()[9]);
    }

    @Test
    public void eachMenuOpensItsScreen() {
        status("InnerRoomDetectSensor_Use", 1);
        start();
        // Row 0 does not swap a fragment; it starts the SetAddress activity, which shows up as the
        // next started intent.
        openMenu(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetAddress.class.getName(), started.getComponent().getClassName());

        // Each entry holds the menu row, the expected host fragment, the sub-menu string array (or
        // 0 when the sub-menu is not checked), and the fragment expected in menu_content.
        Object[][] hosts = {
                {1, AdminQueryFragment.class, R.array.entries_menu_admin_query, QueryVersionInfoFragment.class},
                {2, AdminCheckFragment.class, R.array.entries_menu_admin_check, CheckControllerFragment.class},
                {3, AdminSettingFragment.class, 0, SettingControllerFragment.class},
                {8, AdminDeveloperModeFragment.class, R.array.entries_menu_admin_developer_mode, SetSeverIPFragment.class}};
        for (Object[] host : hosts) {
            openMenu((Integer) host[0]);
            assertEquals(host[1], pane(R.id.item_detail_container).getClass());
            assertEquals(host[3], pane(R.id.menu_content).getClass());
            // Row 3 has 0 in the array slot, so only its two panes are checked.
            if ((Integer) host[2] != 0) {
                String[] entries = activity.getResources().getStringArray((Integer) host[2]);
                ViewGroup subMenu = view(R.id.top_menu);
                assertEquals(entries.length, subMenu.getChildCount());
                // The first sub-menu button starts out selected, matching the first sub-screen
                // shown in menu_content.
                assertTrue(subMenu.getChildAt(0).isSelected());
            }
        }
        // These rows host a single screen with no sub-menu, so only item_detail_container is
        // checked.
        Object[][] screens = {{4, AdminSystemResetFragment.class}, {5, AdminPasswordResetFragment.class},
                {6, AdminSetIPFragment.class}, {9, AdminInRoomSensorSetFragment.class}};
        for (Object[] screen : screens) {
            openMenu((Integer) screen[0]);
            assertEquals(screen[1], pane(R.id.item_detail_container).getClass());
        }
    }

    @Test
    public void menu7OpensSalesSampleOnlyWithTheManagerPassword() {
        // The expected password comes from the ManagerPW status value set here.
        status("ManagerPW", "55554444");
        start();
        openMenu(7);
        assertTrue(dialogText().contains(activity.getString(R.string.admin_setip_insert_password_message)));
        password("1234");
        // A wrong password leaves a failure dialog open; OK closes it before row 7 is tried again
        // with the right password.
        assertTrue(dialogText().contains(activity.getString(R.string.admin_setip_failed_password)));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        openMenu(7);
        password("55554444");
        assertTrue(pane(R.id.item_detail_container) instanceof AdminSalesSampleFragment);
    }

    @Test
    public void menu7WrongPasswordOrCancelGoesBackToThePreviousMenu() {
        status("ManagerPW", "1234");
        start();
        // Row 4 is opened first so the test can see that a refused row 7 leaves row 4's screen in
        // place.
        openMenu(4);
        openMenu(7);
        password("55554444");
        assertTrue(dialogText().contains(activity.getString(R.string.admin_setip_failed_password)));
        assertTrue(pane(R.id.item_detail_container) instanceof AdminSystemResetFragment);
        tapDialog(AlertDialog.BUTTON_POSITIVE);

        openMenu(6);
        openMenu(7);
        // Cancelling the password prompt closes it with no failure dialog, and row 6's screen
        // stays.
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shownDialog());
        assertTrue(pane(R.id.item_detail_container) instanceof AdminSetIPFragment);
    }

    @Test
    public void homeButtonAndFinishBroadcastFinishTheActivity() {
        start();
        ArrayList<View> homes = new ArrayList<>();
        // Exactly one view in the whole window shows the exit label.
        activity.getWindow().getDecorView().findViewsWithText(homes, "나가기", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, homes.size());
        view(R.id.top_home).performClick();
        assertTrue(activity.isFinishing());

        start();
        // The broadcast is delivered through the main looper, so idle() runs before the finish
        // check.
        activity.sendBroadcast(new Intent("kr.co.evnoto.wallpad.BR_APP_FINISH"));
        idle();
        assertTrue(activity.isFinishing());
    }

    /** After a setting asked for a reboot, exit shows the reboot notice; OK takes the platform's path. */
    private void exitAfterReboot(int modelType) {
        // The model is set before start() so the activity takes that model's platform path;
        // setReboot() marks that a setting asked for a reboot.
        model(modelType);
        start();
        MainApplication.getApplication().setReboot();
        view(R.id.top_home).performClick();
        // With a reboot pending, the home button shows the reboot notice instead of finishing.
        assertFalse(activity.isFinishing());
        assertTrue(dialogText().contains(activity.getString(R.string.system_reboot_info_message)));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void exitAfterASettingChangeRebootsThroughThePlatform() {
        exitAfterReboot(31100);
        // For model 31100 the reboot request is seen only as a V40IF log line.
        assertTrue(ShadowLog.getLogsForTag("V40IF").stream().anyMatch(l -> l.msg.contains("will reboot : 5")));

        exitAfterReboot(11100);
        // Model 11100 starts an updater activity whose rebootcmd extra is "reboot".
        Intent updater = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.braletor.updater.MainActivity", updater.getComponent().getClassName());
        assertEquals("reboot", updater.getStringExtra("rebootcmd"));

        exitAfterReboot(21100);
        // Model 21100 is checked only by the keep-screen-on flag left on the window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void idleTimerFinishesAfterFiveMinutesAndATouchRestartsIt() {
        start();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 200 seconds is below the five-minute limit, so the activity is still open when the touch
        // arrives.
        looper.idleFor(Duration.ofSeconds(200));
        int[] header = new int[2];
        view(R.id.top_home).getLocationInWindow(header);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down/up pair at a point 20 pixels below the top of the header row counts as user
            // activity and restarts the timer.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1000, header[1] + 20, 0));
        }
        // 200 seconds after the touch the activity must still be open, although 400 seconds have
        // passed since start.
        looper.idleFor(Duration.ofSeconds(200));
        assertFalse(activity.isFinishing());
        // 101 more seconds make 301 since the touch, just past 300, so the timer finishes the
        // activity.
        looper.idleFor(Duration.ofSeconds(101));
        assertTrue(activity.isFinishing());
    }
}
