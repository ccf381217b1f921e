// Plain stand-in for the wall pad device service's smart key door camera controller: no devices attached, set calls succeed (0).
package com.braletor.wallpadapi;

public class SmartKeyRfDoorAPI extends WallPadDevAPI {
    public int SetCAMERAmode(byte mode) {
        return 0;
    }

    public int SetLEDmode(byte mode) {
        return 0;
    }

    public int SetSensorConfig(byte type, byte value) {
        return 0;
    }
}
