// Plain stand-in for the wall pad device service's smart distribution board controller: no devices attached, set calls succeed (0).
package com.braletor.wallpadapi;

public class SdbAPI extends WallPadDevAPI {
    public int SetInitPassword() {
        return 0;
    }

    public int Set_SmartPhoneLightControl(boolean use) {
        return 0;
    }
}
