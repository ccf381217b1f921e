/*
 * Drives the network check pane (menu row 2, sub-menu entry 2) after every target address has been
 * stored on loopback. storeLoopbackAddresses writes status rows, a guard row through
 * MainDatabaseManager and two subdev records. Each test then opens the pane, reads the spinner of
 * targets and taps buttons whose output lands in tv_result. Results arrive after the tap, not by
 * the time idle() returns, so the tests poll with waitFor before asserting.
 */
package com.braletor.managersetting;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.wallpadimap.igate.IGateStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.braletor.managersetting.CheckScreensTest.entries;
import static com.braletor.managersetting.CheckScreensTest.select;
import static com.braletor.managersetting.CheckScreensTest.subdev;
import static com.braletor.managersetting.CheckScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Menu 2 (점검), network check. Every address the screen would contact is stored on 127.0.0.0/8
 * first: own IP 127.0.0.1 (gateway 127.0.0.254, lobby 127.3.0.10, neighbour 127.0.1.1, iMAP
 * gateway 127.0.0.101:10000), server, manage PC, FTP, a guard, a CCTV and the remote call.
 */
public class CheckNetworkTest extends AppTestBase {

    private static void storeLoopbackAddresses(boolean withFtp) {
        status("IPAddress", "127.0.0.1");
        status("Dong", "1203");
        status("Ho", "502");
        status("ServerIP", "127.0.0.2");
        status("NewDanjiServer", 1);
        status("ManagePCIP", "127.0.0.3");
        if (withFtp) status("FTPIP", "127.0.0.4");
        MainDatabaseManager db = new MainDatabaseManager(RuntimeEnvironment.getApplication(), null, null);
        db.getWritableDatabase().execSQL("INSERT INTO guard(name, sip_id, ip, dong, ho) VALUES(?, ?, ?, ?, ?)",
                new Object[]{"정문경비실", "9001", "127.0.0.5", "1200", "1"});
        db.close();
        subdev(222, "부가기능(1:CCTV(사용함)버튼(IP:127.0.0.6*Where:정문))");
        subdev(271, "상세기능(1:원격통화(사용함)주소(127.0.0.7:5060))");
    }

    private String result() {
        return ((TextView) view(R.id.tv_result)).getText().toString();
    }

    private void tap(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * start() must come first, since openMenu reads the activity field it sets.
     */
    private void openNetworkCheck() {
        start();
        openMenu(2);
        openSubMenu(2);
    }

    @Test
    public void listsEveryTargetAndReportsTheChosenOneReachable() throws Exception {
        storeLoopbackAddresses(true);
        openNetworkCheck();
        Spinner spinner = view(R.id.controller_spinner);
        assertEquals(Arrays.asList(
                "단지 서버 ( 127.0.0.2 ) ", "관리사무소 PC ( 127.0.0.3 ) ", "1203동 로비폰 ( 127.3.0.10 ) ",
                "1200동 1호 정문경비실 ( 127.0.0.5 ) ", "게이트웨이 ( 127.0.0.254 ) ", "CCTV 정문 ( 127.0.0.6 ) ",
                "방문객원격통화 ( 127.0.0.7 ) ", "FTP 서버 ( 127.0.0.4 ) ", "이웃세대 ( 127.0.1.1 ) "), entries(spinner));

        select(spinner, "관리사무소 PC");
        tap(R.id.btn_test);
        // waitFor returns without failing on timeout, so the assertEquals below is what fails if
        // no result arrives within 8 seconds.
        waitFor(() -> result().contains("Reachable"), 8000);
        assertEquals("1. 관리사무소 PC (127.0.0.3) 테스트 : Reachable in 3 sec\n", result());
    }

    private void typeLastOctet(AlertDialog dialog, int... keys) {
        // Focuses the fourth octet and erases up to three digits before typing the given keys. So
        // typeLastOctet(dialog, R.id.num8) leaves the first three octets (127.0.0 here) and sets
        // the last to 8.
        dialog.findViewById(R.id.tv_local_ip_4).performClick();
        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.btn_eraser).performClick();
        for (int key : keys) dialog.findViewById(key).performClick();
        tapDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void testIpAddedThroughTheDialogIsListedAndTested() throws Exception {
        storeLoopbackAddresses(true);
        openNetworkCheck();
        tap(R.id.btn_add_test_ip);
        typeLastOctet(shownDialog(), R.id.num8);
        // A valid address brings a confirmation dialog; its positive button adds the address, and
        // a second dialog reporting the addition must also be dismissed.
        assertTrue(dialogText(), dialogText().contains("IP : 127.0.0.8\n\n를 추가하시겠습니까?"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogText(), dialogText().contains("가 추가되었습니다."));
        tapDialog(AlertDialog.BUTTON_POSITIVE);

        Spinner spinner = view(R.id.controller_spinner);
        // The nine stored targets plus the added one, which is appended last at index 9.
        assertEquals(10, spinner.getCount());
        assertEquals("테스트 IP ( 127.0.0.8 ) ", spinner.getItemAtPosition(9));
        select(spinner, "테스트 IP");
        tap(R.id.btn_test);
        waitFor(() -> result().contains("Reachable"), 8000);
        assertEquals("1. 테스트 IP (127.0.0.8) 테스트 : Reachable in 3 sec\n", result());
    }

    @Test
    public void remoteCallAddressWithoutPortIsListed() {
        storeLoopbackAddresses(true);
        subdev(271, "상세기능(1:원격통화(사용함)주소(127.0.0.7))");
        openNetworkCheck();
        assertTrue(entries(view(R.id.controller_spinner)).toString(),
                entries(view(R.id.controller_spinner)).contains("방문객원격통화 ( 127.0.0.7 ) "));
    }

    @Test
    public void wrongTestIpsAreRefused() {
        storeLoopbackAddresses(false);          // no FTP address stored
        openNetworkCheck();
        Spinner spinner = view(R.id.controller_spinner);
        tap(R.id.btn_add_test_ip);
        AlertDialog addDialog = shownDialog();
        // 256 is past the 0 to 255 range of an octet. So no confirmation follows, the dialog
        // showing is the entry one or none, and the list keeps nine entries.
        typeLastOctet(addDialog, R.id.num2, R.id.num5, R.id.num6);      // 127.0.0.256
        assertTrue(shownDialog() == null || shownDialog() == addDialog);  // no confirmation
        assertEquals(9, spinner.getCount());

        // The FTP entry is still listed without a stored address. Testing it brings up the
        // check_network_error_ip dialog and writes nothing to tv_result.
        select(spinner, "FTP 서버");
        tap(R.id.btn_test);
        assertTrue(dialogText(), dialogText().contains(activity.getString(R.string.check_network_error_ip)));
        assertEquals("", result());
    }

    @Test
    public void lhLayoutReadsTheGatewayConfigurationOverImap() throws Exception {
        model(11120);
        storeLoopbackAddresses(true);
        // try-with-resources closes the gateway when the block ends, whether the assertions pass
        // or not.
        try (IGateStandIn gateway = IGateStandIn.start("127.0.0.101", 10000)) {
            // Set before the pane opens; the control-port read must echo 38400 back as the baud
            // rate.
            gateway.settings.setProperty("ctrl_baudrate", "38400");
            openNetworkCheck();
            tap(R.id.btn_igate_hn_config_read);
            waitFor(() -> result().contains("수신 포트"), 5000);
            assertTrue(result(), result().contains("2. G/W HN망 IP 주소 :127.0.0.101"));
            assertTrue(result(), result().contains("9. notice 메시지 수신 포트 :10000"));

            tap(R.id.btn_igate_ctrl_config_read);
            waitFor(() -> result().contains("예비용"), 5000);
            assertTrue(result(), result().contains("2. 게이트웨이 제어포트 정보 조회 결과: \r\n     1. 제어포트 통신 속도 :38400"));
        }
    }

    @Test
    public void unreachableGatewayReportsAFailure() throws Exception {
        // No gateway is started in this test, so both reads must end in the failure text.
        dbRow("setting", "name", "게이트웨이", "value", "LH게이트웨이(사용함)");    // LH layout on another model
        storeLoopbackAddresses(true);
        openNetworkCheck();
        tap(R.id.btn_igate_hn_config_read);
        waitFor(() -> result().contains("통신 실패"), 5000);
        tap(R.id.btn_igate_ctrl_config_read);
        // The split yields more than two parts only once the failure text appears twice: "a통신
        // 실패b통신 실패c" gives three. This means both reads have failed.
        waitFor(() -> result().split("통신 실패").length > 2, 5000);
        String failed = "통신 실패. 잠시 후 다시 시도해주세요.\r\n";
        // Each read appends its numbered header and then the failure line, in the order the
        // buttons were tapped.
        assertEquals("1. 게이트웨이 HN 정보 조회 결과: \r\n" + failed + "2. 게이트웨이 제어포트 정보 조회 결과: \r\n" + failed, result());
    }
}
