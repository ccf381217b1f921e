/*
 * Reads the five text screens under menu row 1 and checks each against values planted beforehand.
 * Status values and the model go in through AppTestBase before start(); rows in the app's main
 * database go in through mainDb after start(). Each screen is reached by opening the menu row and
 * then one sub-menu entry. Its whole text is read from tv_version_info, so the checks are
 * substring matches on exact line formats, with the labels as the app prints them.
 */
package com.braletor.managersetting;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.braletor.managersetting.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 1 (resident device status): the five read-only screens, each read as the manager sees it. */
public class QueryScreensTest extends AppTestBase {

    /** A row of the app's own database (MainDatabaseManager's file), written with the test's SQL. */
    private static void mainDb(String sql, Object... args) {
        // Runs the SQL on the database of MainActivity's static database manager; every caller
        // runs it after start().
        MainActivity.getMainDatabaseManager().getWritableDatabase().execSQL(sql, args);
    }

    /** Opens sub-menu entry i of menu 1 and returns the text its screen shows. */
    private String queryScreen(int i) {
        openMenu(1);
        openSubMenu(i);
        // All five screens write into the same tv_version_info view, so one reader serves them
        // all.
        return ((TextView) view(R.id.tv_version_info)).getText().toString();
    }

    private static void assertHas(String text, String... lines) {
        // A missing line fails with that line and the full screen text, so the actual output is
        // visible in the report.
        for (String line : lines) assertTrue(line + " in\n" + text, text.contains(line));
    }

    private String versionScreen(int modelType) {
        model(modelType);
        status("Dong", "101");
        status("Ho", "1203");
        status("BackupDong", "102");
        status("BackupHo", "1204");
        status("IPAddress", "127.0.1.23");
        status("APPVer", "A-9");
        status("SettingVer", "S-7");
        status("NoticeVer", "N-8");
        status("WeatherVer", "2024010203040506");
        status("LH_Gateway", "LH-GW-01");
        start();
        // Setting rows 201 to 215 each get "v" plus their id, so each version line shows which row
        // feeds it. For example, the main app line shows v206 and the manager app line shows v210.
        mainDb("INSERT OR REPLACE INTO setting(id, value) VALUES(?, ?)", 109, "SITE-77");
        for (int id = 201; id <= 215; id++) {
            mainDb("INSERT OR REPLACE INTO setting(id, value) VALUES(?, ?)", id, "v" + id);
        }
        return queryScreen(0);
    }

    @Test
    public void versionInfoOnAV40Model() {
        String text = versionScreen(31100);
        assertHas(text, "1. 101 동 1203 호 (백업 정보: 102 동 1204 호)\n",
                "\n2. IP 주소 : 127.0.1.23\n", "\n3. 서브넷 마스크 : 255.255.0.0\n",
                "\n4. 게이트웨이 IP : 127.0.0.254\n", "\n5. 사이트 코드 : SITE-77\n\n",
                "\n6. 모델명 : " + Build.MODEL + "\n", "\n7. OS 버전 : " + Build.DISPLAY + "\n",
                "\n8. 앱 버전 : A-9\n\n", "\n9. 메인 앱 : v206\n", "\n10. 통화 앱 : v209\n", "\n11. 관리자 설정 앱 : v210\n",
                "\n12. 월패드 설정 : v201\n", "\n13. 기기 서비스 : v202\n", "\n14. 비상 서비스 : v203\n",
                "\n15. 에너지 제어 : v204\n", "\n16. 홈 제어 : v205\n", "\n17. 외출 모드 : v207\n",
                "\n18. 방범 : v208\n", "\n19. 부가 서비스 : v211\n", "\n20. 자동 사진 : v212\n",
                "\n21. 로그 출력 : v213\n\n", "\n22. 업데이트 : v214\n", "\n23. 앱 업데이트 : v215\n\n",
                "\n24. 설정 정보 버전 : S-7\n", "\n25. 공지사항 버전 : N-8\n", "\n26. 날씨 버전 : 2024010203040\n",
                "\n31. 터치 IC 펌웨어 버전 : 0\n\n");
        // No gateway row and not model 11100 or 11120: neither gateway line.
        assertFalse(text, text.contains("32."));
    }

    @Test
    public void versionInfoOnModel11100ShowsTheGatewayLinesWhenAGatewayIsUsed() {
        // Written before versionScreen starts the activity, marking the device gateway as used.
        dbRow("setting", "name", "게이트웨이", "value", "제어기(1:게이트웨이(사용함))");
        String text = versionScreen(11100);
        // The text was read before this idle, so the assertions check what the screen shows first,
        // while the gateway version is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertHas(text, "\n32. 기기 게이트웨이 버전 : 잠시만 기다려주세요....\n",
                "\n33. LH 게이트웨이 버전 : \r\nLH-GW-01\n");
    }

    @Test
    public void storageInfoShowsInternalUsbAndMemory() {
        start();
        // Robolectric's StatFs uses 4096-byte blocks: 2560 blocks give 10 MB in total and 768
        // available blocks give 3 MB, leaving 7 MB used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2560, 768, 768);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2048 MB total and 512 MB available give 1,536 MB used, printed with a thousands
        // separator.
        memory.totalMem = 2048L << 20;
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        String text = queryScreen(1);
        assertHas(text, "내부 저장 공간\n1. 전체 용량 : 10MB\n2. 사용 용량 : 7MB\n3. 사용 가능 용량 : 3MB\n",
                "\n\nUSB 저장 장치 (연결 안 됨)\n4. 전체 용량 : 0\n5. 사용 용량 : 0\n6. 사용 가능 용량 : 0\n",
                "\n\n메모리\n7. 전체 용량 : 2,048MB\n8. 사용 용량 : 1,536MB\n9. 사용 가능 용량 : 512MB\n");

        // The USB stick as the mounted storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/usb0"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once external storage is mounted at this path, the USB section reads it: 5120 blocks
        // make 20 MB, 1280 available make 5 MB, and 15 MB are used.
        ShadowStatFs.registerStats("/storage/usb0", 5120, 1280, 1280);
        assertHas(queryScreen(1), "USB 저장 장치 (연결됨)\n4. 전체 용량 : 20MB\n5. 사용 용량 : 15MB\n6. 사용 가능 용량 : 5MB\n");
    }

    @Test
    public void guardInfoListsTheGuardTable() {
        status("Dong", "101");
        start();
        // The dong stored as 0101 is shown as 101, without its leading zero; rows appear in
        // insertion order, numbered from 1.
        mainDb("INSERT INTO guard(name, sip_id, ip, dong, ho) VALUES(?, ?, ?, ?, ?)", "정문", "9001", "127.0.2.1", "0101", "1");
        mainDb("INSERT INTO guard(name, sip_id, ip, dong, ho) VALUES(?, ?, ?, ?, ?)", "후문", "9002", "127.0.2.2", "102", "2");
        assertHas(queryScreen(2), "1. 정문 : 9001, 127.0.2.1, 101 동 1 호\n2. 후문 : 9002, 127.0.2.2, 102 동 2 호\n\n");
    }

    @Test
    public void cctvInfoShowsRecord222InPairs() {
        start();
        // Record 222 holds name/value pairs in parentheses, and the screen puts each pair on its
        // own line.
        mainDb("INSERT OR REPLACE INTO subdev(id, data) VALUES(?, ?)", 222, "부가기능(1:CCTV(사용함)IP(127.0.3.1)포트(554))");
        assertHas(queryScreen(3), "1. CCTV 사용함\nIP 127.0.3.1\n포트 554\n");
    }

    @Test
    public void etcInfoShowsBeatsAndServiceAddresses() {
        status("HeartbeatPeriod", 30);
        status("LastHeartbeat", "2024-01-02 03:04");
        status("LastStatusbeat", "2024-01-02 05:06");
        // The status beat period comes from the setting table, not from a status value.
        dbRow("setting", "name", "statusbeat_time", "value", "60");
        start();
        // Records 224, 217 and 271 feed the guard room, parking and remote call lines, each
        // printed as its pairs.
        mainDb("INSERT OR REPLACE INTO subdev(id, data) VALUES(?, ?)", 224, "상세기능(1:경비실(사용함)IP(127.0.4.1))");
        mainDb("INSERT OR REPLACE INTO subdev(id, data) VALUES(?, ?)", 217, "부가기능(1:주차관제(사용함)IP(127.0.4.2))");
        mainDb("INSERT OR REPLACE INTO subdev(id, data) VALUES(?, ?)", 271, "상세기능(1:원격통화(사용함)IP(127.0.4.3))");
        String text = queryScreen(4);
        // Only the year of the boot time is checked, so the result does not depend on when the
        // test runs.
        assertHas(text, "1. 부팅 시각 : " + Calendar.getInstance().get(Calendar.YEAR) + activity.getString(R.string.years),
                "\n2. 하트비트 주기 : 30 분\n3. 하트비트 최근 전송 : 2024-01-02 03:04\n"
                        + "4. 상태 전송 주기 : 60 분\n5. 상태 최근 전송 : 2024-01-02 05:06\n"
                        + "6. 현장 경비실 IP : \n - 경비실 : 사용함\n - IP : 127.0.4.1\n"
                        + "7. 주차 서버 IP : \n - 주차관제 : 사용함\n - IP : 127.0.4.2\n"
                        + "8. 원격 통화 서버 IP : \n - 원격통화 : 사용함\n - IP : 127.0.4.3\n");
    }
}
