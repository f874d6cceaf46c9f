package com.dalnolin.mediakit.tasks;

import com.huawei.hmf.tasks.Task;

/**
 * Tasks API entry class. providing method to create task and set result for them.
 *
 */
public class TaskSource {
    /**
     * Created once per source, and getTask hands out this same object, so every caller sees one
     * task.
     */
    public final TaskImpl completionSource;

    public TaskSource() {
        this.completionSource = new TaskImpl();
    }

    /**
     * Get a task instance.
     *
     * @return TASK instance
     */
    public Task getTask() {
        // Returned directly as the Task; no wrapper object is made.
        return completionSource;
    }

    /**
     * Set exception for this task.
     *
     * @param exception Exception to be set.
     */
    public void setException(Exception exception) {
        this.completionSource.setException(exception);
    }

    /**
     * Set result for this task.
     *
     * @param result Result to be set.
     */
    public void setResult(Object result) {
        this.completionSource.setResult(result);
    }
}
