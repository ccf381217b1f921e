// Plain stand-in for the wall pad device service's IGW300 gateway controller: no gateway attached, calls succeed (0)
// and every sensor input is off.
package com.braletor.wallpadapi;

public class IGW300API extends WallPadDevAPI {
    public final Data data = new Data();

    public int Refresh(boolean force) {
        return 0;
    }

    public int ControlOutput(byte port, boolean on) {
        return 0;
    }

    public static class Data {
        public final SensorIn senIn = new SensorIn();
    }

    public static class SensorIn {
        public boolean In_Motion, Out_Motion, Magnetic, APU, EVAC_Home, EVAC_UP;
    }
}
