// Plain stand-in for the wall pad device service: always connected, no home-network devices
// attached. Each Get_* gives the same controller every time; set calls answer success (0).
// Heating kind 1; gateway type 300 on the V40 platform (200 on others) when
// Version.getGatewayUsage(), else 0 (none).
package com.braletor.wallpadapi;

import android.content.Context;

import kr.co.evnoto.wallpadsupport.Version;

public class WallPadAPI {
    private final WallPadDevAPI light = new WallPadDevAPI(), allLight = new WallPadDevAPI(),
            allLightHDC = new WallPadDevAPI(), gas = new WallPadDevAPI(), heatingV1 = new WallPadDevAPI(),
            heatingV2 = new WallPadDevAPI(), dLock = new WallPadDevAPI(), fpDLock = new WallPadDevAPI(),
            venti = new WallPadDevAPI(), rfDoorCam = new WallPadDevAPI(), smartSwitchPol = new WallPadDevAPI(),
            smartSwitchEvt = new WallPadDevAPI(), realTimeMeter = new WallPadDevAPI(), sensorAp = new WallPadDevAPI();
    private final MultiSwitchAPI multiSwitch = new MultiSwitchAPI();
    private final IntLightAPI intLight = new IntLightAPI();
    private final SmartKeyRfDoorAPI smartKeyRfDoor = new SmartKeyRfDoorAPI();
    private final SdbAPI sdb = new SdbAPI();
    private final Sdb_LivingRoomLightAPI sdbLivingRoomLight = new Sdb_LivingRoomLightAPI();
    private final IGW200dAPI igw200d = new IGW200dAPI();
    private final IGW300API igw300 = new IGW300API();
    private final InRoomDetectSensor_API inRoomDetectSensor = new InRoomDetectSensor_API();
    private final ElectricRange_API electricRange = new ElectricRange_API();
    private final EnergyMeterAPI energyMeter = new EnergyMeterAPI();
    private final EnergyModuleAPI energyModule = new EnergyModuleAPI();
    private final CutOffConcentAPI cutOffConcent = new CutOffConcentAPI();
    private final LedDimmingKCC_API kccDimming = new LedDimmingKCC_API();
    private final PhonNRemocon phonNRemocon = new PhonNRemocon();

    public WallPadAPI(Context context) {
    }

    public void Resume() {
    }

    public void Pause() {
    }

    public boolean Check_Connect() {
        return true;
    }

    public int GetHeatingKind() {
        return 1;
    }

    public int getGatewayType() {
        if (!Version.getGatewayUsage()) return 0;
        return Version.getPlatformType() == 30000 ? 300 : 200;
    }

    public int SetDoorLock_RfReg() {
        return 0;
    }

    public WallPadDevAPI Get_LightController() { return light; }
    public WallPadDevAPI Get_AllLightController() { return allLight; }
    public WallPadDevAPI Get_AllLightHDCController() { return allLightHDC; }
    public WallPadDevAPI Get_GasController() { return gas; }
    public WallPadDevAPI Get_HeatingV1Controller() { return heatingV1; }
    public WallPadDevAPI Get_HeatingV2Controller() { return heatingV2; }
    public WallPadDevAPI Get_DLockController() { return dLock; }
    public WallPadDevAPI Get_FP_DLockController() { return fpDLock; }
    public WallPadDevAPI Get_VentiController() { return venti; }
    public WallPadDevAPI Get_RFDoorCamController() { return rfDoorCam; }
    public WallPadDevAPI Get_SmartSwitchPolController() { return smartSwitchPol; }
    public WallPadDevAPI Get_SmartSwitchEvtController() { return smartSwitchEvt; }
    public WallPadDevAPI Get_RealTimeMeterController() { return realTimeMeter; }
    public WallPadDevAPI Get_SensorAp_API() { return sensorAp; }
    public MultiSwitchAPI Get_MultiSwitchController() { return multiSwitch; }
    public IntLightAPI Get_IntLightController() { return intLight; }
    public SmartKeyRfDoorAPI Get_SmartKeyRfDoorController() { return smartKeyRfDoor; }
    public SdbAPI Get_SdbController() { return sdb; }
    public Sdb_LivingRoomLightAPI Get_Sdb_LivingRoomLightAPI() { return sdbLivingRoomLight; }
    public IGW200dAPI Get_IGW200dController() { return igw200d; }
    public IGW300API Get_IGW300Controller() { return igw300; }
    public InRoomDetectSensor_API Get_InRoomDetectSensor_API() { return inRoomDetectSensor; }
    public ElectricRange_API Get_ElectricRange_API() { return electricRange; }
    public EnergyMeterAPI Get_EnergyMeterController() { return energyMeter; }
    public EnergyModuleAPI Get_EnergyModuleController() { return energyModule; }
    public CutOffConcentAPI Get_CutOffConcentController() { return cutOffConcent; }
    public LedDimmingKCC_API Get_KCCDimmingController() { return kccDimming; }
    public PhonNRemocon Get_PhonNRemoconController() { return phonNRemocon; }
}
