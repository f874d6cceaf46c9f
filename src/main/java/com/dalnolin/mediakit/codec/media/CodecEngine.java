/*
 * Base class for media engines. Every method is a no-op default, and isCanceled returns false.
 * Subclasses override only the compose overloads and the cover and cancel operations they support,
 * so a call to an overload that a subclass has not overridden silently does nothing.
 */
package com.dalnolin.mediakit.codec.media;

import android.net.Uri;
import android.opengl.EGLContext;
import android.util.Size;

import java.io.IOException;
import java.util.List;

public abstract class CodecEngine {

    /**
     * Receives progress values from an engine that reports them. The base class never calls it.
     */
    public interface ProgressCallback {
        void onProgress(double percent);
    }

    public void compose(Uri uri, String outputPath) throws IOException {

    }

    public void compose(Uri uri, String outputPath, VideoFormatMimeType formatMimeType, long duration) throws IOException {

    }

    public void compose(Uri uri, String outputPath, VideoFormatMimeType formatMimeType, Size size, int rotate) throws IOException {

    }

    public void compose(List<VideoItem> videoItemList, Uri audioSourceUri, String outputPath, VideoFormatMimeType formatMimeType, Size size, int rotate, EGLContext sharedEglContext) throws IOException {

    }

    public void setProgressCallback(ProgressCallback callback) {

    }

    // Protected, so engines outside this package (meta.Mp4CoverEditor) can override the three below.
    protected void setCover(String coverPath) throws IOException {

    }

    protected void cancel() {

    }

    /**
     * Returns false unless a subclass overrides it, so base-class callers never see a
     * cancellation.
     */
    protected boolean isCanceled() {
        return false;
    }
}
