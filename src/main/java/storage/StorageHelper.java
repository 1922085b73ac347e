/*
 * SQLiteOpenHelper whose onCreate and onUpgrade do nothing, so opening only creates or versions
 * the database file, and raising the version runs no migration.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens a named, versioned SQLite database; its user creates the tables it needs. */
public final class StorageHelper extends SQLiteOpenHelper {

    public StorageHelper(Context context, String name, Integer version) {
        // Null selects the default cursor factory; the Integer version is unboxed here, so it must
        // be non-null and, for SQLiteOpenHelper, at least 1.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
