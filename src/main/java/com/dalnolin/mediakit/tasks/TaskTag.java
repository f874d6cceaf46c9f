package com.dalnolin.mediakit.tasks;

/**
 * Tag interface.
 */
public interface TaskTag {}
