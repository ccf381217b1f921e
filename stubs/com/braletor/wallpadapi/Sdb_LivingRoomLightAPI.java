// Plain stand-in for the wall pad device service's living-room energy meter controller: no device attached, calls
// succeed (0) and nothing is registering; regChangedBR keeps the broadcast action name, unregChangedBR clears it.
package com.braletor.wallpadapi;

import com.braletor.commons.Sdb_DataClasses.LivingEnergyMeterClass;

public class Sdb_LivingRoomLightAPI extends WallPadDevAPI {
    public enum LIGHT_REG_MODE { START, TIME_EXTENSION, END }
    public enum CONCENT_REG_MODE { START, TIME_EXTENSION, END }

    public String changedBR;
    private final LivingEnergyMeterClass.LightRegisterClass light = new LivingEnergyMeterClass.LightRegisterClass();
    private final LivingEnergyMeterClass.ConcentRegisterClass concent = new LivingEnergyMeterClass.ConcentRegisterClass();

    public void regChangedBR(String action) {
        changedBR = action;
    }

    public void unregChangedBR(String action) {
        changedBR = null;
    }

    public int Refresh() {
        return 0;
    }

    public LivingEnergyMeterClass.LightRegisterClass GetLightRegisterStatus() {
        return light;
    }

    public LivingEnergyMeterClass.ConcentRegisterClass GetConcentRegisterStatus() {
        return concent;
    }

    public int SetLightRegisterMode(LIGHT_REG_MODE mode) {
        return 0;
    }

    public int SetConcentRegisterMode(CONCENT_REG_MODE mode) {
        return 0;
    }
}
