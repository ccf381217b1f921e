/*
 * Exposes a native library's device controls to Java: the class loads the library once, declares
 * native entry points, and wraps the LCD, DNS, reboot and network calls in methods that log their
 * input first. Each network setter runs its native call inside a try block that hands any
 * exception to LogUtil, so a failing call does not reach the caller. setDns, setLcdWakeUp and
 * setV40Reboot have no such guard. Network settings go either through NetAll in one call or
 * through separate per-field calls.
 */
package kr.co.evnoto.v40ioctl;

import android.util.Log;

import com.util.LogUtil;

public class V40IOInterface {
	
	private static final String TAG = "V40IOInterface";
	
	static{
		// Runs once, when the class is initialized. If the library cannot be found or linked,
		// loading throws, and none of the native methods below can be used.
		System.loadLibrary("wpd_v40interface-jni");
	}
	
	public native int WpdInterfaceOpen();	
	public native int WpdInterfaceControl(int driveType, int val);
	public native int WpdInterfaceClose();
	public native void UsbUpdate();
	public native void LiveUpdate();
	public native int sensorread();
	public native int LcdWakeUp();
	public native void Reboot(int second);
	public native void NetDns1(String dns);
	public native void NetDns2(String dns);
	public native void SetMacAddr(String strMAC);
	public native void IpAddr(String strIP);
	public native void NetMask(String strNetmask);
	public native void GatewayIp(String strGateway);
	public native void NetAll(String ip, String mask, String gate, String mac);
	
	public void setLcdWakeUp(){
		this.LcdWakeUp();
	}
	
	public void setDns(String dns1, String dns2){
		
		this.NetDns1(dns1);
		this.NetDns2(dns2);
		
		// Logged only after both native calls return, because an exception from either one leaves
		// this method uncaught.
		Log.i(TAG, "V40 SET DNS IP#1 : " + dns1 + " / DNS IP#2 : " + dns2);	
	}
	
	/**
	 * V40 Reboot
	 * @param setTime seconds until the device reboots
	 */
	public void setV40Reboot(int setTime){
		
		// Logged before the native call, so the message is written even if the call never returns.
		Log.i(TAG, "V40 Device will reboot : " + setTime + " second !!!");
		this.Reboot(setTime);
	}
	
	public void setMACAddress(String strMAC){
	
		try{
			Log.i(TAG, "[setMACAddress] strMAC [" + strMAC + "]");
			this.SetMacAddr(strMAC);
			
		}catch(RuntimeException err){
			// RuntimeException has to be caught ahead of Exception, its supertype. This branch
			// logs only through LogUtil, while the Exception branch below also writes its own
			// error line.
			LogUtil.errorLogInfo("", TAG, err);
		}catch(Exception err){
			Log.e(TAG, "[Exception] setMACAddress(String strMAC)");
			LogUtil.errorLogInfo("", TAG, err);
		}
		
	}
	
	public void setIPAddress(String strIP){
		
		try{
			Log.i(TAG, "[setIPAddress] strIP [" + strIP + "]");
			
			this.IpAddr(strIP);
			
		}catch(RuntimeException err){
			LogUtil.errorLogInfo("", TAG, err);
		}catch(Exception err){
			Log.e(TAG, "[Exception] setIPAddress(String strIP)");
			LogUtil.errorLogInfo("", TAG, err);
		}
		
	}
	
	public void setNetmaskAddress(String strNetmask){
		
		try{
			Log.i(TAG, "[setNetmaskAddress] strNetmask [" + strNetmask + "]");
			
			this.NetMask(strNetmask);
			
		}catch(RuntimeException err){
			LogUtil.errorLogInfo("", TAG, err);
		}catch(Exception err){
			Log.e(TAG, "[Exception] setNetmaskAddress(String strNetmask)");
			LogUtil.errorLogInfo("", TAG, err);
		}
		
	}
	
	public void setGatewayAddress(String strGateway){
		
		try{
			Log.i(TAG, "[setGatewayAddress] strGateway [" + strGateway + "]");
			
			this.GatewayIp(strGateway);
			
		}catch(RuntimeException err){
			LogUtil.errorLogInfo("", TAG, err);
		}catch(Exception err){
			Log.e(TAG, "[Exception] setGatewayAddress(String strGateway)");
			LogUtil.errorLogInfo("", TAG, err);
		}
		
	}
	
	public void setNetworkInterface(
			String strIP
			, String strNetmask
			, String strGateway
			, String strMAC
	){
		
		try{
			Log.i(TAG, "[setNetworkInterface] strIP [" + strIP + "], strNetmask [" + strNetmask + "], strGateway [" + strGateway + "], strMAC [" + strMAC + "]");
			
			// One native call carries all four values. DNS is not sent here, unlike in the
			// five-argument overload.
			this.NetAll(strIP, strNetmask, strGateway, strMAC);
		}catch(RuntimeException err){
			LogUtil.errorLogInfo("", TAG, err);
		}catch(Exception err){
			Log.e(TAG, "[Exception] setNetworkInterface(String strIP, String strNetmask, String strGateway, String strDNS, String strMAC)");
			LogUtil.errorLogInfo("", TAG, err);
		}
		
	}
	
	public void setNetworkInterface(
			String strIP
			, String strNetmask
			, String strGateway
			, String strDNS
			, String strMAC
	){
		
		try{
			Log.i(TAG, "[setNetworkInterface] strIP [" + strIP + "], strNetmask [" + strNetmask + "], strGateway [" + strGateway + "], strDNS [" + strDNS + "], strMAC [" + strMAC + "]");
			
			// Each field goes to its own native call in this order. If one throws, the rest are
			// skipped and earlier calls are not undone: a failure in NetMask leaves the IP already
			// sent while gateway, DNS and MAC are never sent.
			this.IpAddr(strIP);
			this.NetMask(strNetmask);
			this.GatewayIp(strGateway);
			// Only the first DNS slot is written, since NetDns2 is not called by this overload.
			this.NetDns1(strDNS);
			this.SetMacAddr(strMAC);
		
		}catch(RuntimeException err){
			LogUtil.errorLogInfo("", TAG, err);
		}catch(Exception err){
			Log.e(TAG, "[Exception] setNetworkInterface(String strIP, String strNetmask, String strGateway, String strDNS, String strMAC)");
			LogUtil.errorLogInfo("", TAG, err);
		}
		
	}
}
