/*
 * Tests the background-work helpers. AlarmScheduler gives each work spec a system id from a
 * counter stored in the database, and sets or cancels that spec's AlarmManager alarm.
 * DelayedWorkTracker schedules a spec only when its WorkSchedulingRunnable runs, and
 * ForegroundObserver turns lifecycle events into ForegroundTracker's flag. MainThreadHelper posts
 * to the main looper and offers a background executor, and SerialExecutor passes one command at a
 * time to its backing executor. Calls that refuse the main thread go through offMainThread.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.work.impl.background.systemalarm.CommandHandler;
import app.alarm.AlarmScheduler;
import app.lifecycle.foreground.ForegroundObserver;
import app.lifecycle.foreground.ForegroundTracker;
import app.schedule.DelayedWorkTracker;
import app.schedule.WorkSchedulingRunnable;
import app.storage.Database;
import app.threading.MainThreadHelper;
import app.work.WorkManagerImpl;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import model.WorkSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import runtime.SerialExecutor;

/** Background work: alarms for work specs, deferred scheduling, the main thread and the foreground flag. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /**
     * Runs the work on a new thread and waits; join() also makes that thread's writes visible to
     * the asserts that follow.
     */
    private static void offMainThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Test
    public void alarmsTakeTheNextSystemIdKeepItAndCancel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Database database = new Database(context, "work.db");
        WorkManagerImpl workManager = new WorkManagerImpl(database);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // On the test's main thread setAlarm throws IllegalStateException, so the calls that
        // should succeed go through offMainThread.
        assertThrows(IllegalStateException.class, () -> AlarmScheduler.setAlarm(context, workManager, "a", 1L));
        offMainThread(() -> {
            // a takes id 0 and b takes id 1. Setting a again keeps id 0 and moves its alarm to
            // 7000, instead of taking id 2.
            AlarmScheduler.setAlarm(context, workManager, "a", 5_000L);
            AlarmScheduler.setAlarm(context, workManager, "b", 6_000L);
            AlarmScheduler.setAlarm(context, workManager, "a", 7_000L);
        });

        assertEquals(0, database.systemIdInfoDao().getSystemIdInfo("a").systemId);
        assertEquals(1, database.systemIdInfoDao().getSystemIdInfo("b").systemId);
        // The stored counter holds the next free id: 2 after ids 0 and 1 were handed out.
        assertEquals(Long.valueOf(2), database.preferenceDao().getLong("next_alarm_manager_id"));
        // Only two alarms: a's second call replaced its first instead of adding one.
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, first.type);
        // The earliest alarm is b's, at 6000, as an RTC_WAKEUP wall-clock time.
        assertEquals(6_000L, first.triggerAtTime);
        // The alarm at index 1 is a's; its PendingIntent carries the work spec id as an extra.
        assertEquals("a", shadowOf(alarms.getScheduledAlarms().get(1).operation).getSavedIntent()
                .getStringExtra(CommandHandler.KEY_WORKSPEC_ID));

        // Cancelling with a's spec id and system id 0 removes only a's alarm, so b's at 6000
        // remains.
        AlarmScheduler.cancelAlarm(context, "a", 0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(6_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void delayedWorkIsScheduledWhenTheRunnableRuns() {
        List<WorkSpec> scheduled = new ArrayList<>();
        // The scheduler only records specs; the tracker's second argument is null.
        DelayedWorkTracker tracker = new DelayedWorkTracker(scheduled::add, null);
        WorkSpec spec = new WorkSpec("w1");
        WorkSchedulingRunnable runnable = new WorkSchedulingRunnable(tracker, spec);
        // Building the runnable schedules nothing; only run() does.
        assertTrue(scheduled.isEmpty());
        runnable.run();
        assertEquals(List.of(spec), scheduled);
    }

    @Test
    public void foregroundFlagFollowsStartAndStop() {
        ForegroundTracker tracker = new ForegroundTracker();
        ForegroundObserver observer = new ForegroundObserver(tracker);
        // The lifecycle owner is passed as null, so the observer must work from the event alone.
        // After ON_START and ON_RESUME the flag is true, and ON_STOP clears it.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        observer.onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertTrue(tracker.foreground);
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(tracker.foreground);
    }

    @Test
    public void postRunsOnTheMainLooperAndTheExecutorOffIt() throws Exception {
        List<Looper> ran = new ArrayList<>();
        // Posted from another thread, the runnable still runs on the main looper, but only once
        // the paused Robolectric main looper is idled.
        offMainThread(() -> MainThreadHelper.getInstance().post(() -> ran.add(Looper.myLooper())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper()), ran);

        CountDownLatch done = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        // The latch, with a five-second bound, waits for the executor's thread, which must differ
        // from the main looper's.
        MainThreadHelper.backgroundExecutor.execute(() -> {
            worker[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }

    @Test
    public void serialExecutorRunsOneCommandAtATimeInOrder() {
        List<Runnable> backing = new ArrayList<>();
        // The backing executor only queues runnables in a list, so the test decides when each one
        // runs.
        SerialExecutor executor = new SerialExecutor(backing::add);
        List<String> ran = new ArrayList<>();
        executor.execute(() -> ran.add("a"));
        executor.execute(() -> ran.add("b"));
        // Two commands are submitted, yet only one reaches the backing executor: b waits until a
        // has run.
        assertEquals(1, backing.size());
        backing.remove(0).run();
        assertEquals(List.of("a"), ran);
        // Running a hands the next command to the backing executor.
        assertEquals(1, backing.size());
        backing.remove(0).run();
        assertEquals(List.of("a", "b"), ran);
        // After b there is nothing left to pass on.
        assertTrue(backing.isEmpty());
    }
}
