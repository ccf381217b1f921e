/*
 * Shows a screen for checking network reachability from this wall pad. During onCreate it builds
 * one list of named addresses from settings, the database and NetworkUtil, and a spinner displays
 * that list. The test button pings the selected entry on a background task, and a dialog flow can
 * add a custom test IP. When the gateway is in use, extra buttons send iMAP configuration reads.
 * Every result is appended to one text view, and mNumber numbers the lines for both pings and
 * gateway reads.
 */
package com.braletor.managersetting.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.managersetting.R;
import com.braletor.managersetting.dao.MainDatabaseManager;
import com.braletor.managersetting.domain.Const;
import com.braletor.managersetting.ui.activities.MainActivity;
import com.braletor.managersetting.util.DialogUtil;
import com.braletor.managersetting.util.NetworkUtil;
import com.braletor.managersetting.util.StringUtil;
import com.braletor.wallpadapi.WallPadAPI;
import com.braletor.wallpadimap.RetProci;
import com.util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.managersetting.imap.iMAP_ctrl_config_read;
import kr.co.evnoto.managersetting.imap.iMAP_hn_config_read;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadSound;

public class CheckNetworkFragment extends Fragment {
	private static final String TAG = "CheckNetworkFragment";
	private final boolean DEBUG = true;
	iMAP_ctrl_config_read imap_ctrl_config_read;
	iMAP_hn_config_read imap_hn_config_read;

	public final int NETWORK_TYPE_BASE = 101;
	public final int NETWORK_TYPE_APTS_SERVER = 101;
	public final int NETWORK_TYPE_LOBBY = NETWORK_TYPE_APTS_SERVER + 1;
	public final int NETWORK_TYPE_GUARD = NETWORK_TYPE_APTS_SERVER + 2;
	public final int NETWORK_TYPE_GATEWAY = NETWORK_TYPE_APTS_SERVER + 3;
	public final int NETWORK_TYPE_CCTV = NETWORK_TYPE_APTS_SERVER + 4;
	public final int NETWORK_TYPE_NVR_SERVER = NETWORK_TYPE_APTS_SERVER + 5;

	private Activity mActivity;
	private DialogUtil mDialog;
	private TextView mTV_Result;

	private WallPadAPI mWallPadAPI;

	/**
	 * Single backing list for the spinner: filled once in onCreate, extended only by addTestIP,
	 * and read by index in doTestNetwork.
	 */
	private List<WallpadStatusData.PhoneAddr> mNetworkList = new ArrayList<WallpadStatusData.PhoneAddr>();
	private ControllerArrayAdapter mAdapter;
	private MainDatabaseManager mMainDatabaseManager;
	private WpadSound mWpadSound;

	/**
	 * Running line number shared by ping results and gateway reads; it is post-incremented each
	 * time a numbered line is started.
	 */
	private int mNumber = 1;
	/**
	 * Spinner position written by onItemSelected; -1 until the spinner reports a selection.
	 */
	private int mSelectedIdx = -1;

	/**
	 * Read once when the fragment instance is constructed; onCreateView and onViewCreated compare
	 * it against the model type 11120.
	 */
	private int ModelType = Version.getModelType();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mMainDatabaseManager = MainActivity.getMainDatabaseManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate() ");
		super.onCreate(savedInstanceState);
		mWallPadAPI = MainActivity.getWallPadAPI();
		mWpadSound = MainActivity.getWpadSound();

		// 테스트 대상 네트워크 목록 구성
		getAptsServerInfo();
		getManagePCInfo();
		getLobbyInfo();
		getGuardInfo();
		getGatewayInfo();
		getCCTVInfo();
		getRemoteCallInfo();
		getFTPServerInfo();
		getNeiInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Chooses the layout: model type 11120 always gets the LH layout; otherwise the gateway
		// device setting decides.
		if (ModelType == 11120) {
			return inflater.inflate(R.layout.check_network_container_for_lh,
					container, false);
		}

		// The setting row is read and the DB is closed at once; index 1 of the row holds the text
		// checked for "사용함".
		WallpadDeviceSet wpds = new WallpadDeviceSet(
				mActivity.getApplicationContext());
		String[] strDevice = wpds.GetSettingData("게이트웨이");
		wpds.closeDB();

		if (strDevice != null) {
			// indexOf must return a value above 0, so the text counts only when it appears after
			// the first character of the value.
			if (strDevice[1].indexOf("사용함") > 0) {
				return inflater.inflate(R.layout.check_network_container_for_lh,
						container, false);
			} else {
				return inflater.inflate(R.layout.check_network_container,
						container, false);
			}
		} else {
			return inflater.inflate(R.layout.check_network_container,
					container, false);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScrollView sv;
		Spinner controllerSpinner = (Spinner) view
				.findViewById(R.id.controller_spinner);
		Button btnTest = (Button) view.findViewById(R.id.btn_test);
		Button btnAddTestIP = (Button) view.findViewById(R.id.btn_add_test_ip);

		mTV_Result = (TextView) view.findViewById(R.id.tv_result);

		// The adapter wraps mNetworkList itself rather than a copy, so later additions show up
		// after notifyDataSetChanged.
		ControllerArrayAdapter adapter = new ControllerArrayAdapter(mActivity,
				android.R.layout.simple_spinner_item, mNetworkList);
		mAdapter = adapter;

		// 스크롤 뷰 터치 시 타이머 리셋
		sv = (ScrollView) view.findViewById(R.id.check_network_scrollview);
		// Returning false leaves the event unconsumed, so scrolling still works while each finger
		// lift resets the finish timer.
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_UP 검출시 타이머를 재설정한다.
				int action = MotionEventCompat.getActionMasked(event);
				if (action == MotionEvent.ACTION_UP) {
					MainActivity.setFinishTimerReset();
				}
				return false;
			}
		});

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		controllerSpinner.setAdapter(adapter);
		controllerSpinner.setPrompt("select controller");

		controllerSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Log.d(TAG, "onItemSelected() position : " + position);
						MainActivity.setFinishTimerReset();
						// Only the index is stored; doTestNetwork looks up the entry in
						// mNetworkList because the adapter's getItem returns display text.
						mSelectedIdx = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		// Uses the same conditions as onCreateView, so the gateway read buttons are wired and the
		// iMAP readers created only when the LH layout was inflated; otherwise both reader fields
		// stay null.
		if (ModelType == 11120) {
			Button btn_igate_hn_config_read = (Button) view
					.findViewById(R.id.btn_igate_hn_config_read);
			Button btn_igate_ctrl_config_read = (Button) view
					.findViewById(R.id.btn_igate_ctrl_config_read);
			btn_igate_hn_config_read.setOnClickListener(mButtonClick);
			btn_igate_ctrl_config_read.setOnClickListener(mButtonClick);

			imap_hn_config_read = new iMAP_hn_config_read(mActivity);
			imap_ctrl_config_read = new iMAP_ctrl_config_read(mActivity);

		} else {
			WallpadDeviceSet wpds = new WallpadDeviceSet(mActivity);
			String[] strDevice = wpds.GetSettingData("게이트웨이");
			wpds.closeDB();
			if (strDevice != null) {
				if (strDevice[1].indexOf("사용함") > 0) {
					Button btn_igate_hn_config_read = (Button) view
							.findViewById(R.id.btn_igate_hn_config_read);
					Button btn_igate_ctrl_config_read = (Button) view
							.findViewById(R.id.btn_igate_ctrl_config_read);
					btn_igate_hn_config_read.setOnClickListener(mButtonClick);
					btn_igate_ctrl_config_read.setOnClickListener(mButtonClick);

					imap_hn_config_read = new iMAP_hn_config_read(mActivity);
					imap_ctrl_config_read = new iMAP_ctrl_config_read(mActivity);

				}
			}
		}

		// These two buttons exist in both layouts and are always wired.
		btnTest.setOnClickListener(mButtonClick);
		btnAddTestIP.setOnClickListener(mButtonClick);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mWallPadAPI = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// =========================================
	// Click Listener
	// =========================================
	// Handles event when button of view is clicked.
	private View.OnClickListener mButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View targetView) {
			// Every click plays sound 101 and resets the finish timer before the switch dispatches
			// on the view id.
			mWpadSound.Play(101);
			MainActivity.setFinishTimerReset();

			switch (targetView.getId()) {
			case R.id.btn_add_test_ip:
				Log.d(TAG, "onClick() btn_add_test_ip");
				openAddIPDialog();
				break;
			case R.id.btn_test:
				Log.d(TAG, "onClick() btn_test");
				doTestNetwork(mSelectedIdx);
				break;

			// igate HN Config Read
			case R.id.btn_igate_hn_config_read:
				Log.d(TAG, "onClick() btn_igate_hn_config_read");
				// The numbered heading is appended right away, and the gateway's answer is
				// appended later by the callback.
				mTV_Result.append(mNumber++
						+ ". 게이트웨이 HN 정보 조회 결과: \r\n");
				getHNConfigInfo();
				break;

			// igate CTRL Config Read
			case R.id.btn_igate_ctrl_config_read:
				Log.d(TAG, "onClick() btn_igate_ctrl_config_read");
				mTV_Result.append(mNumber++
						+ ". 게이트웨이 제어포트 정보 조회 결과: \r\n");
				getCtrlConfigInfo();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * DEBUG is a constant true, so these messages are always logged.
	 */
	private void DebugLogOutput(final String sDebugLogMsg) {
		if (DEBUG) {
			Log.d(TAG, sDebugLogMsg);
		}
	}

	// getAptsServerInfo
	private void getAptsServerInfo() {
		mNetworkList.add(NetworkUtil.getAptsServerAddr(mActivity));
	}

	// getManagePCInfo
	private void getManagePCInfo() {
		mNetworkList.add(NetworkUtil.getManagePCAddr(mActivity));
	}

	// getLobbyInfo
	private void getLobbyInfo() {
		wallpaddbmgr wallpadDB = new wallpaddbmgr(mActivity);
		wallpaddbmgr.AddressSet addr = wallpadDB.getAddressMGR();
		wallpadDB.closeDB();

		String strMyDong = addr.Dong;
		int nBaseDong = NetworkUtil.getDongBaseNumber(mActivity);
		int nMyDong = StringUtil.getInt(strMyDong, false);

		// base dong number와 dong 설정 값을 모두 사용가능한 경우에만 처리.
		// -1 일 경우 알 수 없는 값.
		if (nBaseDong > -1 && nMyDong > -1) {
			int nLobbyDong = nMyDong - nBaseDong;
			String strMyIP = NetworkUtil.getMyIP(mActivity);
			// At least four parts are required so that ipAddr[0] is the first octet of a dotted
			// IPv4 address; otherwise no lobby entry is added.
			String[] ipAddr = StringUtil.split(strMyIP, ".");

			// 로비 IP : <내 IP 첫 자리>.<로비 동>.0.10
			if (ipAddr != null && ipAddr.length > 3) {
				String strLobbyIP = ipAddr[0] + "." + nLobbyDong + "." + Const.DEFAULT_LOBBY_IP_THIRD + "."
						+ Const.DEFAULT_LOBBY_IP_FORTH;

				WallpadStatusData.PhoneAddr lobbyAddr = new WallpadStatusData.PhoneAddr();
				lobbyAddr.Name = strMyDong + mActivity.getString(R.string.dong)
						+ " " + mActivity.getString(R.string.check_network_lobby);
				lobbyAddr.IP = strLobbyIP;
				mNetworkList.add(lobbyAddr);
			}
		}
	}

	// getGuardInfo
	private void getGuardInfo() {
		List<MainDatabaseManager.GuardInfo> guardInfoList;
		guardInfoList = mMainDatabaseManager.getGuardList();

		Log.d(TAG, "getGuardInfo() guardInfoList.size() : "
				+ guardInfoList.size());

		// One entry per guard row, labelled dong, ho, then name; the IP is not checked here,
		// because doTestNetwork checks its length before pinging.
		for (int i = 0; i < guardInfoList.size(); i++) {
			MainDatabaseManager.GuardInfo guardInfo = guardInfoList.get(i);

			String guardName = guardInfo.getName();
			String guardDong = guardInfo.getDong();
			String guardHo = guardInfo.getHo();
			String guardIP = guardInfo.getIP();

			String strGuardLabel = guardDong + mActivity.getString(R.string.dong) + " " + guardHo
					+ mActivity.getString(R.string.ho) + " " + guardName;

			WallpadStatusData.PhoneAddr guardAddr = new WallpadStatusData.PhoneAddr();
			guardAddr.Name = strGuardLabel;
			guardAddr.IP = guardIP;

			mNetworkList.add(guardAddr);
		}
	}

	// getGatewayInfo
	private void getGatewayInfo() {
		mNetworkList.add(NetworkUtil.getGatewayAddr(mActivity));
	}

	// cctvinfo parse : '*' 로 나눈 뒤 각 항목을 ':' 로 나누어 순서대로 반환
	public List<String> parseCCTVInfo(final String strCCTVInfo) {
		Log.d(TAG, "parseCCTVInfo() cctvInfo : " + strCCTVInfo);

		if (strCCTVInfo == null)
			return null;

		List<String> strings = null;

		try {
			String[] cctvInfos = StringUtil.split(strCCTVInfo, "*");

			if (cctvInfos != null) {
				strings = new ArrayList<String>();
				for (int i = 0; i < cctvInfos.length; i++) {
					String[] strInfos = StringUtil.split(cctvInfos[i], ":");
					if (strInfos != null) {
						for (int j = 0; j < strInfos.length; j++) {
							strings.add(strInfos[j]);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
		}

		if (strings != null) {
			Log.d(TAG, "parseCCTVInfo() result.size() : " + strings.size());

			for (int i = 0; i < strings.size(); i++) {
				Log.d(TAG, "result(" + i + ") : " + strings.get(i));
			}
		}

		return strings;
	}

	// getCCTVIP
	private String getCCTVIP(List<String> values) {
		// Pairs are read by position, so the first "IP" element that has a following element gives
		// the value; returns null if there is none or if "IP" is the last element.
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i).equals("IP")) {
					if (values.size() > i + 1) {
						return values.get(i + 1);
					}
				}
			}
		}
		return null;
	}

	// getCCTVWhere
	private String getCCTVWhere(List<String> values) {
		// Same positional lookup as getCCTVIP, keyed on "Where".
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i).equals("Where")) {
					if (values.size() > i + 1) {
						return values.get(i + 1);
					}
				}
			}
		}
		return null;
	}

	// getCCTVInfo
	private void getCCTVInfo() {
		final int CCTV_MANAGER = 222;
		final String PROPERTY_BUTTON = "버튼";
		List<String> cctvInfo = mMainDatabaseManager
				.getSettingDataSubDev(CCTV_MANAGER);

		if (cctvInfo != null) {
			// Indices 0 and 1 of the setting row are skipped. Each "버튼" marker is followed by one
			// packed button string, so a row can yield several CCTV entries. A button without an
			// IP is dropped.
			for (int i = 2; i < cctvInfo.size(); i++) {
				if (cctvInfo.get(i).equals(PROPERTY_BUTTON)) {
					if (cctvInfo.size() > i + 1) {
						List<String> values = parseCCTVInfo(cctvInfo.get(i + 1));

						String cctvWhere = getCCTVWhere(values);

						String cctvIP = getCCTVIP(values);
						if (cctvIP != null) {
							WallpadStatusData.PhoneAddr cctvAddr = new WallpadStatusData.PhoneAddr();
							// CCTV + where 정보 표시
							cctvAddr.Name = "CCTV " + cctvWhere;
							cctvAddr.IP = cctvIP;

							mNetworkList.add(cctvAddr);
						}
					}
				}
			}
		}
	}

	// getRemoteCallIP : "IP:포트" 형식에서 IP 부분만 반환 (포트가 없으면 그대로)
	private String getRemoteCallIP(final String strRemoteCallIP) {

		if (strRemoteCallIP != null) {

			int colonIndex = strRemoteCallIP.indexOf(":");
			String strIP = (colonIndex < 0) ? strRemoteCallIP : strRemoteCallIP.substring(0, colonIndex);
			Log.d(TAG, "[getRemoteCallIP] result [" + strIP + "]");
			return strIP;
		}
		return null;
	}

	// getRemoteCallInfo
	private void getRemoteCallInfo() {
		final int REMOTE_CALL_INFO = 271;
		final int REMOTE_CALL_INFO_COUNT = 6;
		final int REMOTE_CALL_INFO_IP = 5;
		List<String> remoteCallInfo = mMainDatabaseManager
				.getSettingDataSubDev(REMOTE_CALL_INFO);

		if (remoteCallInfo != null) {
			// The row must have exactly six elements, and only index 5, the IP with an optional
			// port, is used, so this adds at most one entry.
			if (remoteCallInfo.size() == REMOTE_CALL_INFO_COUNT) {
				for (int i = 2; i < remoteCallInfo.size(); i++) {
					if (i == REMOTE_CALL_INFO_IP) {
						String strRemoteCallIP = remoteCallInfo.get(i);
						String remoteCallIP = getRemoteCallIP(strRemoteCallIP);

						if (remoteCallIP != null) {
							WallpadStatusData.PhoneAddr remoteCallAddr = new WallpadStatusData.PhoneAddr();
							remoteCallAddr.Name = "방문객원격통화";
							remoteCallAddr.IP = remoteCallIP;
							mNetworkList.add(remoteCallAddr);

						}
					}
				}
			} else {
				Log.w(TAG, "[getRemoteCallInfo] Invalid InfoList.size!! ["
						+ remoteCallInfo.size() + "]");
			}
		}
	}

	// getFTPServerInfo
	private void getFTPServerInfo() {
		mNetworkList.add(NetworkUtil.getFTPServerAddr(mActivity));
	}

	// getNeiInfo
	private void getNeiInfo() {
		List<WallpadStatusData.PhoneAddr> neiAddrList = NetworkUtil
				.getNeiAddrList(mActivity);

		Log.d(TAG, "getNeiInfo() neiAddrList.size() : " + neiAddrList.size());

		// Neighbour entries are appended as NetworkUtil returns them, without filtering.
		for (int i = 0; i < neiAddrList.size(); i++) {
			WallpadStatusData.PhoneAddr neiAddr = neiAddrList.get(i);

			Log.d(TAG, "neiAddr.Name : " + neiAddr.Name + ", IP : "
					+ neiAddr.IP);

			mNetworkList.add(neiAddr);
		}
	}

	// 게이트웨이 제어포트 설정 조회
	private void getCtrlConfigInfo() {
		// The request is started first and the result callback attached afterwards. Reachable only
		// when the gateway buttons were wired, so the reader is non-null.
		imap_ctrl_config_read.DoWork();
		imap_ctrl_config_read.SetRetCtr(new RetProci() {
			@Override
			public void ProcSuccess() {
				DebugLogOutput("ProcSuccess");
				// SetItem returning 0 means the item could not be selected; the heading then stays
				// without any detail lines.
				if (imap_ctrl_config_read.SetItem("ctrl_param") == 0) {
					return;
				}

				String strOut = "";
				strOut += "     1. 제어포트 통신 속도 :";
				// All attributes are read from index 0 of the selected item.
				strOut += imap_ctrl_config_read.GetAttributeVal(0, "ctrl_baudrate");
				strOut += "\r\n";
				strOut += "     2. 제어포트 Open 여부 :";
				strOut += imap_ctrl_config_read.GetAttributeVal(0, "ctrl_open");
				strOut += "\r\n";
				strOut += "     3. 제어포트 Framing Error 체크 여부 :";
				strOut += imap_ctrl_config_read.GetAttributeVal(0, "ctrl_framecheck");
				strOut += "\r\n";
				strOut += "     4. 기타 예비용 메시지 :";
				strOut += imap_ctrl_config_read.GetAttributeVal(0, "ctrl_message");
				strOut += "\r\n\r\n";

				mTV_Result.append(strOut);
			}

			@Override
			public void ProcError() {
				DebugLogOutput("ProcError");
				mTV_Result.append("통신 실패. 잠시 후 다시 시도해주세요.\r\n");
			}

			@Override
			public void ProcDoing() {
			}
		});
	}

	// 게이트웨이 HN 설정 조회
	private void getHNConfigInfo() {
		// Same pattern as getCtrlConfigInfo, but the success path reads two items, eth_param and
		// then noti_param.
		imap_hn_config_read.DoWork();
		imap_hn_config_read.SetRetCtr(new RetProci() {
			@Override
			public void ProcSuccess() {
				DebugLogOutput("ProcSuccess");
				if (imap_hn_config_read.SetItem("eth_param") == 0) {
					return;
				}

				String strOut = "";
				strOut += "     1. IP자동설정 기능 사용 여부 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "eth_mode");
				strOut += "\r\n";
				strOut += "     2. G/W HN망 IP 주소 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "eth_ip");
				strOut += "\r\n";
				strOut += "     3. G/W HN망 MAC 주소 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "eth_mac");
				strOut += "\r\n";
				strOut += "     4. G/W HN망 Gateway 주소 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "eth_gw");
				strOut += "\r\n";
				strOut += "     5. G/W HN망 Subnet Mask 주소 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "eth_sm");
				strOut += "\r\n";

				// If this second selection fails, the five eth lines already built are dropped
				// too, because nothing is appended before this return.
				if (imap_hn_config_read.SetItem("noti_param") == 0) {
					return;
				}

				strOut += "     6. notice 메시지를 G/W에서 전송할지 여부 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "noti_send");
				strOut += "\r\n";
				strOut += "     7. notice 메시지 전송 등급 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "noti_level");
				strOut += "\r\n";
				strOut += "     8. notice 메시지 수신 주소 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "noti_ip");
				strOut += "\r\n";
				strOut += "     9. notice 메시지 수신 포트 :";
				strOut += imap_hn_config_read.GetAttributeVal(0, "noti_port");
				strOut += "\r\n\r\n";

				mTV_Result.append(strOut);
			}

			@Override
			public void ProcError() {
				DebugLogOutput("ProcError");
				mTV_Result.append("통신 실패. 잠시 후 다시 시도해주세요.\r\n");
			}

			@Override
			public void ProcDoing() {
			}
		});
	}

	/**
	 * Takes params [title, IP] and returns [title, status]. The reachability check runs in
	 * doInBackground, and onPostExecute appends the single result line on the UI thread.
	 */
	private class PingTestTask extends AsyncTask<Object, Void, String[]> {
		@Override
		protected String[] doInBackground(Object... params) {
			String strTitle = (String) params[0];
			String strIP = (String) params[1];
			String[] strResult = new String[2];
			StringBuilder sb = new StringBuilder();

			try {
				// Blocks for up to PING_TIMEOUT ms; the messages say "3 sec", so keep them in step
				// with that constant.
				if (InetAddress.getByName(strIP).isReachable(PING_TIMEOUT)) {
					sb.append("Reachable in 3 sec");
				} else {
					sb.append("Unreachable in 3 sec");
				}
			} catch (UnknownHostException e) {
				sb.append("UnknownHost Exception");
			} catch (IOException e) {
				sb.append("IO Exception : " + e.toString());
			} catch (IllegalArgumentException e) {
				sb.append("IllegalArgumentExceptio");
			}

			strResult[0] = strTitle;
			strResult[1] = sb.toString();

			return strResult;
		}

		@Override
		protected void onPostExecute(String[] strInfo) {
			// The title already ends with " : ", so the line reads as "N. Name (IP) test :
			// status".
			String strOut = strInfo[0] + strInfo[1];
			mTV_Result.append(strOut + "\n");
		}
	}

	/**
	 * Used by PingTestTask, which is declared above it; an inner class can read an outer instance
	 * field regardless of declaration order.
	 */
	private final int PING_TIMEOUT = 3000; // 3 sec

	private void doTestNetwork(int selectedIdx) {
		// The entry is read from mNetworkList, not the adapter, because the adapter's getItem
		// returns display text instead of the PhoneAddr.
		String strIP = mNetworkList.get(selectedIdx).IP;

		// A rejected IP shows a notice dialog and returns before mNumber is incremented, so the
		// numbering stays contiguous.
		if (!checkTestCondition(strIP)) {
			// Check network : Wrong IP Alert
			String strTitle = getString(R.string.admin_check_submenu_check_network);
			String strMsg = getString(R.string.check_network_error_ip);

			DialogUtil dialog = new DialogUtil(mActivity);
			dialog.openNoticeDialog(strTitle, strMsg);
			return;
		}

		// The number is taken now, but lines appear in the order the pings finish, so with several
		// tests running they can appear out of order.
		String strOut = String.valueOf(mNumber++) + ". ";
		strOut += mNetworkList.get(selectedIdx).Name;
		strOut += " (" + strIP + ") ";
		strOut += mActivity.getString(R.string.test);
		strOut += " : ";

		doPingTest(strOut, strIP);
	}

	private boolean checkTestCondition(final String IPStr) {
		final int IRC_CONFIG = 251;
		boolean isUsedIRC = false;

		Log.d(TAG, "checkTestCondition() testIP.length() : "
				+ (IPStr != null ? IPStr.length() : -1));

		// The length bound depends on the setting for device 251: when it is in use, an IP of
		// exactly Const.IP_MIN_LENGTH characters passes; otherwise it must be longer. A null IP
		// always fails.
		isUsedIRC = mMainDatabaseManager.isUsedSettingDataSubDev(IRC_CONFIG);

		if (isUsedIRC) {
			if (IPStr != null && (IPStr.length() >= Const.IP_MIN_LENGTH)) {
				return true;
			}
		} else {
			if (IPStr != null && (IPStr.length() > Const.IP_MIN_LENGTH)) {
				return true;
			}
		}

		return false;
	}

	private void doPingTest(String strTitle, String strIP) {

		new PingTestTask().execute(strTitle, strIP);
	}

	// Dialog Click Listener
	public void openAddIPDialog() {
		// The dialog is dismissed only when the entered text passes isValidIP, so invalid input
		// leaves it open for correction.
		final DialogInterface.OnClickListener okListner = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDialog.hideSoftKeypad();
				// Reads through the mDialog field, which is assigned below before the dialog opens
				// and stays set until another dialog method replaces it.
				String strIP = mDialog.getEditIPText();
				if (NetworkUtil.isValidIP(strIP)) {
					dialog.dismiss();
					MainActivity.setFinishTimerReset();
					openSetIPDialog(strIP);
				}
			}
		};

		final DialogInterface.OnClickListener cancelListner = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};

		final String strTitle = mActivity.getString(R.string.check_network_add_test_ip);
		final String strMsg = mActivity.getString(R.string.check_network_add_test_ip_message);

		// Overwrites mDialog; openDialog, openFinishDialog and openSetIPDialog reassign the same
		// field.
		mDialog = new DialogUtil(mActivity);
		mDialog.openAddIPDialog(strTitle, strMsg, okListner, cancelListner,
				null);
	}

	public void openDialog(String title, String msg) {
		mDialog = new DialogUtil(mActivity);
		final DialogInterface.OnClickListener okListner = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};

		mDialog.openCommonDialog(title, msg, okListner, null);
	}

	public void openFinishDialog(String title, String msg) {
		mDialog = new DialogUtil(mActivity);
		final DialogInterface.OnClickListener okListner = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.setFinishTimerReset();
			}
		};

		mDialog.openCommonDialog(title, msg, okListner, null);
	}

	/**
	 * Second step after a valid IP: confirms the addition, and only OK calls addTestIP.
	 */
	public void openSetIPDialog(String strIP) {
		final String strFinalIP = strIP;

		final DialogInterface.OnClickListener okListner = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.setFinishTimerReset();
				addTestIP(strFinalIP);
			}
		};

		final DialogInterface.OnClickListener cancelListner = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.setFinishTimerReset();
			}
		};

		final String strTitle = mActivity.getString(R.string.check_network_add_test_ip);
		final String strMsg = "IP : " + strIP + "\n\n를 추가하시겠습니까?";

		mDialog = new DialogUtil(mActivity);
		mDialog.openCommonDialog(strTitle, strMsg, okListner, cancelListner);
	}

	/**
	 * The IP is added in memory only, at the end of the list; onCreate rebuilds the list from
	 * settings, so it is gone after the fragment is recreated.
	 */
	private void addTestIP(String strIP) {
		Log.d(TAG, "addTestIP() IP : " + strIP);
		WallpadStatusData.PhoneAddr testIPAddr = new WallpadStatusData.PhoneAddr();
		testIPAddr.Name = mActivity.getString(R.string.check_network_test_ip);
		testIPAddr.IP = strIP;
		mNetworkList.add(testIPAddr);
		// Needed because the list was changed directly, not through the adapter.
		mAdapter.notifyDataSetChanged();

		openFinishDialog(mActivity.getString(R.string.admin_setip_manually), "IP : " + strIP
				+ "\n\n가 추가되었습니다.");
	}

	// ---------------------------------------------------------------------------
	// Array Adapter Class : 스피너에 "이름 ( IP )" 형식으로 표시
	// ---------------------------------------------------------------------------
	public class ControllerArrayAdapter extends ArrayAdapter {
		private static final String TAG = "ControllerArrayAdapter";
		private Context mContext;
		private int mLayoutId;
		private int m_nSelectedPos = -1;

		public ControllerArrayAdapter(Context context, int textViewResId,
				List objects) {
			super(context, textViewResId, objects);
			mContext = context;
			mLayoutId = textViewResId;
		}

		@Override
		public Object getItem(int position) {
			WallpadStatusData.PhoneAddr controllerAddr = (WallpadStatusData.PhoneAddr) super
					.getItem(position);
			return (controllerAddr.Name + " ( " + controllerAddr.IP + " ) ");
		}
	}
}
