// Plain stand-in for the wall pad device service's multi-switch controller: no devices attached, Refresh succeeds (0) with a count of 0.
package com.braletor.wallpadapi;

public class MultiSwitchAPI extends WallPadDevAPI {
    public final Data data = new Data();

    public int Refresh(byte id, boolean force) {
        return 0;
    }

    public static class Data {
        public byte DeviceCnt;
    }
}
