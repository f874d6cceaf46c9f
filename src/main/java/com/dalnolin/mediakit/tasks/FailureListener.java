package com.dalnolin.mediakit.tasks;

/**
 *
 * Listener class for catching failure case of tasks. To catch success, see
 * {@link SuccessListener}. To catch all completion case, see
 * {@link CompleteListener}
 * .
 *
 */
public interface FailureListener
{
    /**
     * Receives only the failure cause, not the task that failed.
     */
    void onFailure(Exception e);
}
