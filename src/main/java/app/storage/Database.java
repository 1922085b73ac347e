package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.work.db.PreferenceDao;
import app.work.db.SystemIdInfoDao;
import storage.StorageHelper;

/** The work database: preferences and system ids, each written in transactions. */
public final class Database {
    public final SQLiteDatabase db;
    private final PreferenceDao preferenceDao = new PreferenceDao(this);
    private final SystemIdInfoDao systemIdInfoDao = new SystemIdInfoDao(this);

    public Database(Context context, String name) {
        db = new StorageHelper(context, name, 1).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS Preference (`key` TEXT PRIMARY KEY, long_value INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemIdInfo (work_spec_id TEXT PRIMARY KEY, system_id INTEGER NOT NULL)");
    }

    public PreferenceDao preferenceDao() {
        return preferenceDao;
    }

    public SystemIdInfoDao systemIdInfoDao() {
        return systemIdInfoDao;
    }

    /** Refuses a database that was closed. */
    public void checkThread() {
        if (!db.isOpen()) {
            throw new IllegalStateException("The work database is closed");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
