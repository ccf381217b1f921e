/*
 * Robolectric tests for three screens under menu 3: living-room energy registration, the sub wall
 * pad setting and debugging. Each test picks a model and starts the activity through the base
 * class's helpers, then opens the screen by menu and sub-menu position. For the energy screen, the
 * static MainActivity.wpapi is swapped for an API whose living-room meter is a LivingMeter, which
 * records every mode call. The tests then check view text and enabled state, the meter's call
 * order, the numbered records read through rec(), and the widget rows read straight from
 * WallpadDB.db.
 */
package com.braletor.managersetting;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.commons.Sdb_DataClasses.LivingEnergyMeterClass;
import com.braletor.managersetting.ui.SwitchButton;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.Sdb_LivingRoomLightAPI;
import com.braletor.wallpadapi.WallPadAPI;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.braletor.managersetting.SettingScreensTest.pick;
import static com.braletor.managersetting.SettingScreensTest.putRec;
import static com.braletor.managersetting.SettingScreensTest.reboot;
import static com.braletor.managersetting.SettingScreensTest.rec;
import static com.braletor.managersetting.SettingScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 3: living-room energy registration, sub wall pad setting and debugging. */
public class SettingSubScreensTest extends AppTestBase {
    @Before
    public void realSpinner() {
        realSpinnerSelection();
    }

    /**
     * Advances the main looper's clock by 200 ms and runs every task that falls due in that
     * window, so tasks posted with a delay after a click, broadcast or lifecycle change also run
     * before the next assertion.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A living-room energy meter that registers while told to, counting two devices. */
    static class LivingMeter extends Sdb_LivingRoomLightAPI {
        /**
         * Every mode call in order, as "light MODE" or "outlet MODE"; the tests compare its
         * toString() and sublists of it.
         */
        final List<String> modes = new ArrayList<>();
        final LivingEnergyMeterClass.LightRegisterClass light = new LivingEnergyMeterClass.LightRegisterClass();
        final LivingEnergyMeterClass.ConcentRegisterClass outlet = new LivingEnergyMeterClass.ConcentRegisterClass();

        /**
         * Both getters return the same objects the setters change, so a test can edit a field, for
         * example Regi_Count = 4, and the screen sees it on its next read.
         */
        @Override public LivingEnergyMeterClass.LightRegisterClass GetLightRegisterStatus() { return light; }
        @Override public LivingEnergyMeterClass.ConcentRegisterClass GetConcentRegisterStatus() { return outlet; }

        /**
         * START gives "light START", Registering true and count 2; END gives "light END" and
         * Registering false, while the count stays 2.
         */
        @Override public int SetLightRegisterMode(LIGHT_REG_MODE mode) {
            modes.add("light " + mode);
            light.Registering = mode != LIGHT_REG_MODE.END;
            light.Regi_Count = 2;
            return 0;
        }

        @Override public int SetConcentRegisterMode(CONCENT_REG_MODE mode) {
            modes.add("outlet " + mode);
            outlet.Registering = mode != CONCENT_REG_MODE.END;
            outlet.Regi_Count = 3;
            return 0;
        }
    }

    /** 거실 에너지 등록, at sub-menu position 5 when a gateway is in use. */
    private LivingMeter openLiving(int model) {
        // With the gateway property "true", position 5 of the sub-menu is the energy registration
        // screen; without it, position 5 is debugging (see the last test).
        System.setProperty("wallpad.gateway", "true");
        model(model);
        start();
        final LivingMeter meter = new LivingMeter();
        // The swap comes after start() and before the menu is opened, so the screen built by
        // openSubMenu asks this API for its meter; every other call goes to a real WallPadAPI on
        // the activity.
        MainActivity.wpapi = new WallPadAPI(activity) {
            @Override public Sdb_LivingRoomLightAPI Get_Sdb_LivingRoomLightAPI() { return meter; }
        };
        openMenu(3);
        openSubMenu(5);
        settle();
        return meter;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * performClick runs the listener even on a disabled view, so this assertion is what makes a
     * click on a disabled button fail the test.
     */
    private void click(int id) {
        assertTrue(view(id).isEnabled());
        view(id).performClick();
        idle();
    }

    @Test
    public void livingRoomLightAndOutletRegistrationStartExtendEnd() {
        LivingMeter meter = openLiving(31630);
        // changedBR is not set by LivingMeter, so the screen set it on opening; the paused test
        // shows it is null again after onPause.
        assertEquals("BR_EM_LIVING_REGI", meter.changedBR);
        assertEquals("조명 등록 개수 : 0", text(R.id.tv_em_livingroom_light_regi_count));
        click(R.id.btn_em_livingroom_light_regi_start);
        assertEquals("조명 등록 개수 : 2", text(R.id.tv_em_livingroom_light_regi_count));
        // While light registration runs, outlet registration cannot start.
        assertFalse(view(R.id.btn_em_livingroom_outlet_regi_start).isEnabled());
        click(R.id.btn_em_livingroom_light_regi_extendtime);
        click(R.id.btn_em_livingroom_light_regi_end);
        click(R.id.btn_em_livingroom_outlet_regi_start);
        assertEquals("콘센트 등록 개수 : 3", text(R.id.tv_em_livingroom_outlet_regi_count));
        click(R.id.btn_em_livingroom_outlet_regi_extendtime);
        click(R.id.btn_em_livingroom_outlet_regi_end);
        assertEquals("[light START, light TIME_EXTENSION, light END, outlet START, outlet TIME_EXTENSION, outlet END]",
                meter.modes.toString());
        assertTrue(view(R.id.btn_em_livingroom_light_regi_start).isEnabled());

        // Starts a light registration and leaves it running to check what leaving the screen does.
        click(R.id.btn_em_livingroom_light_regi_start);
        openSubMenu(0);                 // leaving the screen ends the registration
        settle();
        // Entries 6 to 8 are the calls after the first six: the new START, then END for both
        // kinds, even though outlet registration was not running.
        assertEquals("[light START, light END, outlet END]", meter.modes.subList(6, 9).toString());
    }

    @Test
    public void livingRoomBroadcastWhilePausedIsHarmless() {
        LivingMeter meter = openLiving(31100);
        controller.pause();
        settle();
        assertNull(meter.changedBR);
        // Sent while paused; the only check is that nothing fails. The same broadcast after resume
        // must update the count.
        activity.sendBroadcast(new Intent("BR_EM_LIVING_REGI").putExtra("STATUS", (byte) 0x51));
        settle();
        controller.resume();
        settle();
        // Set after resume, so the 4 on screen can only come from a read triggered by the
        // broadcast below.
        meter.light.Regi_Count = 4;
        activity.sendBroadcast(new Intent("BR_EM_LIVING_REGI").putExtra("STATUS", (byte) 0x51));
        settle();
        assertEquals("조명 등록 개수 : 4", text(R.id.tv_em_livingroom_light_regi_count));
    }

    private List<String> widgets() {
        List<String> list = new ArrayList<>();
        // Flags 0 opens read-write without creating the file, so this throws if WallpadDB.db does
        // not exist yet in wallpaddbmgr.dblocation.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(wallpaddbmgr.dblocation, "WallpadDB.db").getPath(), null, 0);
        // Rows are ordered by pos, so the list is the widget order on screen; the cursor closes
        // before the database does.
        try (Cursor c = db.rawQuery("SELECT widget FROM WidgetTBL ORDER BY pos", null)) {
            while (c.moveToNext()) list.add(c.getString(0));
        } finally {
            db.close();
        }
        return list;
    }

    @Test
    public void subWallPadUseRebuildsWidgetsAndSpinnersWriteRecords() {
        model(31110);
        start();
        openMenu(3);
        openSubMenu(5);
        SwitchButton use = view(R.id.btn_switch_subwpd_use);
        use.findViewById(R.id.btn_set).performClick();
        idle();
        // Turning the sub wall pad on only writes once the dialog is confirmed. Record 288 then
        // holds "사용함" and the widget table is rebuilt.
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("서브월패드,1,서브월패드,사용함", rec(288));
        assertEquals("[조명, 난방, 가스, 환기]", widgets().toString());
        // reboot() is a SettingScreensTest helper; here it must report true after the use switch
        // changed.
        assertTrue(reboot());
        use.findViewById(R.id.btn_clear).performClick();
        idle();
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("서브월패드,1,서브월패드,사용안함", rec(288));
        assertEquals("날씨", widgets().get(0));

        // Each spinner writes its own record: light goes to 290, the telephone (pstn) to 289 and
        // ventilation to 294.
        pick(view(R.id.subwpd_light_set_spinner), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("서브월패드,1,조명,사용함,종류,직접연동", rec(290));
        pick(view(R.id.subwpd_pstn_set_spinner), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("서브월패드,1,일반전화,사용함,종류,메인요청", rec(289));
        Spinner venti = view(R.id.subwpd_venti_set_spinner);
        pick(venti, 1);
        // Cancelling the dialog puts the spinner back to position 0, and record 294 keeps "사용안함".
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, ((Spinner) view(R.id.subwpd_venti_set_spinner)).getSelectedItemPosition());
        assertEquals("서브월패드,1,환기,사용안함", rec(294));
    }

    @Test
    public void debuggingSwitchesLogsCallTimeoutAndSmartKeySound() {
        model(31100);
        start();
        // Seeds the records before the screen opens, so the rows it builds start from them: smart
        // key camera sound, gas valve and the integrated light controller type.
        putRec(201, "제어기(1:가스밸브(사용함))");
        putRec(211, "상세기능(1:현관카메라(사용함)종류(스마트키))");
        putRec(204, "제어기(1:조명(사용함)종류(현산향일체형조명기본형))");
        MainActivity.getWallPadAPI().Get_IntLightController().SetLogOnOff(true);
        openMenu(3);
        openSubMenu(5);                 // the last entry without a gateway: 디버깅
        assertTrue(row(activity, "스마트분전반") != null);
        // Position 1 matches the log switched on by SetLogOnOff(true) above; the bulk light-off
        // relay row shows 0.
        assertEquals(1, row(activity, "조명 - 현산향일체형조명기본형").getSelectedItemPosition());
        assertEquals(0, row(activity, "현산 일괄소등릴레이").getSelectedItemPosition());
        pick(row(activity, activity.getString(R.string.contoller_gas)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MainActivity.getWallPadAPI().Get_GasController().GetLogOnOff());
        pick(row(activity, "통화타임아웃"), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // Each read opens its own database object and closes it straight away.
        WallpadDeviceSet set = new WallpadDeviceSet(activity);
        assertTrue(set.Get_CallAppCallTimeout());
        set.closeDB();
        pick(row(activity, activity.getString(R.string.setting_debugging_set_smartrf_cam_sound_onoff)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        WallpadStatusData status = new WallpadStatusData(activity);
        assertTrue(status.GetSmartKeyDetectionAlarm());
        status.closeDB();

        // Takes the activity through pause, stop and destroy before starting again with model
        // 31120, whose debugging list has no 스마트분전반 row but still has the call timeout row.
        controller.pause().stop().destroy();
        model(31120);
        start();
        openMenu(3);
        openSubMenu(5);
        assertNull(row(activity, "스마트분전반"));
        assertTrue(row(activity, "통화타임아웃") != null);
    }
}
