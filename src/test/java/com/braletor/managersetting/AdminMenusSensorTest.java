/*
 * Robolectric tests for the in-room sensor screen, menu 9, run against the fake sensor API the
 * activity gets from MainActivity.wpapi. The fake records its last call in lastCall, so each test
 * presses the screen's buttons and compares that string.
 */
package com.braletor.managersetting;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.InRoomDetectSensor_API;

import org.junit.Test;

import static com.braletor.managersetting.AdminMenusTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Menu 9: in-room sensors. */
public class AdminMenusSensorTest extends AppTestBase {
    /**
     * View ids inside the detail pane; the screen must give its buttons these ids for touch to
     * find them.
     */
    static final int TEST = 0, ROOM_LEFT = 1, ROOM_RIGHT = 2, ACT_RIGHT = 4, SENSI_RIGHT = 6, TIME_RIGHT = 8,
            SETTING = 11;

    InRoomDetectSensor_API sensors;

    static InRoomDetectSensor_API.Sensor sensor(int year, int detect) {
        InRoomDetectSensor_API.Sensor s = new InRoomDetectSensor_API.Sensor();
        // Shown as year.month.day.number, for example "21.3.4.1." for year 21.
        s.info.FwVer_Year = (byte) year;
        s.info.FwVer_Month = 3;
        s.info.FwVer_Day = 4;
        s.info.FwVer_Number = 1;
        s.status.DetectStatus = (byte) detect;
        return s;
    }

    /** Two sensors attached, the second one detecting; menu 9 opened. */
    void openSensors() {
        status("InnerRoomDetectSensor_Use", 1);
        start();
        sensors = MainActivity.wpapi.Get_InRoomDetectSensor_API();
        sensors.data.DeviceCnt = 2;
        // The sensors are filled in before menu 9 opens, so the screen finds both on its first
        // read.
        sensors.data.Device = new InRoomDetectSensor_API.Sensor[]{sensor(21, 0), sensor(22, 1)};
        openMenu(9);
        // Gives the screen's delayed refresh time to run.
        later(100);
    }

    View pane(int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container).getView().findViewById(id);
    }

    void touch(int id) {
        View button = pane(id);
        // A press and then a release are dispatched, so touch listeners see a full tap.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void sensorsFoundAreListedAndFollowTheirUpdates() {
        openSensors();
        // With sensor use set to 1, the left menu has 10 entries.
        assertEquals(10, ((ListView) view(R.id.menu_list)).getAdapter().getCount());
        String text = paneText();
        assertTrue(text, text.contains("SENSOR  ##   0 - 21.3.4.1."));
        assertTrue(text, text.contains("SENSOR  ##   1 - 22.3.4.1."));
        sensors.data.Device[0].status.DetectStatus = 1;
        // changedBR is the action the screen listens for; sending it makes the screen reread the
        // sensor data.
        activity.sendBroadcast(new Intent(sensors.changedBR));
        later(100);
        assertTrue(paneText().contains("SENSOR  ##   0 - 21.3.4.1.\r\nDetectStatus=1"));
    }

    @Test
    public void testModeButtonPutsAllSensorsInTestMode() {
        openSensors();
        touch(TEST);
        assertEquals("SetAllSensorMode(2)", sensors.lastCall);
    }

    @Test
    public void settingSendsTheChosenRoomModeSensitivityAndKeepTime() {
        openSensors();
        touch(ROOM_RIGHT);
        touch(ROOM_RIGHT);
        touch(ACT_RIGHT);
        touch(SENSI_RIGHT);
        touch(TIME_RIGHT);
        touch(SETTING);
        // Two room presses select sensor 1. Act, sensitivity and keep time each rise by one from
        // their defaults of 1, 8 and 1, which the no-sensor test below shows.
        assertEquals("SetEachSensorSetting(1,2,9,2,false)", sensors.lastCall);
        String text = paneText();
        assertTrue(text, text.contains("2(TEST_MODE)") && text.contains("2 (15 Sec)"));
        touch(ROOM_LEFT);
        touch(ROOM_LEFT);
        touch(ROOM_LEFT);
        // Three left presses from sensor 1 reach the 전체 entry, and setting then goes to all
        // sensors through SetAllSensorMode instead.
        assertTrue(paneText().contains("전체"));
        touch(SETTING);
        assertEquals("SetAllSensorMode(2)", sensors.lastCall);
    }

    @Test
    public void roomButtonsWithNoSensorsLeaveTheRoomAlone() {
        status("InnerRoomDetectSensor_Use", 1);
        start();
        openMenu(9);
        touch(ROOM_RIGHT);
        later(100);
        touch(ROOM_RIGHT);
        touch(SETTING);
        // With no sensors found, the room index is still 0 after two right presses.
        assertEquals("SetEachSensorSetting(0,1,8,1,false)", MainActivity.wpapi.Get_InRoomDetectSensor_API().lastCall);
    }

    @Test
    public void leavingTheScreenAndComingBackKeepsItWorking() {
        openSensors();
        controller.pause().stop();
        // Stopping clears changedBR, which shows the receiver was released; resuming must register
        // it again for the test button to work.
        assertNull(sensors.changedBR);
        controller.restart().resume();
        idle();
        later(100);
        touch(TEST);
        assertEquals("SetAllSensorMode(2)", sensors.lastCall);
    }
}
