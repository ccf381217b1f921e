// Stand-in for the wall pad's shared settings database library (com.braletor.WallPadDataMgr):
// small working replacement on SQLite. The own address (status rows Dong, Ho, IPAddress), its
// backup (BackupDong, BackupHo, BackupIPAddress), the LH gateway id (LH_Gateway) and the home
// screen widgets (WidgetTBL: one row per position, the main or the sub wall pad's set).
package com.braletor.WallPadDataMgr;

import android.content.Context;
import android.os.Environment;

public class wallpaddbmgr extends WallpadDB {
    /** Folder of WallpadDB.db; set again by every open, as external storage may move under a host. */
    public static String dblocation = folder();

    private static final String[] MAIN_WIDGETS = {"날씨", "조명", "난방", "가스", "환기", "엘리베이터", "방범"};
    private static final String[] SUB_WIDGETS = {"조명", "난방", "가스", "환기"};

    static String folder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/wallpaddata";
    }

    public wallpaddbmgr(Context context) {
        super(context);
    }

    public AddressSet getAddressMGR() {
        return new AddressSet(this);
    }

    public AddressSetBackup getAddressMGR_Backup() {
        return new AddressSetBackup(this);
    }

    /** Written by other wall pad apps; null when there is none. */
    public String GetLH_Gateway() {
        return get("LH_Gateway");
    }

    /** The main wall pad's widget set. */
    public void initWidgetData() {
        putWidgets(MAIN_WIDGETS);
    }

    /** The sub wall pad's widget set. */
    public void setWidgetforSubwallpad() {
        putWidgets(SUB_WIDGETS);
    }

    private void putWidgets(String[] widgets) {
        for (int i = 0; i < widgets.length; i++) {
            db.execSQL("INSERT OR REPLACE INTO WidgetTBL(pos, widget) VALUES(?, ?)", new Object[]{i, widgets[i]});
        }
    }

    /** The address as read when got; the setters write through. */
    public static class AddressSet {
        public String Dong;
        public String Ho;
        public String IPAddress;
        private final WallpadDB mDB;

        AddressSet(WallpadDB db) {
            mDB = db;
            Dong = db.get("Dong");
            Ho = db.get("Ho");
            IPAddress = db.get("IPAddress");
        }

        public void setAddress(String dong, String ho) {
            mDB.put("Dong", dong);
            mDB.put("Ho", ho);
        }

        public void setIPAddress(String ip) {
            mDB.put("IPAddress", ip);
        }
    }

    /** The backup address as read when got; the setters write through. */
    public static class AddressSetBackup {
        public String Dong;
        public String Ho;
        private final WallpadDB mDB;

        AddressSetBackup(WallpadDB db) {
            mDB = db;
            Dong = db.get("BackupDong");
            Ho = db.get("BackupHo");
        }

        public void setAddress(String dong, String ho) {
            mDB.put("BackupDong", dong);
            mDB.put("BackupHo", ho);
        }

        public void setIPAddress(String ip) {
            mDB.put("BackupIPAddress", ip);
        }
    }
}
