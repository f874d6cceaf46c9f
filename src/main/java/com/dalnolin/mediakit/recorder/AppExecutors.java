package com.dalnolin.mediakit.recorder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background thread that file work (writing a screenshot) runs on: one thread, so saves run
 * one after another.
 */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final Executor executor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor executor() {
        return executor;
    }
}
