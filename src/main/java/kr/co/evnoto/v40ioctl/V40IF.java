/*
 * Wraps a device I/O interface for network settings, reboot, updates, LCD wake-up, a sensor read
 * and camera setup. It picks one of two implementations by Android version: the constructor
 * creates V40IOInterface2 when SDK_INT is above M and V40IOInterface otherwise. Each later call
 * repeats that same test, so it reaches the object the constructor made. Methods returning int
 * pass on the implementation's value, or -99 when the call throws, while void methods log errors
 * and return normally. The lower-case set methods add an info log and then delegate to the
 * upper-case wrappers.
 */
package kr.co.evnoto.v40ioctl;

import android.util.Log;

import com.util.LogUtil;

import kr.co.evnoto.wallpadsupport.Version;

public class V40IF {
    /**
     * Tag used by every Log call and LogUtil report in this class.
     */
    String TAG = "V40IF";

    /**
     * These flags gate the private LOG, LOG_DEBUG and LOG_INFO helpers for verbose, debug and info
     * output. Debug output is off by default, and verbose and info are on.
     */
    boolean bLOG = true;
    boolean bLOG_DEBUG = false;
    boolean bLOG_INFO = true;

    /**
     * The constructor sets only one of these two, and the other stays null. If construction
     * throws, both stay null, and later calls end in a NullPointerException that the methods catch
     * as a RuntimeException.
     */
    private V40IOInterface mV40IOIF = null;
    private V40IOInterface2 mV40IOIF_NOUGAT = null;

    public V40IF() {
        try {
            // VERSION_CODES.M is API 23, so this branch runs on API 24 and later. The same test
            // picks the implementation in every method below.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT = new V40IOInterface2();
            } else {
                mV40IOIF = new V40IOInterface();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] V40IF()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    private void LOG( String log ) {
        if( bLOG == true ) {
            Log.v( TAG, log );
        }
    }

    private void LOG_DEBUG( String log ) {
        if( bLOG_DEBUG == true ) {
            Log.d( TAG, log );
        }
    }

    private void LOG_INFO( String log ) {
        if( bLOG_INFO == true ) {
            Log.i( TAG, log );
        }
    }

    public int WpdInterfaceOpen() {
        // Holds the implementation's return value. It is replaced with -99 when the call throws,
        // for example when neither interface was created.
        int retVal = -1;

        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                retVal = mV40IOIF_NOUGAT.WpdInterfaceOpen();
            } else {
                retVal = mV40IOIF.WpdInterfaceOpen();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] WpdInterfaceOpen()");
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        }

        return retVal;
    }

    public int WpdInterfaceClose() {
        // Same pattern as WpdInterfaceOpen: it returns the implementation's value, or -99 on an
        // exception.
        int retVal = -1;

        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                retVal = mV40IOIF_NOUGAT.WpdInterfaceClose();
            } else {
                retVal = mV40IOIF.WpdInterfaceClose();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] WpdInterfaceClose()");
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        }

        return retVal;
    }

    public int WpdInterfaceControl(int cmd, int arg) {
        // cmd and arg go to the implementation unchanged, and this class does not check their
        // range.
        int retVal = -1;

        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                retVal = mV40IOIF_NOUGAT.WpdInterfaceControl(cmd, arg);
            } else {
                retVal = mV40IOIF.WpdInterfaceControl(cmd, arg);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] WpdInterfaceControl(int cmd, int arg)");
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        }

        return retVal;
    }

    public void SetMacAddr(String addr) {
        // Void wrappers such as this give the caller no sign of failure: an exception is logged
        // and the method returns normally.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.SetMacAddr(addr);
            } else {
                mV40IOIF.SetMacAddr(addr);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] SetMacAddr(String mac)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void IpAddr(String addr) {
        // The address string is passed through as given, and setIPAddress and the five-argument
        // setNetworkInterface both end here.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.IpAddr(addr);
            } else {
                mV40IOIF.IpAddr(addr);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] IpAddr(String ip)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void GatewayIp(String addr) {
        // Called by setGatewayAddress and the five-argument setNetworkInterface, and the address
        // is passed on without a format check.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.GatewayIp(addr);
            } else {
                mV40IOIF.GatewayIp(addr);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] GatewayIp(String gw)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void NetMask(String addr) {
        // Called by setNetmaskAddress and the five-argument setNetworkInterface.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.NetMask(addr);
            } else {
                mV40IOIF.NetMask(addr);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] NetMask(String mask)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void NetAll(String ip, String mask, String gw, String mac)
    {
        // Passes all four values in one implementation call. The five-argument setNetworkInterface
        // instead applies them one at a time.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.NetAll(ip, mask, gw, mac);
            } else {
                mV40IOIF.NetAll(ip, mask, gw, mac);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] NetAll(String ip, String mask, String gw, String mac)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void LiveUpdate(){
        // Takes no arguments and returns nothing, so any failure shows only in the log.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.LiveUpdate();
            } else {
                mV40IOIF.LiveUpdate();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] LiveUpdate()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void UsbUpdate(){
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.UsbUpdate();
            } else {
                mV40IOIF.UsbUpdate();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] UsbUpdate()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public int LcdWakeUp() {
        // Returns the implementation's LcdWakeUp value, or -99 on an exception. setLcdWakeUp makes
        // the same call with its own log text.
        int retVal = -1;

        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                retVal = mV40IOIF_NOUGAT.LcdWakeUp();
            } else {
                retVal = mV40IOIF.LcdWakeUp();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] LcdWakeUp()");
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        }

        return retVal;
    }

    public void Reboot(int sec) {
        // sec is handed to the implementation unchanged, and setV40Reboot logs it before calling
        // here.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.Reboot(sec);
            } else {
                mV40IOIF.Reboot(sec);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] Reboot(int sec)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void NetDns1(String addr)
    {
        // Sets the first DNS server. setDns and the five-argument setNetworkInterface both go
        // through here.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.NetDns1(addr);
            } else {
                mV40IOIF.NetDns1(addr);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] NetDns1(String dns)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    public void NetDns2(String addr)
    {
        // Sets the second DNS server, and only setDns calls it in this class.
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                mV40IOIF_NOUGAT.NetDns2(addr);
            } else {
                mV40IOIF.NetDns2(addr);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] NetDns2(String dns)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
	
	public int sensorread() {
	    // Returns the implementation's raw reading, or -99 on an exception. This class attaches no
	    // meaning to the value.
	    int retVal = -1;

        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                retVal = mV40IOIF_NOUGAT.sensorread();
            } else {
                retVal = mV40IOIF.sensorread();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] sensorread()");
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        }

        return retVal;
    }

    /**
     * setLcdWakeUp
     *      1) Description : V40 LCD Wake-Up
     *      2) Parameters :
     *          - None
     *      3) Return : LcdWakeUp() 결과, 예외 시 -99
     * */
	public int setLcdWakeUp() {
        // Does the same work as LcdWakeUp, and only the Log.e text differs, so the two call paths
        // can be told apart in the log.
        int retVal = -1;

        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                retVal = mV40IOIF_NOUGAT.LcdWakeUp();
            } else {
                retVal = mV40IOIF.LcdWakeUp();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setLcdWakeUp()");
            LogUtil.errorLogInfo("", TAG, e);
            retVal = -99;
        }

        return retVal;
    }

    /**
     * setDns
     *      1) Description : Set DNS Address
     *      2) Parameters :
     *          - String dns1 - DNS1 IP Address
     *          - String dns2 - DNS2 IP Address
     *      3) Return : None
     * */
    public void setDns(String dns1, String dns2)
    {
        try {
            // NetDns1 and NetDns2 each catch their own exceptions, so dns2 is still attempted when
            // setting dns1 fails.
            Log.i(TAG, "[setDns] DNS1 : " + dns1 + " / DNS2 : " + dns2);
            NetDns1(dns1);
            NetDns2(dns2);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setDns(String dns1, String dns2)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setV40Reboot
     *      1) Description : Reboot V40 Device
     *      2) Parameters :
     *          - int nSecond - Reboot starting time. (second).
     *      3) Return : None
     * */
    public void setV40Reboot(int nSecond)
    {
        try {
            // nSecond is logged and then passed to Reboot unchanged.
            Log.i(TAG, "[setV40Reboot] V40 Device will reboot : " + nSecond + " second !!!");
            Reboot(nSecond);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setV40Reboot(int sec)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setMACAddress
     *      1) Description : Set Mac Address
     *      2) Parameters :
     *          - String strMAC - Mac Address
     *      3) Return : None
     * */
    public void setMACAddress(String strMAC)
    {
        try {
            // Logs the MAC in brackets, then delegates to SetMacAddr, which handles its own
            // errors.
            Log.i(TAG, "[setMACAddress] strMAC ["+strMAC+"]");
            SetMacAddr(strMAC);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setMACAddress(String strMAC)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setIPAddress
     *      1) Description : Set IP Address
     *      2) Parameters :
     *          - String strIP - IP Address
     *      3) Return : None
     * */
    public void setIPAddress(String strIP)
    {
        try {
            // Same shape as setMACAddress: log the value, then delegate to IpAddr.
            Log.i(TAG, "[setIPAddress] strIP ["+strIP+"]");
            IpAddr(strIP);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setIPAddress(String strIP)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setNetmaskAddress
     *      1) Description : Set Netmask Address
     *      2) Parameters :
     *          - String strNetmask - Netmask Address
     *      3) Return : None
     * */
    public void setNetmaskAddress(String strNetmask)
    {
        try {
            // Logs the netmask and delegates to NetMask, which catches its own exceptions.
            Log.i(TAG, "[setNetmaskAddress] strNetmask ["+strNetmask+"]");
            NetMask(strNetmask);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setNetmaskAddress(String strNetmask)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setGatewayAddress
     *      1) Description : Set Gateway Address
     *      2) Parameters :
     *          - String strGateway - Gateway IP Address
     *      3) Return : None
     * */
    public void setGatewayAddress(String strGateway)
    {
        try {
            // Logs the gateway and delegates to GatewayIp, which catches its own exceptions.
            Log.i(TAG, "[setGatewayAddress] strGateway ["+strGateway+"]");
            GatewayIp(strGateway);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setGatewayAddress(String strGateway)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setNetworkInterface
     *      1) Description : Set Network Interface
     *      2) Parameters :
     *          - String strIP
     *          - String strNetmask
     *          - String strGateway
     *          - String strMAC
     *      3) Return : None
     * */
    public void setNetworkInterface(String strIP, String strNetmask, String strGateway, String strMAC)
    {
        try {
            // Applies all four values through a single NetAll call. The five-argument overload
            // also takes a DNS address and sets each value separately.
            Log.i(TAG, "[setNetworkInterface] strIP [" + strIP + "], strNetmask ["+strNetmask+"], strGateway ["+strGateway+"], strMAC [" + strMAC + "]");
            NetAll(strIP, strNetmask, strGateway, strMAC);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setNetworkInterface(String strIP, String strNetmask, String strGateway, String strDNS, String strMAC)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    public void setNetworkInterface(String strIP, String strNetmask, String strGateway, String strDNS, String strMAC)
    {
        try {
            // All five inputs are logged before any is applied, so the log shows the request even
            // when a later step fails.
            Log.i(TAG, "[setNetworkInterface] strIP [" + strIP + "], strNetmask ["+ strNetmask +"], strGateway ["+ strGateway +"], strDNS [" + strDNS + "], strMAC [" + strMAC + "]");

            // Each setter catches its own exceptions, so the five values are applied independently
            // in this order, and a failed step does not skip later ones. strDNS becomes the first
            // DNS server; setDns sets both.
            IpAddr(strIP);
            NetMask(strNetmask);
            GatewayIp(strGateway);
            NetDns1(strDNS);
            SetMacAddr(strMAC);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setNetworkInterface(String strIP, String strNetmask, String strGateway, String strDNS, String strMAC)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * setCameraConfigure
     *      1) Description : Set Camera Configure (지원 모델, SDK 23 초과에서만 동작)
     *      2) Parameters :
     *          - int nValue - 카메라 설정 값
     *      3) Return : 설정 요청을 보냈으면 true, 아니면 false
     * */
    public boolean setCameraConfigure(int nValue)
    {
        // Stays false unless the model check, the version check and the null check all pass and
        // CameraSet returns without throwing.
        boolean bRetVal = false;

        try {
            Log.i(TAG, "[setCameraConfigure] nValue ["+nValue+"]");

            // Only the nine model types listed here go on to the version check. Any other type
            // logs a warning and returns false.
            if(Version.getModelType() == 31100 || Version.getModelType() == 31500
                || Version.getModelType() == 31170 || Version.getModelType() == 31570
                || Version.getModelType() == 31120 || Version.getModelType() == 31520
                || Version.getModelType() == 31640 || Version.getModelType() == 31660
                || Version.getModelType() == 31630) {
                // In this class only the newer interface is given a CameraSet call, so on API 23
                // and below the method logs a warning and returns false.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                    // This null check covers a constructor that failed before mV40IOIF_NOUGAT was
                    // created.
                    if (mV40IOIF_NOUGAT != null) {
                        mV40IOIF_NOUGAT.CameraSet(nValue);
                        bRetVal = true;
                    } else {
                        Log.i(TAG, "[setCameraConfigure] mV40IOIF_NOUGAT is null!!");
                    }
                } else {
                    Log.w(TAG, "[setCameraConfigure] Not supported Version !!! AOS Ver. ["+android.os.Build.VERSION.SDK_INT+"]");
                }
            } else {
                Log.w(TAG, "[setCameraConfigure] Not supported Model !!! MODEL ["+Version.getModelType()+"]");
            }
        } catch (RuntimeException e) {
            // An exception from CameraSet lands here before bRetVal is set, so the method returns
            // false.
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setCameraConfigure(int nValue)");
            LogUtil.errorLogInfo("", TAG, e);
        }

        return bRetVal;
    }
}
