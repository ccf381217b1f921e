/*
 * Keeps the app's settings database. onCreate builds three tables and fills subdev from a raw
 * resource, and reads go through queryValue. Sub-device records are stored as text: parse splits a
 * record into a list and compose joins it back, so changing the use flag is a read, parse, edit,
 * compose and write cycle over one record. Guard rows are read once into mGuardList and served
 * from that cache until loadGuardList runs again. Creation happens on the first
 * getReadableDatabase or getWritableDatabase call, so the raw resource is read only then.
 */
package com.braletor.managersetting.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braletor.managersetting.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own settings: the sub-device records, the installed app versions and site code, and
 * the guard list, in its own database (MainSetting.db in the app's database folder when no name
 * is given).
 *
 * Schema:
 *   subdev(id INTEGER PRIMARY KEY, data TEXT)    one record per sub-device id, in the form
 *                                                Head(Num:SubDevId(사용함|사용안함)Key(Val)Key(Val)...)
 *   setting(id INTEGER PRIMARY KEY, value TEXT)  109 site code, 201..215 installed app versions
 *   guard(name TEXT, sip_id TEXT, ip TEXT, dong TEXT, ho TEXT)   listed in rowid order
 * When the database is created, subdev is filled from res/raw/main_db_seed (lines "id record";
 * empty lines and lines starting with # are skipped); setting and guard start empty.
 *
 * A record is parsed into the list [Head, Num, SubDevId, 사용함|사용안함, Key, Val, Key, Val, ...].
 */
public class MainDatabaseManager extends SQLiteOpenHelper {
    /**
     * Used when the constructor gets a null name.
     */
    private static final String DB_NAME = "MainSetting.db";
    /**
     * Item 3 of a parsed record is compared with USED; any text other than USED reads as not used.
     */
    private static final String USED = "사용함";
    private static final String NOT_USED = "사용안함";

    /**
     * Kept because onCreate needs it to open the seed resource, and onCreate runs later, on first
     * database access.
     */
    private final Context mContext;
    /**
     * Null until the first loadGuardList; guard rows inserted later are not seen until
     * loadGuardList runs again.
     */
    private List<GuardInfo> mGuardList;

    /**
     * One guard row, immutable, and built only from within this package.
     */
    public static class GuardInfo {
        private final String mName, mSipID, mIP, mDong, mHo;

        GuardInfo(String name, String sipID, String ip, String dong, String ho) {
            mName = name;
            mSipID = sipID;
            mIP = ip;
            mDong = dong;
            mHo = ho;
        }

        public String getName() { return mName; }
        public String getSipID() { return mSipID; }
        public String getIP() { return mIP; }
        public String getDong() { return mDong; }
        public String getHo() { return mHo; }
    }

    public MainDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The schema version is fixed at 1.
        super(context, name != null ? name : DB_NAME, factory, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE subdev(id INTEGER PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE setting(id INTEGER PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE guard(name TEXT, sip_id TEXT, ip TEXT, dong TEXT, ho TEXT)");

        // Read as UTF-8 so the Korean use flags inside the records come through intact.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                mContext.getResources().openRawResource(R.raw.main_db_seed), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // Each seed line must be an integer id, a space, then the record. A line with no
                // space makes substring throw, and a non-numeric id throws NumberFormatException;
                // either one fails creation. Example: "5 Head(5:AB(사용함))" stores id 5 with data
                // "Head(5:AB(사용함))".
                int space = line.indexOf(' ');
                db.execSQL("INSERT INTO subdev(id, data) VALUES(?, ?)",
                        new Object[]{Integer.parseInt(line.substring(0, space)), line.substring(space + 1).trim()});
            }
        } catch (IOException e) {
            // A seed that cannot be read aborts creation instead of leaving an empty subdev table.
            throw new IllegalStateException("main_db_seed", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the first column of the first row, or null when no row matches. The id is bound as
     * text, and SQLite's INTEGER affinity on the id column converts it for the comparison.
     */
    private String queryValue(String sql, int id) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The parsed record, or null when there is none. */
    public List<String> getSettingDataSubDev(int id) {
        String data = queryValue("SELECT data FROM subdev WHERE id = ?", id);
        return data == null ? null : parse(data);
    }

    /**
     * Example: "Head(3:AB(사용함)K(V))" gives open 4 and colon 6, so the first items are Head and 3.
     * After that, each text before a '(' is paired with the text up to the next ')', giving AB/사용함
     * and K/V. The final ')' has no '(' after it, so the loop ends and that ')' is dropped. A
     * record with no '(', or no ':' after it, throws, and a value that contains ')' is cut short.
     */
    static List<String> parse(String data) {
        List<String> list = new ArrayList<>();
        int open = data.indexOf('(');
        int colon = data.indexOf(':', open);
        list.add(data.substring(0, open));
        list.add(data.substring(open + 1, colon));
        int pos = colon + 1;
        while ((open = data.indexOf('(', pos)) >= 0) {
            int close = data.indexOf(')', open);
            list.add(data.substring(pos, open));
            list.add(data.substring(open + 1, close));
            pos = close + 1;
        }
        return list;
    }

    /**
     * Inverse of parse: the list from the example above gives back "Head(3:AB(사용함)K(V))". The list
     * needs at least two items, and a trailing item without a partner is left out because the loop
     * needs i + 1 in range.
     */
    static String compose(List<String> list) {
        StringBuilder sb = new StringBuilder(list.get(0)).append('(').append(list.get(1)).append(':');
        for (int i = 2; i + 1 < list.size(); i += 2) {
            sb.append(list.get(i)).append('(').append(list.get(i + 1)).append(')');
        }
        return sb.append(')').toString();
    }

    /** Item 2 of the record, or null when there is none. */
    public String getSubDevID(int id) {
        // A record that parses to fewer than three items makes get(2) throw.
        List<String> list = getSettingDataSubDev(id);
        return list == null ? null : list.get(2);
    }

    public boolean isUsedSettingDataSubDev(int id) {
        List<String> list = getSettingDataSubDev(id);
        // A record with fewer than four items makes get(3) throw rather than return false.
        return list != null && USED.equals(list.get(3));
    }

    /** Replaces the whole record of id. */
    public void setSettingDataSubDev(int id, int index, String data) {
        // INSERT OR REPLACE both adds a new id and overwrites an existing one. The data text is
        // stored as given, without checking it against the record format.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO subdev(id, data) VALUES(?, ?)", new Object[]{id, data});
    }

    private void setUsed(int id, boolean used) {
        List<String> list = getSettingDataSubDev(id);
        // An id with no record stays absent rather than being created.
        if (list == null) return;
        list.set(3, used ? USED : NOT_USED);
        // The whole recomposed record is written back, so every other item keeps the text parse
        // read.
        setSettingDataSubDev(id, 0, compose(list));
    }

    /** 1 is 사용함, anything else 사용안함. */
    public void updateSetUsedToSubDeviceOnOff(int id, int onOff) {
        setUsed(id, onOff == 1);
    }

    /** Switch position 0 is 사용함, 1 사용안함. */
    public void updateSetUsedToSubDeviceSwitchButtonOnOff(int id, int position) {
        setUsed(id, position == 0);
    }

    /** The settings value of id (109 site code, 201..215 app versions), or null. */
    public String getSettingData(int id) {
        return queryValue("SELECT value FROM setting WHERE id = ?", id);
    }

    public void loadGuardList() {
        List<GuardInfo> list = new ArrayList<>();
        // Rows come in rowid order, and null columns give null fields.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name, sip_id, ip, dong, ho FROM guard ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                list.add(new GuardInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        // The cache is replaced only after every row has been read, so a failing query leaves the
        // old list in place.
        mGuardList = list;
    }

    /** The list of the last loadGuardList(), loaded here when it has not been. */
    public List<GuardInfo> getGuardList() {
        if (mGuardList == null) loadGuardList();
        return mGuardList;
    }
}
