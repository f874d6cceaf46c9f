/*
 * A single-use task that completes once with either a result or an exception. complete() records
 * the outcome under the object's monitor and takes the queued callbacks. whenDone() either queues
 * a callback or, once the task is complete, runs it straight away. Each listener is wrapped as
 * such a callback. Success listeners hand off to an executor, while failure listeners run on the
 * thread that completes the task.
 */
package com.dalnolin.mediakit.tasks;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The task behind {@link TaskSource}: completed once by {@link #setResult(Object)} (result) or
 * {@link #setException(Exception)} (failure); listeners added before that run when it completes.
 */
public final class TaskImpl extends Task<Object> {
    /**
     * Callbacks added before completion; cleared once they have been taken, so each runs at most
     * once.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Completes the task with an exception. */
    public void setException(Exception e) {
        complete(null, e);
    }

    /** Completes the task with a result. */
    public void setResult(Object r) {
        complete(r, null);
    }

    private void complete(Object r, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            // A second setResult or setException throws, whichever was called first.
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = r;
            exception = e;
            // The queue is copied and then run after leaving the lock, so listeners execute
            // without holding this object's monitor.
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : run) runnable.run();
    }

    private void whenDone(Runnable runnable) {
        synchronized (this) {
            if (!complete) {
                pending.add(runnable);
                return;
            }
        }
        // When the task is already complete, the callback runs at once on the caller's thread.
        runnable.run();
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public Task<Object> addOnSuccessListener(OnSuccessListener<Object> listener) {
        return addOnSuccessListener(TaskExecutors.getDirectExecutor(), listener);
    }

    @Override
    public Task<Object> addOnSuccessListener(Executor executor, OnSuccessListener<Object> listener) {
        whenDone(() -> {
            // Success needs only a null exception, so setResult(null) still triggers onSuccess
            // with null.
            if (exception == null) executor.execute(() -> listener.onSuccess(result));
        });
        return this;
    }

    @Override
    public Task<Object> addOnFailureListener(OnFailureListener listener) {
        whenDone(() -> {
            // No executor here: the failure listener runs on whichever thread completed the task
            // or added the listener.
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }
}
