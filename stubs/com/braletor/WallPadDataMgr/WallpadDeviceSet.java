// Stand-in for the wall pad's shared settings database library (com.braletor.WallPadDataMgr):
// small working replacement on SQLite. Named setting rows (table setting, e.g. "게이트웨이",
// "statusbeat_time", "site_code") and the device set in table status (see WallpadDB):
// DoorLock_Info, RFDoorCAM_Info, Light_info ("used,type", e.g. "1,31"), InnerRoomDetectSensor_Use,
// CallAppCallTimeout, SmartIOTCamFlipUse, KakaoShow, NewDanjiServer, BLESmartKeyType,
// MotionSensorType ("1,1,1,0"), RefugeLadderUsage, SUBPHONE_BAUDRATE_9600, EnergyDevicesUsage,
// IntegratedSwitchUsage.
package com.braletor.WallPadDataMgr;

import android.content.Context;

public class WallpadDeviceSet extends WallpadDB {

    public WallpadDeviceSet(Context context) {
        super(context);
    }

    /** {name, value}, or null when there is no such row. */
    public String[] GetSettingData(String name) {
        String value = query("SELECT value FROM setting WHERE name = ?", name);
        return value == null ? null : new String[]{name, value};
    }

    /** Stores value as the row's value ([1] of GetSettingData); item and index pick that field. */
    public void UpdateSettingData(String name, String item, int index, String value) {
        db.execSQL("INSERT OR REPLACE INTO setting(name, value) VALUES(?, ?)", new Object[]{name, value});
    }

    public int[] Get_DoorLock_Info() {
        return getInts("DoorLock_Info");
    }

    public int[] Get_RFDoorCAM_Info() {
        return getInts("RFDoorCAM_Info");
    }

    public int[] Get_Light_info() {
        return getInts("Light_info");
    }

    public int Get_InnerRoomDetectSensor_Use() {
        return getInt("InnerRoomDetectSensor_Use");
    }

    public boolean Get_CallAppCallTimeout() {
        return getBool("CallAppCallTimeout");
    }

    public void Set_CallAppCallTimeout(boolean on) {
        putBool("CallAppCallTimeout", on);
    }

    public boolean Get_SmartIOTCamFlipUse() {
        return getBool("SmartIOTCamFlipUse");
    }

    public void Set_KakaoShow(boolean show) {
        putBool("KakaoShow", show);
    }

    public int GetNewDanjiServer() {
        return getInt("NewDanjiServer");
    }

    /** Read back as Get_RFDoorCAM_Info()[1]. */
    public void Set_DoorCameraType(int type) {
        put("RFDoorCAM_Info", "1," + type);
    }

    public void Set_BLESmartKeyType(int type) {
        put("BLESmartKeyType", type);
    }

    /** Read back as Get_Light_info()[1]. */
    public void Set_LightingControllerType(int type) {
        put("Light_info", "1," + type);
    }

    public void Set_MotionSensorType(boolean inner, boolean outer, boolean outerToInner, boolean fourth) {
        put("MotionSensorType", (inner ? 1 : 0) + "," + (outer ? 1 : 0) + "," + (outerToInner ? 1 : 0) + "," + (fourth ? 1 : 0));
    }

    public void Set_RefugeLadderUsage(boolean used) {
        putBool("RefugeLadderUsage", used);
    }

    public void Set_SUBPHONE_BAUDRATE_9600(boolean on) {
        putBool("SUBPHONE_BAUDRATE_9600", on);
    }

    public void Set_EnergyDevicesUsage(boolean used) {
        putBool("EnergyDevicesUsage", used);
    }

    public void Set_IntegratedSwitchUsage(boolean used) {
        putBool("IntegratedSwitchUsage", used);
    }
}
