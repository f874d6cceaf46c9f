package com.dalnolin.mediakit.tasks;

import com.huawei.hmf.tasks.Task;

/**
 * Listener class for catching all completion case for tasks.
 * Can be used for both success and failure case.
 *
 */
public interface CompleteListener
{
    /**
     * Receives the finished task itself; inspect its state to tell success from failure.
     */
    void onComplete(Task task);
}
