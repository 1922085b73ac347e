/*
 * Opens a writable SQLite database through StorageHelper and creates the Preference and
 * SystemIdInfo tables if they are absent. It then provides one DAO per table, and both DAOs share
 * this instance. Writers wrap their work in beginTransaction, setTransactionSuccessful and
 * endTransaction; only beginTransaction checks the calling thread.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.work.db.PreferenceDao;
import app.work.db.SystemIdInfoDao;
import storage.StorageHelper;

/** The work database: preferences and system ids, each written in transactions. */
public final class Database {
    public final SQLiteDatabase db;
    /**
     * Field initialisers run before the constructor body, so db is still unset here; the DAO
     * constructors only keep the reference.
     */
    private final PreferenceDao preferenceDao = new PreferenceDao(this);
    private final SystemIdInfoDao systemIdInfoDao = new SystemIdInfoDao(this);

    public Database(Context context, String name) {
        db = new StorageHelper(context, name, 1).getWritableDatabase();
        // IF NOT EXISTS makes reopening an existing database harmless. The column key is quoted
        // because KEY is an SQLite keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS Preference (`key` TEXT PRIMARY KEY, long_value INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemIdInfo (work_spec_id TEXT PRIMARY KEY, system_id INTEGER NOT NULL)");
    }

    public PreferenceDao preferenceDao() {
        return preferenceDao;
    }

    public SystemIdInfoDao systemIdInfoDao() {
        return systemIdInfoDao;
    }

    /** Refuses the main thread, which the database must not hold up. */
    public void checkThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access the work database on the main thread");
        }
    }

    public void beginTransaction() {
        checkThread();
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        // Unless setTransactionSuccessful was called first, endTransaction rolls the transaction
        // back.
        db.endTransaction();
    }
}
