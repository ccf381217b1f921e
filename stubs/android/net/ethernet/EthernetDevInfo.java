// Plain stand-in for the vendor platform's ethernet configuration record: holds the values set.
package android.net.ethernet;

public class EthernetDevInfo {
    private String ifName, connectMode, ipAddress, routeAddr, dnsAddr, netMask;

    public void setIfName(String ifName) { this.ifName = ifName; }
    public void setConnectMode(String connectMode) { this.connectMode = connectMode; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setRouteAddr(String routeAddr) { this.routeAddr = routeAddr; }
    public void setDnsAddr(String dnsAddr) { this.dnsAddr = dnsAddr; }
    public void setNetMask(String netMask) { this.netMask = netMask; }
}
