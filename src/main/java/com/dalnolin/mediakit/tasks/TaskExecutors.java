package com.dalnolin.mediakit.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Tasks API executor implementation.
 *
 */
public final class TaskExecutors {
    /**
     * Runs each command directly on the calling thread.
     */
    public static final class DirectExecutor implements Executor {
        /**
         * Runs the command synchronously on the caller's thread, so any exception it throws
         * reaches whoever called execute.
         */
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    }

    public static final TaskExecutors INSTANCE;

    public final ExecutorService executorService;
    public final Executor directExecutor;
    public final Executor executor;

    static {
        // Built eagerly when the class loads, so all three executors exist before the first getter
        // call.
        INSTANCE = new TaskExecutors();
    }

    public TaskExecutors() {
        // The pool for async work and the callback executor are separate fields, chosen once per
        // instance.
        this.executorService = java.util.concurrent.Executors.newCachedThreadPool();
        this.directExecutor = new DirectExecutor();
        this.executor = androidx.core.os.ExecutorCompat.create(new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    /**
     * Get executor for executing asynchronous function call.
     *
     * @return Executor to execute async task.
     */
    public static ExecutorService getExecutorService() {
        return INSTANCE.executorService;
    }

    /**
     * Get executor for executing synchronous function call.
     *
     * @return Executor to execute sync task.
     */
    public static Executor getDirectExecutor() {
        return INSTANCE.directExecutor;
    }

    /**
     * Get executor for executing callback function
     *
     * @return Executor to executing callback.
     */
    public static Executor getExecutor() {
        return INSTANCE.executor;
    }
}
