/*
 * Tests the sub-device record rules of MainDatabaseManager on records from the seed: parsing into
 * fields, absent IDs, the two on/off updates and a full replace. JUnit makes a new instance for
 * each test, so each test gets a new manager on Robolectric's application. The last test reads
 * through a second manager to show the write reached storage.
 */
package com.braletor.managersetting.dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sub-device record rules the settings screens rest on (records from the shipped seed). */
@RunWith(RobolectricTestRunner.class)
public class MainDatabaseManagerTest {
    private final MainDatabaseManager db = new MainDatabaseManager(RuntimeEnvironment.getApplication(), null, null);

    @Test
    public void parsesASeedRecordAndAnswersNothingForAnAbsentId() {
        // A record splits into category, number, device name and the used flag, then name/value
        // pairs; getSubDevID returns field 2.
        assertEquals(Arrays.asList("제어기", "1", "일괄소등스위치", "사용안함", "종류", "사용안함", "L1설정", "1", "L2설정", "2"),
                db.getSettingDataSubDev(209));
        assertEquals("일괄소등스위치", db.getSubDevID(209));
        assertFalse(db.isUsedSettingDataSubDev(209));

        // Updates to an absent ID do not throw, and afterwards that ID still reads as null and not
        // used.
        db.updateSetUsedToSubDeviceOnOff(999, 1);
        db.updateSetUsedToSubDeviceSwitchButtonOnOff(999, 0);
        assertNull(db.getSettingDataSubDev(999));
        assertNull(db.getSubDevID(999));
        assertFalse(db.isUsedSettingDataSubDev(999));
    }

    @Test
    public void onOffUpdatesUseOppositePositionsAndKeepTheRestOfTheRecord() {
        // Only field 3 changes here: 1 means "사용함".
        db.updateSetUsedToSubDeviceOnOff(209, 1);
        assertEquals(Arrays.asList("제어기", "1", "일괄소등스위치", "사용함", "종류", "사용안함", "L1설정", "1", "L2설정", "2"),
                db.getSettingDataSubDev(209));
        db.updateSetUsedToSubDeviceOnOff(209, 0);
        assertFalse(db.isUsedSettingDataSubDev(209));

        // The switch-button update is the reverse: 0 marks the device used and 1 marks it not
        // used.
        db.updateSetUsedToSubDeviceSwitchButtonOnOff(209, 0);
        assertTrue(db.isUsedSettingDataSubDev(209));
        db.updateSetUsedToSubDeviceSwitchButtonOnOff(209, 1);
        assertFalse(db.isUsedSettingDataSubDev(209));
        // After all four updates the last pair's value is still "2".
        assertEquals("2", db.getSettingDataSubDev(209).get(9));
    }

    @Test
    public void setReplacesTheWholeRecord() {
        db.setSettingDataSubDev(217, 0, "부가기능(1:주차관제(사용함)IP(127.0.0.1)포트(29000))");
        assertEquals(Arrays.asList("부가기능", "1", "주차관제", "사용함", "IP", "127.0.0.1", "포트", "29000"),
                new MainDatabaseManager(RuntimeEnvironment.getApplication(), null, null).getSettingDataSubDev(217));
    }
}
