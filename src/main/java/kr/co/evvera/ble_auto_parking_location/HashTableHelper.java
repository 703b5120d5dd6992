/*
 * Stores string key/value pairs in one SQLite table named HashTable and holds the static user ID
 * that BleAdvertiser puts into its packets. onCreate and onUpgrade do nothing, so callers must
 * check hasHashTable and call createHashTable before writing. Each method catches and discards
 * every exception, so without the table writes are no-ops and reads return an empty string or
 * false. Keys are not unique: inserts append rows, updates rewrite every row with the key, and
 * reads keep the last row the cursor yields.
 */
package kr.co.evvera.ble_auto_parking_location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HashTableHelper extends SQLiteOpenHelper {

    /**
     * Must be exactly 16 characters for BleAdvertiser's builders, which split it 4 + 12 into the
     * UUID's last two groups.
     */
    public static String userId = "";

    public static String reservedA = "";
    public static String reservedB = "";
    public static String reservedD = "";
    public static String reservedE = "";
    public static String reservedF = "";
    public static String reservedG = "";
    public static String reservedH = "";
    public static String reservedI = "";
    public static String reservedJ = "";

    public HashTableHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }

    // HashTable 존재 여부 확인
    public boolean hasHashTable() {
        boolean result = false;

        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "";

            // Counts sqlite_master entries with this name; the result becomes true only for a
            // count of exactly 1.
            sql = "SELECT count(*) FROM sqlite_master WHERE Name = 'HashTable';";
            Cursor cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                if (cursor.getInt(0) == 0) {
                    result = false;
                }

                if (cursor.getInt(0) == 1) {
                    result = true;
                }
            }
            cursor.close();

            Log.w("DBHelper", sql);
            Log.w("DBHelper", "Select Result = " + result);
        } catch (Exception e) {

        }

        return result;
    }

    public boolean dropHashTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "";

            // With no table this throws. The error is swallowed, and the method returns true
            // either way.
            sql = "Drop Table HashTable;";
            db.execSQL(sql);
            db.close();
            Log.w("DBHelper", sql);
        } catch (Exception e) {

        }

        return true;
    }

    public void createHashTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "";

            // If the table already exists this throws and is ignored, so a second call has no
            // effect.
            sql = "CREATE TABLE HashTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, HashKey Text, HashValue Text);";
            db.execSQL(sql);
            db.close();
        } catch (Exception e) {

        }
    }

    public void insertHashValue(String hashKey, String hashValue) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "";

            // Always appends a new row, even when the key is already stored.
            sql = "INSERT INTO HashTable(HashKey, HashValue) values (?, ?);";
            db.execSQL(sql, new Object[]{hashKey, hashValue});
            db.close();
        } catch (Exception e) {

        }
    }

    public void updateHashValue(String hashKey, String hashValue) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "";

            // Changes every row with this key. When no row matches, nothing changes and no row is
            // inserted.
            sql = "UPDATE HashTable Set HashValue = ? WHERE HashKey = ?;";
            db.execSQL(sql, new Object[]{hashValue, hashKey});
            db.close();
        } catch (Exception e) {

        }
    }

    public String getHashValue(String hashKey) {
        String result = "";

        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "";

            sql = "SELECT HashValue FROM HashTable WHERE HashKey = ?;";

            Cursor cursor = db.rawQuery(sql, new String[]{hashKey});

            // With several rows for the key, the last row read wins; with none, result stays
            // empty.
            while (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Empty, so opening the database creates no table.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
