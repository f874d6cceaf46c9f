/*
 * Wraps a FileDescriptor given at construction and returns that same descriptor on every call;
 * this class never opens or closes it.
 */
package com.dalnolin.mediakit.codec.source;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

public class FileDescriptorDataSource implements DataSource {

    private final FileDescriptor fileDescriptor;

    public FileDescriptorDataSource(FileDescriptor fd) {
        fileDescriptor = fd;
    }

    @Override
    @NonNull
    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
