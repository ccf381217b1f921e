// Stand-in for the wall pad's shared settings database library (com.braletor.WallPadDataMgr):
// small working replacement on SQLite. Sales sample options, table SalesSample(key, value) (see
// WallpadDB); key 11 is the sample room number, key 13 the main screen logo option; 0 when unset.
package com.braletor.WallPadDataMgr;

import android.content.Context;

public class WallpadSalesSampleData extends WallpadDB {

    public WallpadSalesSampleData(Context context) {
        super(context);
    }

    public int getSalesSampleData(int key) {
        String value = query("SELECT value FROM SalesSample WHERE key = ?", String.valueOf(key));
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void updateSalesSampleData(int key, int value) {
        db.execSQL("INSERT OR REPLACE INTO SalesSample(key, value) VALUES(?, ?)", new Object[]{key, value});
    }

    public int GetSampleRoomNumber() {
        return getSalesSampleData(11);
    }

    public int GetSampleMainScreenLogoOption() {
        return getSalesSampleData(13);
    }
}
