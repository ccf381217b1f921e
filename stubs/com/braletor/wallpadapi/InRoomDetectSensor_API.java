// Plain stand-in for the wall pad device service's in-room motion sensor controller: no sensors attached, calls
// succeed (0) with a count of 0; regChangedBR keeps the broadcast action name, unregChangedBR clears it;
// lastCall keeps the last setting sent, e.g. "SetAllSensorMode(2)".
package com.braletor.wallpadapi;

public class InRoomDetectSensor_API extends WallPadDevAPI {
    public final Data data = new Data();
    public String changedBR;
    public String lastCall;

    public void regChangedBR(String action) {
        changedBR = action;
    }

    public void unregChangedBR(String action) {
        changedBR = null;
    }

    public int Refresh(byte id, boolean force) {
        return 0;
    }

    public int SetAllSensorMode(byte mode) {
        lastCall = "SetAllSensorMode(" + mode + ")";
        return 0;
    }

    public int SetEachSensorSetting(byte idx, byte mode, byte sensitivity, byte time, boolean init) {
        lastCall = "SetEachSensorSetting(" + idx + "," + mode + "," + sensitivity + "," + time + "," + init + ")";
        return 0;
    }

    public static class Data {
        public byte DeviceCnt;
        public Sensor[] Device = new Sensor[0];
    }

    public static class Sensor {
        public Info info = new Info();
        public Status status = new Status();
    }

    public static class Info {
        public byte FwVer_Year, FwVer_Month, FwVer_Day, FwVer_Number;
    }

    public static class Status {
        public byte DetectStatus;

        public String ToDebugString() {
            return "DetectStatus=" + DetectStatus;
        }
    }
}
