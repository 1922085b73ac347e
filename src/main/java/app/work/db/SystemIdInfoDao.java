/*
 * Reads and writes rows of the SystemIdInfo table, keyed by work spec id, through the database
 * field it gets from Dao. getSystemIdInfo looks up one id and builds a SystemIdInfo from the
 * stored system_id. InsertionAdapter.insert writes a row with replace-on-conflict.
 */
package app.work.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.Database;

public final class SystemIdInfoDao extends Dao {
    public final InsertionAdapter insertionAdapter = new InsertionAdapter();

    public SystemIdInfoDao(Database database) {
        super(database);
    }

    /** The system id of the work spec, or null when it has none. */
    public SystemIdInfo getSystemIdInfo(String workSpecId) {
        try (Cursor cursor = database.db.rawQuery(
                "SELECT system_id FROM SystemIdInfo WHERE work_spec_id = ?", new String[]{workSpecId})) {
            // Only the first matching row is read, and an empty cursor gives null.
            // Try-with-resources closes the cursor on both paths.
            return cursor.moveToFirst() ? new SystemIdInfo(workSpecId, cursor.getInt(0)) : null;
        }
    }

    /** Writes a SystemIdInfo, replacing the one its work spec had. */
    public final class InsertionAdapter {
        public void insert(SystemIdInfo info) {
            ContentValues values = new ContentValues();
            values.put("work_spec_id", info.workSpecId);
            values.put("system_id", info.systemId);
            // With CONFLICT_REPLACE, a row that conflicts is deleted and this one is inserted in
            // its place, instead of the insert failing.
            database.db.insertWithOnConflict("SystemIdInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
