// Stand-in for the wall pad's shared settings database library (com.braletor.WallPadDataMgr):
// small working replacement on SQLite. The schedule table ScheduleDB (see WallpadDB), which the
// app only empties with DeleteTableInst("ScheduleDB").
package com.braletor.WallPadDataMgr;

import android.content.Context;

public class WallpadScheduleData extends WallpadDB {

    public WallpadScheduleData(Context context) {
        super(context);
    }
}
