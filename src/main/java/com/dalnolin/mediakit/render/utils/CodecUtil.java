/*
 * Wraps Android media APIs for an editing pipeline. MediaMetadataRetriever reads duration,
 * rotation, size and mime type; MediaExtractor finds tracks and estimates output size;
 * MediaCodecList answers encoder and decoder questions; and builders produce MediaFormats for
 * encoding. The frame paths (demo, cacheFrame, retrieveFrame) share one pattern: the extractor
 * picks the video track and seeks, an EncoderSurface is made current at the output size, a decoder
 * renders into a DecoderSurface, and pixels are read back when the wanted frame arrives.
 * cacheHeadAndTail and its Sync forms feed items to cacheFrame, which writes head and tail JPEGs
 * under frame_cache. All methods are static and keep no state between calls.
 */
package com.dalnolin.mediakit.render.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.EGL14;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.media.DecoderSurface;
import com.dalnolin.mediakit.codec.media.EncoderSurface;
import com.dalnolin.mediakit.codec.media.VideoFormatMimeType;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterGroup;
import com.dalnolin.mediakit.render.filter.GlFilterParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.dalnolin.mediakit.render.models.MosaicItem;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class CodecUtil {

    private static final String TAG = "CodecUtil";

    /**
     * Tracks are classified by testing KEY_MIME against these prefixes, so "video/avc" counts as
     * video and "audio/mp4a-latm" as audio. Tracks of any other kind are ignored by the index and
     * size helpers.
     */
    public static final String VIDEO_PREFIX = "video/";
    public static final String AUDIO_PREFIX = "audio/";

    /**
     * Duration in milliseconds as stored in the container metadata, or 0 when the key is absent. A
     * non-numeric value makes parseLong throw, and a failing setDataSource propagates from
     * extractMetadata.
     */
    public static long getDurationMs(Context context, Uri uri) {
        String duration = extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration != null ? Long.parseLong(duration) : 0;
    }

    /**
     * Same contract as the Uri form; calcVideoSize uses it for the duration term of its estimate.
     */
    public static long getDurationMs(FileDescriptor fileDescriptor) {
        String duration = extractMetadata(fileDescriptor, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration != null ? Long.parseLong(duration) : 0;
    }

    /**
     * Rotation in degrees, boxed so that a missing key yields null and a caller can tell it apart
     * from a real 0.
     */
    public static Integer getVideoRotation(Context context, Uri uri) {
        String rotation = extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return rotation != null ? Integer.parseInt(rotation) : null;
    }

    public static Integer getVideoRotation(FileDescriptor fileDescriptor) {
        String rotation = extractMetadata(fileDescriptor, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return rotation != null ? Integer.parseInt(rotation) : null;
    }

    /**
     * Reads both dimensions through one retriever, whereas the descriptor form opens a separate
     * retriever per key. The result is null when either key is missing.
     */
    public static Size getVideoResolution(Context context, Uri uri) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return width != null && height != null ? new Size(Integer.parseInt(width), Integer.parseInt(height)) : null;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {/**/}
            }
        }
    }

    /**
     * Each extractMetadata call opens and releases its own retriever, so this form reads the
     * source twice.
     */
    public static Size getVideoResolution(FileDescriptor fileDescriptor) {
        String width = extractMetadata(fileDescriptor, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = extractMetadata(fileDescriptor, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return width != null && height != null ? new Size(Integer.parseInt(width), Integer.parseInt(height)) : null;
    }

    /**
     * Reads the capture frame rate key and falls back to 30 fps when it is absent, the same rate
     * that calcBitRate and createVideoFormat assume.
     */
    public static float getVideoFrameRate(Context context, Uri uri) {
        String frameRate = extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        return frameRate != null ? Float.parseFloat(frameRate) : 30.f;
    }

    /**
     * Frame count from metadata, or 0 when the key is absent.
     */
    public static long getVideoFrameCount(Context context, Uri uri) {
        String frameCount = extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        return frameCount != null ? Long.parseLong(frameCount) : 0;
    }

    /**
     * Only the presence of the key is tested, not its value, so any non-null string counts as an
     * audio track; the boxed result is never null.
     */
    public static Boolean hasAudioTrack(Context context, Uri uri) {
        String hasAudio = extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        return hasAudio != null;
    }

    public static Boolean hasAudioTrack(FileDescriptor fileDescriptor) {
        String hasAudio = extractMetadata(fileDescriptor, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        return hasAudio != null;
    }


    /**
     * Container mime type from metadata, or null when the key is absent.
     */
    public static String getVideoMimeType(Context context, Uri uri) {
        return extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
    }

    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        } else {
            String path = uri.toString();
            String extension = path.substring(path.lastIndexOf(".") + 1);
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
    }

    /**
     * Decodes the image at uri with the given options (null for none): a content Uri through the
     * content resolver, any other through its path. Null when it cannot be decoded.
     */
    public static Bitmap decodeImage(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(inputStream, null, options);
            }
        }
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }

    public static String getVideoMimeType(FileDescriptor fileDescriptor) {
        return extractMetadata(fileDescriptor, MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
    }

    /**
     * Opens a fresh retriever for each call, so reading several keys this way costs one open per
     * key. It returns null when the key is missing, while setDataSource failures reach the caller.
     */
    public static String extractMetadata(FileDescriptor fileDescriptor, int key) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(fileDescriptor);
            return retriever.extractMetadata(key);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {/**/}
            }
        }
    }

    /**
     * Uri counterpart used by most getters above, with the same release and null rules.
     */
    public static String extractMetadata(Context context, Uri uri, int key) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            return retriever.extractMetadata(key);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {/**/}
            }
        }
    }

    /**
     * Scans every track and keeps the last audio match, so with several audio tracks the highest
     * index wins; the result is -1 when there is none.
     */
    public static int getAudioTrackIndex(MediaExtractor extractor) {
        int index = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            if (mimeType != null && mimeType.startsWith(AUDIO_PREFIX)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Scans every track and keeps the last video match; the result is -1 when there is none. Every
     * decode path here passes the result straight to getTrackFormat and selectTrack.
     */
    public static int getVideoTrackIndex(MediaExtractor extractor) {
        int index = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            if (mimeType != null && mimeType.startsWith(VIDEO_PREFIX)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 计算文件大小
     *
     * @param descriptor 文件描述
     * @param videoBitrate 视频比特率
     * @return 文件 M 大小
     */
    public static float calcVideoSize(FileDescriptor descriptor, int videoBitrate) {
        // The duration comes from a separate retriever on the same descriptor before the extractor
        // opens it.
        long duration = getDurationMs(descriptor);
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(descriptor);
            long length = 0;
            // Each video track adds videoBitrate * durationMs / 8000 bytes: bits per second times
            // milliseconds, divided by 8 bits and 1000 ms. An AAC track uses its own KEY_BIT_RATE,
            // any other audio track assumes 128 kbps, and every other track adds nothing.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mimeType = format.getString(MediaFormat.KEY_MIME);
                if (mimeType != null) {
                    if (mimeType.startsWith(VIDEO_PREFIX)) {
                        // The cast truncates each partial sum toward zero, so fractions of a byte
                        // are dropped per track.
                        length = (long) (length + videoBitrate * duration / 8000.0);
                    } else if (mimeType.startsWith(AUDIO_PREFIX)) {
                        if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
                            // The AAC branch reads KEY_BIT_RATE from the track, so that key has to
                            // be present in the track format.
                            length = (long) (length + format.getInteger(MediaFormat.KEY_BIT_RATE) * duration / 8000.0);
                        } else {
                            length = (long) (length + 128000 * duration / 8000.0);
                        }
                    }
                }
            }
            // Converts bytes to MiB, rounded half-up to two places. Example: 4,000,000 bps video
            // for 10,000 ms gives 5,000,000 bytes, a 128,000 bps AAC track adds 160,000, and
            // 5,160,000 / 1,048,576 = 4.921 becomes 4.92.
            return Float.parseFloat(new BigDecimal(length / 1048576.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } catch (IOException e) {
            // A source the extractor cannot open yields 0 instead of an exception; only
            // IOException is caught here.
            return 0;
        } finally {
            extractor.release();
        }
    }

    /**
     * Returns the frame near timeUs (microseconds) chosen by the retriever with its default
     * option, which picks a sync frame. No codec loop is involved, and the result is null when no
     * frame can be produced.
     */
    @SuppressLint("NewApi")
    public static Bitmap extractFrame(Context context, Uri uri, long timeUs) {
        MediaMetadataRetriever metadataRetriever = null;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, uri);
            return metadataRetriever.getFrameAtTime(timeUs);
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {/**/}
            }
        }
    }

    /**
     * Descriptor form of the Uri overload, with the same time unit and release handling.
     */
    @SuppressLint("NewApi")
    public static Bitmap extractFrame(FileDescriptor fileDescriptor, long timeUs) {
        MediaMetadataRetriever metadataRetriever = null;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(fileDescriptor);
            return metadataRetriever.getFrameAtTime(timeUs);
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {/**/}
            }
        }
    }

    /**
     * 压缩参数调整为 MediaCodec 可用（16 的倍数），相差最近的 16 的倍数大的作为新的宽高
     *
     * @param inputSize 输入宽高
     * @return 输出宽高
     */
    public static Size alignSize(Size inputSize) {
        // Each dimension is raised to the next multiple of 16: 1920x1080 becomes 1920x1088,
        // 720x480 stays as it is, and 0 stays 0 because 0 % 16 == 0.
        int width = inputSize.getWidth();
        int height = inputSize.getHeight();
        while (width % 16 != 0) width++;
        while (height % 16 != 0) height++;
        return new Size(width, height);
    }

    /**
     * Writes savedPath + "_head.jpg" and savedPath + "_tail.jpg" for uri at its metadata
     * resolution, with no filters. The head is the first decoded frame with a non-negative
     * timestamp. Once it is saved, the extractor seeks to the sync sample nearest the end, so the
     * tail is what the surface holds at end of stream. The loop polls with zero timeouts and
     * leaves only at end of stream or on an exception.
     */
    public static void demo(Context context, Uri uri, String savedPath) {
        MediaCodec decoder = null;
        DecoderSurface decoderSurface = null;
        EncoderSurface encoderSurface = null;
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(context, uri, null);
            int videoTrackIndex = getVideoTrackIndex(mediaExtractor);
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(videoTrackIndex);
            mediaExtractor.selectTrack(videoTrackIndex);
            mediaExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            decoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));

            // Both surfaces and the pixel reads use the metadata size, and the EncoderSurface's
            // context is made current before the DecoderSurface is created.
            Size inputSize = getVideoResolution(context, uri);
            encoderSurface = new EncoderSurface(EGL14.EGL_NO_CONTEXT, inputSize.getWidth(), inputSize.getHeight());
            encoderSurface.makeCurrent();
            decoderSurface = new DecoderSurface(context.getResources());
            decoderSurface.setup();
            decoderSurface.setInputResolution(inputSize);
            decoderSurface.setOutputResolution(inputSize);
            decoder.configure(mediaFormat, decoderSurface.getSurface(), null, 0);
            decoder.start();

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            while (true) {
                // Each pass of the loop offers at most one sample to the decoder and takes at most
                // one buffer from it.
                int inputBufferIndex = decoder.dequeueInputBuffer(0L);
                if (inputBufferIndex >= 0) {
                    // getSampleTrackIndex turns negative once the extractor has no more samples,
                    // and then an empty buffer flagged END_OF_STREAM is queued.
                    if (mediaExtractor.getSampleTrackIndex() >= 0) {
                        ByteBuffer byteBuffer = decoder.getInputBuffer(inputBufferIndex);
                        int sampleSize = mediaExtractor.readSampleData(byteBuffer, 0);
                        boolean isKeyFrame = (mediaExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
                        // The extractor's sync flag becomes BUFFER_FLAG_KEY_FRAME, and the
                        // presentation time is the sample time in microseconds.
                        decoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, mediaExtractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                        mediaExtractor.advance();
                    } else {
                        decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                }
                int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0L);
                if (outputBufferIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (decoderSurface.awaitImage(1000L)) {
                            decoderSurface.drawImage();
                            Log.d(TAG, "Saving: " + savedPath + "_tail.jpg");
                            EglUtil.savePixels(0, 0, inputSize.getWidth(), inputSize.getHeight(), savedPath + "_tail.jpg");
                        }
                        decoder.releaseOutputBuffer(outputBufferIndex, false);
                        break;
                    }
                    // The head is written only while no head file exists, so a file left by an
                    // earlier call suppresses both the head save and the seek to the end.
                    if (bufferInfo.presentationTimeUs >= 0 && !new File(savedPath + "_head.jpg").exists()) {
                        boolean doRender = decoderSurface.awaitImage();
                        if (doRender) {
                            decoderSurface.drawImage();
                            Log.d(TAG, "Saving: " + savedPath + "_head.jpg");
                            EglUtil.savePixels(0, 0, inputSize.getWidth(), inputSize.getHeight(), savedPath + "_head.jpg");
                            // Duration is in milliseconds and seekTo takes microseconds, hence the
                            // factor of 1000. SEEK_TO_CLOSEST_SYNC lands on the sync sample
                            // nearest the end, which skips the middle of the stream.
                            mediaExtractor.seekTo(getDurationMs(context, uri) * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        }
                        decoder.releaseOutputBuffer(outputBufferIndex, true);
                        continue;
                    }
                    decoder.releaseOutputBuffer(outputBufferIndex, false);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Everything is released even when decoding fails. Only IOException and
            // IllegalArgumentException are caught above, so other exceptions still propagate after
            // this block.
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (decoder != null) {
                decoder.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (encoderSurface != null) {
                encoderSurface.release();
            }
        }
    }

    /**
     * Decodes one item and writes savedPrefix + "_head.jpg" and savedPrefix + "_tail.jpg", both
     * drawn through the item's filter config at the output size. The head is the first frame
     * decoded after seeking to the sync sample nearest the clip start; the tail is the frame held
     * at end of stream after a seek toward the end. Image items decode a pre-rendered mp4 named by
     * media id. Any exception ends the call quietly, keeping whatever file was already written.
     */
    public static void cacheFrame(Context context, GlMediaItem glMediaItem, Size originSize, Size compressSize, String savedPrefix) {
        MediaCodec decoder = null;
        DecoderSurface decoderSurface = null;
        EncoderSurface encoderSurface = null;
        MediaExtractor mediaExtractor = null;
        try {
            GlFilterConfig config = glMediaItem.getConfig();
            Map<GlFilterType, GlFilterParameter> configs = config.getConfigs();
            String mimeType = getMimeType(context, glMediaItem.getMediaUri());
            // duration is in microseconds: a fixed 2,000,000 for images, otherwise the metadata
            // milliseconds times 1000. It caps the mosaic ranges and is the seek target for the
            // tail. A null mime type throws here and ends the call through the catch below.
            long duration = mimeType.startsWith("image/") ? 2000000 : getDurationMs(context, glMediaItem.getMediaUri()) * 1000L;
            Size realCompressSize = compressSize;
            // An EDITOR_COMPRESS entry replaces the size passed by the caller. Each cast below
            // assumes the map stores the matching parameter subtype for its key; any other subtype
            // throws ClassCastException and ends the call.
            if (configs.containsKey(GlFilterType.EDITOR_COMPRESS)) {
                GlFilterParameter.GlFilterCompressParameter glFilterClipParameter = (GlFilterParameter.GlFilterCompressParameter) configs.get(GlFilterType.EDITOR_COMPRESS);
                realCompressSize = new Size(glFilterClipParameter.getWidth(), glFilterClipParameter.getHeight());
            }
            long startTime = 0L;
            // The clip start moves from milliseconds to microseconds, for example 1500 ms to
            // 1,500,000 µs. It is used both as the initial seek target and as the lower bound of
            // the mosaic ranges.
            if (configs.containsKey(GlFilterType.EDITOR_CLIP)) {
                GlFilterParameter.GlFilterClipParameter glFilterClipParameter = (GlFilterParameter.GlFilterClipParameter) configs.get(GlFilterType.EDITOR_CLIP);
                startTime = glFilterClipParameter.getStartPositionMs() * 1000L;
            }
            mediaExtractor = new MediaExtractor();
            if (mimeType.startsWith("image/")) {
                // Images are read from image2video/<mediaId>.mp4 in the external cache, so that
                // file has to exist before this runs.
                mediaExtractor.setDataSource(context, Uri.parse(new File(context.getExternalCacheDir() + "/image2video") + File.separator + glMediaItem.getMediaId() + ".mp4"), null);
            } else {
                mediaExtractor.setDataSource(context, glMediaItem.getMediaUri(), null);
            }
            int videoTrackIndex = getVideoTrackIndex(mediaExtractor);
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(videoTrackIndex);
            mediaExtractor.selectTrack(videoTrackIndex);
            mediaExtractor.seekTo(startTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // The EncoderSurface is sized to the output and made current before the DecoderSurface
            // is built. The DecoderSurface scales from the caller's originSize to that output
            // size.
            encoderSurface = new EncoderSurface(EGL14.EGL_NO_CONTEXT, realCompressSize.getWidth(), realCompressSize.getHeight());
            encoderSurface.makeCurrent();
            decoderSurface = new DecoderSurface(context.getResources());
            decoderSurface.setInputResolution(originSize);
            decoderSurface.setOutputResolution(realCompressSize);
            decoderSurface.setup();

            // Every editor setting below is applied explicitly, with a neutral value when its key
            // is absent: rotation 0, no flips, a null background with blur -1, no decoration, no
            // mosaic, nine zero colour values and five zero transform values. Nothing relies on
            // DecoderSurface's own defaults.
            decoderSurface.setFilter(new GlFilterGroup(context.getResources(), config));
            if (configs.containsKey(GlFilterType.EDITOR_ROTATE)) {
                GlFilterParameter.GlFilterCommonParameter glFilterParameter = (GlFilterParameter.GlFilterCommonParameter) configs.get(GlFilterType.EDITOR_ROTATE);
                decoderSurface.setRotation((int) glFilterParameter.getValue());
            } else {
                decoderSurface.setRotation(0);
            }
            if (configs.containsKey(GlFilterType.EDITOR_FLIP_VERTICAL)) {
                GlFilterParameter.GlFilterCommonParameter glFilterParameter = (GlFilterParameter.GlFilterCommonParameter) configs.get(GlFilterType.EDITOR_FLIP_VERTICAL);
                decoderSurface.setFlipVertical((Boolean) glFilterParameter.getValue());
            } else {
                decoderSurface.setFlipVertical(false);
            }
            if (configs.containsKey(GlFilterType.EDITOR_FLIP_HORIZONTAL)) {
                GlFilterParameter.GlFilterCommonParameter glFilterParameter = (GlFilterParameter.GlFilterCommonParameter) configs.get(GlFilterType.EDITOR_FLIP_HORIZONTAL);
                decoderSurface.setFlipHorizontal((Boolean) glFilterParameter.getValue());
            } else {
                decoderSurface.setFlipHorizontal(false);
            }
            if (configs.containsKey(GlFilterType.EDITOR_BACKGROUND)) {
                GlFilterParameter.GlFilterBackgroundParameter glFilterParameter = (GlFilterParameter.GlFilterBackgroundParameter) configs.get(GlFilterType.EDITOR_BACKGROUND);
                decoderSurface.setBackground(glFilterParameter.getBackground(), glFilterParameter.getBlurLevel());
            } else {
                decoderSurface.setBackground(null, -1);
            }
            if (configs.containsKey(GlFilterType.EDITOR_DECORATION)) {
                GlFilterParameter.GlFilterDecorationParameter glFilterParameter = (GlFilterParameter.GlFilterDecorationParameter) configs.get(GlFilterType.EDITOR_DECORATION);
                decoderSurface.setDecoration(glFilterParameter.getDecoration());
            } else {
                decoderSurface.setDecoration(null);
            }
            if (configs.containsKey(GlFilterType.EDITOR_MOSAIC)) {
                GlFilterParameter.GlFilterMosaicParameter glFilterMosaicParameter = (GlFilterParameter.GlFilterMosaicParameter) configs.get(GlFilterType.EDITOR_MOSAIC);
                // Each segment's millisecond bounds become microseconds. The start is clamped into
                // [startTime, duration], the end is capped at duration, and a negative end means
                // the segment lasts to the end. Example: start 1,000,000 µs, duration 5,000,000
                // µs, segment 500 ms to -1 gives Range(1,000,000, 5,000,000). Range.create rejects
                // a lower bound above the upper, so a segment that ends before the clip start
                // throws here.
                List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mosaicList = new ArrayList<>();
                for (MosaicItem mosaicItem : glFilterMosaicParameter.getMosaicSegments()) {
                    mosaicList.add(Pair.create(mosaicItem.getType(), Pair.create(mosaicItem.getPaths(),
                            Range.create(Math.min(Math.max(mosaicItem.getStartPositionMs() * 1000L, startTime), duration),
                                    Math.min(mosaicItem.getEndPositionMs() < 0 ? duration : mosaicItem.getEndPositionMs() * 1000L, duration)))));
                }
                decoderSurface.setMosaic(mosaicList);
            } else {
                decoderSurface.setMosaic(null);
            }
            if (configs.containsKey(GlFilterType.EDITOR_COLOR)) {
                GlFilterParameter.GlFilterColorParameter glFilterColorParameter = (GlFilterParameter.GlFilterColorParameter) configs.get(GlFilterType.EDITOR_COLOR);
                // The colour array order is brightness, contrast, saturation, temperature, tone,
                // highlight, shadow, fade, sharp.
                decoderSurface.adjustColor(new float[]{glFilterColorParameter.getBrightness(), glFilterColorParameter.getContrast(), glFilterColorParameter.getSaturation(), glFilterColorParameter.getTemperature(), glFilterColorParameter.getTone(), glFilterColorParameter.getHighlight(), glFilterColorParameter.getShadow(), glFilterColorParameter.getFade(), glFilterColorParameter.getSharp()});
            } else {
                decoderSurface.adjustColor(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
            }
            if (configs.containsKey(GlFilterType.EDITOR_TRANSFORM)) {
                GlFilterParameter.GlFilterTransformParameter glFilterTransformParameter = (GlFilterParameter.GlFilterTransformParameter) configs.get(GlFilterType.EDITOR_TRANSFORM);
                // The transform array order is pivotX, pivotY, angle, scaleW, scaleH.
                decoderSurface.transform(new float[]{glFilterTransformParameter.getPivotX(), glFilterTransformParameter.getPivotY(), glFilterTransformParameter.getAngle(), glFilterTransformParameter.getScaleW(), glFilterTransformParameter.getScaleH()});
            } else {
                decoderSurface.transform(new float[]{0, 0, 0, 0, 0});
            }
            // The decoder is created only after the surface is fully set up, because configure
            // takes decoderSurface.getSurface() as its output.
            decoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(mediaFormat, decoderSurface.getSurface(), null, 0);
            decoder.start();

            // hasPreview records that the head has been saved; it is read and set only on this
            // thread.
            AtomicBoolean hasPreview = new AtomicBoolean(false);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean isInput = false, isOutput = false;
            // The outer loop alternates two inner loops. The first feeds samples until no input
            // buffer is free or end of stream has been queued; the second drains output until none
            // is ready. Both break on a negative index from MediaBufferUtil, and with zero
            // timeouts the outer loop spins until end of stream.
            while (!isOutput) {
                while (!isInput) {
                    int inputBufferIndex = MediaBufferUtil.dequeueInputBuffer(decoder, 0L);
                    if (inputBufferIndex < 0) {
                        break;
                    }
                    if (mediaExtractor.getSampleTrackIndex() >= 0) {
                        ByteBuffer inputBuffer = MediaBufferUtil.getInputBuffer(decoder, inputBufferIndex);
                        int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                        boolean isKeyFrame = (mediaExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
                        MediaBufferUtil.queueInputBuffer(decoder, inputBufferIndex, 0, sampleSize, mediaExtractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                        mediaExtractor.advance();
                    } else {
                        MediaBufferUtil.queueInputBuffer(decoder, inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        isInput = true;
                    }
                }
                while (!isOutput) {
                    int outputBufferIndex = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, 0L);
                    if (outputBufferIndex < 0) {
                        break;
                    }
                    // At end of stream the frame last rendered to the surface is drawn and saved
                    // as the tail, and both flags are set so that every loop stops.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (decoderSurface.awaitImage()) {
                            decoderSurface.drawImage();
                            Log.d(TAG, "Saving: " + savedPrefix + "_tail.jpg");
                            EglUtil.savePixels(0, 0, realCompressSize.getWidth(), realCompressSize.getHeight(), savedPrefix + "_tail.jpg");
                        }
                        isInput = true;
                        isOutput = true;
                    } else if (!hasPreview.get()) {
                        MediaBufferUtil.releaseOutputBuffer(decoder, outputBufferIndex, true);
                        boolean doRender = decoderSurface.awaitImage();
                        if (doRender) {
                            decoderSurface.drawImage();
                            Log.d(TAG, "Saving: " + savedPrefix + "_head.jpg");
                            EglUtil.savePixels(0, 0, realCompressSize.getWidth(), realCompressSize.getHeight(), savedPrefix + "_head.jpg");
                            // 首帧保存后跳到结尾位置以获取尾帧
                            mediaExtractor.seekTo(duration, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            hasPreview.set(true);
                        }
                        continue;
                    }
                    // Every output buffer after the head is rendered, so the end-of-stream wait
                    // latches the last one.
                    MediaBufferUtil.releaseOutputBuffer(decoder, outputBufferIndex, true);
                }
            }
        } catch (Exception e) {
            // 解码失败时不缓存预览图
        } finally {
            // The release order matches demo: extractor, decoder and decoder surface, then the
            // encoder surface whose context was made current first.
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (decoder != null) {
                decoder.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (encoderSurface != null) {
                encoderSurface.release();
            }
        }
    }

    /**
     * 清除缓存的首尾预览图
     */
    public static void clearHeadAndTail(Context context) {
        File cacheDir = new File(context.getExternalCacheDir() + "/frame_cache");
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }
        // Only names that start with frame_ and end in _head.jpg or _tail.jpg are removed, which
        // matches what the cache helpers write; other files in the folder stay. listFiles returns
        // null on an I/O error, and the result of each delete is ignored.
        File[] afterFiles = cacheDir.listFiles((dir, name) -> name.startsWith("frame_") && (name.endsWith("_head.jpg") || name.endsWith("_tail.jpg")));
        if (afterFiles == null) {
            return;
        }
        for (File afterFile : afterFiles) {
            afterFile.delete();
        }
    }

    /**
     * 提取缓存对应的预览图
     */
    public static void cacheHeadAndTail(Context context, Collection<GlMediaItem> list, float coverRatio) {
        // A cached pool creates threads as tasks arrive, so several items may decode at once, each
        // building its own EncoderSurface and DecoderSurface.
        ExecutorService executorService = Executors.newCachedThreadPool();
        for (GlMediaItem glMediaItem : list) {
            // Items whose source resolution cannot be read are skipped without submitting a task.
            Size originSize = getSourceResolution(context, glMediaItem);
            if (originSize == null) {
                continue;
            }
            Size realCompressSize;
            // coverRatio is the cover's width over its height. Above 1 the width is kept, so
            // 1920x1080 with 2.0 gives 1920x960. Otherwise the height is kept, so 1920x1080 with
            // 0.75 gives 810x1080. The int cast truncates.
            if (coverRatio > 1) {
                realCompressSize = new Size(originSize.getWidth(), (int) (((float) originSize.getWidth()) / coverRatio));
            } else {
                realCompressSize = new Size((int) (originSize.getHeight() * coverRatio), originSize.getHeight());
            }
            File cacheDir = new File(context.getExternalCacheDir() + "/frame_cache");
            // mkdir creates only the last level, so the external cache directory itself must
            // already exist; the result is not checked.
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            // The prefix frame_<mediaId> produces the names that clearHeadAndTail's filter later
            // matches.
            String savedPrefix = cacheDir + "/frame_" + glMediaItem.getMediaId();
            executorService.execute(() -> {
                cacheFrame(context, glMediaItem, originSize, realCompressSize, savedPrefix);
            });
        }
        // shutdown only stops new submissions. The method returns without waiting, so the JPEGs
        // appear as the tasks finish.
        executorService.shutdown();
    }

    /**
     * Resolution of the stream cacheFrame decodes for the item: the image2video mp4 for image
     * items, the media itself otherwise. It is null when the resolution cannot be read.
     */
    private static Size getSourceResolution(Context context, GlMediaItem glMediaItem) {
        try {
            String mimeType = getMimeType(context, glMediaItem.getMediaUri());
            Uri uri = mimeType != null && mimeType.startsWith("image/")
                    ? Uri.parse(new File(context.getExternalCacheDir() + "/image2video") + File.separator + glMediaItem.getMediaId() + ".mp4")
                    : glMediaItem.getMediaUri();
            return getVideoResolution(context, uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Runs on the caller's thread, one item after another. Every item uses the caller's originSize
     * instead of its own source size, and each output size follows from coverRatio as in
     * cacheHeadAndTail.
     */
    public static void cacheHeadAndTailSync(Context context, Collection<GlMediaItem> list, Size originSize, float coverRatio) {
        for (GlMediaItem glMediaItem : list) {
            Size realCompressSize;
            if (coverRatio > 1) {
                realCompressSize = new Size(originSize.getWidth(), (int) (((float) originSize.getWidth()) / coverRatio));
            } else {
                realCompressSize = new Size((int) (originSize.getHeight() * coverRatio), originSize.getHeight());
            }
            File cacheDir = new File(context.getExternalCacheDir() + "/frame_cache");
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            String savedPrefix = cacheDir + "/frame_" + glMediaItem.getMediaId();
            cacheFrame(context, glMediaItem, originSize, realCompressSize, savedPrefix);
        }
    }

    /**
     * Like the coverRatio form, but the caller supplies the output size; an item's EDITOR_COMPRESS
     * entry still overrides it inside cacheFrame.
     */
    public static void cacheHeadAndTailSync(Context context, Collection<GlMediaItem> list, Size originSize, Size realCompressSize) {
        for (GlMediaItem glMediaItem : list) {
            File cacheDir = new File(context.getExternalCacheDir() + "/frame_cache");
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            String savedPrefix = cacheDir + "/frame_" + glMediaItem.getMediaId();
            cacheFrame(context, glMediaItem, originSize, realCompressSize, savedPrefix);
        }
    }


    /**
     * These capability getters dereference getVideoCapabilities directly, so an encoder for
     * mimeType has to exist; with none they throw NullPointerException.
     */
    @SuppressLint("NewApi")
    public static int getHeightAlignment(@NonNull String mimeType) {
        return getVideoCapabilities(mimeType).getHeightAlignment();
    }

    @SuppressLint("NewApi")
    public static int[] getSupportedHeightsFor(@NonNull String mimeType, int width) {
        int[] heights = new int[2];
        Range<Integer> range = getVideoCapabilities(mimeType).getSupportedHeightsFor(width);
        heights[0] = range.getLower();
        heights[1] = range.getUpper();
        return heights;
    }

    @SuppressLint("NewApi")
    public static int[] getSupportedHeights(@NonNull String mimeType) {
        // {lower, upper} of the heights the first matching encoder supports for any width.
        int[] heights = new int[2];
        Range<Integer> range = getVideoCapabilities(mimeType).getSupportedHeights();
        heights[0] = range.getLower();
        heights[1] = range.getUpper();
        return heights;
    }

    @SuppressLint("NewApi")
    public static int[] getSupportedWidths(@NonNull String mimeType) {
        int[] widths = new int[2];
        Range<Integer> range = getVideoCapabilities(mimeType).getSupportedWidths();
        widths[0] = range.getLower();
        widths[1] = range.getUpper();
        return widths;
    }


    @SuppressLint("NewApi")
    public static int[] getSupportedWidthsFor(@NonNull String mimeType, int height) {
        int[] widths = new int[2];
        Range<Integer> range = getVideoCapabilities(mimeType).getSupportedWidthsFor(height);
        widths[0] = range.getLower();
        widths[1] = range.getUpper();
        return widths;
    }

    @SuppressLint("NewApi")
    public static int[] getBitrateRange(@NonNull String mimeType) {
        int[] bitrates = new int[2];
        Range<Integer> range = getVideoCapabilities(mimeType).getBitrateRange();
        bitrates[0] = range.getLower();
        bitrates[1] = range.getUpper();
        return bitrates;
    }

    @SuppressLint("NewApi")
    public static int getWidthAlignment(@NonNull String mimeType) {
        return getVideoCapabilities(mimeType).getWidthAlignment();
    }

    @SuppressLint("NewApi")
    public static boolean isSizeSupported(@NonNull String mimeType, int width, int height) {
        return getVideoCapabilities(mimeType).isSizeSupported(width, height);
    }

    /**
     * The size to encode width x height at: the size itself when the encoder for mimeType takes
     * it, otherwise getScaledSize. Kept as given when no encoder handles mimeType.
     */
    @SuppressLint("NewApi")
    public static Size getSupportedSize(@NonNull String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities capabilities = getVideoCapabilities(mimeType);
        if (capabilities == null || capabilities.isSizeSupported(width, height)) {
            return new Size(width, height);
        }
        return getScaledSize(mimeType, width, height);
    }

    /**
     * Shrinks width x height, keeping its aspect and rounding down to the encoder's alignment, in
     * 10% steps until the encoder for mimeType takes it. Without such an encoder the size is
     * fitted into 1920x1080 (either orientation), rounded down to even numbers.
     */
    @SuppressLint("NewApi")
    public static Size getScaledSize(@NonNull String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities capabilities = getVideoCapabilities(mimeType);
        if (capabilities == null) {
            // Example: 3840x2160 gives scale min(1, 1920/3840, 1080/2160) = 0.5 and so 1920x1080;
            // 1001x1001 keeps scale 1 and rounds down to 1000x1000. The scale never exceeds 1, so
            // small sizes are not enlarged.
            float scale = Math.min(1f, Math.min(1920f / Math.max(width, height), 1080f / Math.min(width, height)));
            return new Size(Math.max(2, (int) (width * scale) / 2 * 2), Math.max(2, (int) (height * scale) / 2 * 2));
        }
        int widthAlignment = capabilities.getWidthAlignment();
        int heightAlignment = capabilities.getHeightAlignment();
        Size size = new Size(width, height);
        // The scale starts at 1 and drops by 0.1 while it stays above 0.05, about ten tries. Each
        // dimension is truncated to its alignment but never below one alignment step. Example with
        // alignment 16 and 1000x600: scale 1 gives 992x592, and 0.9 gives 896x528. If no try is
        // accepted, the last, roughly 10%, size is returned.
        for (float scale = 1f; scale > 0.05f; scale -= 0.1f) {
            size = new Size(Math.max(widthAlignment, (int) (width * scale) / widthAlignment * widthAlignment),
                    Math.max(heightAlignment, (int) (height * scale) / heightAlignment * heightAlignment));
            if (capabilities.isSizeSupported(size.getWidth(), size.getHeight())) {
                break;
            }
        }
        return size;
    }

    /**
     * Only encoders are searched. The first one in MediaCodecList order whose type list matches
     * ignoring case is returned, or null when none does. A new MediaCodecList is built on every
     * call, and every capability helper above goes through here.
     */
    public static MediaCodecInfo getCodecInfo(@NonNull String mimeType) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        for (int i = 0; i < mediaCodecInfos.length; ++i) {
            MediaCodecInfo mediaCodecInfo = mediaCodecInfos[i];
            if (mediaCodecInfo.isEncoder()) {
                String[] types = mediaCodecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; ++j) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return mediaCodecInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Profile and level pairs of the first matching encoder, or an empty array when there is none.
     */
    public static MediaCodecInfo.CodecProfileLevel[] getCodecProfileLevels(@NonNull String mimeType) {
        MediaCodecInfo mediaCodecInfo = getCodecInfo(mimeType);
        if (mediaCodecInfo != null) {
            return mediaCodecInfo.getCapabilitiesForType(mimeType).profileLevels;
        }
        return new MediaCodecInfo.CodecProfileLevel[0];
    }

    /**
     * Colour formats of the first matching encoder, or an empty array when there is none.
     */
    public static int[] getCodecColorFormats(@NonNull String mimeType) {
        MediaCodecInfo mediaCodecInfo = getCodecInfo(mimeType);
        if (mediaCodecInfo != null) {
            return mediaCodecInfo.getCapabilitiesForType(mimeType).colorFormats;
        }
        return new int[0];
    }

    /**
     * Linear scan of those colour formats; the result is false when no encoder exists.
     */
    public static boolean isSupportedColorFormat(@NonNull String mimeType, int colorFormat) {
        for (int color : getCodecColorFormats(mimeType)) {
            if (color == colorFormat) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static MediaCodecInfo.VideoCapabilities getVideoCapabilities(@NonNull String mimeType) {
        MediaCodecInfo mediaCodecInfo = getCodecInfo(mimeType);
        if (mediaCodecInfo != null) {
            return mediaCodecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities();
        }
        return null;
    }

    public static int calcBitRate(int width, int height) {
        return calcBitRate(width, height, 30);
    }

    /**
     * Uses 0.25 bits per pixel per frame. Example: 1920x1080 at 30 fps is 62,208,000 pixels per
     * second and gives 15,552,000 bps. The product is formed in int before the float multiply.
     */
    public static int calcBitRate(int width, int height, int frameRate) {
        return (int) (width * height * frameRate * 0.25f);
    }

    public static List<String> getMediaCodecNames(List<MediaCodecInfo> mediaCodecInfoList) {
        List<String> names = new ArrayList<>();
        for (MediaCodecInfo mediaCodecInfo : mediaCodecInfoList) {
            names.add(mediaCodecInfo.getName());
        }
        return names;
    }

    /**
     * Collects names of encoders for mime that support size, skipping ".secure" variants.
     * For an H.264 mime, "OMX.google.h264.encoder" passes both the type test and the size test by
     * name alone.
     */
    public static List<String> getSupportedEncoders(String mime, Size size) {
        List<String> mediaCodecList = new ArrayList<>();
        MediaCodecList mediaCodecInfoList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecInfoList.getCodecInfos();
        for (MediaCodecInfo mediaCodecInfo : mediaCodecInfos) {
            // Because && short-circuits, getCapabilitiesForType is reached only by codecs that
            // passed the first group, and the software H.264 encoder is still size-tested before
            // its name check.
            if ((mediaCodecInfo.isEncoder() && !mediaCodecInfo.getName().endsWith(".secure") && Arrays.asList(mediaCodecInfo.getSupportedTypes()).contains(mime)
                    || (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) && mediaCodecInfo.getName().equals("OMX.google.h264.encoder")))
                    && (mediaCodecInfo.getCapabilitiesForType(mime).getVideoCapabilities().isSizeSupported(size.getWidth(), size.getHeight())
                    || mediaCodecInfo.getName().equals("OMX.google.h264.encoder"))) {
                mediaCodecList.add(mediaCodecInfo.getName());
            }
        }
        return mediaCodecList;
    }

    /**
     * Decoder counterpart of getSupportedEncoders. It keeps the MediaCodecInfo objects in
     * MediaCodecList order so that selectMediaDecoder can try them in turn; ".secure" decoders are
     * skipped, and OMX.google.h264.decoder is admitted by name for an AVC mime.
     */
    public static List<MediaCodecInfo> getSupportedDecoders(String mime, Size size) {
        List<MediaCodecInfo> mediaCodecList = new ArrayList<>();
        MediaCodecList mediaCodecInfoList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecInfoList.getCodecInfos();
        for (MediaCodecInfo mediaCodecInfo : mediaCodecInfos) {
            if ((!mediaCodecInfo.isEncoder() && !mediaCodecInfo.getName().endsWith(".secure") && Arrays.asList(mediaCodecInfo.getSupportedTypes()).contains(mime)
                    || (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) && mediaCodecInfo.getName().equals("OMX.google.h264.decoder")))
                    && (mediaCodecInfo.getCapabilitiesForType(mime).getVideoCapabilities().isSizeSupported(size.getWidth(), size.getHeight())
                    || mediaCodecInfo.getName().equals("OMX.google.h264.decoder"))) {
                mediaCodecList.add(mediaCodecInfo);
            }
        }
        return mediaCodecList;
    }

    /**
     * Narrows the supported decoders to entries named OMX.google.h264.decoder, so any other
     * decoder is dropped even if it passed the mime and size tests.
     */
    public static List<MediaCodecInfo> getSoftDecoders(String mime, Size size) {
        List<MediaCodecInfo> mediaCodecList = new ArrayList<>();
        List<MediaCodecInfo> supportedDecoders = getSupportedDecoders(mime, size);
        for (MediaCodecInfo mediaCodecInfo : supportedDecoders) {
            if ((!mediaCodecInfo.isEncoder()) && mediaCodecInfo.getName().equals("OMX.google.h264.decoder")) {
                mediaCodecList.add(mediaCodecInfo);
            }
        }
        return mediaCodecList;
    }

    /**
     * mediaFormat must carry KEY_MIME, KEY_WIDTH and KEY_HEIGHT, because the size filter and the
     * log read them. The software list is handed to selectMediaDecoder, which needs it non-empty.
     */
    public static MediaCodec selectSoftDecoder(MediaFormat mediaFormat, Surface surface) {
        List<MediaCodecInfo> supportedDecoders = getSoftDecoders(mediaFormat.getString(MediaFormat.KEY_MIME),
                new Size(mediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                        mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)));
        Log.d(TAG, "Supported codec: " + getMediaCodecNames(supportedDecoders)
                + ", mime: " + mediaFormat.getString(MediaFormat.KEY_MIME)
                + ", size: " + mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                + " x " + mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
        return selectMediaDecoder(mediaFormat, surface, supportedDecoders);
    }

    /**
     * Same as selectSoftDecoder, but over every supported decoder in MediaCodecList order.
     */
    public static MediaCodec selectMediaDecoder(MediaFormat mediaFormat, Surface surface) {
        List<MediaCodecInfo> supportedDecoders = getSupportedDecoders(mediaFormat.getString(MediaFormat.KEY_MIME),
                new Size(mediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                        mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)));
        Log.d(TAG, "Supported codec: " + getMediaCodecNames(supportedDecoders)
                + ", mime: " + mediaFormat.getString(MediaFormat.KEY_MIME)
                + ", size: " + mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                + " x " + mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
        return selectMediaDecoder(mediaFormat, surface, supportedDecoders);
    }

    /**
     * Tries decoders from the front of the list and removes each one as it is tried, so the
     * caller's list is consumed. A CodecException during creation or configuration releases the
     * codec and recurses on the rest; once the list is exhausted the result is null. An empty list
     * on entry makes remove(0) throw. A creation IOException becomes an IllegalStateException. The
     * returned codec is configured but not started.
     */
    public static MediaCodec selectMediaDecoder(MediaFormat mediaFormat, Surface surface, List<MediaCodecInfo> mediaCodecInfoList) {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = MediaCodec.createByCodecName(mediaCodecInfoList.remove(0).getName());
            mediaCodec.configure(mediaFormat, surface, null, 0);
            return mediaCodec;
        } catch (MediaCodec.CodecException ce) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            if (mediaCodecInfoList.size() > 0) {
                return selectMediaDecoder(mediaFormat, surface, mediaCodecInfoList);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /**
     * Maps each MediaStore video _ID to its DATA column; a null cursor gives an empty map.
     * getColumnIndexOrThrow throws when a column is missing, and the cursor is closed after the
     * last row.
     */
    public static Map<Integer, String> getMediaList(Context context) {
        Map<Integer, String> videosWithIds = new HashMap<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videosWithIds.put(id, data);
            }
            cursor.close();
        }
        return videosWithIds;
    }

    /**
     * Frame at time (microseconds) at the video's own metadata resolution, with no scaling.
     */
    public static Bitmap retrieveFrame(Context context, Uri uri, long time) {
        Size originalSize = getVideoResolution(context, uri);
        return retrieveFrame(context, uri, originalSize, originalSize, time);
    }

    /**
     * Scales the frame to compressSize, with the input size taken from metadata.
     */
    public static Bitmap retrieveFrame(Context context, Uri uri, Size compressSize, long time) {
        return retrieveFrame(context, uri, getVideoResolution(context, uri), compressSize, time);
    }

    /**
     * Image URIs bypass decoding. The image (read through the content resolver for content URIs,
     * else the file at uri.getPath()) is decoded and flipped vertically (y scale -1). For images
     * compressSize is not used. Video URIs decode from the nearest sync
     * frame to time (µs) and return the first frame with pts >= time. If the stream ends first,
     * they return the frame drawn at end of stream.
     */
    public static Bitmap retrieveFrame(Context context, Uri uri, Size originalSize, Size compressSize, long time) {
        String mimeType = getMimeType(context, uri);
        if (mimeType != null && mimeType.startsWith("image/")) {
            Bitmap bitmap;
            try {
                bitmap = decodeImage(context, uri, null);
            } catch (IOException e) {
                return null;
            }
            if (bitmap == null) {
                return null;
            }
            Matrix flip = new Matrix();
            flip.setScale(1, -1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
            return bitmap;
        }
        MediaExtractor mediaExtractor = null;
        MediaCodec decoder = null;
        DecoderSurface decoderSurface = null;
        EncoderSurface encoderSurface = null;
        Bitmap bitmap = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(context, uri, null);
            int videoTrackIndex = getVideoTrackIndex(mediaExtractor);
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(videoTrackIndex);
            mediaExtractor.selectTrack(videoTrackIndex);
            // After the seek to the nearest sync sample, frames before time are decoded and
            // rendered but not kept, because each one is released with render true at the bottom
            // of the drain loop.
            mediaExtractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // The EncoderSurface is sized to compressSize, the same rectangle that savePixels
            // reads back below.
            encoderSurface = new EncoderSurface(EGL14.EGL_NO_CONTEXT, compressSize.getWidth(), compressSize.getHeight());
            encoderSurface.makeCurrent();
            decoderSurface = new DecoderSurface(context.getResources());
            decoderSurface.setInputResolution(originalSize);
            decoderSurface.setOutputResolution(compressSize);
            decoderSurface.setup();
            decoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(mediaFormat, decoderSurface.getSurface(), null, 0);
            decoder.start();

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean isInput = false, isOutput = false;
            while (!isOutput) {
                while (!isInput) {
                    int inputBufferIndex = MediaBufferUtil.dequeueInputBuffer(decoder, 0L);
                    if (inputBufferIndex < 0) {
                        break;
                    }
                    if (mediaExtractor.getSampleTrackIndex() >= 0) {
                        ByteBuffer inputBuffer = MediaBufferUtil.getInputBuffer(decoder, inputBufferIndex);
                        int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                        boolean isKeyFrame = (mediaExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
                        MediaBufferUtil.queueInputBuffer(decoder, inputBufferIndex, 0, sampleSize, mediaExtractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                        mediaExtractor.advance();
                    } else {
                        MediaBufferUtil.queueInputBuffer(decoder, inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        isInput = true;
                    }
                }
                while (!isOutput) {
                    int outputBufferIndex = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, 0L);
                    if (outputBufferIndex < 0) {
                        break;
                    }
                    // If the stream ends before any frame reaches time, the frame held on the
                    // surface is drawn and returned instead.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (decoderSurface.awaitImage()) {
                            decoderSurface.drawImage();
                            bitmap = EglUtil.savePixels(0, 0, compressSize.getWidth(), compressSize.getHeight());
                        }
                        isInput = true;
                        isOutput = true;
                    } else if (bufferInfo.presentationTimeUs >= time) {
                        MediaBufferUtil.releaseOutputBuffer(decoder, outputBufferIndex, true);
                        boolean doRender = decoderSurface.awaitImage();
                        if (doRender) {
                            decoderSurface.drawImage();
                            bitmap = EglUtil.savePixels(0, 0, compressSize.getWidth(), compressSize.getHeight());
                            isInput = true;
                            isOutput = true;
                        }
                        continue;
                    }
                    MediaBufferUtil.releaseOutputBuffer(decoder, outputBufferIndex, true);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (decoder != null) {
                decoder.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (encoderSurface != null) {
                encoderSurface.release();
            }
        }
    }

    /**
     * Draws bitmap through the item's filters and transforms in a fresh EGL context and reads the
     * result back. The output size starts from coverRatio as in cacheHeadAndTail, EDITOR_COMPRESS
     * then replaces it, and EDITOR_CROP replaces that, so a crop entry wins. Rotation and flips
     * are set only when present. The colour, mosaic, background, decoration and transform setters
     * are not called here.
     */
    public static Bitmap renderBitmap(Context context, GlMediaItem glMediaItem, Bitmap bitmap, float coverRatio) {
        Size originalSize = new Size(bitmap.getWidth(), bitmap.getHeight());
        Size realCompressSize;
        if (coverRatio > 1) {
            realCompressSize = new Size(originalSize.getWidth(), (int) (((float) originalSize.getWidth()) / coverRatio));
        } else {
            realCompressSize = new Size((int) (originalSize.getHeight() * coverRatio), originalSize.getHeight());
        }
        GlFilterConfig config = glMediaItem.getConfig();
        Map<GlFilterType, GlFilterParameter> configs = config.getConfigs();
        if (configs.containsKey(GlFilterType.EDITOR_COMPRESS)) {
            GlFilterParameter.GlFilterCompressParameter glFilterClipParameter = (GlFilterParameter.GlFilterCompressParameter) configs.get(GlFilterType.EDITOR_COMPRESS);
            realCompressSize = new Size(glFilterClipParameter.getWidth(), glFilterClipParameter.getHeight());
        }
        if (configs.containsKey(GlFilterType.EDITOR_CROP)) {
            GlFilterParameter.GlFilterCropParameter glFilterCropParameter = (GlFilterParameter.GlFilterCropParameter) configs.get(GlFilterType.EDITOR_CROP);
            realCompressSize = new Size(glFilterCropParameter.getWidth(), glFilterCropParameter.getHeight());
        }
        EncoderSurface encoderSurface = new EncoderSurface(EGL14.EGL_NO_CONTEXT, realCompressSize.getWidth(), realCompressSize.getHeight());
        encoderSurface.makeCurrent();
        DecoderSurface decoderSurface = new DecoderSurface(context.getResources());
        decoderSurface.setup();
        decoderSurface.setFilter(new GlFilterGroup(context.getResources(), config));
        if (configs.containsKey(GlFilterType.EDITOR_ROTATE)) {
            GlFilterParameter.GlFilterCommonParameter glFilterParameter = (GlFilterParameter.GlFilterCommonParameter) configs.get(GlFilterType.EDITOR_ROTATE);
            decoderSurface.setRotation((int) glFilterParameter.getValue());
        }
        if (configs.containsKey(GlFilterType.EDITOR_FLIP_VERTICAL)) {
            GlFilterParameter.GlFilterCommonParameter glFilterParameter = (GlFilterParameter.GlFilterCommonParameter) configs.get(GlFilterType.EDITOR_FLIP_VERTICAL);
            decoderSurface.setFlipVertical((Boolean) glFilterParameter.getValue());
        }
        if (configs.containsKey(GlFilterType.EDITOR_FLIP_HORIZONTAL)) {
            GlFilterParameter.GlFilterCommonParameter glFilterParameter = (GlFilterParameter.GlFilterCommonParameter) configs.get(GlFilterType.EDITOR_FLIP_HORIZONTAL);
            decoderSurface.setFlipHorizontal((Boolean) glFilterParameter.getValue());
        }
        decoderSurface.setInputResolution(originalSize);
        decoderSurface.setOutputResolution(realCompressSize);
        int[] texture = new int[1];
        // The bitmap is uploaded as a texture, drawn once, and the texture is freed before the
        // pixels are read back at the output size.
        texture[0] = EglUtil.loadTexture(bitmap, -1, true);
        decoderSurface.drawImage(texture[0], true, true, true);
        EglUtil.releaseTexture(texture);
        Bitmap result = EglUtil.savePixels(0, 0, realCompressSize.getWidth(), realCompressSize.getHeight());
        // The surfaces are released only after the pixels have been copied into result.
        encoderSurface.release();
        decoderSurface.release();
        return result;
    }

    /**
     * Returns the first format that findEncoderForFormat can serve: the requested mime unless it
     * is AUTO, then AVC, HEVC and MPEG4. H.263 is returned last without a check, so the result is
     * never null but may have no encoder.
     */
    @NonNull
    public static MediaFormat createVideoOutputFormatWithAvailableEncoders(@NonNull VideoFormatMimeType mime, int videoBitRate, @NonNull Size size) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        if (mime != VideoFormatMimeType.AUTO) {
            MediaFormat mediaFormat = createVideoFormat(mime.getFormat(), videoBitRate, size);
            if (mediaCodecList.findEncoderForFormat(mediaFormat) != null) {
                return mediaFormat;
            }
        }
        MediaFormat mediaFormat = createVideoFormat(VideoFormatMimeType.AVC.getFormat(), videoBitRate, size);
        if (mediaCodecList.findEncoderForFormat(mediaFormat) != null) {
            return mediaFormat;
        }
        mediaFormat = createVideoFormat(VideoFormatMimeType.HEVC.getFormat(), videoBitRate, size);
        if (mediaCodecList.findEncoderForFormat(mediaFormat) != null) {
            return mediaFormat;
        }
        mediaFormat = createVideoFormat(VideoFormatMimeType.MPEG4.getFormat(), videoBitRate, size);
        if (mediaCodecList.findEncoderForFormat(mediaFormat) != null) {
            return mediaFormat;
        }
        mediaFormat = createVideoFormat(VideoFormatMimeType.H263.getFormat(), videoBitRate, size);
        return mediaFormat;
    }

    @NonNull
    public static MediaFormat createVideoFormat(@NonNull String mimeType, int videoBitRate, @NonNull Size size) {
        return createVideoFormat(mimeType, videoBitRate, size, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    }

    /**
     * AVC formats ask for the High profile. Every format gets 30 fps, a key frame every second and
     * the given colour format; the three-argument form passes COLOR_FormatSurface for surface
     * input.
     */
    @NonNull
    public static MediaFormat createVideoFormat(@NonNull String mimeType, int videoBitRate, @NonNull Size size, int colorFormat) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, size.getWidth(), size.getHeight());
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mimeType)) {
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        }
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        return format;
    }

    @NonNull
    public static MediaFormat createAudioOutputFormat() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 96 * 1000);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        return format;
    }

    @NonNull
    public static MediaFormat createAudioOutputFormat(@NonNull MediaFormat format) {
        if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
            return format;
        }
        MediaFormat newFormat = new MediaFormat();
        newFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        newFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        newFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        newFormat.setInteger(MediaFormat.KEY_BIT_RATE, format.getInteger(MediaFormat.KEY_BIT_RATE));
        newFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        return newFormat;
    }

    /**
     * Reports the colour format the decoder chooses for uri's video track by decoding with no
     * output surface until the first output-format change. It falls back to
     * COLOR_FormatYUV420SemiPlanar when end of stream comes first, when the source cannot be
     * opened, or when no software decoder is available after an IllegalStateException.
     */
    public static int decodeColorFormat(Context context, Uri uri) {
        int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        MediaExtractor mediaExtractor = null;
        MediaCodec decoder = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(context, uri, null);
            int videoTrackIndex = getVideoTrackIndex(mediaExtractor);
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(videoTrackIndex);
            mediaExtractor.selectTrack(videoTrackIndex);
            mediaExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            decoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            // Without an output surface the decoder delivers byte buffers, so its output format
            // carries KEY_COLOR_FORMAT.
            decoder.configure(mediaFormat, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean isInput = false, isOutput = false;
            while (!isOutput) {
                try {
                    while (!isInput) {
                        int inputBufferIndex = MediaBufferUtil.dequeueInputBuffer(decoder, 0L);
                        if (inputBufferIndex < 0) {
                            break;
                        }
                        if (mediaExtractor.getSampleTrackIndex() >= 0) {
                            ByteBuffer inputBuffer = MediaBufferUtil.getInputBuffer(decoder, inputBufferIndex);
                            int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                            boolean isKeyFrame = (mediaExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
                            MediaBufferUtil.queueInputBuffer(decoder, inputBufferIndex, 0, sampleSize, mediaExtractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                            mediaExtractor.advance();
                        } else {
                            MediaBufferUtil.queueInputBuffer(decoder, inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isInput = true;
                        }
                    }
                    while (!isOutput) {
                        int outputBufferIndex = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, 0L);
                        if (outputBufferIndex < 0) {
                            // Negative indexes other than INFO_OUTPUT_FORMAT_CHANGED end this
                            // drain pass, while the format change itself ends the whole probe.
                            if (outputBufferIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                break;
                            }
                            colorFormat = decoder.getOutputFormat().getInteger(MediaFormat.KEY_COLOR_FORMAT);
                            isInput = true;
                            isOutput = true;
                        } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isInput = true;
                            isOutput = true;
                        }
                        // Each real output buffer is handed back before the next dequeue, so the
                        // decoder keeps output space free.
                        if (outputBufferIndex >= 0) MediaBufferUtil.releaseOutputBuffer(decoder, outputBufferIndex, true);
                    }
                } catch (IllegalStateException ex) {
                    // 硬解失败时改用软解码器重新解码
                    mediaExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    // The failed decoder is released and a software decoder from
                    // selectSoftDecoder, configured without a surface, is started in its place;
                    // the isEmpty check keeps selectMediaDecoder from getting an empty list.
                    // Without such a decoder, decoder becomes null, the loop breaks, and the
                    // default format is returned.
                    decoder.release();
                    decoder = getSoftDecoders(mediaFormat.getString(MediaFormat.KEY_MIME), new Size(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT))).isEmpty()
                            ? null : selectSoftDecoder(mediaFormat, null);
                    if (decoder == null) {
                        break;
                    }
                    decoder.start();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (decoder != null) {
                decoder.release();
            }
        }
        return colorFormat;
    }
}
