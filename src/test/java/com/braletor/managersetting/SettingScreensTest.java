/*
 * Tests for the list screens of menu 3, reached as sub-menu entries 0 to 3, and for how the
 * database manager parses and updates sub-device records. Each test sets a model, starts the
 * activity and opens an entry, then finds a row's spinner by its display name with `row`. It picks
 * an entry, confirms or cancels the dialog, and reads the record back with `rec`. The static
 * helpers `rec`, `putRec`, `reboot`, `row` and `pick` are shared with `SettingDetailTest`. To
 * switch models, a test destroys the activity first.
 */
package com.braletor.managersetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.braletor.managersetting.domain.ControllerVO;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.ui.fragments.SettingDebuggingFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Menu 3 (terminal setting mode): the list screens (controllers, energy, additional and call
 * functions), each row's spinner confirmed or cancelled, and the sub-device records they write.
 */
public class SettingScreensTest extends AppTestBase {
    @Before
    public void realSpinner() {
        realSpinnerSelection();
    }

    /** The sub-device record id as the screens read it, its parts joined by ",". */
    static String rec(int id) {
        // The list holds the record's parts, or is null for an unknown id. For example,
        // "제어기(2:난방일괄차단(사용안함)종류(난방조명)K(v))" reads back as "제어기,2,난방일괄차단,사용안함,종류,난방조명,K,v".
        List<String> list = MainActivity.getMainDatabaseManager().getSettingDataSubDev(id);
        return list == null ? null : String.join(",", list);
    }

    /** Replaces a sub-device record, as an installer's earlier setting would have left it. */
    static void putRec(int id, String record) {
        // Writes the whole record text in its stored bracket form, with 0 as the second argument.
        MainActivity.getMainDatabaseManager().setSettingDataSubDev(id, 0, record);
    }

    static boolean reboot() {
        // This is the application-wide flag. Only a confirmed change sets it, and a shown dialog
        // alone does not.
        return MainApplication.getApplication().isSetReboot();
    }

    /** The spinner of the list row named `name`, scrolled into view; null when there is no such row. */
    static Spinner row(Activity a, String name) {
        ListView list = a.findViewById(R.id.controller_list);
        // Walks the adapter's `ControllerVO` items and stops at the first whose name matches.
        // `setSelection` scrolls that row into view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ControllerVO) list.getAdapter().getItem(i)).getName())) {
                list.setSelection(i);
                idle();
                // `ListView` keeps only visible rows as children, so the child index is relative
                // to the first visible position.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                return row.findViewById(R.id.count_spinner);
            }
        }
        return null;
    }

    /** The user picks entry `pos` of a spinner. */
    static void pick(Spinner spinner, int pos) {
        // `idle` lets the selection listener run and its confirm dialog appear before the caller
        // taps it.
        spinner.setSelection(pos);
        idle();
    }

    private void openSetting(int model, int entry) {
        model(model);
        start();
        openMenu(3);
        openSubMenu(entry);
    }

    private String s(int id) {
        return activity.getString(id);
    }

    @Test
    public void controllerRowAsksThenWritesOnOffAndKindOrRestoresOnCancel() {
        openSetting(31100, 0);
        // Entry 0 is the controller list. Picking 1 on the gas row shows "[사용함]"-style text in the
        // dialog, and the record is written only on confirm.
        pick(row(activity, s(R.string.contoller_gas)), 1);
        assertTrue(dialogText().contains("[" + s(R.string.do_used) + "]"));
        assertFalse(reboot());
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,가스밸브,사용함", rec(201));
        assertTrue(reboot());
        String kitchen = s(R.string.contoller_kitchen_em_option);
        // Kitchen entry 2 writes both the on state and the kind 순차제어후초기화.
        pick(row(activity, kitchen), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,주방에너지,사용함,종류,순차제어후초기화", rec(323));
        String shading = s(R.string.contoller_shading);
        pick(row(activity, shading), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // Going back to 0 writes 사용안함, and the kind pair is dropped from record 325.
        pick(row(activity, shading), 0);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,외부차광,사용안함", rec(325));

        String delay = s(R.string.contoller_door_lock_wireless_open_delay_use);
        // The wireless open-delay row is hidden until the door lock is set to 무선 by its entry 1.
        assertNull(row(activity, delay));
        pick(row(activity, s(R.string.contoller_door_lock)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,도어락,사용함,종류,무선", rec(202));
        assertEquals(2, row(activity, kitchen).getSelectedItemPosition());     // reread by the door lock's rebuild
        pick(row(activity, delay), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,도어락개방지연,사용함", rec(252));

        Spinner heater = row(activity, s(R.string.contoller_heater));
        // After a cancel the spinner returns to 0, no dialog remains, and record 203 is untouched.
        pick(heater, 1);
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, heater.getSelectedItemPosition());
        assertNull(shownDialog());
        assertEquals("제어기,1,난방,사용안함", rec(203));
    }

    @Test
    public void controllerLightTypeAndCircuitsFollowTheModel() {
        openSetting(31120, 0);
        Spinner type = row(activity, s(R.string.contoller_light_type));
        // Model 31120 offers four light types. Type 3 writes its kind, and living-room entry 2
        // then changes only the count field to 3.
        assertEquals(4, type.getCount());
        pick(type, 3);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,1,조명,사용함,종류,현산향일체형조명일괄소등병합형_에너지미터", rec(204));
        pick(row(activity, s(R.string.contoller_light_living_room)), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("제어기,3,조명,사용함,종류,현산향일체형조명일괄소등병합형_에너지미터", rec(204));

        // The activity is destroyed before the model changes. On the fresh screen for model 31100,
        // only three types are offered and the list starts at 0.
        controller.pause().stop().destroy();
        openSetting(31100, 0);
        type = row(activity, s(R.string.contoller_light_type));
        assertEquals(3, type.getCount());
        assertEquals(0, type.getSelectedItemPosition());
    }

    @Test
    public void energyRowsWriteTheirRecordsByModel() {
        // Entry 1 is the energy list, and its rows depend on the model.
        openSetting(31100, 1);
        assertNull(row(activity, s(R.string.setting_energy_energy_meter)));
        pick(row(activity, s(R.string.contoller_energy_distribution)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("에너지,1,분전반,사용함,종류,스마트분전반", rec(267));
        assertTrue(reboot());
        // Remote meter entry 2 sets the count to 3. EMS entry 1 then adds both the EMS and the
        // cost-table pairs to the same record 219.
        pick(row(activity, s(R.string.setting_additional_remote_mesuring_meter)), 2);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        pick(row(activity, s(R.string.setting_energy_ems_support)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("에너지,3,원격검침기,사용함,EMS,사용함,요금테이블,사용안함", rec(219));

        controller.pause().stop().destroy();
        // Model 31120 has no distribution row. After the zero-energy-house pick, records 238 and
        // 237 are also expected to read 사용함.
        openSetting(31120, 1);
        assertNull(row(activity, s(R.string.contoller_energy_distribution)));
        pick(row(activity, s(R.string.setting_energy_zero_energy_house)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("에너지,1,제로에너지하우스,사용함", rec(245));
        assertEquals("에너지,1,에너지미터,사용함", rec(238));
        assertEquals("에너지,1,에너지모듈,사용함", rec(237));
    }

    /** A remote meter record holding only its node state, as an older setting may have left it. */
    @Test
    public void shortRemoteMeterRecordTakesEmsAndCostTable() {
        model(31100);
        start();
        putRec(219, "에너지(5:원격검침기(사용함))");
        openMenu(3);
        openSubMenu(1);
        // A record with only its node state gains both pairs, with the unpicked one as 사용안함, and
        // keeps its count 5.
        pick(row(activity, s(R.string.setting_energy_ems_support)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("에너지,5,원격검침기,사용함,EMS,사용함,요금테이블,사용안함", rec(219));
        // The short record is restored so the cost-table pick starts from the same text.
        putRec(219, "에너지(5:원격검침기(사용함))");
        pick(row(activity, s(R.string.setting_energy_cost_table_support)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("에너지,5,원격검침기,사용함,EMS,사용안함,요금테이블,사용함", rec(219));
    }

    @Test
    public void additionalFunctionRowsSwitchOnOffWithModelRows() {
        // Entry 2 is the additional-function list. The notice row starts at 1 and is switched off
        // here.
        openSetting(31100, 2);
        assertNull(row(activity, s(R.string.setting_additional_lh_addfunction)));
        Spinner notice = row(activity, s(R.string.setting_additional_notice));
        assertEquals(1, notice.getSelectedItemPosition());
        pick(notice, 0);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("부가기능,1,공지사항,사용안함", rec(212));
        pick(row(activity, s(R.string.setting_additional_band_location)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("부가기능,1,밴드위치,사용함", rec(261));
        assertTrue(reboot());

        controller.pause().stop().destroy();
        // Model 11120 drops the band location row and shows the LH u-city row, which writes record
        // 243.
        openSetting(11120, 2);
        assertNull(row(activity, s(R.string.setting_additional_band_location)));
        pick(row(activity, s(R.string.setting_additional_lh_u_city)), 1);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("부가기능,1,LH유시티,사용함", rec(243));
    }

    @Test
    public void callFunctionRowsWriteRecords300To306() {
        // Entry 3 is the call list, whose records run from 300 to 306.
        openSetting(31100, 3);
        pick(row(activity, s(R.string.setting_call_front)), 0);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("통화,1,현관통화,사용안함", rec(300));
        assertTrue(reboot());
        Spinner pic = row(activity, s(R.string.setting_call_visitorpic));
        pick(pic, 0);
        // Cancelling restores position 1 and leaves record 306 as 사용함.
        tapDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, pic.getSelectedItemPosition());
        assertEquals("통화,1,방문자사진,사용함", rec(306));
    }

    /** The list screens show each row once when their view is made again on the same fragment. */
    @Test
    public void listScreensKeepTheirRowsWhenTheirViewIsRemade() {
        openSetting(31100, 1);
        // Detaching and attaching with `commitNow` rebuilds the view on the same fragment. The row
        // count must not change, so rows are not added a second time.
        for (int entry = 1; entry <= 3; entry++) {
            openSubMenu(entry);
            ListView list = view(R.id.controller_list);
            int rows = list.getAdapter().getCount();
            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
            androidx.fragment.app.Fragment screen = fm.findFragmentById(R.id.menu_content);
            fm.beginTransaction().detach(screen).commitNow();
            fm.beginTransaction().attach(screen).commitNow();
            list = view(R.id.controller_list);
            assertEquals(rows, list.getAdapter().getCount());
        }
    }

    /** How MainDatabaseManager parses and updates a record, and the readers that rest on it. */
    @Test
    public void recordRules() {
        model(31100);
        start();
        putRec(263, "제어기(2:난방일괄차단(사용안함)종류(난방조명)K(v))");
        assertEquals("제어기,2,난방일괄차단,사용안함,종류,난방조명,K,v", rec(263));
        // Value 1 sets the state field to 사용함 and keeps every other part. The switch-button
        // variant with 1 is expected to leave the record reported as unused.
        MainActivity.getMainDatabaseManager().updateSetUsedToSubDeviceOnOff(263, 1);
        assertEquals("제어기,2,난방일괄차단,사용함,종류,난방조명,K,v", rec(263));
        MainActivity.getMainDatabaseManager().updateSetUsedToSubDeviceSwitchButtonOnOff(263, 1);
        assertFalse(MainActivity.getMainDatabaseManager().isUsedSettingDataSubDev(263));
        // An unknown id is not created by an update, and both readers return null for it.
        MainActivity.getMainDatabaseManager().updateSetUsedToSubDeviceOnOff(9999, 1);
        assertNull(rec(9999));
        assertNull(MainActivity.getMainDatabaseManager().getSubDevID(9999));

        // A used record may carry no kind pair, and a meter record may carry one.
        putRec(209, "제어기(1:일괄소등스위치(사용함))");
        putRec(208, "제어기(5:실시간검침기(사용함)종류(5종))");
        // `openMenu` alone shows the controller list, where a used 209 without a kind is at
        // position 0. A meter with kind 5종 is at position 2.
        openMenu(3);
        assertEquals(0, row(activity, s(R.string.contoller_smat_switch_and_light_batch_controll)).getSelectedItemPosition());
        openSubMenu(1);
        assertEquals(2, row(activity, s(R.string.contoller_realtime_masuring_meter)).getSelectedItemPosition());
    }

    /** Without a gateway, model 31650 drops only 거실 에너지 등록, so 디버깅 is entry 6. */
    @Test
    public void debuggingOpensFromItsEntryWhenOnlyTheLivingRoomEntryIsDropped() {
        // On model 31650, entry 6 opens the debugging fragment in `menu_content`.
        openSetting(31650, 6);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.menu_content) instanceof SettingDebuggingFragment);
    }
}
