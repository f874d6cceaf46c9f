package com.dalnolin.mediakit.tasks;

/**
 * Listener class for catching cancel notification from tasks.
 *
 */
public interface CancelListener
{
    /**
     * Receives no task and no cause, only the fact of cancellation.
     */
    void onCanceled();
}
