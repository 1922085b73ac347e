/*
 * Reads and writes Preference rows through the shared SQLiteDatabase; inserting a key that already
 * exists replaces its row.
 */
package app.work.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.Database;

public final class PreferenceDao extends Dao {

    public PreferenceDao(Database database) {
        super(database);
    }

    /** The stored number, or null when the key was never written. */
    public Long getLong(String key) {
        // try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = database.db.rawQuery(
                "SELECT long_value FROM Preference WHERE `key` = ?", new String[]{key})) {
            // A missing row and a NULL long_value both give null; the boxed Long lets callers tell
            // either case apart from a stored 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        }
    }

    public void insertPreference(Preference preference) {
        ContentValues values = new ContentValues();
        values.put("key", preference.key);
        values.put("long_value", preference.value);
        // CONFLICT_REPLACE makes this an upsert on the key. No transaction is begun here, so the
        // main-thread check does not run.
        database.db.insertWithOnConflict("Preference", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
