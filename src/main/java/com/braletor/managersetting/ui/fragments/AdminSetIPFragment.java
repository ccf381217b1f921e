/*
 * Lets an administrator type a static IPv4 address, subnet mask and gateway into twelve octet
 * fields with an on-screen keypad, then applies them to the wired network interface. onViewCreated
 * fills the fields from the stored address record, a constant mask and the current gateway.
 * Tapping an octet field makes it mSelectedView, the shared target that the digit and erase keys
 * edit. Save runs doUpdateIP, which checks each address and derives mDong, mHo and a MAC string
 * from the IP octets. It then chains a password dialog, a confirmation dialog, setNetworkAddr and
 * a finish dialog, each step started only from the previous dialog's OK listener; most handlers
 * also reset MainActivity's finish timer while the screen is in use.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.deviceinterface.WallPadInterface;
import com.braletor.managersetting.R;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.WallPadAPI;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;

public class AdminSetIPFragment extends Fragment{
	private final static String TAG = "AdminSetIPFragment";
	private final boolean DEBUG = true;
	
	//Activity
	private Activity mActivity;
	
	//SubViews;
	private DialogUtil mDialog;
	
	/**
	 * Four fields per address, one octet each; suffix 1 holds the first (leftmost) octet and
	 * suffix 4 the last.
	 */
	private TextView tvLocalIP_1, tvLocalIP_2, tvLocalIP_3, tvLocalIP_4;
	private TextView tvSubnetMask_1, tvSubnetMask_2, tvSubnetMask_3, tvSubnetMask_4;
	private TextView tvGatewayIP_1, tvGatewayIP_2, tvGatewayIP_3, tvGatewayIP_4;
	
	private WallPadAPI mWallPadAPI;
	private WpadSound mWpadSound;
	
	/**
	 * Octet field that the keypad currently edits. It stays null until the first field tap, so
	 * digit and erase keys do nothing before then.
	 */
	private TextView mSelectedView = null;
	private int mSelectedIdx = -1;
	/**
	 * doUpdateIP overwrites these from IP octets 2 to 4 only when the relevant octet has one or
	 * two digits; otherwise the previous value, initially "0", is kept.
	 */
	private String mDong = "0";
	private String mHo = "0";
	
	//===========================================================
	//Overrided Functions
	//===========================================================
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate() ");
		super.onCreate(savedInstanceState);
		//set base data
		mWallPadAPI = MainActivity.getWallPadAPI();
		mWpadSound = MainActivity.getWpadSound();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int nLayout;
		View v;
		
        // The 800x480 check comes first, so a device of model type 21120 at that resolution still
        // gets the 800x480 layout.
        if(WpadScale.getWidthPixels() == 800 && WpadScale.getHeightPixels() == 480) {
    		nLayout = R.layout.set_ip_manually_container_800x480;
    		v = inflater.inflate(nLayout, container, false);
		}
        else if(Version.getModelType() == 21120) {
    		nLayout = R.layout.set_ip_manually_container_1024x600_a20;
    		v = inflater.inflate(nLayout, container, false);
		} else {
			nLayout = R.layout.set_ip_manually_container;
			v = inflater.inflate(nLayout, container, false);
		}
        
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//Set Door Number : Dong/Ho
        TextView tvDongHo = (TextView)view.findViewById(R.id.tv_dongho);        
        // The DB helper is opened here and is only closed after the local IP has been read again
        // below, so both reads happen while it is open.
        wallpaddbmgr mWallpadDBMgr = new wallpaddbmgr(mActivity);
		wallpaddbmgr.AddressSet m_address_set = mWallpadDBMgr.getAddressMGR();
		String strDongHo = m_address_set.Dong + " " + mActivity.getString(R.string.dong) + " " + m_address_set.Ho + " " + mActivity.getString(R.string.ho);
		Log.d(TAG, "Dong : "+ m_address_set.Dong + "\n, Ho : "+ m_address_set.Ho +"\n, IP : "+ m_address_set.IPAddress);
		
		tvDongHo.setText(strDongHo);
		
		//==========================================================================
		//Local IP
		//==========================================================================
		tvLocalIP_1 = (TextView)view.findViewById(R.id.tv_local_ip_1);
		tvLocalIP_2 = (TextView)view.findViewById(R.id.tv_local_ip_2);
		tvLocalIP_3 = (TextView)view.findViewById(R.id.tv_local_ip_3);
		tvLocalIP_4 = (TextView)view.findViewById(R.id.tv_local_ip_4);
		
		tvLocalIP_1.setOnClickListener(mButtonClick);
		tvLocalIP_2.setOnClickListener(mButtonClick);
		tvLocalIP_3.setOnClickListener(mButtonClick);
		tvLocalIP_4.setOnClickListener(mButtonClick);
		
		String local_ip = mWallpadDBMgr.getAddressMGR().IPAddress;

		if(local_ip != null && local_ip.length() > 7) {
			String[] split_local_ip_dot = StringUtil.split(local_ip, ".");	
			
			// Fewer than four dot-separated parts also leaves the fields untouched instead of
			// indexing past the array.
			if(split_local_ip_dot.length > 3) {
				Log.d(TAG, "local_ip : " + split_local_ip_dot[0] + "." + split_local_ip_dot[1] + "." + split_local_ip_dot[2] + "." + split_local_ip_dot[3] + ".");
				tvLocalIP_1.setText(split_local_ip_dot[0]);
				tvLocalIP_2.setText(split_local_ip_dot[1]);
				tvLocalIP_3.setText(split_local_ip_dot[2]);
				tvLocalIP_4.setText(split_local_ip_dot[3]);
			}
		}
		mWallpadDBMgr.closeDB();
		
		//==========================================================================
		//Subnet Mask
		//==========================================================================
		tvSubnetMask_1 = (TextView)view.findViewById(R.id.tv_subnet_mask_1);
		tvSubnetMask_2 = (TextView)view.findViewById(R.id.tv_subnet_mask_2);
		tvSubnetMask_3 = (TextView)view.findViewById(R.id.tv_subnet_mask_3);
		tvSubnetMask_4 = (TextView)view.findViewById(R.id.tv_subnet_mask_4);		
		
		tvSubnetMask_1.setOnClickListener(mButtonClick);
		tvSubnetMask_2.setOnClickListener(mButtonClick);
		tvSubnetMask_3.setOnClickListener(mButtonClick);
		tvSubnetMask_4.setOnClickListener(mButtonClick);
		
		//Subnet mask is preset to a fixed default
		// The mask is not read from the device. The fields always start at this value and can be
		// edited.
		final String[] split_subnetmask_dot = StringUtil.split(Const.SUBNET_MASK, ".");	
		
		if(split_subnetmask_dot.length > 3) {
			Log.d(TAG, "manage pc ip : " + split_subnetmask_dot[0] + "." + split_subnetmask_dot[1] + "." + split_subnetmask_dot[2] + "." + split_subnetmask_dot[3] + ".");
			tvSubnetMask_1.setText(split_subnetmask_dot[0]);
			tvSubnetMask_2.setText(split_subnetmask_dot[1]);
			tvSubnetMask_3.setText(split_subnetmask_dot[2]);
			tvSubnetMask_4.setText(split_subnetmask_dot[3]);
		}
		
		
		//==========================================================================
		//Gateway IP
		//==========================================================================
		tvGatewayIP_1 = (TextView)view.findViewById(R.id.tv_gateway_ip_1);
		tvGatewayIP_2 = (TextView)view.findViewById(R.id.tv_gateway_ip_2);
		tvGatewayIP_3 = (TextView)view.findViewById(R.id.tv_gateway_ip_3);
		tvGatewayIP_4 = (TextView)view.findViewById(R.id.tv_gateway_ip_4);
		
		tvGatewayIP_1.setOnClickListener(mButtonClick);
		tvGatewayIP_2.setOnClickListener(mButtonClick);
		tvGatewayIP_3.setOnClickListener(mButtonClick);
		tvGatewayIP_4.setOnClickListener(mButtonClick);

		// Gateway comes from the live network state, not the DB, and uses the same length and
		// part-count rules as the local IP.
		String gateway_ip = NetworkUtil.getGatewayAddr(mActivity).IP;
		if(gateway_ip != null && gateway_ip.length() > 7) {
			String[] split_gateway_ip_dot = StringUtil.split(gateway_ip, ".");	

			if(split_gateway_ip_dot.length > 3) {
				Log.d(TAG, "FTP server ip : " + split_gateway_ip_dot[0] + "." + split_gateway_ip_dot[1] + "." + split_gateway_ip_dot[2] + "." + split_gateway_ip_dot[3] + ".");
				tvGatewayIP_1.setText(split_gateway_ip_dot[0]);
				tvGatewayIP_2.setText(split_gateway_ip_dot[1]);
				tvGatewayIP_3.setText(split_gateway_ip_dot[2]);
				tvGatewayIP_4.setText(split_gateway_ip_dot[3]);
			}
		}
		
        Button btnNum1 = (Button)view.findViewById(R.id.num1);
        Button btnNum2 = (Button)view.findViewById(R.id.num2);
        Button btnNum3 = (Button)view.findViewById(R.id.num3);
        Button btnNum4 = (Button)view.findViewById(R.id.num4);
        Button btnNum5 = (Button)view.findViewById(R.id.num5);
        Button btnNum6 = (Button)view.findViewById(R.id.num6);
        Button btnNum7 = (Button)view.findViewById(R.id.num7);
        Button btnNum8 = (Button)view.findViewById(R.id.num8);
        Button btnNum9 = (Button)view.findViewById(R.id.num9);
        Button btnNum0 = (Button)view.findViewById(R.id.num0);
        Button btnDot = (Button)view.findViewById(R.id.dot);
        Button btnEraser = (Button)view.findViewById(R.id.btn_eraser);
        Button btnSave = (Button)view.findViewById(R.id.btn_save);
		
        // Same resolution test as the layout choice; only the eraser label is shrunk for the small
        // layout.
        if(WpadScale.getWidthPixels() == 800 && WpadScale.getHeightPixels() == 480) {
			btnEraser.setTextSize(15);
		}
							
		// All keypad keys, including eraser and save, share one listener that dispatches on the
		// view id.
		btnNum1.setOnClickListener(mNumButtonClick);
		btnNum2.setOnClickListener(mNumButtonClick);
		btnNum3.setOnClickListener(mNumButtonClick);
		btnNum4.setOnClickListener(mNumButtonClick);
		btnNum5.setOnClickListener(mNumButtonClick);
		btnNum6.setOnClickListener(mNumButtonClick);
		btnNum7.setOnClickListener(mNumButtonClick);
		btnNum8.setOnClickListener(mNumButtonClick);
		btnNum9.setOnClickListener(mNumButtonClick);
		btnNum0.setOnClickListener(mNumButtonClick);
		btnDot.setOnClickListener(mNumButtonClick);
		btnEraser.setOnClickListener(mNumButtonClick);
		btnSave.setOnClickListener(mNumButtonClick);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Only the API reference is dropped; mActivity is kept, and the dialog code still uses it.
		mWallPadAPI = null;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private View.OnClickListener mButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Any field tap plays sound 101 and resets the finish timer before the id is checked.
			mWpadSound.Play(101);
			MainActivity.setFinishTimerReset();
			
			switch(v.getId()) {
				case R.id.tv_local_ip_1:
				case R.id.tv_local_ip_2:
				case R.id.tv_local_ip_3:
				case R.id.tv_local_ip_4:
				case R.id.tv_subnet_mask_1:
				case R.id.tv_subnet_mask_2:
				case R.id.tv_subnet_mask_3:
				case R.id.tv_subnet_mask_4:
				case R.id.tv_gateway_ip_1:
				case R.id.tv_gateway_ip_2:
				case R.id.tv_gateway_ip_3:
				case R.id.tv_gateway_ip_4:
					
					// Restores the previous field's colour so that at most one octet field is
					// highlighted at a time.
					if(mSelectedView != null)
						mSelectedView.setBackgroundColor(mActivity.getResources().getColor(R.color.textview_default));
					
					// From here on, addProc and eraseProc edit this field; tapping the same field
					// again just re-highlights it.
					mSelectedView = (TextView)v;
					v.setBackgroundColor(mActivity.getResources().getColor(R.color.textview_selected));
				break;
			}
		}
	};
	
	private View.OnClickListener mNumButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// -1 means "no digit pressed". Save, eraser and the dot key leave it at -1, so addProc
			// runs only for num0–num9. The dot key has no case, so it only resets the timer.
			int number = -1;
			
			MainActivity.setFinishTimerReset();
			
			switch(v.getId()) {
				
				// Save and eraser play no key sound, unlike the digits.
				case R.id.btn_save :
					Log.d(TAG, "onClick() btn_save");
					doUpdateIP();
					break;
					
				case R.id.btn_eraser :
					eraseProc();
					break;
					
				case R.id.num0: 
					mWpadSound.Play(0);
					number = 0;
					break;
				case R.id.num1: 
					mWpadSound.Play(1);
					number = 1;
					break;
				case R.id.num2: 
					mWpadSound.Play(2);
					number = 2;
					break;
				case R.id.num3: 
					mWpadSound.Play(3);
					number = 3;
					break;
				case R.id.num4: 
					mWpadSound.Play(4);
					number = 4;
					break;
				case R.id.num5: 
					mWpadSound.Play(5);
					number = 5;
					break;
				case R.id.num6: 
					mWpadSound.Play(6);
					number = 6;
					break;
				case R.id.num7: 
					mWpadSound.Play(7);
					number = 7;
					break;
				case R.id.num8: 
					mWpadSound.Play(8);
					number = 8;
					break;
				case R.id.num9: 
					mWpadSound.Play(9);
					number = 9;
					break;
			}
			
			if(number > -1)
				addProc(number);
		}
	};
	
	/**
	 * Removes the last character of the selected field, for example "192" becomes "19". It does
	 * nothing with no selection or an empty field.
	 */
	private void eraseProc() {
		if (mSelectedView == null)
			return;
		String text = mSelectedView.getText().toString();
		if (text.length() == 0)
			return;
		text = text.substring(0, text.length() - 1);
		mSelectedView.setText(text);
	}
	
	/**
	 * Appends one digit with no length limit here, for example "19" plus 2 becomes "192"; range
	 * checks happen only at save time via isValidIP.
	 */
	private void addProc(int value) {
		if(mSelectedView == null)
			return;
		String text = mSelectedView.getText().toString();
		text += String.valueOf(value);
		mSelectedView.setText(text);
	}
	
	private void doUpdateIP() {
		String str_local_ip_1 = tvLocalIP_1.getText().toString();
		String str_local_ip_2 = tvLocalIP_2.getText().toString();
		String str_local_ip_3 = tvLocalIP_3.getText().toString();
		String str_local_ip_4 = tvLocalIP_4.getText().toString();
		
		String strLocalIP = str_local_ip_1 + "." + str_local_ip_2 + "." + str_local_ip_3 + "." + str_local_ip_4;
		
		// Each address is validated before anything is derived from it. The first invalid group
		// shows a dialog and aborts the save.
		if(!NetworkUtil.isValidIP(str_local_ip_1, str_local_ip_2, str_local_ip_3, str_local_ip_4)) {
			openDialog(getString(R.string.admin_setip_manually), "IP 입력 값을 확인 바랍니다.");
			return;
		}
		
		// Dong is built from octet 2: "5" gives "105" and "23" gives "123". A three-digit octet
		// leaves mDong unchanged.
		if(str_local_ip_2.length() == 1) //한자릿수
			mDong = "10" + str_local_ip_2;
		else if(str_local_ip_2.length() == 2)
			mDong = "1" + str_local_ip_2;
		
		// Ho joins octet 3 and a two-digit octet 4. For example, octets 3="3" and 4="7" give
		// "307", and "3" with "12" gives "312".
		if(str_local_ip_4.length() == 1)
			mHo = str_local_ip_3 + "0" + str_local_ip_4;
		else if(str_local_ip_4.length() == 2)
			mHo = str_local_ip_3 + str_local_ip_4;
		
		Log.i(TAG, "[doUpdateIP] - mDong = " + mDong + " / mHo = " + mHo);
		
		// Parsing happens only after isValidIP accepted the four strings; the integers feed only
		// the MAC format below.
		int local_ip_1 = Integer.parseInt(str_local_ip_1);
		int local_ip_2 = Integer.parseInt(str_local_ip_2);
		int local_ip_3 = Integer.parseInt(str_local_ip_3);
		int local_ip_4 = Integer.parseInt(str_local_ip_4);
		
		//MAC address is derived from the local IP octets
        final String strMacAddr = String.format("00:%02x:%02x:%02x:%02x:00", local_ip_1, local_ip_2, local_ip_3, local_ip_4);        

        Log.d(TAG, "MacAddr : "+ strMacAddr);
        
		String str_subnet_mask_1 = tvSubnetMask_1.getText().toString();
		String str_subnet_mask_2 = tvSubnetMask_2.getText().toString();
		String str_subnet_mask_3 = tvSubnetMask_3.getText().toString();
		String str_subnet_mask_4 = tvSubnetMask_4.getText().toString();
		
		final String strSubnetAddr = str_subnet_mask_1 + "." + str_subnet_mask_2 + "." + str_subnet_mask_3 + "." + str_subnet_mask_4;
		
		// The mask is checked with the same octet validator as the IP addresses, so this step
		// applies only that check.
		if(!NetworkUtil.isValidIP(str_subnet_mask_1, str_subnet_mask_2, str_subnet_mask_3, str_subnet_mask_4)) {
			openDialog(getString(R.string.admin_setip_manually), "S/M 입력 값을 확인 바랍니다.");
			return;
		}
		
		String str_gateway_ip_1 = tvGatewayIP_1.getText().toString();
		String str_gateway_ip_2 = tvGatewayIP_2.getText().toString();
		String str_gateway_ip_3 = tvGatewayIP_3.getText().toString();
		String str_gateway_ip_4 = tvGatewayIP_4.getText().toString();
		
		final String strGatewayIP = str_gateway_ip_1 + "." + str_gateway_ip_2 + "." + str_gateway_ip_3 + "." + str_gateway_ip_4;
		
		if(!NetworkUtil.isValidIP(str_gateway_ip_1, str_gateway_ip_2, str_gateway_ip_3, str_gateway_ip_4)) {
			openDialog(getString(R.string.admin_setip_manually), "G/W 입력 값을 확인 바랍니다.");
			return;
		}
		
		// All three addresses passed validation, so the strings and the MAC are handed on to the
		// password step; nothing is applied yet.
		openManagerPWDialog(strLocalIP, strSubnetAddr, strGatewayIP, strMacAddr);
	}
	
	/**
	 * Every dialog method stores its new DialogUtil in the shared mDialog, replacing the previous
	 * one; this one only dismisses and resets the timer.
	 */
	public void openDialog(String title, String message) {
		mDialog = new DialogUtil(mActivity);	
		
		//Ok
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};
		mDialog.openCommonDialog(title, message, listener, null);
	}
	
	public void openFinishDialog(String title, String message) {
		mDialog = new DialogUtil(mActivity);	
		
		//Reboot
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The reboot is requested only on platform type 30000. On other platforms, OK just
				// resets the timer and the new settings stay as applied.
				if(Version.getPlatformType() == 30000) {
					V40IF v40_if = new V40IF();
					Log.d(TAG, "IP Set PopUp Ok -> Do Reboot !!!");
					v40_if.setV40Reboot(5);
				}				
					
				MainActivity.setFinishTimerReset();
			}
		};
		mDialog.openCommonDialog(title, message, listener, null);
	}
	
	/**
	 * Shown after a wrong password. Its OK only resets the timer, so the user must press save
	 * again to retry.
	 */
	public void failedPWDialog() {
		String title = mActivity.getString(R.string.admin_setip_confirm_password);
		String message = mActivity.getString(R.string.admin_setip_failed_password);
		
		mDialog = new DialogUtil(mActivity);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {	
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.setFinishTimerReset();
			}
		};
		mDialog.openCommonDialog(title, message, listener, null);
	}
	
	/**
	 * The four address strings travel through the listeners as final captured values, so no field
	 * is re-read after this point.
	 */
	public void openManagerPWDialog(final String strLocalIP, final String strSubnetMask, final String strGatewayIP, final String MacAddr) {
		String title = mActivity.getString(R.string.admin_setip_confirm_password);
		String message = mActivity.getString(R.string.admin_setip_insert_password_message);
		
		//Done
		final DialogInterface.OnClickListener d_listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WallpadStatusData wallpadStatusData = new WallpadStatusData(mActivity);
				Log.d(TAG, "wallpadStatusData.GetManagerPW() : ****");
				MainActivity.setFinishTimerReset();
				mDialog.hideSoftKeypad();
				// Reads the typed password through mDialog, which relies on mDialog still being
				// this password dialog when OK fires.
				final String strIssuePassword = mDialog.getEditText();
				
				// A mismatch goes to failedPWDialog; a match goes on to the confirmation dialog.
				// Either way the password dialog is dismissed first.
				if(!strIssuePassword.equals(wallpadStatusData.GetManagerPW())) {
					dialog.dismiss();
					failedPWDialog();
				} else {
					dialog.dismiss();
					openSetIPDialog(strLocalIP, strSubnetMask, strGatewayIP, MacAddr);
				}
				// Closed after both branches, so the status DB is not left open whichever result
				// the comparison gives.
				wallpadStatusData.closeDB();
			}
		};
		
		//Cancel
		DialogInterface.OnClickListener c_listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};
		
		// mDialog is assigned before the dialog is shown, so d_listener's getEditText and
		// hideSoftKeypad calls reach this dialog.
		mDialog = new DialogUtil(mActivity);
		mDialog.openPasswordDialog(title, message, d_listener, c_listener, null);
		
	}
	
	public void openSetIPDialog(final String strLocalIP, final String strSubnetMask, final String strGatewayIP, final String MacAddr) {
		String title = mActivity.getString(R.string.admin_setip_manually);
		// The confirmation lists IP, mask and gateway. The derived MAC is applied too but not
		// shown to the user.
		String message = "IP : " + strLocalIP + "\n" + "S/M : " + strSubnetMask + "\n" + "G/W : " + strGatewayIP + "\n\n" + "로 설정하시겠습니까?";
		
		//Done
		DialogInterface.OnClickListener d_listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only this OK applies the settings; cancelling just closes the dialog with no
				// timer reset.
				setNetworkAddr(strLocalIP, strSubnetMask, strGatewayIP, MacAddr);
			}
		};
		
		//Cancel
		DialogInterface.OnClickListener c_listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		mDialog = new DialogUtil(mActivity);
		mDialog.openCommonDialog(title, message, d_listener, c_listener);
	}
	private void setNetworkAddr(String strLocalIP, String strSubnetMask, String strGatewayIP, String MacAddr) {
		//1. Set Mac Address
		new WallPadInterface().setMacAddr(MacAddr);
		Log.d("MANAGERSETTING", " IP : "+ strLocalIP + " Mac : "+ MacAddr);
		//2. Apply network settings
		if(Version.getPlatformType() == 30000) {
			V40IF v40_if = new V40IF();
			v40_if.setNetworkInterface(strLocalIP, strSubnetMask, strGatewayIP, Const.DNS_IP, MacAddr);
			Log.d(TAG, "[setNetworkAddr] IP : "+ strLocalIP +" NetMask : "+ strSubnetMask+ "Gateway : "+ strGatewayIP + " Mac : "+ MacAddr);
			String strDNS_1 = Const.DNS_IP;
			String strDNS_2 = Const.DNS_IP2;
			v40_if.setDns(strDNS_1, strDNS_2);
			Log.d(TAG, "[setNetworkAddr] DNS 1 : "+ strDNS_1+ " / DNS 2 : "+ strDNS_2);
		} else {
			EthernetDevInfo eDevInfo = new EthernetDevInfo();
			eDevInfo.setIfName("eth0");
			eDevInfo.setConnectMode("manual");
			eDevInfo.setIpAddress(strLocalIP);
			eDevInfo.setRouteAddr(strGatewayIP);
			eDevInfo.setDnsAddr(Const.DNS_IP);
			eDevInfo.setNetMask(strSubnetMask);
	         
			//Restart ethernet with the new configuration
			EthernetManager mEthManager = (EthernetManager) mActivity.getSystemService("ethernet");
			// The new device info is pushed between the two state calls, so it is already in place
			// when the second state value is set.
			mEthManager.setEthernetState(1);
			mEthManager.UpdateEthDevInfo(eDevInfo);
			mEthManager.setEthernetState(3);
		}
		
		// Shown after the settings were sent. On platform 30000, its OK triggers the reboot set up
		// in openFinishDialog.
		openFinishDialog(getString(R.string.admin_setip_manually), "IP : " + strLocalIP + "\n" + "S/M : " + strSubnetMask + "\n" + "G/W : " + strGatewayIP + "\n\n" + "로 설정되었습니다.");
	}
}
