/*
 * Base for the Robolectric screen tests, where static helpers set up device state before launch.
 * They set system properties for the model, write rows into WallpadDB.db and its status table, and
 * put a WallPadAPI into MainActivity's static field. start() then takes MainActivity through its
 * lifecycle and drains the main looper. After that, openMenu, openSubMenu and tapDialog drive the
 * UI, and each one idles the looper so posted work runs before the next assertion. paneText and
 * dialogText read the visible text back, and resetDevice clears the properties after every test.
 */
package com.braletor.managersetting;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.WallPadAPI;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the wall pad's model, rows put into its settings database with the
 * test's own SQL, MainActivity started as the launcher starts it, and taps on the menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public abstract class AppTestBase {
    /**
     * Set by start(); subclasses use it to pause, resume or destroy the activity, for example
     * before switching to another model.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * System properties are JVM-wide, so a model or gateway flag set by one test would otherwise
     * carry into later tests of the same run.
     */
    @After
    public void resetDevice() {
        System.clearProperty("wallpad.model");
        System.clearProperty("wallpad.platform");
        System.clearProperty("wallpad.gateway");
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A spinner tells its listener once a pick, as on the device (not also at once, as Robolectric's shadow does). */
    protected static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Picks the wall pad model (and so its platform) for what runs next. */
    protected static void model(int modelType) {
        // Stored as a decimal string: model(11100) sets "11100". Only code that reads the property
        // after this call sees it.
        System.setProperty("wallpad.model", String.valueOf(modelType));
    }

    /** Puts a row into a table of WallpadDB.db, as another wall-pad app would have written it. */
    protected static void dbRow(String table, Object... columnsAndValues) {
        // WallpadStatusData is built and closed at once before the file is opened directly.
        // OPEN_READWRITE without CREATE_IF_NECESSARY fails if WallpadDB.db is not already at
        // wallpaddbmgr.dblocation.
        new WallpadStatusData(RuntimeEnvironment.getApplication()).closeDB();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                new File(wallpaddbmgr.dblocation, "WallpadDB.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // Arguments alternate column name and value, and every value is stored as text. So
        // status("NewDanjiServer", 1) puts "1", and an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        // If the table has a unique or primary key, a colliding row replaces the old one instead
        // of failing, so a later call can overwrite an earlier value.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /** A status value (status table: name, value). */
    protected static void status(String name, Object value) {
        dbRow("status", "name", name, "value", value);
    }

    /** Hands the screens `api` as the device service (what MainActivity.getWallPadAPI() returns). */
    protected static void wallPadAPI(WallPadAPI api) throws Exception {
        // The field is static, so it is set with a null receiver. Screens opened after this call
        // get the given API.
        Field f = MainActivity.class.getDeclaredField("mWallPadAPI");
        f.setAccessible(true);
        f.set(null, api);
    }

    protected MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible; idle() then runs what the
        // lifecycle posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task already due on the main looper. Delayed tasks stay queued until a test
        // advances the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row `position` of the left menu. */
    protected void openMenu(int position) {
        ListView menu = activity.findViewById(R.id.menu_list);
        // Goes through the ListView's item click listener as a tap would. Positions count from 0,
        // so openMenu(2) is the third row.
        shadowOf(menu).performItemClick(position);
        idle();
    }

    /** Taps entry `index` of the sub-menu of the pane that is shown. */
    protected void openSubMenu(int index) {
        ViewGroup subMenu = activity.findViewById(R.id.top_menu);
        // getChildAt returns null for an index past the last child, so a bad index ends in a
        // NullPointerException here.
        subMenu.getChildAt(index).performClick();
        idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** All visible text of the detail pane, one view a line. */
    protected String paneText() {
        StringBuilder text = new StringBuilder();
        collectText(activity.findViewById(R.id.item_detail_container), text);
        return text.toString();
    }

    protected static void collectText(View view, StringBuilder text) {
        // A hidden view stops the walk for its whole subtree, so text under a GONE or INVISIBLE
        // group never appears.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are included, and an empty TextView still
        // adds a blank line.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The dialog shown last, if it is still showing. */
    protected static AlertDialog shownDialog() {
        // getLatestDialog keeps returning a dialog after it is dismissed, hence the isShowing
        // check. The cast throws ClassCastException if the latest dialog is not an
        // android.app.AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Text of the dialog shown last (its title and message views). */
    protected static String dialogText() {
        StringBuilder text = new StringBuilder();
        // Throws NullPointerException when nothing is showing, since shownDialog() then returns
        // null. The decor view also holds the button labels.
        collectText(shownDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE / BUTTON_NEGATIVE) of the dialog shown last. */
    protected static void tapDialog(int which) {
        // The idle afterwards lets work posted by the click handler, such as a follow-up dialog,
        // show before the caller looks for it.
        shownDialog().getButton(which).performClick();
        idle();
    }
}
