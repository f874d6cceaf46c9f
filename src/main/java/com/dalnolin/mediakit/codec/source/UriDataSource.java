package com.dalnolin.mediakit.codec.source;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.logger.Logger;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

/**
 * A media source given by uri. The descriptor is opened read-only on first request and stays open
 * with this object; a failure to open it goes to the listener before it is thrown.
 */
public class UriDataSource implements DataSource {

    private static final String TAG = "UriDataSource";
    private final Uri uri;
    private final Context context;
    private final Logger logger;
    private final Listener listener;
    private ParcelFileDescriptor descriptor;

    public UriDataSource(@NonNull Uri uri, @NonNull Context context, @NonNull Logger logger, @NonNull Listener listener) {
        this.uri = uri;
        this.context = context;
        this.logger = logger;
        this.listener = listener;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    @NonNull
    public FileDescriptor getFileDescriptor() {
        if (descriptor == null) {
            try {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                logger.error(TAG, "Unable to open " + uri, e);
                listener.onError(e);
                throw new IllegalStateException(e);
            }
        }
        return descriptor.getFileDescriptor();
    }
}
