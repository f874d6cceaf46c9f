/*
 * Supplies media input as a non-null file descriptor, with a nested listener for reporting errors.
 */
package com.dalnolin.mediakit.codec.source;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

public interface DataSource {
    @NonNull
    FileDescriptor getFileDescriptor();
    interface Listener {
        void onError(Exception e);
    }
}
