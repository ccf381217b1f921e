// Plain stand-in for the vendor platform's "ethernet" system service: keeps the last state and
// device info it was given; no interface is configured. Under Robolectric the test shadow
// ShadowEthernetContextImpl hands it out for getSystemService("ethernet").
package android.net.ethernet;

public class EthernetManager {
    private int state;
    private EthernetDevInfo devInfo;

    public void setEthernetState(int state) {
        this.state = state;
    }

    public void UpdateEthDevInfo(EthernetDevInfo devInfo) {
        this.devInfo = devInfo;
    }

    public int getEthernetState() {
        return state;
    }

    public EthernetDevInfo getDevInfo() {
        return devInfo;
    }
}
