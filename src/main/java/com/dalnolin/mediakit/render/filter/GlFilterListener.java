package com.dalnolin.mediakit.render.filter;

/**
 * Progress and outcome of an export job.
 */
public interface GlFilterListener {
    /**
     * progress runs from 0 to 1.
     */
    void onProgress(double progress);

    void onCompleted();

    void onCanceled();

    void onFailed(Exception exception);
}
