// Stand-in for the wall pad's shared settings database library (com.braletor.WallPadDataMgr):
// small working replacement on SQLite. This is the part its classes share.
//
// One file, WallpadDB.db, in wallpaddbmgr.dblocation (<external storage>/wallpaddata). The tables
// are created whenever it is opened, so after the file is deleted the next open starts empty.
// Schema (tries and tests may insert rows with SQL of their own):
//   status(name TEXT PRIMARY KEY, value TEXT)      one value per name, e.g. ManagerPW, ServerIP,
//                                                  HeartbeatPeriod, DoorLock_Info, Dong (the
//                                                  getters name theirs); booleans "1"/"0", int
//                                                  arrays comma-separated ("1,31")
//   setting(name TEXT PRIMARY KEY, value TEXT)     WallpadDeviceSet.GetSettingData rows
//   SalesSample(key INTEGER PRIMARY KEY, value INTEGER)
//   WidgetTBL(pos INTEGER PRIMARY KEY, widget TEXT)
//   ScheduleDB(id INTEGER PRIMARY KEY, data TEXT)
// Example: INSERT OR REPLACE INTO status(name, value) VALUES('ManagerPW', '1234')
package com.braletor.WallPadDataMgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

abstract class WallpadDB {
    final SQLiteDatabase db;

    WallpadDB(Context context) {
        wallpaddbmgr.dblocation = wallpaddbmgr.folder();
        new File(wallpaddbmgr.dblocation).mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(wallpaddbmgr.dblocation, "WallpadDB.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS status(name TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS setting(name TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SalesSample(key INTEGER PRIMARY KEY, value INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS WidgetTBL(pos INTEGER PRIMARY KEY, widget TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ScheduleDB(id INTEGER PRIMARY KEY, data TEXT)");
    }

    String query(String sql, String arg) {
        try (Cursor c = db.rawQuery(sql, new String[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    String get(String name) {
        return query("SELECT value FROM status WHERE name = ?", name);
    }

    int getInt(String name) {
        String value = get(name);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    boolean getBool(String name) {
        return "1".equals(get(name));
    }

    /** A comma-separated row as ints; {0, 0} when there is none. */
    int[] getInts(String name) {
        String value = get(name);
        if (value == null) return new int[2];
        String[] parts = value.split(",");
        int[] ints = new int[parts.length];
        for (int i = 0; i < parts.length; i++) ints[i] = Integer.parseInt(parts[i].trim());
        return ints;
    }

    void put(String name, Object value) {
        db.execSQL("INSERT OR REPLACE INTO status(name, value) VALUES(?, ?)",
                new Object[]{name, value == null ? null : String.valueOf(value)});
    }

    void putBool(String name, boolean value) {
        put(name, value ? "1" : "0");
    }

    public void DeleteTableInst(String table) {
        db.delete(table, null, null);
    }

    public void closeDB() {
        db.close();
    }
}
