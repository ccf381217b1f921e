// Plain stand-in for the wall pad device service's IGW200 gateway controller: no gateway attached, calls succeed (0),
// every sensor input is off and no version is known (null).
package com.braletor.wallpadapi;

public class IGW200dAPI extends WallPadDevAPI {
    public final Data data = new Data();

    public int Refresh(boolean force) {
        return 0;
    }

    public String GetVer() {
        return null;
    }

    public int BathEmerAckRelase() {
        return 0;
    }

    public static class Data {
        public final SensorIn senIn = new SensorIn();
    }

    public static class SensorIn {
        public boolean Motion, Magnetic, BathEMER, APU, EVAC_Home, EVAC_UP;
    }
}
