// Plain stand-in for the wall pad device service's dimming controller: no devices attached, Refresh succeeds (0).
package com.braletor.wallpadapi;

public class LedDimmingKCC_API extends WallPadDevAPI {
    public int Refresh(byte id, boolean force) {
        return 0;
    }
}
