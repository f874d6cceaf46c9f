package com.dalnolin.mediakit.compat;

/**
 * Called before a muxer is opened on a descriptor. The descriptor is already open for writing, so
 * there is nothing to prepare.
 */
public final class MuxerFileAccessHelper {
    private MuxerFileAccessHelper() {
    }

    public static void prepare() {
    }
}
