// Stand-in for Huawei HMF's com.huawei.hmf.tasks.Task (not served): an already finished task.
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

/**
 * Only these members exist here; the library's Task also has completion listeners and
 * continuations.
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
