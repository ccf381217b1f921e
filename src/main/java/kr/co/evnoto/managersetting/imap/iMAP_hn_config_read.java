/*
 * Builds an iMAP request named igate_hn_config_read, sends it to a server and reports the reply to
 * a RetProci callback. The constructor reads this unit's IP, dong and ho from WallpadStatusData
 * and closes that store. It then derives a default server address from the IP and fixes the XML
 * header. Callers set the callback with SetRetCtr, may override the address with SetServerIPcfg,
 * then call DoWork. ProcComplite and ProcError pass the outcome to the callback.
 */
package kr.co.evnoto.managersetting.imap;

import android.content.Context;
import android.util.Log;

import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.wallpadimap.RetProci;
import com.braletor.wallpadimap.WallPadiMAPClient;
import com.util.LogUtil;

public class iMAP_hn_config_read extends WallPadiMAPClient
{
	final WallpadStatusData wallpadStatusData;
	int RequestCount;
	String myIP = "NONE";
	String myDong = "NONE";
	String myHo = "NONE";
	
	WallpadStatusData DBMGR = null;
	
	RetProci Proc;
	
	String ServerIP = "10.0.1.1";
	int SvrPort = 10000;  // 우선 기본값으로
	
	int RequestWork = 0;

	Context ctx;
	String NewsVersionFromServer = null;
	String XMLHeader;
	
	public iMAP_hn_config_read(Context context){
		super();
		this.ctx = context;
		
		wallpadStatusData = new WallpadStatusData( ctx );
		
		// 내 IP 주소 및 세대 정보를  가져온다
		DBMGR = new WallpadStatusData( context );
		wallpaddbmgr.AddressSet addSet = DBMGR.getAddressMGR();

		DBMGR.closeDB();

		myIP    = addSet.IPAddress;
		myDong  = addSet.Dong;
		myHo    = addSet.Ho;
		
		// IP 주소의 마지막 자리로 단지서버 주소를 추정한다
		try{
			if(myIP != null)
			{
				String[] splitString = myIP.split("\\.");
				
				if(splitString != null && splitString.length == 4)
				{
					//Gateway ip는 자신의 ip 끝 + 100이다.
					int addNum = Integer.parseInt(splitString[3]) + 100;
					
					ServerIP =	splitString[0]+"."
								+ splitString[1]+"."
								+ splitString[2]+"."
								+ addNum;
					
					Log.d("iMAP_hn_config_read","Gateway IP address : " + ServerIP);
				}
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("","",e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("","",e);
		}

		SetSocketWaitCount(2000);
		// The header is built once here from the unit's IP, dong and ho. GetXMLinfo adds an empty
		// request service element and the closing imap tag after it.
		XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"+
				"<imap ver = \"1.0\" address = \"" + myIP + "\" sender = \"" + myDong + "동 " + myHo + "호\">\r\n" ;
	}

	private String GetXMLinfo(){
		String work = XMLHeader;
		work += "   <service type = \"request\" name= \"igate_hn_config_read\">\r\n" ;
		work += "   </service>\r\n";
		work += "</imap>";

		return work;
	}	
	
	public void SetServerIPcfg(String serverIP, int serverPort)
	{
		ServerIP = serverIP;
		SvrPort = serverPort;
	}
	
	public void SetRetCtr(RetProci aRerProci){
		Proc = aRerProci;
	}
	
	@Override
	protected void ProcComplite() {
		// 결과를 처리한다.
		if(Proc != null){
			// 에러인지 확인한다..(map의 error로 오면..애러이고.. service로 오면
			// pass 이다..
			String ret;
			SetItem("service");
			// Success needs all three checks on service element 0 to pass: result is ok, name
			// matches igate_hn_config_read, and type is reply. Each is compared ignoring case, and
			// a missing attribute counts as a failure and ends in ProcError.
			ret  = GetAttributeVal(0, "result");
			if(ret != null && ret.equalsIgnoreCase("ok")) {
				ret  = GetAttributeVal(0, "name");
				String type = GetAttributeVal(0, "type");

				if(ret != null && ret.equalsIgnoreCase("igate_hn_config_read") &&
				   type != null && type.equalsIgnoreCase("reply"))
				{
					Proc.ProcSuccess();
					
				} else {
					Proc.ProcError();
				}
				
			} else {
				Proc.ProcError();
			}
			
		} else if(Proc != null){
			Proc.ProcError();
		}
	}



	@Override
	protected void ProcError() {
		if(Proc != null)
			Proc.ProcError();
		
	}
	
	public void DoWork(){
		// ServerIP and SvrPort are read only here, so SetServerIPcfg must be called before DoWork
		// to change the target. SetRetCtr must also come first, or no callback receives the
		// outcome.
		SetServerIPConfig(ServerIP, SvrPort);	
		SendXMLDoc(GetXMLinfo(), true);
	}
	

}
