// Stand-in for the wall pad's shared settings database library (com.braletor.WallPadDataMgr):
// small working replacement on SQLite. Status values, one row each in table status (see WallpadDB):
// ManagerPW, UserPW, WebCtrPW, ServerIP, ServerPort, ManagePCIP, ManagePCPort, FTPIP, ServerVer,
// DevStatus<n>, SmartKeyDetectionAlarm, HeartbeatPeriod, LastHeartbeat, LastStatusbeat, APPVer,
// SettingVer, NoticeVer, WeatherVer; Dong, Ho, IPAddress for getAddressMGR().
package com.braletor.WallPadDataMgr;

import android.content.Context;

public class WallpadStatusData extends WallpadDB {

    public static class PhoneAddr {
        public String Name;
        public String IP;
    }

    public WallpadStatusData(Context context) {
        super(context);
    }

    /** Written by other wall pad apps; "" when there is none. */
    public String GetManagerPW() {
        String pw = get("ManagerPW");
        return pw == null ? "" : pw;
    }

    public void SetUserPW(String pw) {
        put("UserPW", pw);
    }

    public void SetWebCtrPW(String pw) {
        put("WebCtrPW", pw);
    }

    public void SetServerIP(String ip, int port) {
        put("ServerIP", ip);
        put("ServerPort", port);
    }

    public String GetServerIP() {
        return get("ServerIP");
    }

    public int GetServerPort() {
        return getInt("ServerPort");
    }

    public void SetManagePC(String ip, int port) {
        put("ManagePCIP", ip);
        put("ManagePCPort", port);
    }

    public String GetManagePCIP() {
        return get("ManagePCIP");
    }

    public int GetManagePCPort() {
        return getInt("ManagePCPort");
    }

    public void SetFTPIP(String ip) {
        put("FTPIP", ip);
    }

    public String GetFTPIP() {
        return get("FTPIP");
    }

    public void SetServerVer(String ver) {
        put("ServerVer", ver);
    }

    public void SetDevStatus(int dev, String status) {
        put("DevStatus" + dev, status);
    }

    public boolean GetSmartKeyDetectionAlarm() {
        return getBool("SmartKeyDetectionAlarm");
    }

    public void SetSmartKeyDetectionAlarm(boolean on) {
        putBool("SmartKeyDetectionAlarm", on);
    }

    public int GetHeartbeatPeriod() {
        return getInt("HeartbeatPeriod");
    }

    public String GetLastHeartbeat() {
        return get("LastHeartbeat");
    }

    public String GetLastStatusbeat() {
        return get("LastStatusbeat");
    }

    public String GetAPPVer() {
        return get("APPVer");
    }

    public String GetSettingVer() {
        return get("SettingVer");
    }

    public String GetNoticeVer() {
        return get("NoticeVer");
    }

    public String GetWeatherVer() {
        return get("WeatherVer");
    }

    public wallpaddbmgr.AddressSet getAddressMGR() {
        return new wallpaddbmgr.AddressSet(this);
    }
}
