/*
 * Draws a horizontal strip of square video thumbnails, each as tall as the frames_video_height
 * dimension, with enough of them to cover the view's width. Setting a video path or URI, or a
 * change of width, starts a FrameLoadTask. That task reads frames with MediaMetadataRetriever on a
 * background thread at even time steps and hands the result to setFrames on the main thread.
 * setFrames stores the array and invalidates the view, and onDraw then paints the bitmaps left to
 * right.
 */
package com.vallelia.screen.record.weight.edit.video.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.vallelia.screen.record.R;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class PreFrameView extends View {
    public String videoPath;
    public Uri videoUri;
    /**
     * Pixel height of the strip, which is also the width of each square thumbnail.
     */
    public int frameHeight;
    /**
     * Keys are frame indexes counted from 0, and a frame that failed to load has no entry.
     */
    public LongSparseArray frames;
    /**
     * Assigned only in onSizeChanged, so it stays 0 until the first layout.
     */
    public int viewWidth;
    public FrameLoadTask frameTask;

    public PreFrameView(@NotNull Context context) {
        super(context);
        loadDimensions();
    }

    public PreFrameView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        loadDimensions();
    }

    public PreFrameView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDimensions();
    }

    public final void loadDimensions() {
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    }

    /**
     * Replaces the whole set and schedules a redraw. It is called from onPostExecute on the main
     * thread.
     */
    public final void setFrames(LongSparseArray thumbnails) {
        frames = thumbnails;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (frames != null) {
            canvas.save();

            int x = 0;

            LongSparseArray thumbnails = frames;
            Objects.requireNonNull(thumbnails);
            int thumbnailsSize = thumbnails.size();

            // Looks up keys 0 to size-1 and places each bitmap directly after the previous one. A
            // missing entry adds no width.
            for (int i = 0; i < thumbnailsSize; i++) {
                LongSparseArray thumbnails2 = frames;
                Objects.requireNonNull(thumbnails2);
                Bitmap bitmap = (Bitmap) thumbnails2.get(i);

                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x, 0, null);
                    x += bitmap.getWidth();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minW = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int w = resolveSizeAndState(minW, widthMeasureSpec, 1);

        // The height requests padding plus one thumbnail row. The width has no content-based
        // minimum beyond padding and the suggested minimum.
        int minH = getPaddingBottom() + getPaddingTop() + frameHeight;
        int h = resolveSizeAndState(minH, heightMeasureSpec, 1);

        setMeasuredDimension(w, h);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // The frame count depends on the width, so a new task runs only when the width actually
        // changes.
        if (width != oldWidth) {
            viewWidth = width;
            frameTask = new FrameLoadTask();
            Objects.requireNonNull(frameTask).execute();
        }
    }

    public final void setVideo(@NotNull String filePath) {
        videoPath = filePath;

        // Task will not be executed if null
        if (videoPath != null) {
            frameTask = new FrameLoadTask();
            Objects.requireNonNull(frameTask).execute();
        }
    }

    public final void setVideo(@NotNull Uri uri) {
        videoUri = uri;

        // Task will not be executed if null
        if (videoUri != null) {
            frameTask = new FrameLoadTask();
            Objects.requireNonNull(frameTask).execute();
        }
    }

    public final void setOnThumbnailLoadingComplete(@NotNull ThumbnailLoadListener listener) {
    }

    public interface ThumbnailLoadListener {
        void onThumbnailLoadingComplete();
    }

    /**
     * Reads the outer view's videoUri, videoPath, frameHeight and viewWidth when it runs, so it
     * uses whatever values are current at that moment.
     */
    public final class FrameLoadTask extends AsyncTask<Void, Void, LongSparseArray> {
        @Override
        public LongSparseArray doInBackground(Void... params) {
            LongSparseArray thumbnails = new LongSparseArray();

            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {

                // A URI takes precedence over a path when both have been set.
                if (videoUri != null) {
                    retriever.setDataSource(PreFrameView.this.getContext(), videoUri);
                } else {
                    retriever.setDataSource(videoPath);
                }

                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The metadata duration is in milliseconds, and multiplying by 1000 gives the
                // microseconds that getFrameAtTime expects. A missing or non-numeric value throws,
                // and the outer catch then returns an empty array.
                long duration = Integer.parseInt(durationStr) * 1000L;

                int thumbnailWidth = frameHeight;
                int thumbnailHeight = frameHeight;

                // Example: width 1080 and frameHeight 120 give ceil(9.0) = 9 frames, and a 10 s
                // video (10,000,000 µs) then gets an interval of 1,111,111 µs. While viewWidth is
                // still 0 the count is 0 and the division throws, which the outer catch absorbs.
                int frameNumber = (int) Math.ceil((float) viewWidth / (float) thumbnailWidth);
                long interval = duration / frameNumber;

                for (int i = 0; i < frameNumber; ++i) {
                    try {
                        Bitmap bitmap;

                        // Frame 0 uses the retriever's default frame. Later frames take the sync
                        // frame closest to i times the interval.
                        if (i == 0) {
                            bitmap = retriever.getFrameAtTime();
                        } else {
                            final long timeUs = interval * i;
                            bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        }

                        // Scaled to a square without keeping the aspect ratio. A null frame makes
                        // requireNonNull throw, the inner catch skips that frame and the loop goes
                        // on.
                        bitmap = Bitmap.createScaledBitmap(Objects.requireNonNull(bitmap), thumbnailWidth, thumbnailHeight, false);

                        thumbnails.put(i, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                } finally {
                    // Released on every path, including when setDataSource or the duration parse
                    // throws.
                    retriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return thumbnails;
        }

        @Override
        public void onPostExecute(LongSparseArray result) {
            super.onPostExecute(result);
            setFrames(result);
        }
    }
}
