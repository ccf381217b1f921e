/*
 * Keeps the single application instance in a static field for global access. At startup it logs
 * network details: the first non-loopback IPv4 address, the eth0 hardware address, and every
 * non-loopback interface address, with a whole-octet subnet mask for 10.x addresses. The two
 * address lookups are static and read the interfaces directly, so they work without an instance.
 * getApplication returns null until onCreate has run, and a reboot flag can be raised and read
 * later.
 */
package com.braletor.managersetting;

import android.app.Application;
import android.util.Log;

import com.util.LogUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class MainApplication extends Application {
    private final boolean DEBUG = true;

    private static final String TAG = "MainApplication";

    /**
     * Assigned in onCreate after super.onCreate(), so it stays null until the framework has
     * created the application.
     */
    private static MainApplication sMainApp;

    private boolean bSetReboot = false;

    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate() ");

        super.onCreate();

        sMainApp = this;

        Log.i(TAG, "local IP = " + getLocalIpAddress());
        Log.i(TAG, "mac add = " + getMacAddr());

        printNetworks();

    }

    @Override
    public void onTerminate() {

        Log.d(TAG, "onTerminate() ");

        super.onTerminate();
    }

    public static synchronized MainApplication getApplication() {
        return sMainApp;
    }

    /**
     * Nothing shown resets the flag, so isSetReboot stays true for the rest of the process once
     * this is called.
     */
    public void setReboot() {
        bSetReboot = true;
    }

    public boolean isSetReboot() {
        return bSetReboot;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or the lookup throws; IPv6 addresses are skipped.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (RuntimeException ex)
        {
            Log.e(TAG, ex.toString());
        }
        catch (Exception ex)
        {
            LogUtil.errorLogInfo("", TAG, ex);
        }

        return null;
    }
    /**
     * Only the interface named eth0 (case ignored) is formatted. A null hardware address gives an
     * empty string, while a missing eth0 or an exception gives the fixed fallback.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if ( ! nif.getName().equalsIgnoreCase("eth0") ) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon; for example, bytes
                    // 0x0A and 0xFF give 0A:FF: before the trailing colon is removed.
                    sb.append(String.format("%02X:",b));
                }

                // drop the trailing ':'
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        }
        catch (RuntimeException ex)
        {
            Log.e(TAG, ex.toString());
        }
        catch (Exception ex)
        {
            LogUtil.errorLogInfo("", TAG, ex);
        }

        return "02:00:00:00:00:00";
    }

    public void printNetworks() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                // This inner try means an exception for one interface is logged and the loop
                // continues with the next one.
                try {
                    if ( nif.isLoopback() ) continue;
                    List<InterfaceAddress>ifas = nif.getInterfaceAddresses();
                    for (InterfaceAddress ifa : ifas) {

                        Log.i(TAG, "ip = " + ifa.getAddress());
                        Log.i(TAG, "subnet = " + ifa.getNetworkPrefixLength());
                        Log.i(TAG, "broadcast = " + ifa.getBroadcast());

                        // InetAddress.toString() yields host/address, so when no host name is
                        // resolved the string starts with a slash and characters 1 to 3 are the
                        // start of the address.
                        String ips = ifa.getAddress().toString();
                        String ipPrefix = ips.substring(1,4);

                        Log.i(TAG, "ips 123 = " + ipPrefix);

                        if (ipPrefix.equals("10.")) {

                            // build a dotted mask from whole octets of the prefix length
                            int oct = ifa.getNetworkPrefixLength() / 8;

                            String netmask = "";
                            for (int i = 0; i < 4; ++i) {
                                if (i < oct)
                                    netmask += "255";
                                else
                                    netmask += "0";

                                if (i != 3)
                                    netmask += ".";
                            }
                            Log.i(TAG, "subnetmask = " + netmask);
                        }
                    }
                }
                catch (RuntimeException ex)
                {
                    LogUtil.errorLogInfo("", TAG, ex);
                }
                catch (Exception ex)
                {
                    LogUtil.errorLogInfo("", TAG, ex);
                }
            }
        }
        catch (RuntimeException ex)
        {
            Log.e(TAG, ex.toString());
        }
        catch (Exception ex)
        {
            LogUtil.errorLogInfo("", TAG, ex);
        }
    }
}
