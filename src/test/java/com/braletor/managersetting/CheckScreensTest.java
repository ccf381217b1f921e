/*
 * Exercises the check pane's controller, sensor and other hardware screens, which are sub-menu
 * entries 0, 1 and 3 of menu row 2. It also holds the subdev, spinner and polling helpers that
 * CheckNetworkTest imports statically. Each test seeds rows or system properties and opens one
 * screen through openCheck. It then drives the screen by spinner choice and the test button, by
 * broadcasts, by key events, or through Robolectric shadows of the camera, recorder and surface,
 * and reads results from tv_result. Files and directories a test makes under /storage are tracked
 * in made and deleted after the test. Tests that switch model destroy the activity before starting
 * the next one.
 */
package com.braletor.managersetting;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.shadows.ShadowDriverHandles;
import com.braletor.managersetting.ui.CameraTestDialog;
import com.braletor.managersetting.ui.RecordTestDialog;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.wallpadapi.IGW200dAPI;
import com.braletor.wallpadapi.IGW300API;
import com.braletor.wallpadapi.WallPadAPI;
import com.braletor.wallpadapi.WallPadDevAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 2 (점검): the controller, sensor and hardware check screens. */
public class CheckScreensTest extends AppTestBase {
    /**
     * Every directory and file make() created, in creation order, so that cleanup can undo them in
     * reverse.
     */
    private final List<File> made = new ArrayList<>();

    @After
    public void removeMadeFiles() {
        // Reverse order deletes files before their parent directories, since File.delete fails on
        // a directory that still has entries. Directories that existed before are never recorded,
        // so they stay.
        for (int i = made.size() - 1; i >= 0; i--) made.get(i).delete();
    }

    /** Replaces a record of the app's own database (subdev table), with the test's own SQL. */
    static void subdev(int id, String record) {
        MainDatabaseManager db = new MainDatabaseManager(RuntimeEnvironment.getApplication(), null, null);
        // If id is the table's key, a second call with the same id overwrites the record.
        // remoteCallAddressWithoutPortIsListed relies on this for 271.
        db.getWritableDatabase().execSQL("INSERT OR REPLACE INTO subdev(id, data) VALUES(?, ?)", new Object[]{id, record});
        db.close();
    }

    static void select(Spinner spinner, String startOfEntry) {
        // Chooses the first entry that starts with the prefix, so callers can leave off the
        // address suffix. An absent entry fails the test rather than leaving the old selection in
        // place.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().startsWith(startOfEntry)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(startOfEntry + " not listed");
    }

    static List<String> entries(Spinner spinner) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) list.add(spinner.getItemAtPosition(i).toString());
        return list;
    }

    /**
     * Checks the condition before each 20 ms sleep and idles the main looper after it, so results
     * posted from elsewhere get applied. On timeout it returns quietly and leaves the failing to
     * the caller's assertion.
     */
    static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    private String result() {
        return ((TextView) view(R.id.tv_result)).getText().toString();
    }

    private void tapTest() {
        view(R.id.btn_test).performClick();
        idle();
    }

    /**
     * Sub-menu indexes used here: 0 controllers, 1 sensors, 3 the remaining hardware tests;
     * CheckNetworkTest uses 2.
     */
    private void openCheck(int subMenu) {
        start();
        openMenu(2);
        openSubMenu(subMenu);
    }

    // ---- CheckControllerFragment ----

    @Test
    public void controllerTestPrintsCountsAndVersionAckOfBathPhone() {
        // Marks the gas valve as in use, so that the gas controller appears in the spinner.
        subdev(201, "제어기(1:가스밸브(사용함))");
        openCheck(0);
        Spinner spinner = view(R.id.controller_spinner);
        List<String> listed = entries(spinner);
        assertTrue(listed.toString(), listed.contains(activity.getString(R.string.contoller_gas)));
        assertTrue(listed.toString(), listed.contains("신규게이트웨이(IGW300)"));   // model 31100

        // The counters are set on the same API object the screen reads, giving total 10 and a rate
        // of 9/10 = 90.00%. The recent block has no samples, so its rate prints as a bare "%".
        WallPadDevAPI gas = MainActivity.getWallPadAPI().Get_GasController();
        gas.TRInfo.totalSuccess = 9;
        gas.TRInfo.totalFail = 1;
        select(spinner, activity.getString(R.string.contoller_gas));
        tapTest();
        assertTrue(result(), result().contains("1. 가스차단기 테스트 : \n- Total count : 10\n   Success : 9\n   Fail : 1\n   Success Rate : 90.00%"
                + "\n\n- Recent count : 0\n   Success : 0\n   Fail : 0\n   Success Rate : %"));

        select(spinner, activity.getString(R.string.contoller_bath_phone));
        tapTest();
        assertTrue(result(), result().contains("2. 욕실폰 테스트 : send RequestVersion : OK"));
        // The bath phone test only sends the version request. The answer comes as a
        // CALL_NOTIFICATION broadcast with MESSAGE 5, and its VERSION bytes are printed as
        // comma-separated hex.
        activity.sendBroadcast(new Intent("CALL_NOTIFICATION").putExtra("MESSAGE", 5)
                .putExtra("VERSION", new byte[]{0x03, 0x10, 0x02, (byte) 0xA1}));
        idle();
        assertTrue(result(), result().contains("received RequestVersion Ack\n0x03, 0x10, 0x02, 0xA1"));
    }

    @Test
    public void doorLockTestFallsBackToThePlainDoorLockWhenItsTypeIsUnreadable() {
        // With the gateway flag on and an empty DoorLock_Info value, the screen is still expected
        // to list the wired lock from subdev 202 and test it with a total count of 0.
        System.setProperty("wallpad.gateway", "true");
        status("DoorLock_Info", "");                  // a row with no type in it
        subdev(202, "제어기(1:도어락(사용함)종류(유선))");
        openCheck(0);
        select(view(R.id.controller_spinner), "도어락 - 유선");
        tapTest();
        assertTrue(result(), result().contains("1. 도어락 - 유선 테스트 : \n- Total count : 0"));
    }

    // ---- CheckSensorFragment ----

    private List<Button> sensorButtons() {
        // Buttons are collected row by row, then by column, so index 6 is the seventh button.
        // Every child of a row must be a Button, or the cast throws ClassCastException.
        List<Button> buttons = new ArrayList<>();
        for (int row : new int[]{R.id.sensor_row_1, R.id.sensor_row_2, R.id.sensor_row_3, R.id.sensor_row_4, R.id.sensor_row_5}) {
            LinearLayout layout = view(row);
            for (int i = 0; i < layout.getChildCount(); i++) buttons.add((Button) layout.getChildAt(i));
        }
        return buttons;
    }

    private Button sensorButton(int name) {
        // Compares the whole label, so it must equal the resource text exactly.
        for (Button b : sensorButtons()) if (b.getText().toString().equals(activity.getString(name))) return b;
        throw new AssertionError(activity.getString(name) + " has no button");
    }

    @Test
    public void sensorKeyCodeAndSmartDoorCameraNoticeLightTheirButtons() {
        dbRow("SalesSample", "key", 10, "value", 1);     // sensor detection on
        // With this RFDoorCAM_Info value the sensor screen shows a seventh button after the six
        // sensors.
        status("RFDoorCAM_Info", "1,56");
        openCheck(1);
        assertEquals(7, sensorButtons().size());      // 31100 without a gateway: six sensors and the smart door camera
        Button magnetic = sensorButton(R.string.check_sensor_magnetic_0);
        // An enabled button marks a detected sensor, and none is detected when the screen opens.
        assertFalse(magnetic.isEnabled());

        View pane = (View) view(R.id.sensor_row_1).getParent();      // the screen's root view
        // Key code 270 sent to the pane's root lights the magnetic sensor and logs the event. One
        // second of looper time later, the button is off again.
        pane.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 270));
        idle();
        assertTrue(magnetic.isEnabled());
        assertTrue(result(), result().contains("자석감지기 이벤트 수신"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(magnetic.isEnabled());            // the sensor state reads back clear

        Button stranger = sensorButtons().get(6);
        // The broadcasts come after a pause and resume, so the screen must still receive them once
        // shown again. KIND 1600 lights the seventh button and 1603 clears it.
        controller.pause().resume();                  // the screen left and shown again
        idle();
        activity.sendBroadcast(new Intent("WALLPAD_NOTIFY").putExtra("KIND", 1600));
        idle();
        assertTrue(stranger.isEnabled());
        activity.sendBroadcast(new Intent("WALLPAD_NOTIFY").putExtra("KIND", 1603));
        idle();
        assertFalse(stranger.isEnabled());
        assertTrue(result(), result().contains("거동수상자 감지됨\n거동수상자 해제됨"));
    }

    @Test
    public void gatewayAlarmBroadcastsLightTheDetectedSensor() {
        System.setProperty("wallpad.gateway", "true");
        model(11100);                                 // IGW200D
        openCheck(1);
        // The alarm broadcast carries no data, so the flag is set on the controller's data before
        // sending it. Only BathEMER is set, so the emergency button lights and the APU button
        // stays off.
        MainActivity.getWallPadAPI().Get_IGW200dController().data.senIn.BathEMER = true;
        activity.sendBroadcast(new Intent("kr.co.evnoto.wallpaddevservice.BR_IGW200D_SENSOR_ALARM"));
        idle();
        assertTrue(sensorButton(R.string.check_sensor_emergency).isEnabled());
        assertTrue(result(), result().contains("비상버튼 이벤트 수신"));
        assertFalse(sensorButton(R.string.check_sensor_apu).isEnabled());
        // Destroyed so that the next openCheck builds a fresh activity under model 31100.
        controller.pause().stop().destroy();

        model(31100);                                 // IGW300
        openCheck(1);
        // In_Motion must light the second motion sensor button, not the first.
        MainActivity.getWallPadAPI().Get_IGW300Controller().data.senIn.In_Motion = true;
        activity.sendBroadcast(new Intent("kr.co.evnoto.wallpaddevservice.BR_IGW300_SENSOR_ALARM"));
        idle();
        assertTrue(sensorButton(R.string.check_sensor_motion_sensor2).isEnabled());
        assertFalse(sensorButton(R.string.check_sensor_motion_sensor1).isEnabled());
        assertTrue(result(), result().contains("동체감지기 2 이벤트 수신"));
    }

    @Test
    public void sensorScreenOpensWhenTheGatewayDoesNotAnswer() throws Exception {
        System.setProperty("wallpad.gateway", "true");
        for (int model : new int[]{11100, 31100}) {  // IGW200D, IGW300
            model(model);
            start();
            // Both gateways answer Refresh with -1. The API is installed after start() but before
            // the menu opens, so the sensor screen uses it and must still show all seven buttons,
            // none lit.
            WallPadAPI api = new WallPadAPI(activity) {       // its gateways do not answer a refresh
                final IGW200dAPI igw200d = new IGW200dAPI() {
                    @Override
                    public int Refresh(boolean force) { return -1; }
                };
                final IGW300API igw300 = new IGW300API() {
                    @Override
                    public int Refresh(boolean force) { return -1; }
                };

                @Override
                public IGW200dAPI Get_IGW200dController() { return igw200d; }

                @Override
                public IGW300API Get_IGW300Controller() { return igw300; }
            };
            wallPadAPI(api);
            openMenu(2);
            openSubMenu(1);
            assertEquals(7, sensorButtons().size());
            for (Button b : sensorButtons()) assertFalse(b.getText().toString(), b.isEnabled());
            controller.pause().stop().destroy();
        }
    }

    // ---- CheckEtcFragment ----

    private String runEtc(int entry) {
        // Entries used by the tests: 0 USB, 1 and 2 camera dialogs, 3 NAND, 4 LED, 5 mic and
        // speaker, 6 backlight, and 7 recording when it is listed.
        Spinner spinner = view(R.id.controller_spinner);
        spinner.setSelection(entry);
        idle();
        tapTest();
        return result();
    }

    private File make(String path, boolean dir) throws Exception {
        File f = new File(path);
        List<File> created = new ArrayList<>();
        // Walks up from the target, or from its parent when making a file, and puts each missing
        // directory at the front so they are made top down. For /storage/udiskh_h9/fw.zip with
        // only /storage present, the list is [/storage/udiskh_h9].
        for (File p = dir ? f : f.getParentFile(); p != null && !p.exists(); p = p.getParentFile()) created.add(0, p);
        // Only directories this call actually created are recorded, so cleanup leaves ones that
        // already existed.
        for (File p : created) if (p.mkdir()) made.add(p);
        // FileOutputStream creates an empty file, or empties an existing one, and the file is
        // recorded for deletion either way.
        if (!dir) { new FileOutputStream(f).close(); made.add(f); }
        return f;
    }

    @Test
    public void usbTestListsImagesAndZipsOfTheStick() throws Exception {
        // Of the three files only the image and the zip count, giving 2, and the .txt must not
        // appear.
        make("/storage/udiskh_h9/photos/a.JPG", false);
        make("/storage/udiskh_h9/fw.zip", false);
        make("/storage/udiskh_h9/notes.txt", false);
        openCheck(3);
        String out = runEtc(0);
        assertTrue(out, out.contains("총 2파일 검색 완료"));
        assertTrue(out, out.contains("/storage/udiskh_h9/photos/a.JPG"));
        assertFalse(out, out.contains("notes.txt"));
    }

    @Test
    public void nandTestCopiesTheRawFileAndDeletesIt() throws Exception {
        // The test directory has to exist before the NAND test runs, and the test's own file must
        // be gone afterwards.
        make("/storage/emulated/0/wallpaddata/wallpadtest", true);
        openCheck(3);
        String out = runEtc(3);
        assertTrue(out, out.contains("input file open - read_write_test.bin : OK"));
        assertTrue(out, out.contains("file read/write :  - total read/write byte : 4,096"));
        assertTrue(out, out.contains("write file close : OK") && out.contains("delete write file : OK"));
        assertFalse(new File("/storage/emulated/0/wallpaddata/wallpadtest/read_write_test.bin").exists());
    }

    @Test
    public void ledTestSwitchesEachLedOnAndOff() {
        openCheck(3);
        // Entry 4 switches each LED; the word "fail" anywhere in the log fails the test.
        String out = runEtc(4);
        assertTrue(out, out.contains("emergencyLEDControll - On : OK"));
        assertTrue(out, out.contains("frontEMRLEDControll - Off : OK"));
        assertFalse(out, out.contains("fail"));
    }

    @Test
    public void micSpeakerLoopbackRunsTenSeconds() throws Exception {
        make("/storage/emulated/0/wallpaddata/wallpadtest", true);
        openCheck(3);
        // The test button stays enabled while recording, so a second tap reports the run already
        // in progress. Ten seconds of looper time then end the run, and the log ends with the stop
        // line.
        String out = runEtc(5);
        assertTrue(out, out.contains("audio record start"));
        assertTrue(view(R.id.btn_test).isEnabled());
        out = runEtc(5);
        assertTrue(out, out.contains("already audio record test progressing"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(result(), result().endsWith("audio record stop : \n"));
    }

    @Test
    public void backlightSweepsFromLowToFull() {
        openCheck(3);
        runEtc(6);
        // The sweep runs on delayed looper tasks, so 11 seconds of looper time take it from 25 and
        // 51 up to 255. The last value is also written to Settings.System.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(result(), result().contains("setBrightness : 25 : OK\nsetBrightness : 51 : OK"));
        assertTrue(result(), result().contains("setBrightness : 255 : OK"));
        assertEquals(255, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void cameraDialogsHoldTheTestButtonUntilClosed() {
        openCheck(3);
        // Entries 1 and 2 open the camera dialog and disable the test button while it shows.
        // Robolectric gives the SurfaceView no real surface, so the test calls surfaceCreated and
        // surfaceChanged on its callbacks. After that the last opened camera must be the front one
        // for entry 1 and the back one for entry 2.
        for (int entry : new int[]{1, 2}) {
            runEtc(entry);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CameraTestDialog && dialog.isShowing());
            assertFalse(view(R.id.btn_test).isEnabled());
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) dialog.findViewById(R.id.sfv_camera)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);   // the host's surface
            for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceChanged(holder, 0, 480, 360);
            assertEquals(entry == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK,
                    ShadowCamera.getLastOpenedCameraId());
            // Closing the dialog must enable the test button again.
            dialog.findViewById(R.id.btn_close).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertTrue(view(R.id.btn_test).isEnabled());
        }
    }

    @Test
    @Config(shadows = {ShadowDriverHandles.A20.class, ShadowDriverHandles.V40.class})
    public void sensorReadsLedAndDoorCameraTestsCloseTheDriversTheyOpen() {
        // A static count in ShadowDriverHandles is zeroed first and must be back at 0 after each
        // model's run.
        ShadowDriverHandles.open = 0;
        dbRow("SalesSample", "key", 10, "value", 1);     // sensor detection on: the screen reads each sensor
        for (int modelType : new int[]{21100, 31100}) {  // A20, then V40 drivers (no gateway)
            model(modelType);
            // The sensor screen opens first and, with detection on, reads each sensor; the same
            // activity then moves to the hardware tests for the LED test and a camera dialog.
            openCheck(1);
            openSubMenu(3);
            runEtc(4);
            runEtc(2);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
            idle();
            assertEquals("model " + modelType, 0, ShadowDriverHandles.open);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void smartDoorCameraRecordingOnlyForType56() {
        openCheck(3);
        // Without RFDoorCAM_Info the spinner has seven entries; with it, the recording test
        // appears as an eighth at index 7.
        assertEquals(7, ((Spinner) view(R.id.controller_spinner)).getCount());
        controller.pause().stop().destroy();

        status("RFDoorCAM_Info", "1,56");
        openCheck(3);
        Spinner spinner = view(R.id.controller_spinner);
        assertEquals(activity.getString(R.string.check_etc_smart_door_camera_recording_test), spinner.getItemAtPosition(7));
        runEtc(7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecordTestDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /** The device's recorder: stop right after start (no data yet) fails, and start fails when startFails is set. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        /**
         * Set by the test before each scenario; static, so its value carries across tests.
         */
        static boolean startFails;

        @Implementation
        protected void start() {
            if (startFails) throw new RuntimeException("start failed.");
            super.start();
        }

        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    /** The device's camera, which another app may hold. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * busy makes open throw; last keeps the camera returned, so the test can check later that
         * it was released.
         */
        static boolean busy;
        static Camera last;

        @Implementation
        protected static Camera open(int id) {
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return last = ShadowCamera.open(id);
        }
    }

    /** Opens the smart door camera recording test and gives it its surface; returns the dialog. */
    private Dialog recordingTest() {
        runEtc(7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same manual surface callbacks as the camera test, here at 560 by 360.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) dialog.findViewById(R.id.sfv_camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceChanged(holder, 0, 560, 360);
        return dialog;
    }

    private static void tapIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Advances the looper clock 50 ms, so tasks due shortly after the tap also run, not only
        // those already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    @Config(shadows = {DeviceRecorder.class, DeviceCamera.class})
    public void smartDoorCameraRecordingLetsGoOfRecorderAndCameraWhenItFails() {
        status("RFDoorCAM_Info", "1,56");
        openCheck(3);
        // Both flags are static and keep their values between tests, so they are set here before
        // use.
        DeviceRecorder.startFails = false;
        DeviceCamera.busy = false;
        Dialog dialog = recordingTest();
        tapIn(dialog, R.id.btn_record);
        assertEquals("영상 녹화를 시작합니다.", ShadowToast.getTextOfLatestToast());
        tapIn(dialog, R.id.btn_stop);                    // at once: nothing recorded yet
        assertEquals("영상 녹화를 중지합니다.", ShadowToast.getTextOfLatestToast());
        // The camera must end released even though the recorder's stop throws.
        assertTrue(shadowOf(DeviceCamera.last).isReleased());
        tapIn(dialog, R.id.btn_close);

        // When start fails, an error toast shows, the dialog closes and the camera is still
        // released.
        DeviceRecorder.startFails = true;
        dialog = recordingTest();
        tapIn(dialog, R.id.btn_record);
        assertEquals("영상 녹화중 오류가 발생하였습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(DeviceCamera.last).isReleased());

        // If the camera cannot be opened, the dialog closes on its own and the test button is
        // enabled again.
        DeviceCamera.busy = true;
        dialog = recordingTest();
        assertFalse(dialog.isShowing());
        assertTrue(view(R.id.btn_test).isEnabled());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass is
        // not found and NoSuchFieldException is thrown.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void micSpeakerLoopbackLetsGoOfMicAndSpeakerWhenItStops() throws Exception {
        make("/storage/emulated/0/wallpaddata/wallpadtest", true);
        openCheck(3);
        runEtc(5);
        // Takes the fragment in R.id.menu_content and its loopback controller's recorder and track
        // while the run is active. Their states can then be read after the ten seconds.
        Object loopback = field(activity.getSupportFragmentManager().findFragmentById(R.id.menu_content), "mAudioRecordController");
        AudioRecord mic = (AudioRecord) field(loopback, "mAudioRecord");
        AudioTrack speaker = (AudioTrack) field(loopback, "mAudioTrack");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // STATE_UNINITIALIZED is the state both classes are left in after release().
        assertEquals(AudioRecord.STATE_UNINITIALIZED, mic.getState());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, speaker.getState());
    }
}
