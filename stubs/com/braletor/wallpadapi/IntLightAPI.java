// Plain stand-in for the wall pad device service's integrated light controller: no devices attached, set calls succeed (0).
package com.braletor.wallpadapi;

public class IntLightAPI extends WallPadDevAPI {
    public int LightProgramSave(byte program) {
        return 0;
    }
}
