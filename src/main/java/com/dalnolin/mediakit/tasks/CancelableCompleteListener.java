package com.dalnolin.mediakit.tasks;

import com.huawei.hmf.tasks.Task;

/**
 * Completion listener that can also be cancelled.
 */
public interface CancelableCompleteListener
{
    /**
     * Combines a cancel hook with the completion callback in one listener.
     */
    void cancel ();

    void onComplete(Task task);
}
