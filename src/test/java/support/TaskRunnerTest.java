/*
 * Tests TaskRunner, which uses its first constructor argument, a kind code, to decide what to do
 * with the other two: pass an argument to a callback, finish a job service, resolve providers,
 * complete a task with a result or an exception, apply thread settings before a runnable, or force
 * an upload and count down a latch. Each test builds a runner from a code, a target and an
 * argument, and calls run() on the test thread. The thread-settings test is the exception: it runs
 * the runner on a new thread so the priority and StrictMode policy are read on that thread. Two
 * tests write static state that outlives them: ServiceHelper.handlers and TransportRuntime's
 * instance.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;
import app.transport.Priority;
import backend.BackendTransport;
import backend.EventRequest;
import backend.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import events.Event;
import events.Listener;
import inject.Lazy;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import providers.Pending;
import providers.Provider;
import res.ResourceCache;
import runtime.TaskRunner;
import sender.ForcedSender;
import services.ResultSupplier;
import services.ServiceHelper;
import tasks.ResultTask.ResultSink;
import tasks.ThreadSettings;
import transport.backend.AutoValueBackendResponse;
import transport.backend.BackendRegistry;
import transport.backend.BackendRequest;

/** Each kind of TaskRunner doing its task. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void deliveryKindsHandTheArgumentToTheirTarget() {
        // All three delivery kinds add their argument to this one list, so the final equality also
        // checks call order: font callback, then listener, then intent handler.
        List<Object> got = new ArrayList<>();
        ResourceCache.FontCallback font = got::add;
        new TaskRunner(1, font, Typeface.DEFAULT).run();
        Event event = new Event();
        Listener listener = got::add;
        // Kind 5 takes its listener as the key of a map entry; the entry's value is null.
        new TaskRunner(5, new AbstractMap.SimpleEntry<>(listener, null), event).run();
        // Kind 9 gets a null target, so its handler can only come from this static map, under the
        // same name as the intent's action. The entry stays in the map after this test.
        ServiceHelper.handlers.put("go", got::add);
        Intent intent = new Intent("go");
        new TaskRunner(9, null, intent).run();
        assertEquals(List.of(Typeface.DEFAULT, event, intent), got);

        // setupService creates the service through Robolectric, so its shadow can report whether
        // jobFinished was called. Kind 2 gets the service and a null argument.
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        new TaskRunner(2, service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void providerIsProvidedOnceAndPendingValuesWaitForTheirSet() {
        List<Lazy> resolved = new ArrayList<>();
        Provider provider = new Provider(resolved::add);
        Lazy<String> lazy = () -> "v";
        // Kind 3 stores the Lazy as the provider's delegate and passes that same Lazy to the
        // provider's callback, which the recorded list confirms.
        new TaskRunner(3, provider, lazy).run();
        assertSame(lazy, provider.delegate);
        assertEquals(List.of(lazy), resolved);
        // A second resolve of the same provider must throw IllegalStateException, so a provider is
        // resolved at most once.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(3, provider, lazy).run());

        Pending pending = new Pending();
        // While pending.values is still null, kind 4 parks the Lazy itself in pendingProviders.
        new TaskRunner(4, pending, lazy).run();
        assertEquals(Set.of(lazy), pending.pendingProviders);
        // Once values holds a set, kind 4 evaluates the next Lazy and adds its value, "w", to the
        // set instead.
        pending.values = new HashSet<>();
        new TaskRunner(4, pending, (Lazy<String>) () -> "w").run();
        assertEquals(Set.of("w"), pending.values);
    }

    @Test
    public void resultKindsCarryTheResultOrTheException() throws Exception {
        ResultSink sink = new ResultSink();
        // Kind 7 completes the sink's TaskCompletionSource with the callable's return value, or
        // with the exception it throws, here a checked IOException.
        new TaskRunner(7, (Callable<String>) () -> "done", sink).run();
        assertEquals("done", sink.task.getTask().getResult());
        ResultSink failing = new ResultSink();
        new TaskRunner(7, (Callable<String>) () -> { throw new IOException("no"); }, failing).run();
        assertTrue(failing.task.getTask().getException() instanceof IOException);

        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kinds -1 and 10 both complete the given source from a ResultSupplier. The test checks -1
        // on success, with 42 as the result, and 10 on failure.
        new TaskRunner(-1, (ResultSupplier) () -> 42, source).run();
        assertEquals(42, source.getTask().getResult());
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        new TaskRunner(10, (ResultSupplier) () -> { throw new IOException("no"); }, failed).run();
        assertTrue(failed.getTask().getException() instanceof IOException);
    }

    @Test
    public void threadSettingsApplyBeforeTheRunnable() throws Exception {
        // Single-element arrays carry values out of the lambda. The join() below makes the
        // worker's writes visible to the asserts.
        int[] priority = new int[1];
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        StrictMode.ThreadPolicy[] seen = new StrictMode.ThreadPolicy[1];
        // A fresh thread lets the runner set background priority and the disk-read policy before
        // the runnable reads them back, without touching the JUnit thread.
        Thread thread = new Thread(new TaskRunner(6, new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), (Runnable) () -> {
            priority[0] = Process.getThreadPriority(Process.myTid());
            seen[0] = StrictMode.getThreadPolicy();
        }));
        thread.start();
        thread.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
        // Compared by text, since the policy read back on the thread need not be the same object
        // as the one built here.
        assertEquals(policy.toString(), seen[0].toString());
    }

    @Test
    public void forcedSenderUploadsAtHighestPriorityThenCountsDown() {
        List<BackendRequest> sent = new ArrayList<>();
        // One backend is registered under "cct". It records each request and answers with a
        // response built from (1, 0L).
        TransportRuntime.initialize(new BackendRegistry(Map.of("cct", request -> {
            sent.add(request);
            return new AutoValueBackendResponse(1, 0L);
        })));
        List<transport.event.Event> events = List.of(new transport.event.Event());
        EventRequest request = new EventRequest("cct", events, new byte[]{7}, Priority.DEFAULT);
        // The latch starts at 2, and each kind-8 run counts it down once, so it reaches 0 after
        // the two runs.
        CountDownLatch latch = new CountDownLatch(2);
        new TaskRunner(8, new ForcedSender(new BackendTransport<>(request)), latch).run();
        assertEquals(1, sent.size());
        assertEquals(events, sent.get(0).getEvents());
        // A transport with no request uploads nothing, so sent stays at one, yet the latch is
        // still counted down.
        new TaskRunner(8, new ForcedSender(new delivery.Transport<>() { }), latch).run();
        assertEquals(1, sent.size());
        assertEquals(0, latch.getCount());
        // Backend "x" is not registered, so upload gives null.
        assertNull(TransportRuntime.getInstance().uploader.upload(new EventRequest("x", events, null, Priority.HIGHEST), 1));
    }
}
