/*
 * Packs many small deferred actions into one Runnable: kind picks the action when run executes,
 * and target and argument are cast to whatever that action needs, so a mismatched pair fails with
 * ClassCastException only at run time. SerialExecutor uses kind 0 to chain its queued commands;
 * the other kinds deliver fonts, finish jobs, resolve deferred providers, dispatch events, apply
 * thread settings, complete result tasks and force event uploads.
 */
package runtime;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;

import backend.EventRequest;
import backend.BackendTransport;
import backend.TransportRuntime;

import payload.Payload;

import logging.LogTags;

import sender.ForcedSender;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import events.Event;
import events.Listener;

import inject.Deferred.Resolver;
import inject.Lazy;

import providers.Pending;
import providers.Provider;

import res.ResourceCache.FontCallback;

import tasks.ResultTask.ResultListener;
import tasks.ResultTask.ResultSink;
import tasks.ThreadSettings;

import services.ResultSupplier;
import services.ServiceHelper;

import app.transport.Priority;
import delivery.Transport;

public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs under the Pending object's lock, so the null check and the add happen as one step for
     * any code that also locks on it; when values already exist, the lazy is resolved at once with
     * get.
     */
    private final void addToPending() {
        Pending pending = (Pending) target;
        Lazy lazy = (Lazy) argument;
        synchronized (pending) {
            // queue the provider until the values are available
            if (pending.values == null) {
                pending.pendingProviders.add(lazy);
            } else {
                pending.values.add(lazy.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SerialExecutor executor = (SerialExecutor) target;
                Runnable task = (Runnable) argument;
                try {
                    task.run();
                } finally {
                    // Calling shutdown in finally hands the next queued command to the executor
                    // even when this one throws; without it the SerialExecutor queue would stall.
                    executor.shutdown();
                }
                return;
            }
            case 1:
                ((FontCallback) target).onFontRetrieved((Typeface) argument);
                return;
            case 2:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                // Passing false tells the JobService that the job needs no rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            case 3: {
                Provider provider = (Provider) target;
                Lazy lazy = (Lazy) argument;
                // A Provider accepts one lazy; a second call finds delegate already replaced and
                // throws.
                if (provider.delegate != Provider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Resolver resolver;
                // The resolver is read and cleared together with setting delegate, and it is
                // notified only after the lock is released.
                synchronized (provider) {
                    resolver = provider.resolver;
                    provider.resolver = null;
                    provider.delegate = lazy;
                }
                resolver.onAvailable(lazy);
                return;
            }
            case 4:
                addToPending();
                return;
            case 5:
                // The listener is the entry's key; the entry's value is not used.
                final Map.Entry entry = (Map.Entry) target;
                final Event event = (Event) argument;
                ((Listener)entry.getKey()).onEvent(event);
                return;
            case 6: {
                ThreadSettings settings = (ThreadSettings) target;
                Runnable runnable = (Runnable) argument;
                // Priority and StrictMode policy are applied to whichever thread runs this task,
                // before the wrapped runnable, and are not restored afterwards.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy policy = settings.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            }
            case 7: {
                Callable callable = (Callable) target;
                ResultListener listener = (ResultListener) argument;
                try {
                    // Any Exception from call goes to the task as its failure instead of escaping
                    // run.
                    Object result = callable.call();
                    ((ResultSink) listener).task.setResult(result);
                } catch (Exception e) {
                    ((ResultSink) listener).task.setException(e);
                }
                return;
            }
            case 8: {
                ForcedSender sender = (ForcedSender) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    Transport<Payload> transport = sender.transport;
                    // Forces an immediate upload at HIGHEST priority when the transport is a
                    // BackendTransport; any other transport only gets a warning logged, if that
                    // tag is loggable.
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof BackendTransport) {
                        EventRequest request = ((BackendTransport) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.upload(request, 1);
                    } else {
                        String tag = LogTags.forName("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (SQLException e) {}
                // An SQLException from the upload is swallowed, so the latch is still counted down
                // and a waiting thread is released.
                latch.countDown();
                return;
            }
            case 9: {
                Intent intent = (Intent) argument;
                ServiceHelper.handleIntent(intent);
                return;
            }
            default: {
                ResultSupplier supplier = (ResultSupplier) target;
                TaskCompletionSource source = (TaskCompletionSource) argument;
                try {
                    // Either the supplier's value or its exception completes the
                    // TaskCompletionSource.
                    source.setResult(supplier.compute());
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
        }
    }
}
