/*
 * Lets an operator type and save three network addresses: the main server IP and port, the
 * management PC IP and port, and the FTP server IP. When the view is created, the current values
 * are read from NetworkUtil and WallpadStatusData and split into one text view per octet. Tapping
 * a field selects it, and an on-screen keypad appends or erases digits in that selected view only.
 * An update button validates its group in doUpdateIP and opens a confirmation dialog. Only after
 * the user confirms does setNetworkAddr write the value through WallpadStatusData and show a
 * result dialog.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.managersetting.R;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadsupport.WpadSound;

public class SetSeverIPFragment extends Fragment
{
    private final static String TAG = "SetIPFragment";
    private final boolean DEBUG = true;

    /**
     * Captured in onAttach, which the fragment lifecycle runs before onCreate. It serves as the
     * context for string resources, colours, dialogs and WallpadStatusData in every later method.
     */
    private Activity mActivity;

    /**
     * Replaced with a new DialogUtil each time any of the three open*Dialog methods runs, so it
     * refers only to the most recent dialog.
     */
    private DialogUtil mDialog;
    private WallPadAPI mWallPadAPI;
    private WpadSound mWpadSound;

    /**
     * Type codes that select the branch in both doUpdateIP and setNetworkAddr (101, 102, 103).
     * They must stay final and set from constant expressions so the switch statements can use them
     * as case labels, and they must stay distinct.
     */
    public final int SETIP_TYPE_BASE = 101;
    public final int SETIP_TYPE_SET_SERVER_IP       = SETIP_TYPE_BASE;
    public final int SETIP_TYPE_SET_MANAGE_PC_IP    = SETIP_TYPE_BASE + 1;
    public final int SETIP_TYPE_SET_FTP_IP          = SETIP_TYPE_BASE + 2;

    /**
     * Each group of text views holds one octet per view, and the port where the group has one.
     * Octets are kept as separate strings and are joined with dots only when an update is
     * confirmed.
     */
    private TextView tvServerIP_1;
    private TextView tvServerIP_2;
    private TextView tvServerIP_3;
    private TextView tvServerIP_4;
    private TextView tvServerPort;

    private TextView tvManagePCIP_1;
    private TextView tvManagePCIP_2;
    private TextView tvManagePCIP_3;
    private TextView tvManagePCIP_4;
    private TextView tvManagePCPort;

    private TextView tvFTPServerIP_1;
    private TextView tvFTPServerIP_2;
    private TextView tvFTPServerIP_3;
    private TextView tvFTPServerIP_4;

    private List<String> mNetworkAddrList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(DEBUG) Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);

        // Both listeners call mWpadSound.Play on every tap, so it must be set here, before the
        // view exists and can receive clicks.
        mWallPadAPI = MainActivity.getWallPadAPI();
        mWpadSound = MainActivity.getWpadSound();

        mNetworkAddrList.add(mActivity.getString(R.string.check_network_apts_server));
        mNetworkAddrList.add(mActivity.getString(R.string.check_network_apts_manage_pc));
        mNetworkAddrList.add(mActivity.getString(R.string.check_network_ftp_server));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.set_server_ip_manually_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //===================== server ip address & port
        tvServerIP_1 = view.findViewById(R.id.tv_server_ip_1);
        tvServerIP_2 = view.findViewById(R.id.tv_server_ip_2);
        tvServerIP_3 = view.findViewById(R.id.tv_server_ip_3);
        tvServerIP_4 = view.findViewById(R.id.tv_server_ip_4);
        tvServerPort = view.findViewById(R.id.tv_server_port);

        tvServerIP_1.setOnClickListener(mButtonClick);
        tvServerIP_2.setOnClickListener(mButtonClick);
        tvServerIP_3.setOnClickListener(mButtonClick);
        tvServerIP_4.setOnClickListener(mButtonClick);
        tvServerPort.setOnClickListener(mButtonClick);

        Button btnUpdateServerIp = view.findViewById(R.id.btn_update_server_ip);
        btnUpdateServerIp.setOnClickListener(mButtonClick);

        // Each octet view is filled only when the split yields at least four pieces. For example,
        // pieces 192, 168, 0 and 10 go to the four fields in order. Otherwise the views keep
        // whatever text the layout gives them.
        String[] ip = StringUtil.split(NetworkUtil.getAptsServerAddr(mActivity).IP, ".");
        if (ip != null && ip.length > 3) {
            if(DEBUG) Log.d(TAG, "server_ip : " + ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3] + ".");
            tvServerIP_1.setText(ip[0]);
            tvServerIP_2.setText(ip[1]);
            tvServerIP_3.setText(ip[2]);
            tvServerIP_4.setText(ip[3]);
        }

        // The port is written whole into a single view as its decimal text, with no check on its
        // value.
        int serverPort = NetworkUtil.getAptsServerPort(mActivity);
        if(DEBUG) Log.d(TAG, "serverPort : " + serverPort);
        tvServerPort.setText(String.valueOf(serverPort));

        //===================== manage pc ip address & port
        tvManagePCIP_1 = view.findViewById(R.id.tv_manage_pc_ip_1);
        tvManagePCIP_2 = view.findViewById(R.id.tv_manage_pc_ip_2);
        tvManagePCIP_3 = view.findViewById(R.id.tv_manage_pc_ip_3);
        tvManagePCIP_4 = view.findViewById(R.id.tv_manage_pc_ip_4);
        tvManagePCPort = view.findViewById(R.id.tv_manage_pc_port);

        tvManagePCIP_1.setOnClickListener(mButtonClick);
        tvManagePCIP_2.setOnClickListener(mButtonClick);
        tvManagePCIP_3.setOnClickListener(mButtonClick);
        tvManagePCIP_4.setOnClickListener(mButtonClick);
        tvManagePCPort.setOnClickListener(mButtonClick);

        Button btnUpdateManagePCIP = view.findViewById(R.id.btn_update_manage_pc_ip);
        btnUpdateManagePCIP.setOnClickListener(mButtonClick);

        ip = StringUtil.split(NetworkUtil.getManagePCAddr(mActivity).IP, ".");
        if (ip != null && ip.length > 3) {
            if(DEBUG) Log.d(TAG, "manage pc ip : " + ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3] + ".");
            tvManagePCIP_1.setText(ip[0]);
            tvManagePCIP_2.setText(ip[1]);
            tvManagePCIP_3.setText(ip[2]);
            tvManagePCIP_4.setText(ip[3]);
        }

        // One WallpadStatusData instance supplies both the management PC port and the FTP IP. It
        // is closed straight after the FTP read, so any new read from it has to come before that
        // closeDB call.
        WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
        int port = wallpadStatusData.GetManagePCPort();
        if(DEBUG) Log.d(TAG, "serverPort : " + port);
        tvManagePCPort.setText(String.valueOf(port));

        //===================== FTP Server ip address
        tvFTPServerIP_1 = view.findViewById(R.id.tv_ftp_server_ip_1);
        tvFTPServerIP_2 = view.findViewById(R.id.tv_ftp_server_ip_2);
        tvFTPServerIP_3 = view.findViewById(R.id.tv_ftp_server_ip_3);
        tvFTPServerIP_4 = view.findViewById(R.id.tv_ftp_server_ip_4);

        tvFTPServerIP_1.setOnClickListener(mButtonClick);
        tvFTPServerIP_2.setOnClickListener(mButtonClick);
        tvFTPServerIP_3.setOnClickListener(mButtonClick);
        tvFTPServerIP_4.setOnClickListener(mButtonClick);

        Button btnUpdateFTPIP = view.findViewById(R.id.btn_update_ftp_server_ip);
        btnUpdateFTPIP.setOnClickListener(mButtonClick);

        String ftp_ip_address = wallpadStatusData.GetFTPIP();
        wallpadStatusData.closeDB();
        ip = StringUtil.split(ftp_ip_address, ".");
        if (ip != null && ip.length > 3) {
            if(DEBUG) Log.d(TAG, "FTP server ip : " + ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3] + ".");
            tvFTPServerIP_1.setText(ip[0]);
            tvFTPServerIP_2.setText(ip[1]);
            tvFTPServerIP_3.setText(ip[2]);
            tvFTPServerIP_4.setText(ip[3]);
        }

        // All keypad keys share mNumButtonClick. That listener edits only the field last selected
        // through mButtonClick, so the keypad does nothing until a field has been tapped.
        Button num1 = view.findViewById(R.id.num1);
        Button num2 = view.findViewById(R.id.num2);
        Button num3 = view.findViewById(R.id.num3);
        Button num4 = view.findViewById(R.id.num4);
        Button num5 = view.findViewById(R.id.num5);
        Button num6 = view.findViewById(R.id.num6);
        Button num7 = view.findViewById(R.id.num7);
        Button num8 = view.findViewById(R.id.num8);
        Button num9 = view.findViewById(R.id.num9);
        Button num0 = view.findViewById(R.id.num0);
        Button dot = view.findViewById(R.id.dot);
        Button eraser = view.findViewById(R.id.btn_eraser);

        num1.setOnClickListener(mNumButtonClick);
        num2.setOnClickListener(mNumButtonClick);
        num3.setOnClickListener(mNumButtonClick);
        num4.setOnClickListener(mNumButtonClick);
        num5.setOnClickListener(mNumButtonClick);
        num6.setOnClickListener(mNumButtonClick);
        num7.setOnClickListener(mNumButtonClick);
        num8.setOnClickListener(mNumButtonClick);
        num9.setOnClickListener(mNumButtonClick);
        num0.setOnClickListener(mNumButtonClick);
        dot.setOnClickListener(mNumButtonClick);
        eraser.setOnClickListener(mNumButtonClick);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the API reference once the fragment is detached. Nothing else in this class reads
        // mWallPadAPI after onCreate sets it.
        mWallPadAPI = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * This is the field the keypad currently edits. It is null until the first field tap and then
     * always points at the last tapped text view.
     */
    private TextView mSelectedView = null;
    private int mSelectedIdx = -1;
    private View.OnClickListener mButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap on a field or an update button restarts MainActivity's finish timer. The
            // keypad listener does not do this.
            MainActivity.setFinishTimerReset();
            mWpadSound.Play(101);
            // Update buttons pass their group's type code to doUpdateIP. Any of the fourteen field
            // ids falls through to the shared selection code below.
            switch (v.getId()) {
                case R.id.btn_update_server_ip:
                    if(DEBUG) Log.d(TAG, "onClick() btn_update_server_ip");
                    doUpdateIP(SETIP_TYPE_SET_SERVER_IP);
                    break;

                case R.id.btn_update_manage_pc_ip:
                    if(DEBUG) Log.d(TAG, "onClick() btn_update_manage_pc_ip");
                    doUpdateIP(SETIP_TYPE_SET_MANAGE_PC_IP);
                    break;

                case R.id.btn_update_ftp_server_ip:
                    if(DEBUG) Log.d(TAG, "onClick() btn_update_fpt_server_ip");
                    doUpdateIP(SETIP_TYPE_SET_FTP_IP);
                    break;

                case R.id.tv_server_ip_1:
                case R.id.tv_server_ip_2:
                case R.id.tv_server_ip_3:
                case R.id.tv_server_ip_4:
                case R.id.tv_server_port:
                case R.id.tv_manage_pc_ip_1:
                case R.id.tv_manage_pc_ip_2:
                case R.id.tv_manage_pc_ip_3:
                case R.id.tv_manage_pc_ip_4:
                case R.id.tv_manage_pc_port:
                case R.id.tv_ftp_server_ip_1:
                case R.id.tv_ftp_server_ip_2:
                case R.id.tv_ftp_server_ip_3:
                case R.id.tv_ftp_server_ip_4:
                    // Returns the previous selection to the default colour before the new view is
                    // highlighted, so only one field looks selected at a time.
                    if (mSelectedView != null) {
                        mSelectedView.setBackgroundColor(mActivity.getResources().getColor(R.color.textview_default));
                    }
                    mSelectedView = (TextView) v;
                    v.setBackgroundColor(mActivity.getResources().getColor(R.color.textview_selected));
                    break;
            }
        }
    };

    private View.OnClickListener mNumButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mWpadSound.Play(101);
            // -1 means no digit was pressed. The eraser branch leaves it at -1, so erasing never
            // also appends a digit.
            int value = -1;
            switch (v.getId()) {
                case R.id.num0:
                    value = 0;
                    break;

                case R.id.num1:
                    value = 1;
                    break;

                case R.id.num2:
                    value = 2;
                    break;

                case R.id.num3:
                    value = 3;
                    break;

                case R.id.num4:
                    value = 4;
                    break;

                case R.id.num5:
                    value = 5;
                    break;

                case R.id.num6:
                    value = 6;
                    break;

                case R.id.num7:
                    value = 7;
                    break;

                case R.id.num8:
                    value = 8;
                    break;

                case R.id.num9:
                    value = 9;
                    break;

                case R.id.btn_eraser:
                    eraseProc();
                    break;
            }

            if(value > -1) addProc(value);
        }
    };

    /**
     * Removes the last character of the selected field, so "192" becomes "19". It returns without
     * change when nothing is selected or the field is already empty.
     */
    private void eraseProc() {
        if (mSelectedView == null) return;

        String text = mSelectedView.getText().toString();
        if(text.length() ==0) return;

        text = text.substring(0, text.length() - 1);
        mSelectedView.setText(text);
    }

    /**
     * Appends one digit to the selected field with no length limit. For example, "19" becomes
     * "192", and a further 3 makes "1923". Out-of-range values are caught only later by the range
     * checks in doUpdateIP.
     */
    private void addProc(int value) {
        if (mSelectedView == null) return;

        String text = mSelectedView.getText().toString();
        text = text + String.valueOf(value);
        mSelectedView.setText(text);
    }

    /**
     * A field's number. More digits than an int holds give Integer.MAX_VALUE, which the range
     * checks of doUpdateIP then refuse like any other value out of range.
     */
    private static int parseField(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Reads the text of the group chosen by type, returns silently if any field is empty, parses
     * each field and checks the upper limits. If all pass, it opens the confirmation dialog.
     * Nothing is stored here; storage waits for the user's confirmation in openSetIPDialog.
     */
    private void doUpdateIP(int type) {
        String serverName = "";
        String strIP1 = "";
        String strIP2 = "";
        String strIP3 = "";
        String strIP4 = "";
        String strPort = "";
        switch (type) {
            case SETIP_TYPE_SET_SERVER_IP:
                serverName = "Set Server IP & port";
                strIP1 = tvServerIP_1.getText().toString();
                strIP2 = tvServerIP_2.getText().toString();
                strIP3 = tvServerIP_3.getText().toString();
                strIP4 = tvServerIP_4.getText().toString();
                strPort = tvServerPort.getText().toString();

                // An empty octet or port ends the call with no dialog and no message to the user.
                if( (strIP1.length() < 1) || (strIP2.length() < 1)
                    || (strIP3.length() < 1) || (strIP4.length() < 1)
                    || (strPort.length() < 1) ) {
                    return;
                }

                boolean isError = false;
                int ip1 = parseField(strIP1);
                int ip2 = parseField(strIP2);
                int ip3 = parseField(strIP3);
                int ip4 = parseField(strIP4);
                int port = parseField(strPort);
                // Only the upper bound is tested here. One octet above 255 (for example "256")
                // or a port above 65535 shows the error dialog and blocks the confirmation.
                if ( (ip1 > 255) || (ip2 > 255) || (ip3 > 255) || (ip4 > 255) || (port > 65535) ) {
                    String title = getString(R.string.check_network_apts_server);
                    String msg = "동/호 입력 값을 확인 바랍니다. IP 생성 오류";
                    openDialog(title, msg);
                    isError = true;
                }

                if (!isError) {
                    // The address is built from the raw field text, not the parsed ints. A field
                    // typed as "010" therefore stays "010" in the stored string even though it was
                    // checked as 10.
                    String ip = strIP1 + "." + strIP2 + "." + strIP3 + "." + strIP4;
                    String msg = "IP : " + strIP1 + "." + strIP2 + "." + strIP3 + "." + strIP4 + ", Port : " + strPort;
                    // The port goes on as the parsed int, so "08080" is passed as 8080.
                    openSetIPDialog(type, serverName, msg, ip, port);
                }
                break;

            case SETIP_TYPE_SET_MANAGE_PC_IP:
                serverName = "Set ManagePC IP & port";
                strIP1 = tvManagePCIP_1.getText().toString();
                strIP2 = tvManagePCIP_2.getText().toString();
                strIP3 = tvManagePCIP_3.getText().toString();
                strIP4 = tvManagePCIP_4.getText().toString();
                strPort = tvManagePCPort.getText().toString();

                if( (strIP1.length() < 1) || (strIP2.length() < 1)
                        || (strIP3.length() < 1) || (strIP4.length() < 1)
                        || (strPort.length() < 1) ) {
                    return;
                }

                // These variables were declared in the first case. A switch shares one scope
                // across its cases, so later cases assign them rather than declaring them again.
                isError = false;
                ip1 = parseField(strIP1);
                ip2 = parseField(strIP2);
                ip3 = parseField(strIP3);
                ip4 = parseField(strIP4);
                port = parseField(strPort);
                if ( (ip1 > 255) || (ip2 > 255) || (ip3 > 255) || (ip4 > 255) || (port > 65535) ) {
                    String title = getString(R.string.check_network_apts_manage_pc);
                    String msg = "동/호 입력 값을 확인 바랍니다. IP 생성 오류";
                    openDialog(title, msg);
                    isError = true;
                }

                if (!isError) {
                    String ip = strIP1 + "." + strIP2 + "." + strIP3 + "." + strIP4;
                    String msg = "IP : " + strIP1 + "." + strIP2 + "." + strIP3 + "." + strIP4 + ", Port : " + strPort;
                    openSetIPDialog(type, serverName, msg, ip, port);
                }
                break;
            case SETIP_TYPE_SET_FTP_IP:
                serverName = "Set FTPServer IP & port";
                strIP1 = tvFTPServerIP_1.getText().toString();
                strIP2 = tvFTPServerIP_2.getText().toString();
                strIP3 = tvFTPServerIP_3.getText().toString();
                strIP4 = tvFTPServerIP_4.getText().toString();

                if( (strIP1.length() < 1) || (strIP2.length() < 1)
                        || (strIP3.length() < 1) || (strIP4.length() < 1) ) {
                    return;
                }

                // The FTP group has no port, so only the four octets are parsed and checked
                // against 255.
                isError = false;
                ip1 = parseField(strIP1);
                ip2 = parseField(strIP2);
                ip3 = parseField(strIP3);
                ip4 = parseField(strIP4);
                if ( (ip1 > 255) || (ip2 > 255) || (ip3 > 255) || (ip4 > 255) ) {
                    String title = getString(R.string.check_network_ftp_server);
                    String msg = "동/호 입력 값을 확인 바랍니다. IP 생성 오류";
                    openDialog(title, msg);
                    isError = true;
                }

                if (!isError) {
                    String ip = strIP1 + "." + strIP2 + "." + strIP3 + "." + strIP4;
                    String msg = "IP : " + strIP1 + "." + strIP2 + "." + strIP3 + "." + strIP4;
                    // -1 stands in for the port because the FTP branch of setNetworkAddr never
                    // reads it.
                    openSetIPDialog(type, serverName, msg, ip, -1);
                }
                break;

            default:
                return;
        }
    }

    /**
     * Shows a notice with a single listener that dismisses it and restarts the finish timer. No
     * negative listener is passed.
     */
    public void openDialog(String serverName, String msg) {
        mDialog = new DialogUtil(mActivity);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.setFinishTimerReset();
            }
        };

        mDialog.openCommonDialog(serverName, msg, clickListener, null);
    }

    /**
     * Unlike openDialog, this listener only restarts the finish timer and does not call dismiss on
     * the dialog itself.
     */
    public void openFinishDialog(String serverName, String msg) {
        mDialog = new DialogUtil(mActivity);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.setFinishTimerReset();
            }
        };

        mDialog.openCommonDialog(serverName, msg, clickListener, null);
    }

    /**
     * The parameters are final so the confirm listener can capture them. Confirming dismisses the
     * dialog, resets the timer and then calls setNetworkAddr. Cancelling only dismisses and resets
     * the timer, so nothing is written.
     */
    public void openSetIPDialog(final int type, String serverName, String msg, final String strIP, final int port) {
        mDialog = new DialogUtil(mActivity);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.setFinishTimerReset();
                setNetworkAddr(type, strIP, port);
            }
        };

        DialogInterface.OnClickListener negative_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.setFinishTimerReset();
            }
        };

        mDialog.openCommonDialog(serverName, msg, confirmListener, negative_listener);
    }

    private void setNetworkAddr(int type, String ip, int port) {
        String strServerName = "";
        String strMsg = "";
        switch (type) {
            case SETIP_TYPE_SET_SERVER_IP:
                strServerName = getString(R.string.check_network_apts_server);
                // The database is opened and closed within this one call, so a later update opens
                // a fresh instance rather than reusing the one from onViewCreated.
                WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
                wallpadStatusData.SetServerIP(ip, port);
                wallpadStatusData.closeDB();
                strMsg = "IP : " + ip + "\n port : " + port + "\n 로 설정되었습니다.";
                openFinishDialog(strServerName, strMsg);
                break;

            case SETIP_TYPE_SET_MANAGE_PC_IP:
                strServerName = getString(R.string.check_network_apts_manage_pc);
                wallpadStatusData = new WallpadStatusData(mActivity);
                wallpadStatusData.SetManagePC(ip, port);
                wallpadStatusData.closeDB();
                strMsg = "IP : " + ip + "\n port : " + port + "\n 로 설정되었습니다.";
                openFinishDialog(strServerName, strMsg);
                break;

            case SETIP_TYPE_SET_FTP_IP:
                strServerName = getString(R.string.check_network_ftp_server);
                wallpadStatusData = new WallpadStatusData(mActivity);
                // Only the IP is stored for the FTP server, and the port parameter is ignored in
                // this branch.
                wallpadStatusData.SetFTPIP(ip);
                wallpadStatusData.closeDB();
                strMsg = "IP : " + ip + "\n 로 설정되었습니다.";
                openFinishDialog(strServerName, strMsg);
                break;
        }
    }

}
