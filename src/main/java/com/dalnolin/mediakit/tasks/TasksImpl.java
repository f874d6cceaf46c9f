package com.dalnolin.mediakit.tasks;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** The work behind {@link Tasks}: running a callable into a task, and reading a finished task. */
public final class TasksImpl {

    /** Runs the callable on the executor; the task completes with its result or its exception. */
    public Task run(Executor executor, Callable callable) {
        TaskSource source = new TaskSource();
        try {
            executor.execute(() -> {
                try {
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            });
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** The result of a finished task, or its exception wrapped in an ExecutionException. */
    public Object resultOf(Task task) throws ExecutionException {
        if (task.isSuccessful()) return task.getResult();
        throw new ExecutionException(task.getException());
    }

    /** Opens its latch when the task it listens to succeeds or fails. */
    public static final class AwaitListener implements OnSuccessListener<Object>, OnFailureListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(Object o) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }
    }
}
