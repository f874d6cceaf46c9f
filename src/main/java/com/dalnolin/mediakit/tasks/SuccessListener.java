package com.dalnolin.mediakit.tasks;

/**
 * Listener class for catching success completion case of tasks.
 * To catch failure, see {@link FailureListener}.
 * To catch all completion case, see {@link CompleteListener}.
 *
 */
public interface SuccessListener
{
    /**
     * The result arrives untyped as Object, so callers cast it themselves.
     */
    void onSuccess(Object obj);
}
