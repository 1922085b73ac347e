/*
 * Schedules and cancels exact alarms that fire a delay-met intent for a work spec, keyed by an
 * integer id stored per work spec. setAlarm looks up that id: a known id has its old alarm
 * cancelled and a new one set, while an unknown work spec takes the next value from a persisted
 * counter, saves the pairing, then sets the alarm. cancelAlarm and setExactAlarm build the
 * PendingIntent from the same request code and intent, which is what lets a later cancel match the
 * alarm an earlier set created.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.Logger;

import app.storage.Database;
import app.work.WorkManagerImpl;
import app.work.db.Dao;
import app.work.db.Preference;
import app.work.db.PreferenceDao;
import app.work.db.SystemIdInfo;
import app.work.db.SystemIdInfoDao;
import app.work.lock.AlarmLock;

public final class AlarmScheduler {
    public static final int requestCode = 0;

    static {
        Logger.tagWithPrefix("Alarms");
    }

    public static void cancelAlarm(Context context, String workSpecId, int systemId) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        /* Check if the alarm already exists. */
        PendingIntent pendingIntent =
                PendingIntent.getService(
                        context,
                        systemId,
                        CommandHandler.createDelayMetIntent(context, workSpecId),
                        Build.VERSION.SDK_INT >= 23
                                ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_NO_CREATE);

        // FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, so
        // when no alarm was ever set for this id and intent nothing is cancelled; a null
        // AlarmManager also skips the cancel.
        if (pendingIntent != null && alarmManager != null) {
            Logger logger = Logger.get();
            String message = String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                    workSpecId,
                    systemId);
            logger.debug("Alarms", message);

            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(Context context, WorkManagerImpl workManager, String workSpecId,
                                long triggerAt) {
        Database database = workManager.database;
        final SystemIdInfoDao dao = database.systemIdInfoDao();
        final SystemIdInfo systemIdInfo = dao.getSystemIdInfo(workSpecId);

        // A work spec that already has an id reuses it, so the cancel and the new alarm target the
        // same PendingIntent.
        if (systemIdInfo != null) {
            int alarmId = systemIdInfo.systemId;
            cancelAlarm(context, workSpecId, alarmId);
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        } else {
            int nextAlarmManagerId;
            // The counter is read and written while AlarmLock is held, inside one transaction. The
            // finally block makes sure the transaction ends even if the write throws.
            synchronized (AlarmLock.class) {
                database.beginTransaction();
                try {
                    Dao preferenceDao = database.preferenceDao();
                    Long id = ((PreferenceDao) preferenceDao).getLong("next_alarm_manager_id");
                    // With no stored counter the first id handed out is 0.
                    nextAlarmManagerId = 0;
                    if (id != null) {
                        nextAlarmManagerId = id.intValue();
                    }
                    int newId = nextAlarmManagerId;

                    // The value read is the id this alarm uses and the stored value is the one
                    // after it, wrapping to 0 past Integer.MAX_VALUE: stored 5 gives id 5 and
                    // stores 6, no row gives id 0 and stores 1, and MAX_VALUE gives id MAX_VALUE
                    // and stores 0.
                    if (nextAlarmManagerId == Integer.MAX_VALUE) {
                        newId = 0;
                    } else {
                        newId++;
                    }

                    Dao preferences = database.preferenceDao();
                    Preference newIdPreference = new Preference("next_alarm_manager_id", newId);
                    ((PreferenceDao) preferences).insertPreference(newIdPreference);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }

            // The pairing of work spec and id is written in its own transaction, after the counter
            // transaction has committed and the lock is released.
            final SystemIdInfo newSystemIdInfo =
                    new SystemIdInfo(workSpecId, nextAlarmManagerId);

            Database roomDatabase = dao.database;
            roomDatabase.checkThread();
            roomDatabase.beginTransaction();
            try {
                dao.insertionAdapter.insert(newSystemIdInfo);
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
            setExactAlarm(context, workSpecId, nextAlarmManagerId, triggerAt);
        }
    }

    public static void setExactAlarm(
            Context context, String workSpecId, int id, long triggerAt) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_IMMUTABLE is added only from API 23, where it exists; FLAG_UPDATE_CURRENT keeps an
        // existing PendingIntent with the same request code and intent but gives it the new
        // intent's extras.
        int flags = Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent =
                PendingIntent.getService(
                        context,
                        id,
                        CommandHandler.createDelayMetIntent(context, workSpecId),
                        flags);

        if (alarmManager != null) {
            // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAt is wall-clock epoch milliseconds and
            // the alarm wakes the device; with a null AlarmManager no alarm is set.
            alarmManager.setExact(0, triggerAt, pendingIntent);
        }
    }
}
