package com.dalnolin.mediakit.tasks;

import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Toolkit class to provide several easier ways to complete a task.
 *
 */
public abstract class Tasks {

    public static TasksImpl awaitHelper = new TasksImpl();

    /**
     * Waits for a task to complete.
     *
     * <p>Cannot be called on the main thread.
     */
    public static Object await(Task task) throws InterruptedException, ExecutionException {
        TasksImpl helper = awaitHelper;
        // Blocking the UI thread would freeze it, so this check runs before any waiting starts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
        Object result;
        // A task that has already finished is read at once without registering listeners.
        if (task.isComplete()) {
            result = helper.resultOf(task);
        } else {
            // block until the task reports success or failure
            TasksImpl.AwaitListener listener = new TasksImpl.AwaitListener();
            ((TaskImpl) task).addOnSuccessListener(TaskExecutors.getExecutor(), listener).addOnFailureListener(listener);
            // Waits with no timeout until one of the two listeners above fires.
            listener.latch.await();
            result = helper.resultOf(task);
        }
        return result;
    }

    /**
     * Runs the callable on {@link TaskExecutors#getExecutorService()}.
     */
    public static Task submit(Callable callable) {
        // submit runs the callable off the caller's thread; call below runs it inline on the
        // caller's thread.
        return awaitHelper.run(
                TaskExecutors.getExecutorService(),
                callable);
    }

    /**
     * Runs the callable on {@link TaskExecutors#getDirectExecutor()}.
     */
    public static <TResult> Task call(Callable<TResult> callable) {
        return awaitHelper.run(
                TaskExecutors.getDirectExecutor(),
                callable);
    }

}
