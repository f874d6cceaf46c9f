/*
 * Checks that Tasks.call runs its callable at once on the calling thread and completes the
 * returned Task with the result, or with the very exception thrown. It also checks that
 * Tasks.await refuses the main thread but, on another thread, rethrows a failure as an
 * ExecutionException whose cause is that exception.
 */
package com.dalnolin.mediakit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void callCompletesOnItsExecutorAndFailsWithTheTasksException() throws Exception {
        Thread caller = Thread.currentThread();
        AtomicReference<Object> seen = new AtomicReference<>();
        // The value is "done" only if the callable ran on the test thread; the task is already
        // complete when call returns, so a listener added afterwards fires at once.
        Task ok = Tasks.call(() -> Thread.currentThread() == caller ? "done" : "other thread");
        ok.addOnSuccessListener(seen::set);
        assertTrue(ok.isComplete() && ok.isSuccessful());
        assertEquals("done", seen.get());

        IllegalArgumentException boom = new IllegalArgumentException("boom");
        Task failed = Tasks.call(() -> { throw boom; });
        failed.addOnSuccessListener(seen::set).addOnFailureListener(seen::set);
        assertTrue(failed.isComplete());
        assertFalse(failed.isSuccessful());
        // assertSame: the thrown exception is kept as is, not wrapped.
        assertSame(boom, failed.getException());
        assertSame(boom, seen.get());

        // await refuses the UI thread, and off it hands the task's exception on as the cause
        assertThrows(IllegalStateException.class, () -> Tasks.await(failed));
        // Runs await on a fresh thread, where it is allowed; returning the cause lets the test
        // thread compare it, and a null result means await did not throw.
        FutureTask<Throwable> awaitOff = new FutureTask<>(() -> {
            try {
                Tasks.await(failed);
                return null;
            } catch (ExecutionException e) {
                return e.getCause();
            }
        });
        new Thread(awaitOff).start();
        // get blocks until that thread has finished.
        assertSame(boom, awaitOff.get());
    }
}
