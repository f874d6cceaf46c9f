package com.dalnolin.mediakit.compat;

import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Builds a muxer on an open descriptor (API 26+); the caller keeps the descriptor open until the
 * muxer is released.
 */
public final class MediaMuxerFactory {
    private MediaMuxerFactory() {
    }

    public static MediaMuxer create(FileDescriptor fd, int format) throws IOException {
        return new MediaMuxer(fd, format);
    }
}
