package com.dalnolin.mediakit.logger;

/**
 * Log sink of the media engines.
 */
public interface Logger {
    void debug(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message, Throwable error);
}
