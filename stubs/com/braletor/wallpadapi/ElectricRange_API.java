// Plain stand-in for the wall pad device service's electric range (outlet) controller: no devices attached, Refresh succeeds (0) with a count of 0.
package com.braletor.wallpadapi;

public class ElectricRange_API extends WallPadDevAPI {
    public final Data data = new Data();

    public int Refresh(byte id, boolean force) {
        return 0;
    }

    public static class Data {
        public byte DeviceCnt;
    }
}
