package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.compat.MediaMuxerFactory;
import com.dalnolin.mediakit.compat.MuxerFileAccessHelper;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The export engine. Every VideoItem is decoded in turn onto the DecoderSurface, drawn with its
 * filters and settings into the video encoder's input surface, and muxed with the remixed audio
 * into one MP4. All GL work runs on the composing thread, where the encoder surface is current:
 * VideoCodec calls the DecodeListener methods from there.
 */
class Mp4CodecEngine extends CodecEngine implements VideoDecoder.DecodeListener {
    private static final String TAG = "Mp4CodecEngine";

    private final Context context;
    private final Logger logger;
    private ProgressCallback progressCallback;
    private volatile boolean canceled;
    private volatile VideoCodec videoCodec;
    private RemixAudioCodec audioCodec;
    private EncoderSurface encoderSurface;
    private DecoderSurface decoderSurface;
    /**
     * Time of the last frame the decoder released to the surface, or -1. The decoder reports a frame
     * before releasing it, so each frame is drawn at the next report, once it has reached the surface.
     */
    private long pendingFrameUs = -1;

    Mp4CodecEngine(@NonNull Context context, @NonNull Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Writes to outputPath, or when it is null (API 26+) to outputUri.
     */
    @Override
    public void compose(List<VideoItem> videoItemList, Uri outputUri, String outputPath, VideoFormatMimeType formatMimeType,
                        Size size, int bitrate, EGLContext sharedEglContext) throws IOException {
        for (VideoItem item : videoItemList) {
            logger.debug(TAG, "Item " + item.getMediaId() + ": " + item.getInputResolution() + ", trim "
                    + item.getTrimStartUs() + "-" + item.getTrimEndUs() + " us");
        }
        ParcelFileDescriptor fileDescriptor = null;
        MuxRender muxRender = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && outputPath == null) {
                fileDescriptor = context.getContentResolver().openFileDescriptor(outputUri, "rwt");
                MuxerFileAccessHelper.prepare();
                muxRender = new MuxRender(MediaMuxerFactory.create(fileDescriptor.getFileDescriptor(),
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), logger);
            } else {
                File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                muxRender = new MuxRender(new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), logger);
            }
            audioCodec = new RemixAudioCodec(context, logger);
            videoCodec = new VideoCodec(context, audioCodec, logger);
            videoCodec.setupEncoder(muxRender, CodecUtil.createVideoFormat(formatMimeType.getFormat(), bitrate, size));
            // The surface's context must be current before DecoderSurface creates its GL objects.
            encoderSurface = new EncoderSurface(videoCodec.getEncoderSurface(), sharedEglContext);
            encoderSurface.makeCurrent();
            decoderSurface = new DecoderSurface(context.getResources(), videoItemList.get(0).getFilter(), logger);
            decoderSurface.setup();
            decoderSurface.setOutputResolution(size);
            applyItem(videoItemList.get(0));
            // Overlay tracks render in contexts shared with this one, so their textures draw here.
            videoCodec.setupDecoder(videoItemList, decoderSurface.getSurface(), EGL14.eglGetCurrentContext());
            videoCodec.setDecoderListener(this);
            videoCodec.setProcessListener(progress -> {
                if (progressCallback != null) progressCallback.onProgress(progress);
            });
            if (!canceled) {
                videoCodec.runPipelines();
            }
            muxRender.stop();
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } finally {
            try {
                if (videoCodec != null) {
                    videoCodec.release();
                }
                if (audioCodec != null) {
                    audioCodec.release();
                }
                if (decoderSurface != null) {
                    decoderSurface.release();
                }
                if (encoderSurface != null) {
                    encoderSurface.release();
                }
                for (VideoItem item : videoItemList) {
                    item.getVideoExtractor().release();
                    item.getAudioExtractor().release();
                }
                // Also released when a step failed before the muxer's own stop.
                if (muxRender != null) {
                    muxRender.stop();
                }
            } catch (RuntimeException e) {
                logger.error(TAG, "Could not release the codecs, surfaces and extractors.", e);
            }
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    logger.error(TAG, "Could not close the output file descriptor.", e);
                }
            }
        }
    }

    /**
     * Hands the item's settings to the decoder surface; unset ones are cleared.
     */
    private void applyItem(VideoItem item) {
        decoderSurface.setInputResolution(item.getInputResolution());
        decoderSurface.setRotation(item.getRotation());
        decoderSurface.setFlipVertical(item.getFlipVertical());
        decoderSurface.setFlipHorizontal(item.getFlipHorizontal());
        Pair<android.graphics.Bitmap, Integer> background = item.getBackground();
        decoderSurface.setBackground(background != null ? background.first : null, background != null ? background.second : -1);
        decoderSurface.setDecoration(item.getDecoration());
        decoderSurface.setMosaic(item.getMosaicSegments());
        decoderSurface.adjustColor(item.getColors());
        decoderSurface.transform(item.getTransform());
    }

    private void swap(long presentationTimeUs) {
        encoderSurface.setPresentationTime(presentationTimeUs * 1000);
        encoderSurface.swapBuffers();
    }

    /**
     * Draws the frame last released by the decoder, if it reached the surface in time.
     */
    private void drawPendingFrame() {
        if (pendingFrameUs >= 0 && decoderSurface.awaitImage()) {
            decoderSurface.drawImage(pendingFrameUs);
            swap(pendingFrameUs);
        }
        pendingFrameUs = -1;
    }

    @Override
    public void onFrameAvailable(long presentationTimeUs) {
        drawPendingFrame();
        pendingFrameUs = presentationTimeUs;
    }

    /**
     * A transition frame: the item's cached tail frame, blended by its transition filter.
     */
    @Override
    public void onTexAvailable(int textureId, long presentationTimeUs) {
        drawPendingFrame();
        decoderSurface.drawImage(textureId, false, false, false, presentationTimeUs);
        swap(presentationTimeUs);
    }

    @Override
    public void onOesTexAdded(int oesTex, int tex) {
        // tex is the track's place in its item's track list, drawn in that order.
        decoderSurface.addOesTex(oesTex, tex);
    }

    @Override
    public void onOesTexRemoved(int oesTex) {
        decoderSurface.removeOesTex(oesTex);
    }

    @Override
    public void onOesTexMixed(int oesTex, long presentationTimeUs) {
        decoderSurface.mixOesTex(oesTex);
        swap(presentationTimeUs);
    }

    @Override
    public void onEndOfStream() {
        drawPendingFrame();
        videoCodec.signalEncoderEOS();
    }

    @Override
    public void onVideoItemTransition(VideoItem from, VideoItem to) {
        drawPendingFrame();
        decoderSurface.setFilter(to.getFilter());
        applyItem(to);
    }

    @Override
    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    @Override
    public void cancel() {
        canceled = true;
        VideoCodec videoCodec = this.videoCodec;
        if (videoCodec != null) {
            videoCodec.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
