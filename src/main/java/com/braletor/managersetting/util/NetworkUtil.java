/*
 * Builds the network endpoints that a settings screen checks and validates dotted IPv4 text. It
 * reads addresses through the wallpad database helpers and returns them as named PhoneAddr
 * entries. Each reader opens its own helper, reads what it needs and calls closeDB before
 * returning, so no connection is shared and the methods can be called in any order. The gateway
 * and neighbor addresses are derived from the stored local IP by rewriting its octets. The IP
 * checks rely on StringUtil.split and StringUtil.getInt, whose -1 result on bad numbers is what
 * rejects non-numeric octets.
 */
package com.braletor.managersetting.util;

import android.content.Context;
import android.util.Log;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.WallpadStatusData.PhoneAddr;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.WallPadDataMgr.wallpaddbmgr.AddressSet;
import com.braletor.managersetting.R;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {
	private final static String TAG = "NetworkUtil";
	private final static boolean DEBUG = true;

	/**
	 * Rounds the stored Dong value down to a multiple of 100, so "1203" gives 12 * 100 = 1200 and
	 * "57" gives 0. A value that does not parse, or is negative, yields -1 because getInt reports
	 * failure as -1.
	 */
	public static int getDongBaseNumber(Context context) {
		wallpaddbmgr wpManager = new wallpaddbmgr(context);
		AddressSet addressMgr = wpManager.getAddressMGR();
		// The address set is fetched before the database is closed, and only that fetched object
		// is read afterwards.
		wpManager.closeDB();

		int number = StringUtil.getInt(addressMgr.Dong, false);
		return (number > -1) ? (number/100) * 100 : -1;
	}

	/**
	 * Returns the stored IPAddress text as is, with no format check, so pass it through isValidIP
	 * before relying on it.
	 */
	public static String getMyIP(Context context) {
		wallpaddbmgr wpManager = new wallpaddbmgr(context);
		AddressSet addressMgr = wpManager.getAddressMGR();
		wpManager.closeDB();

        return addressMgr.IPAddress;
	}

	/**
	 * Starts from the server IP in the status data and replaces it with the fixed literal when
	 * GetNewDanjiServer returns 0. Any other value keeps the stored IP.
	 */
	public static PhoneAddr getAptsServerAddr(Context context) {
        // Apts Manage Server
        WallpadStatusData wpStatusData = new WallpadStatusData(context );

        PhoneAddr pAddr = new PhoneAddr();
        pAddr.Name = context.getString(R.string.check_network_apts_server);
        pAddr.IP = wpStatusData.GetServerIP();
        // The status data is closed before the device set is opened, so only one helper is open at
        // a time.
        wpStatusData.closeDB();
        
        WallpadDeviceSet wdbm = new WallpadDeviceSet(context);
        int nDanjiServer = wdbm.GetNewDanjiServer();
        if ( nDanjiServer == 0 )
        {
        	pAddr.IP = "10.0.2.1";
        }
        wdbm.closeDB();

        return pAddr;
	}

	/**
	 * The port comes straight from the status data with no range check.
	 */
	public static int getAptsServerPort(Context context) {
        // Apts Manage Server Port
        WallpadStatusData wpStatusData = new WallpadStatusData(context );
        int port = wpStatusData.GetServerPort();
        wpStatusData.closeDB();
        
        return port;
	}

	public static PhoneAddr getManagePCAddr(Context context) {
        // Apts Manage PC
        WallpadStatusData wpStatusData = new WallpadStatusData(context );
        PhoneAddr pAddr = new PhoneAddr();
        pAddr.Name = context.getString(R.string.check_network_apts_manage_pc);
        pAddr.IP = wpStatusData.GetManagePCIP();
        wpStatusData.closeDB();
        
        return pAddr;
	}

	public static PhoneAddr getGatewayAddr(Context context) {
		// Gateway
		String gatewayIP = "";
		wallpaddbmgr wpManager = new wallpaddbmgr(context);
		AddressSet addressMgr = wpManager.getAddressMGR();
        String ip = addressMgr.IPAddress;
        wpManager.closeDB();
        if(DEBUG)Log.d(TAG, " IP : " + ip);
        String[] arrString = StringUtil.split(ip, ".");
        
        if (arrString != null && arrString.length > 3) {
            if(DEBUG) Log.d(TAG, " arrString.length : " + arrString.length);
            if(DEBUG) Log.d(TAG, " arrString[0] : " + arrString[0]);
            if(DEBUG) Log.d(TAG, " arrString[1] : " + arrString[1]);
            if(DEBUG) Log.d(TAG, " arrString[2] : " + arrString[2]);
            if(DEBUG) Log.d(TAG, " arrString[3] : " + arrString[3]);
            
            gatewayIP = arrString[0] + "." + arrString[1] + ".0.254";
            if(DEBUG) Log.d(TAG, " gatewayIP : " + gatewayIP );
        }
        
        PhoneAddr pAddr = new PhoneAddr();
        pAddr.Name = context.getString(R.string.check_network_gateway);
        pAddr.IP = gatewayIP;
        
        return pAddr;
	}

	/**
	 * Reads no stored address, so the entry always carries an empty IP string.
	 */
	public static PhoneAddr getNVRServerAddr(Context context) {
        // NVR
        PhoneAddr pAddr = new PhoneAddr();
        pAddr.Name = context.getString(R.string.check_network_nvr_server);
        pAddr.IP = "";

        return pAddr;
	}

	public static PhoneAddr getFTPServerAddr(Context context) {
        // FTP
        WallpadStatusData wpStatusData = new WallpadStatusData(context );
        PhoneAddr pAddr = new PhoneAddr();
        pAddr.Name = context.getString(R.string.check_network_ftp_server);
        pAddr.IP = wpStatusData.GetFTPIP();
        wpStatusData.closeDB();
        
        return pAddr;
	}
	
	/**
	 * Returns at most one neighbor address, made by moving the third octet one step: down when it
	 * is above 0, up otherwise. The first, second and fourth octets are kept.
	 */
	public static List<PhoneAddr> getNeiAddrList(Context context) {
		List<PhoneAddr> addrList = new ArrayList<PhoneAddr>();
		wallpaddbmgr wpManager = new wallpaddbmgr(context);
		AddressSet addressMgr = wpManager.getAddressMGR();
        String ip = addressMgr.IPAddress;
        wpManager.closeDB();
        if(DEBUG) Log.d(TAG, " IP : " + ip);
        String[] arrString = StringUtil.split(ip, ".");
        
        if (arrString != null && arrString.length > 3) {
            if(DEBUG) Log.d(TAG, " arrString.length : " + arrString.length);
            if(DEBUG) Log.d(TAG, " arrString[0] : " + arrString[0]);
            if(DEBUG) Log.d(TAG, " arrString[1] : " + arrString[1]);
            if(DEBUG) Log.d(TAG, " arrString[2] : " + arrString[2]);
            if(DEBUG) Log.d(TAG, " arrString[3] : " + arrString[3]);
            
        	if (StringUtil.getInt(arrString[2], false) > 0) {
                // Downstairs
            	int floor = StringUtil.getInt(arrString[2], false) - 1;
            	// This is always true here, since the octet was above 0 to reach this branch.
            	if (floor > -1) {
                    String nei_ip = arrString[0] + "."
                            + arrString[1] + "."
                            + floor + "."
                            + arrString[3];
                    PhoneAddr pAddr = new PhoneAddr();
                    pAddr.Name = context.getString(R.string.neighborhood);
                    pAddr.IP = nei_ip;
                    addrList.add(pAddr);
                    if(DEBUG) Log.d(TAG, " downstairsIP : " + nei_ip );
            	}        
            		
            } else {
                // Upstairs
            	int floor = StringUtil.getInt(arrString[2], false) + 1;
            	// A third octet that fails to parse gives -1 + 1 = 0, so this check skips it and
            	// the returned list stays empty.
            	if (floor > 0) {
                    String nei_ip = arrString[0] + "."
                            + arrString[1] + "."
                            + floor+ "."
                            + arrString[3];
                    PhoneAddr pAddr = new PhoneAddr();
                    pAddr.Name = context.getString(R.string.neighborhood);
                    pAddr.IP = nei_ip;
                    addrList.add(pAddr);
                    if(DEBUG) Log.d(TAG, " upstairsIP : " + nei_ip );
            	}        
            }
        }
        
        return addrList;
		
		
	}

	/**
	 * Each part must be non-null and non-empty and must parse to a value from 0 to 255. Text that
	 * is not a number parses to -1 and fails the lower-bound check.
	 */
	public static boolean isValidIP(String ip_1, String ip_2, String ip_3, String ip_4) {

        if (ip_1.length() < 1 || ip_2.length() < 1 || ip_3.length() < 1 || ip_4.length() < 1)
            return false;
        
        int nIP1 = StringUtil.getInt(ip_1, false);
        int nIP2 = StringUtil.getInt(ip_2, false);
        int nIP3 = StringUtil.getInt(ip_3, false);
        int nIP4 = StringUtil.getInt(ip_4, false);

        if (nIP1 > 255 || nIP2 > 255 || nIP3 > 255 || nIP4 > 255)
            return false;
        
        if (nIP1 < 0 || nIP2 < 0 || nIP3 < 0 || nIP4 < 0)
            return false;
        
        return true;
	}
	
	public static boolean isValidIP(String ip) {
		if (ip == null || ip.length() < 7)
			return false;
		
        String[] local_ip = StringUtil.split(ip, ".");

        // The tokenizer drops empty segments, and only the first four segments are passed to the
        // four-part check.
        if(local_ip!=null&& local_ip.length > 3){

    		Log.d(TAG, "local_ip : " + local_ip[0] + "." + local_ip[1] + "." + local_ip[2] + "." + local_ip[3] + ".");
        	return isValidIP(local_ip[0], local_ip[1], local_ip[2], local_ip[3]);
        }

		return false;
	}

}
