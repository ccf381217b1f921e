/*
 * Builds a numbered text report of this unit's address, network settings, app and data versions
 * and firmware versions, and shows it in one TextView each time the fragment resumes. onAttach
 * keeps the host activity and the database manager, and onViewCreated finds the TextView; onResume
 * then clears it and calls getVersionInfo. getVersionInfo calls showVersionInfo once per row in a
 * fixed order, and each row draws on a getter that reads a local database, Build fields, a
 * constant or a device interface. On model 11100 a Handler also loads a gateway controller into
 * iGW200dAPI, refreshes it and later appends its version lines to the end of the report. onPause
 * removes every queued Handler message, so the polling lives only while the fragment is resumed.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.wallpadapi.IGW200dAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;

public class QueryVersionInfoFragment extends Fragment {
    private static final String TAG = "QueryVersionInfoFragment";
    /**
     * Gates the debug logs that print the address, IP, subnet, gateway, site code and app version
     * values.
     */
    private final boolean DEBUG = true;

    public final static int INET4ADDRESS = 1;
    public final static int INET6ADDRESS = 2;

    /**
     * Set in onAttach and used as the Context for every string resource and database helper, so no
     * row can be built before the fragment is attached.
     */
    private Activity mActivity;

    //DB Setting
    private MainDatabaseManager mMainDatabaseManager;

    // TextView
    private TextView mTV_Result;

    //정보종류
    public final int INFO_TYPE_VERSION_BASE = 101;
    /**
     * These values are used only as case labels in showVersionInfo. Being final with literal
     * initializers makes them compile-time constants, which case labels need, and two labels with
     * the same value in that switch would not compile. They are not the database keys passed to
     * getAppsVersion(int).
     */
    public final int INFO_TYPE_DONGHO = 101;
    public final int INFO_TYPE_IP = 102;
    public final int INFO_TYPE_SUBNET_MASK = 103;
    public final int INFO_TYPE_GATEWAY_IP = 104;
    public final int INFO_TYPE_SITE_CODE = 105;
    public final int INFO_TYPE_OS = 201;
    public final int INFO_TYPE_APPS = 202;
    public final int INFO_TYPE_APPS_MAIN = 203;
    public final int INFO_TYPE_APPS_CALL = 204;
    public final int INFO_TYPE_APPS_MANAGER = 206;
    public final int INFO_TYPE_APPS_WALLPADCONFIG = 207;
    public final int INFO_TYPE_APPS_DEVICESERVICE = 208;
    public final int INFO_TYPE_APPS_WALLPADEMERGENCY = 209;
    public final int INFO_TYPE_APPS_WALLPADENERGYCTRL = 210;
    public final int INFO_TYPE_APPS_WALLPADHOMECTRL = 211;
    public final int INFO_TYPE_APPS_WALLPADOUTMODERUN = 212;
    public final int INFO_TYPE_APPS_WALLPADSECURITY = 213;
    public final int INFO_TYPE_APPS_WALLPADADDSERVICE = 214;
    public final int INFO_TYPE_APPS_WALLPADAUTOPICTURE = 215;
    public final int INFO_TYPE_APPS_LOGOUTPUT = 216;
    public final int INFO_TYPE_APPS_UPDATER = 217;
    public final int INFO_TYPE_APPS_APPUPDATER = 218;
    public final int INFO_TYPE_SETTING_VER = 302;
    public final int INFO_TYPE_NOTICE_VER = 303;
    public final int INFO_TYPE_WEATHER_VER = 304;
    public final int INFO_TYPE_ADDITIONAL_VER = 305;
    public final int INFO_TYPE_SUB_BOARD_VER = 306;
    public final int INFO_TYPE_HEARTBEAT_GATEWAY_VER = 307;
    public final int INFO_TYPE_NEWS_VER = 308;
    public final int INFO_TYPE_GATEWAY_VER = 309;
    public final int INFO_TYPE_LH_GATEWAY_INFO = 310;
    public final int INFO_TYPE_MODEL_NAME = 311;
    public final int INFO_TOUCH_IC_FW_VER = 313;

    /**
     * Row counter for the "N. " prefix. showVersionInfo consumes one number per call, even when it
     * prints nothing after it, and onResume resets it to 1 before each rebuild.
     */
    private int mNumber = 1;
    /**
     * Read once, when the fragment instance is built. It decides whether the gateway polling runs,
     * which extra gateway rows are listed and which control code reads the touch IC version.
     */
    private int ModelType = Version.getModelType();

    public QueryVersionInfoFragment(){
    }

    /**
     * Written only by Device_ApiLoad and read by Device_Update and by Handler message 1. Message 1
     * is queued only after a load returned 0, so the field is non-null when that message runs.
     */
    private IGW200dAPI iGW200dAPI = null;
    /**
     * Assigned only on model 11100, just before message 0 is queued. Device_ApiLoad returns -2
     * while it is null.
     */
    private WallPadAPI m_wpapi = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before any view exists, so onViewCreated and onResume can rely on it.
        mActivity = activity;

        //DB Setting
        mMainDatabaseManager =MainActivity.getMainDatabaseManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.version_info_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onResume writes to this view at once, so it must be found here; the fragment lifecycle
        // runs onViewCreated before onResume.
        mTV_Result = view.findViewById(R.id.tv_version_info);

        ScrollView scrollView = view.findViewById(R.id.tv_version_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The masked action drops the pointer index bits, so ACTION_UP matches for any
                // pointer.
                int action = MotionEventCompat.getActionMasked(event);

                switch(action) {
                    case MotionEvent.ACTION_UP : MainActivity.setFinishTimerReset(); break;
                    default : break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // after the timer reset.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume() ");
        super.onResume();
        // Without the clear and the counter reset, each resume would append a second copy of the
        // report numbered on from the previous one.
        mTV_Result.setText("");
        mNumber = 1;
        getVersionInfo();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause() ");
        super.onPause();
        // Stops the gateway query; onResume starts it again.
        mIntDriverCheckHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The position of each call fixes its number. The 31 calls from address to touch IC firmware
     * are always numbered 1 to 31. The model rows and the setting-based LH gateway row follow as
     * 32 and, at most, 33.
     */
    private void getVersionInfo() {
        // Polling is started before the list is built. Each onResume on this model queues message
        // 0 again, after onPause removed the earlier chain.
        if(this.ModelType == 11100) {
            m_wpapi = MainActivity.getWallPadAPI();
            mIntDriverCheckHandler.sendEmptyMessage(0);
        }

        showVersionInfo(INFO_TYPE_DONGHO);
        showVersionInfo(INFO_TYPE_IP);
        showVersionInfo(INFO_TYPE_SUBNET_MASK);
        showVersionInfo(INFO_TYPE_GATEWAY_IP);
        showVersionInfo(INFO_TYPE_SITE_CODE);
        showVersionInfo(INFO_TYPE_MODEL_NAME);

        showVersionInfo(INFO_TYPE_OS);
        showVersionInfo(INFO_TYPE_APPS);
        showVersionInfo(INFO_TYPE_APPS_MAIN);
        showVersionInfo(INFO_TYPE_APPS_CALL);
        showVersionInfo(INFO_TYPE_APPS_MANAGER);
        showVersionInfo(INFO_TYPE_APPS_WALLPADCONFIG);
        showVersionInfo(INFO_TYPE_APPS_DEVICESERVICE);
        showVersionInfo(INFO_TYPE_APPS_WALLPADEMERGENCY);
        showVersionInfo(INFO_TYPE_APPS_WALLPADENERGYCTRL);
        showVersionInfo(INFO_TYPE_APPS_WALLPADHOMECTRL);
        showVersionInfo(INFO_TYPE_APPS_WALLPADOUTMODERUN);
        showVersionInfo(INFO_TYPE_APPS_WALLPADSECURITY);
        showVersionInfo(INFO_TYPE_APPS_WALLPADADDSERVICE);
        showVersionInfo(INFO_TYPE_APPS_WALLPADAUTOPICTURE);
        showVersionInfo(INFO_TYPE_APPS_LOGOUTPUT);
        showVersionInfo(INFO_TYPE_APPS_UPDATER);
        showVersionInfo(INFO_TYPE_APPS_APPUPDATER);

        showVersionInfo(INFO_TYPE_SETTING_VER);
        showVersionInfo(INFO_TYPE_NOTICE_VER);
        showVersionInfo(INFO_TYPE_WEATHER_VER);
        showVersionInfo(INFO_TYPE_ADDITIONAL_VER);
        showVersionInfo(INFO_TYPE_SUB_BOARD_VER);
        showVersionInfo(INFO_TYPE_HEARTBEAT_GATEWAY_VER);
        showVersionInfo(INFO_TYPE_NEWS_VER);
        showVersionInfo(INFO_TOUCH_IC_FW_VER);

        if(ModelType == 11100) {
            // This row shows only a wait text. The real gateway version is added later by Handler
            // message 1 at the end of the report, not beside this row.
            showVersionInfo(INFO_TYPE_GATEWAY_VER);
        }

        if(ModelType == 11120) {
            showVersionInfo(INFO_TYPE_LH_GATEWAY_INFO);
        }

        // Opened only to read one setting row and closed right after.
        WallpadDeviceSet mMainDB = new WallpadDeviceSet(mActivity.getApplicationContext());

        String[] mDeviceData = mMainDB.GetSettingData("게이트웨이");
        mMainDB.closeDB();

        // The gateway setting row must have at least two entries when it is non-null. The match
        // only counts when the text is found after the first character of entry 1. Model 11120
        // has listed the LH gateway above already.
        if((ModelType != 11120) && (mDeviceData != null) && (mDeviceData[1].indexOf("사용함") > 0) ) {
            showVersionInfo(INFO_TYPE_LH_GATEWAY_INFO);
        }
    }

    /**
     * Each row is the number prefix, a label from string resources and a value. Some cases add a
     * second newline to leave a blank line between groups. The default case appends only "\n", so
     * an unknown type still consumes a number and adds an empty line.
     */
    private void showVersionInfo(int infoType) {
        StringBuilder versionInfo = new StringBuilder();

        // Post-increment, so on the first call after a reset the prefix is "1. " and mNumber
        // becomes 2.
        String strNumber = String.valueOf(mNumber++);
        strNumber += ". ";

        switch (infoType) {
            case INFO_TYPE_DONGHO :
                // This row has no label, because queryDongHo builds its own text with the dong and
                // ho labels.
                versionInfo.append(strNumber + queryDongHo());
                break;

            case INFO_TYPE_IP :
                strNumber += mActivity.getString(R.string.version_info_ip);
                versionInfo.append(strNumber + getIPAddress());
                break;

            case INFO_TYPE_SUBNET_MASK :
                strNumber += mActivity.getString(R.string.version_info_subnet_mask);
                versionInfo.append(strNumber + getSubnetMask());
                break;

            case INFO_TYPE_GATEWAY_IP :
                strNumber += mActivity.getString(R.string.version_info_gateway_ip);
                versionInfo.append(strNumber + getGateWayIP());
                break;

            case INFO_TYPE_SITE_CODE :
                strNumber += mActivity.getString(R.string.version_info_site_code);
                versionInfo.append(strNumber + getSiteCodeVersion());
                versionInfo.append("\n");
                break;

            case INFO_TYPE_MODEL_NAME :
                strNumber += mActivity.getString(R.string.version_info_model_name_ver);
                String model = android.os.Build.MODEL;
                // If MODEL is null, only the newline is appended, but the row number is still used
                // up.
                if(model != null)
                    versionInfo.append(strNumber + model);
                break;

            case INFO_TYPE_OS :
                strNumber += mActivity.getString(R.string.version_info_os_ver);
                versionInfo.append(strNumber + getOSVersion());
                break;

            case INFO_TYPE_APPS :
                strNumber += mActivity.getString(R.string.version_info_apps_ver);
                versionInfo.append(strNumber + getAppsVersion());
                versionInfo.append("\n");
                break;

            case INFO_TYPE_APPS_MAIN :
                strNumber += mActivity.getString(R.string.version_info_apps_main_ver);
                // The key passed here is not this case's INFO_TYPE value; each case maps to its
                // own database key.
                versionInfo.append(strNumber + getAppsVersion(206));
                break;

            case INFO_TYPE_APPS_CALL :
                strNumber += mActivity.getString(R.string.version_info_apps_call_ver);
                versionInfo.append(strNumber + getAppsVersion(209));
                break;

            case INFO_TYPE_APPS_MANAGER :
                strNumber += mActivity.getString(R.string.version_info_apps_manager_ver);
                versionInfo.append(strNumber + getAppsVersion(210));
                break;

            case INFO_TYPE_APPS_WALLPADCONFIG :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadconfig_ver);
                versionInfo.append(strNumber + getAppsVersion(201));
                break;

            case INFO_TYPE_APPS_DEVICESERVICE :
                strNumber += mActivity.getString(R.string.version_info_apps_deviceservice_ver);
                versionInfo.append(strNumber + getAppsVersion(202));
                break;

            case INFO_TYPE_APPS_WALLPADEMERGENCY :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpademergency_ver);
                versionInfo.append(strNumber + getAppsVersion(203));
                break;

            case INFO_TYPE_APPS_WALLPADENERGYCTRL :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadenergyctrl_ver);
                versionInfo.append(strNumber + getAppsVersion(204));
                break;

            case INFO_TYPE_APPS_WALLPADHOMECTRL :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadhomectrl_ver);
                versionInfo.append(strNumber + getAppsVersion(205));
                break;

            case INFO_TYPE_APPS_WALLPADOUTMODERUN :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadoutmoderun_ver);
                versionInfo.append(strNumber + getAppsVersion(207));
                break;

            case INFO_TYPE_APPS_WALLPADSECURITY :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadsecurity_ver);
                versionInfo.append(strNumber + getAppsVersion(208));
                break;

            case INFO_TYPE_APPS_WALLPADADDSERVICE :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadaddservice_ver);
                versionInfo.append(strNumber + getAppsVersion(211));
                break;

            case INFO_TYPE_APPS_WALLPADAUTOPICTURE :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadautopicture_ver);
                versionInfo.append(strNumber + getAppsVersion(212));
                break;

            case INFO_TYPE_APPS_LOGOUTPUT :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadlogoutput_ver);
                versionInfo.append(strNumber + getAppsVersion(213));
                versionInfo.append("\n");
                break;

            case INFO_TYPE_APPS_UPDATER :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadupdater_ver);
                versionInfo.append(strNumber + getAppsVersion(214));
                break;

            case INFO_TYPE_APPS_APPUPDATER :
                strNumber += mActivity.getString(R.string.version_info_apps_wallpadapp_updater_ver);
                versionInfo.append(strNumber + getAppsVersion(215));
                versionInfo.append("\n");
                break;

            case INFO_TYPE_SETTING_VER :
                strNumber += mActivity.getString(R.string.version_info_setting_ver);
                versionInfo.append(strNumber + getSettingVersion());
                break;

            case INFO_TYPE_NOTICE_VER :
                strNumber += mActivity.getString(R.string.version_info_notice_ver);
                versionInfo.append(strNumber + getNoticeVersion());
                break;

            case INFO_TYPE_WEATHER_VER :
                strNumber += mActivity.getString(R.string.version_info_weather_ver);
                versionInfo.append(strNumber + getWeatherVersion());
                break;

            case INFO_TYPE_ADDITIONAL_VER :
                strNumber += mActivity.getString(R.string.version_info_additional_value_ver);
                versionInfo.append(strNumber + getAdditionalVersion());
                break;

            case INFO_TYPE_SUB_BOARD_VER :
                strNumber += mActivity.getString(R.string.version_info_sub_board_ver);
                versionInfo.append(strNumber + getSubBoardVersion());
                break;

            case INFO_TYPE_HEARTBEAT_GATEWAY_VER :
                strNumber += mActivity.getString(R.string.version_info_heartbeat_gateway_ver);
                versionInfo.append(strNumber + getHeartBeatGatewayVersion());
                break;

            case INFO_TYPE_NEWS_VER :
                strNumber += mActivity.getString(R.string.version_info_news_ver);
                versionInfo.append(strNumber + getNewsVersion());
                versionInfo.append("\n");
                break;

            case INFO_TYPE_GATEWAY_VER :
                strNumber += mActivity.getString(R.string.version_info_device_gateway_ver);
                // The label and this wait text are appended with no value. The Handler result
                // arrives separately.
                strNumber += "잠시만 기다려주세요....";
                versionInfo.append(strNumber);
                break;

            case INFO_TOUCH_IC_FW_VER :
                strNumber += mActivity.getString(R.string.version_info_touch_ic_fw_ver);
                versionInfo.append(strNumber + getTouchICFWVersion());
                versionInfo.append("\n");
                break;

            case INFO_TYPE_LH_GATEWAY_INFO :
                strNumber +=  mActivity.getString(R.string.version_info_device_lh_gateway_ver);
                // Each LH gateway row opens its own database helper and closes it before the text
                // is built.
                wallpaddbmgr mWallpaddbmgr = new wallpaddbmgr(mActivity);
                String ID = mWallpaddbmgr.GetLH_Gateway();
                mWallpaddbmgr.closeDB();

                // A null ID shows the database error text. Any other ID, including an empty one,
                // goes on a new line after the label.
                if(ID == null) {
                    strNumber += "DB에러 다시 시도하세요";
                    versionInfo.append(strNumber);
                }
                else {
                    strNumber += "\r\n" + ID;
                    versionInfo.append(strNumber);
                }
                break;

            default:
                break;
        }

        mTV_Result.append(versionInfo + "\n");
    }

    /**
     * Works only above API level 23 and otherwise returns "Not support". It opens the V40IF
     * interface, sends one control request and closes it. Models 31640 and 31660 use control code
     * 0xf408, and all other models use 0xf410. A negative result is shown with its number, so -1
     * becomes "None(-1)". A thrown exception yields the word "RuntimeException" or "Exception"
     * instead of a version.
     */
    public String getTouchICFWVersion() {
        int version = 0;
        StringBuilder versionInfo = new StringBuilder();

        try {
            if(Build.VERSION.SDK_INT > 23) {
                V40IF mV40IF = new V40IF();
                mV40IF.WpdInterfaceOpen();

                if(ModelType != 31640 && ModelType != 31660) {
                    version = mV40IF.WpdInterfaceControl(0xf410, 1);
                }
                else {
                    version = mV40IF.WpdInterfaceControl(0xf408, 1);
                }

                mV40IF.WpdInterfaceClose();

                if(version < 0) {
                    versionInfo.append("None(" + version + ")");
                }
                else {
                    versionInfo.append(version);
                }
            }
            else {
                versionInfo.append("Not support");
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "[RuntimeException] getTouchICFWVersion()");
            Log.e(TAG, e.toString());
            versionInfo.append("RuntimeException");
        } catch (Exception e) {
            Log.e(TAG, "[Exception] getTouchICFWVersion()");

            LogUtil.errorLogInfo("", TAG, e);
            versionInfo.append("Exception");
        }

        return versionInfo.toString();
    }

    /**
     * Reads the current and the backup address through one database helper and closes it before
     * formatting. With dong 101 and ho 1203 in both, the text is "101 <dong label> 1203 <ho label>
     * (백업 정보: 101 <dong label> 1203 <ho label>)". A null Dong or Ho shows as "null".
     */
    private String queryDongHo() {
        wallpaddbmgr mwallpaddbmgr = new wallpaddbmgr(mActivity);
        wallpaddbmgr.AddressSet mAddressMGR = mwallpaddbmgr.getAddressMGR();
        wallpaddbmgr.AddressSetBackup mAddressMGR_Backup = mwallpaddbmgr.getAddressMGR_Backup();
        mwallpaddbmgr.closeDB();

        String strDongHo =
                mAddressMGR.Dong + " " +
                        mActivity.getString(R.string.dong) + " " +
                        mAddressMGR.Ho + " " +
                        mActivity.getString(R.string.ho) + " (백업 정보: " +
                        mAddressMGR_Backup.Dong + " " +
                        mActivity.getString(R.string.dong) + " " +
                        mAddressMGR_Backup.Ho + " " +
                        mActivity.getString(R.string.ho) +  ")";


        if(DEBUG)
            Log.d(TAG, "Dong : " + mAddressMGR.Dong + "\n" + ", Ho : " + mAddressMGR.Ho+ "\n" + ", IP : " + mAddressMGR.IPAddress);

        return "" + strDongHo;

    }

    /**
     * Returns the host address of the first non-loopback IPv4 address, in the order the interfaces
     * and their addresses are enumerated. The builder is never filled, so when there is no such
     * address, or a SocketException occurs, the result is an empty string.
     */
    public String getLocalIPAddress() {
        StringBuilder ipAddress = new StringBuilder();

        try {

            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements();) {

                NetworkInterface networkInterface = networkInterfaces.nextElement();

                for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses.hasMoreElements();) {
                    InetAddress inetAddress = inetAddresses.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {

                        if (inetAddress instanceof Inet4Address) {

                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        }
        catch (SocketException e) {
            Log.d(TAG,"SocketException");
        }

        return ipAddress.toString();
    }

    /**
     * Takes the IP from the stored address settings, not from the network interfaces, so it shows
     * what was configured. The "" + turns a null value into the text "null".
     */
    public String getIPAddress() {
        wallpaddbmgr mwallpaddbmgr = new wallpaddbmgr(mActivity);
        wallpaddbmgr.AddressSet mAddressMGR = mwallpaddbmgr.getAddressMGR();
        mwallpaddbmgr.closeDB();

        String ipAddress = mAddressMGR.IPAddress;

        if(DEBUG)
            Log.d(TAG, "Dong : " + mAddressMGR.Dong + "\n" + ", Ho : " + mAddressMGR.Ho+ "\n" + ", IP : " + mAddressMGR.IPAddress);

        return "" + ipAddress;
    }

    public String getSubnetMask() {
        StringBuilder subnetMask = new StringBuilder();
        // The subnet shown is the fixed value in Const, not a value read from the interface.
        subnetMask.append(Const.SUBNET_MASK);

        if(DEBUG)
            Log.d(TAG, "SubnetMask : " + subnetMask);

        return subnetMask.toString();
    }

    public String getGateWayIP() {
        StringBuilder gateway = new StringBuilder();

        // The gateway comes from NetworkUtil at call time. The IP field of the object it returns
        // is appended as it is.
        gateway.append(NetworkUtil.getGatewayAddr(mActivity).IP);

        if(DEBUG)
            Log.d(TAG, "GateWay : " + gateway);

        return gateway.toString();
    }

    public String getSiteCodeVersion() {
        StringBuilder mSiteCodeVersion = new StringBuilder();
        // Setting key 109 holds the site code. A null result is appended by StringBuilder as
        // "null".
        mSiteCodeVersion.append(mMainDatabaseManager.getSettingData(109));

        if(DEBUG)
            Log.d(TAG, "Site Code : " + mSiteCodeVersion);

        return mSiteCodeVersion.toString();
    }

    public String getOSVersion() {
        StringBuffer buffer = new StringBuffer();
        // Only Build.DISPLAY is returned. The other Build fields below go to the log alone.
        buffer.append(android.os.Build.DISPLAY);

        Log.i("BOARD", android.os.Build.BOARD);
        Log.i("BRAND", android.os.Build.BRAND);
        Log.i("CPU_ABI", android.os.Build.CPU_ABI);
        Log.i("DEVICE", android.os.Build.DEVICE);
        Log.i("DISPLAY", android.os.Build.DISPLAY);
        Log.i("FINGERPRINT", android.os.Build.FINGERPRINT);
        Log.i("HOST", android.os.Build.HOST);
        Log.i("ID", android.os.Build.ID);
        Log.i("MANUFACTURER", android.os.Build.MANUFACTURER);
        Log.i("MODEL", android.os.Build.MODEL);
        Log.i("PRODUCT", android.os.Build.PRODUCT);
        Log.i("TAGS", android.os.Build.TAGS);
        Log.i("TYPE", android.os.Build.TYPE);
        Log.i("USER", android.os.Build.USER);

        return buffer + "";
    }

    public String getAppsVersion() {
        // Unlike getAppsVersion(int), this reads from WallpadStatusData, and a null version shows
        // as "null".
        WallpadStatusData mWallpadStatusData = new WallpadStatusData(mActivity);
        String appVer = mWallpadStatusData.GetAPPVer();
        mWallpadStatusData.closeDB();

        return appVer +"";
    }

    /**
     * appType is a settings key for MainDatabaseManager, not one of the INFO_TYPE constants. For
     * example, INFO_TYPE_APPS_MANAGER (206) reads key 210, and INFO_TYPE_APPS_MAIN reads key 206.
     * A null value or a thrown exception yields an empty string.
     */
    public String getAppsVersion(int appType) {
        StringBuilder appsVersion = new StringBuilder();

        String strAppVer = null;
        try {
            // Both catch branches leave strAppVer null, so a database error ends up as an empty
            // version string.
            strAppVer = mMainDatabaseManager.getSettingData(appType);
        } catch (RuntimeException e) {
            Log.e(TAG,e.toString());
        } catch (Exception e) {
            Log.d(TAG, "Error : " + e.toString());
        }

        if(strAppVer != null)
            appsVersion.append(strAppVer);

        if(DEBUG)
            Log.d(TAG, "appType : " + appType + ", strAppVer : " + appsVersion);

        return appsVersion.toString();
    }

    public String getSettingVersion() {
        WallpadStatusData mWallpadStatusData = new WallpadStatusData(mActivity);
        String ver = mWallpadStatusData.GetSettingVer();
        mWallpadStatusData.closeDB();

        return ver + "";
    }

    public String getNoticeVersion() {
        WallpadStatusData mWallpadStatusData = new WallpadStatusData(mActivity);
        String ver = mWallpadStatusData.GetNoticeVer();
        mWallpadStatusData.closeDB();

        return ver +"";
    }

    public String getWeatherVersion() {
        StringBuilder weatherVersion = new StringBuilder();
        String ver = null;

        WallpadStatusData mWallpadStatusData = new WallpadStatusData(mActivity);
        ver = mWallpadStatusData.GetWeatherVer();
        mWallpadStatusData.closeDB();

        // Keeps at most the first 13 characters; a 17-character value is cut to its first 13, and
        // a value of 13 or fewer stays as it is. A null value skips the cut and is appended as
        // "null".
        if((ver != null) && (ver.length() > 13) )
            ver = ver.substring(0,13);

        weatherVersion.append(ver);

        return weatherVersion +"";
    }

    /**
     * This method and the next three always return an empty string, so their rows show the label
     * with no value.
     */
    public String getAdditionalVersion() {
        StringBuilder additionalVersion = new StringBuilder();

        return additionalVersion +"";
    }

    public String getSubBoardVersion() {
        StringBuilder subBoardVersion = new StringBuilder();

        return subBoardVersion +"";
    }

    public String getHeartBeatGatewayVersion() {
        StringBuilder heartbeatGatewayVersion = new StringBuilder();
        return heartbeatGatewayVersion +"";
    }


    public String getNewsVersion() {
        StringBuilder newsVersion = new StringBuilder();
        return newsVersion +"";
    }

    /**
     * @param forceUPD
     *            - True: 강제 Update, false: 일반적인 Update
     * @return - 0: 성공, -1: API 미로드, -2: Refresh 실패, -100: 예외
     */
    private int Device_Update(boolean forceUPD)
    {
        // Guards against a Refresh call before Device_ApiLoad has stored a controller.
        if(iGW200dAPI == null)
        {
            Log.e(TAG, "[Device_Update] - remoteMeterApi unload !!!");
            return -1;
        }

        int ret = 0;

        try {
            ret = iGW200dAPI.Refresh(forceUPD);
            // Any negative Refresh result becomes -2, after the original code and its error text
            // are logged, and any other result becomes 0.
            if (ret < 0) {
                Log.e(TAG, "[Device_Update] - iGW200dAPI.Refresh - ret (" + ret + ")" + iGW200dAPI.ErrorCode.ErrStr());
                ret = -2;
            } else
                ret = 0;
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Device_Update] - [Exception Error] iGW200dAPI.Refresh(" + forceUPD + ")");
            LogUtil.errorLogInfo("", TAG, e);
            ret = -100;
        }

        return ret;
    }

    /**
     * Two-message chain. Message 0 loads the controller and refreshes it, and on success queues
     * message 1 after 10 ms. Message 1 reads and prints the version. The Device_Update result is
     * not checked, so message 1 follows any load that returned 0.
     */
    protected Handler mIntDriverCheckHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                // Device_ApiLoad returns 0 or a negative code, so this branch is taken only on a
                // full load.
                if(Device_ApiLoad(m_wpapi) >= 0) {

                    Device_Update(false);

                    mIntDriverCheckHandler.sendEmptyMessageDelayed(1, 10);
                }
                else {
                    Log.d(TAG, "mIntDriverCheckHandler --> iGW200dAPI == null");
                    // If the API or controller is unavailable, this retries once a second with no
                    // upper limit. Only a successful load or onPause stops the retries.
                    mIntDriverCheckHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
            else if(msg.what == 1){

                Log.d(TAG, "mIntDriverCheckHandler == succes");

                // Reached only after a successful load, so iGW200dAPI is set here.
                String ver = iGW200dAPI.GetVer();
                // A null version appends nothing and queues nothing, so the wait text stays as the
                // last word on the gateway.
                if(ver != null) {
                    String[] split_ver = ver.split("/");

                    // The string is split on "/" and must have exactly 10 fields. Field 0 is not
                    // shown, and fields 1 to 9 are joined with dots in pairs and one triple. For
                    // "a/1/0/2/5/9/8/7/1/3" the output is Boot 1.0, APP 2.5, Build Date 9.8.7 and
                    // Protocol 1.3.
                    if(split_ver.length == 10) {
                        String bootfclinfo = "       Boot F/W Version: " + split_ver[1] + "." + split_ver[2] + "\n";
                        String appfclinfo = bootfclinfo + "       APP  F/W Version: " + split_ver[3] + "." + split_ver[4] + "\n";
                        String appbndinfo = appfclinfo + "       APP  Build Date   : " + split_ver[5] + "." + split_ver[6] + "." + split_ver[7] + "\n";
                        String protocolinfo = appbndinfo + "       Protocol Version : " + split_ver[8] + "." + split_ver[9] + "\n";

                        mTV_Result.append(protocolinfo + "\n");
                    }
                    else
                        mTV_Result.append("       디바이스 연결 오류. 잠시 후에 다시 시도해 주세요.\n");
                }
            }
        }
    };

    /**
     * @param wpapi
     *            WallPad API
     * @return Success = 0, wpapi null = -2, iGW200dAPI null = -4, Exception = -100
     */
    private int Device_ApiLoad(WallPadAPI wpapi)
    {
        Log.d(TAG, "[Device_ApiLoad] - Start");

        // Without the WallPadAPI from MainActivity no controller can be looked up, so the Handler
        // keeps retrying message 0.
        if(wpapi == null)
        {
            Log.e(TAG, "[Device_ApiLoad] - wpapi is null");
            return -2;
        }

        Log.d(TAG, "[Device_ApiLoad] - Step1 :iGW200dAPI Load...");

        try {
            iGW200dAPI = wpapi.Get_IGW200dController();
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, "[Device_ApiLoad] - [Exception Error] wpapi.Get_IGW200dController");
            LogUtil.errorLogInfo("", TAG, e);
            return -100;
        }


        // Returns -4 when the lookup gives no controller, which makes the Handler retry a second
        // later.
        if(iGW200dAPI == null) {
            Log.e(TAG, "[Device_ApiLoad] - iGW200dAPI is null");
            return (-4);
        }
        else {
            Log.d(TAG, "[Device_ApiLoad] - OK");
            return 0;
        }
    }

}
