// Stand-in for Huawei HMF's com.huawei.hmf.tasks.Tasks (not served): tasks that are finished when made;
// listeners run at once on the caller's thread (an executor given is used to run them).
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> fromResult(T result) {
        return new Done<>(result, null);
    }

    public static <T> Task<T> fromException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        Done(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        public boolean isComplete() {
            return true;
        }

        public boolean isSuccessful() {
            return exception == null;
        }

        public T getResult() {
            return result;
        }

        public Exception getException() {
            return exception;
        }

        public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
            // This runs the listener at once on the caller's thread, while the library's Task,
            // given no executor, delivers it on the main thread.
            if (exception == null) listener.onSuccess(result);
            return this;
        }

        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<T> listener) {
            if (exception == null) executor.execute(() -> listener.onSuccess(result));
            return this;
        }

        public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) listener.onFailure(exception);
            return this;
        }
    }
}
