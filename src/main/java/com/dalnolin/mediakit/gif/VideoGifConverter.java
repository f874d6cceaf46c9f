/*
 * Decodes a time range of a video with MediaCodec and writes frames sampled from it as an animated
 * GIF to a content Uri. convert opens the output, loads the video from a Uri or a file path,
 * selects the first track whose mime starts with "video/", checks the range and seeks. In its
 * loop, feedInput pushes compressed samples, and each in-range output frame due at nextTarget goes
 * through imageToYuv, YuvConverter, ScaleOptions and GifEncoder. The listener gets progress and
 * then onComplete, onCancel or onFailure. cancel clears the volatile running flag, which the loop
 * reads on each pass, so it can be called from another thread.
 */
package com.dalnolin.mediakit.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VideoGifConverter {
    public MediaExtractor extractor;
    public final String mimePrefix = "video/";
    public MediaFormat trackFormat;
    public int videoTrack;
    public long durationMs;
    /**
     * Written by cancel and read by the decode loop. It is set back to true at the start of
     * convert and after a cancel or failure.
     */
    public volatile boolean running = true;

    public void convert(Context context,
                        String videoPath,
                        Uri videoUri,
                        Uri saveGifUri,
                        long start,
                        long end,
                        int fps,
                        int gifFps,
                        int scaleWidth,
                        int scaleHeight,
                        final ConversionListener listener) {
        // These throw before the try, so null arguments are not reported through the listener.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(saveGifUri, "saveGifUri");
        Intrinsics.checkNotNullParameter(listener, "listener");

        OutputStream outputStream = null;
        MediaCodec decoder = null;
        YuvConverter converter = null;
        try {
            // Discards any cancel made before this conversion began.
            running = true;

            extractor = new MediaExtractor();

            outputStream = context.getContentResolver().openOutputStream(saveGifUri, "rw");

            // videoUri wins when both sources are given; videoPath is used only when the Uri is
            // null.
            if (videoUri != null){
                Intrinsics.checkNotNull(extractor);
                extractor.setDataSource(context, videoUri, null);
            } else {
                File file = new File(videoPath);
                // The stream only supplies the descriptor to setDataSource and is closed right
                // after.
                FileInputStream fis = new FileInputStream(file);
                try {
                    Intrinsics.checkNotNull(extractor);
                    extractor.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
            }

            Intrinsics.checkNotNull(extractor);
            int trackCount = extractor.getTrackCount();
            int i = 0;
            while (i < trackCount){
                Intrinsics.checkNotNull(extractor);
                MediaFormat format = extractor.getTrackFormat(i);
                trackFormat = format;
                Intrinsics.checkNotNull(format);
                String mime = format.getString("mime");
                if (mime != null && StringsKt.startsWith(mime, mimePrefix, false)){
                    Intrinsics.checkNotNull(extractor);
                    extractor.selectTrack(i);
                    videoTrack = i;
                    Intrinsics.checkNotNull(trackFormat);
                    long durationUs = trackFormat.getLong("durationUs");
                    // Microseconds to milliseconds; 12,345,678 µs gives 12,345 ms.
                    durationMs = durationUs / 1000;
                    break;
                }
                i++;
            }

            // Fails when the range starts after the video ends or is empty or reversed. An end
            // past the video is clamped: with a duration of 8000 and an end of 10000, the end
            // becomes 8000. These returns still run the finally block.
            if (start > durationMs){
                listener.onFailure();
                return;
            }

            if (end <= start){
                listener.onFailure();
                return;
            }

            if (end >= durationMs){
                end = durationMs;
            }

            long t = System.currentTimeMillis();

            Intrinsics.checkNotNull(extractor);
            // start is in milliseconds and the extractor expects microseconds.
            extractor.seekTo(start * 1000, videoTrack);

            converter = new YuvConverter(context);

            Intrinsics.checkNotNull(trackFormat);
            String str = trackFormat.getString("mime");
            Intrinsics.checkNotNull(str);
            decoder = MediaCodec.createDecoderByType(str);
            Intrinsics.checkNotNullExpressionValue(decoder, "createDecoderByType(...)");
            Intrinsics.checkNotNull(trackFormat);
            // decode into YUV 4:2:0 so frames can be read through Image planes
            trackFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            Intrinsics.checkNotNull(trackFormat);
            // The decoded size, used as the bitmap size for YUV conversion.
            int width = trackFormat.getInteger(MediaFormat.KEY_WIDTH);
            Intrinsics.checkNotNull(trackFormat);
            int height = trackFormat.getInteger(MediaFormat.KEY_HEIGHT);
            decoder.configure(trackFormat, null, null, 0);
            decoder.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // fps sets how often frames are sampled from the video, and gifFps sets the playback
            // delay in the GIF. gifFps falls back to fps, which falls back to 15.
            if (fps <= 0){
                fps = 15;
            }

            if (gifFps <=0){
                gifFps = fps;
            }

            // Integer milliseconds between sampled frames; 15 fps gives 66.
            long targetInterval = 1000 / fps;
            long nextTarget = start;
            GifEncoder gifEncoder = null;
            boolean inputDone = false;
            while (true){
                // Output is drained on every pass, also when no input buffer was free, and after
                // the end of input until the decoder hands out its end-of-stream buffer.
                int result = inputDone ? -1 : feedInput(extractor, decoder);
                // Once the end of stream has been queued, no more input is fed.
                inputDone = result == -1;
                if (running){
                    // Waits up to 10 ms. Negative results, such as no output yet or a format
                    // change, just start another pass.
                    int decodeIdx = decoder.dequeueOutputBuffer(info, 10000);

                    if (decodeIdx >= 0) {
                        long presentTime = info.presentationTimeUs / 1000;
                        // Keeps a frame only inside the range and at or after nextTarget. With
                        // start 0 and interval 66, frames at 0, 33, 66 and 100 keep 0 and 66, and
                        // the next target becomes 132.
                        if (start <= presentTime && presentTime <= end && presentTime >= nextTarget){
                            Image image = decoder.getOutputImage(decodeIdx);
                            Intrinsics.checkNotNull(image);
                            byte[] yuvBytes = imageToYuv(image);
                            Bitmap bitmap = converter.convert(yuvBytes, width, height);
                            boolean landscape = bitmap.getWidth() > bitmap.getHeight();
                            Bitmap scaleBitmap = new ScaleOptions.Builder()
                                    .setWidth(scaleWidth)
                                    .setHeight(scaleHeight)
                                    .build()
                                    .scale(bitmap, landscape);
                            // The first kept frame sets up the encoder. setFirstFrame must come
                            // before start, because start writes the size and palette.
                            if (gifEncoder == null){
                                gifEncoder = new GifEncoder();
                                gifEncoder.setFrameRate(gifFps);
                                gifEncoder.setFirstFrame(scaleBitmap);
                                gifEncoder.start(outputStream);
                            } else {
                                gifEncoder.addFrame(scaleBitmap);
                            }

                            // Computed before nextTarget advances, so the first frame reports 0.
                            // With start 1000, end 5000 and nextTarget 3000, it reports 50.
                            int progress = (int) ((nextTarget - start) * 100 / (end - start));
                            listener.onProgress(progress);

                            nextTarget += targetInterval;
                            image.close();
                        }

                        // Every dequeued buffer is released, kept or not, so the decoder does not
                        // run out of output buffers.
                        decoder.releaseOutputBuffer(decodeIdx, true);
                        // Ends at the first output at or past the range end, or at the decoder's
                        // end-of-stream buffer.
                        if (presentTime >= end || (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
                            break;
                        }
                    }
                } else {
                    break;
                }
            }

            if (gifEncoder != null){
                // finish closes the stream.
                gifEncoder.finish();
                // Cleared so the finally block does not close the stream again.
                outputStream = null;
            }

            Log.d("================", "encoderVideo->time = " + (System.currentTimeMillis() - t));
            Log.d("================", "over");

            decoder.stop();
            decoder.release();
            decoder = null;

            // running is false here only after cancel. It is reset so the next convert starts
            // uncancelled.
            if (running) {
                listener.onComplete();
            } else {
                listener.onCancel();
                running = true;
            }
        } catch (Exception e){
            e.printStackTrace();
            // On failure the decoder is released without stop.
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            listener.onFailure();
            running = true;
        } finally {
            // The stream is closed here when no frame was encoded or the conversion failed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (converter != null) {
                converter.release();
            }
            // Releases the extractor on every path, including the early returns.
            release();
        }
    }

    public final void cancel(){
        // The decode loop stops at its next pass and convert reports onCancel.
        running = false;
    }

    // returns 1 when a sample was queued, -1 when the end of stream was queued, 0 when no input
    // buffer was free
    public final int feedInput(MediaExtractor extractor, MediaCodec decoder) {
        int result = 0;

        // Waits up to 10 ms for a free input buffer.
        int inputIdx = decoder.dequeueInputBuffer(10000);

        if (inputIdx >= 0) {
            ByteBuffer buffer = decoder.getInputBuffer(inputIdx);
            Intrinsics.checkNotNull(extractor);
            // The sample time is read before advance, since advance moves the extractor to the
            // next sample.
            long presetTime = extractor.getSampleTime();
            Intrinsics.checkNotNull(buffer);
            int sampleSize = extractor.readSampleData(buffer, 0);
            // When advance() is false but data was read, this is the last sample and it is still
            // queued. A non-positive size with no next sample queues the end of stream, so the
            // decoder gives out the frames it still holds.
            if (extractor.advance()){
                result = 1;
                decoder.queueInputBuffer(inputIdx, 0, sampleSize, presetTime, 0);
            } else if (sampleSize > 0){
                result = 1;
                decoder.queueInputBuffer(inputIdx, 0, sampleSize, presetTime,0);
            } else {
                result = -1;
                decoder.queueInputBuffer(inputIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        }

        return result;
    }

    // copies the cropped planes into one buffer: Y first, then interleaved chroma
    public final byte[] imageToYuv(Image image) {
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        // YUV_420_888 has 12 bits per pixel, so 640 by 480 gives 460,800 bytes.
        byte[] output = new byte[(width * height * ImageFormat.getBitsPerPixel(format)) / 8];
        // Scratch row for the strided copy; it is sized by the luma row stride.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        int length = planes.length;
        for (int c = 0; c < length; c++) {
            // Luma goes at offset 0 with step 1. The second plane starts at width*height + 1 and
            // the third at width*height, each with step 2, so chroma alternates third plane then
            // second, the NV21 layout.
            if (c != 0) {
                if (c != 1) {
                    if (c == 2) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                } else {
                    channelOffset = (width * height) + 1;
                    outputStride = 2;
                }
            } else {
                channelOffset = 0;
                outputStride = 1;
            }

            Image.Plane plane = planes[c];
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            // Chroma planes are half the width and height, so the crop offsets are halved as well.
            // With crop left 8, top 4, row stride 640 and pixel stride 2, the chroma start is
            // 2*640 + 4*2 = 1288.
            int shift = c == 0 ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;

            ((Buffer) buffer).position(((crop.top >> shift) * rowStride) + ((crop.left >> shift) * pixelStride));
            for (int row = 0; row < h; row++) {
                int length2;
                // Only luma can take this bulk copy, since chroma always has an output step of 2.
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(output, channelOffset, w);
                    channelOffset += w;
                    length2 = w;
                } else {
                    // Reads only up to the last needed byte of the row: 320 pixels with stride 2
                    // read 639 bytes, not 640. The read never asks for padding past the final row.
                    length2 = ((w - 1) * pixelStride) + 1;
                    buffer.get(rowData, 0, length2);
                    for (int col = 0; col < w; col++) {
                        output[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }

                // Moves to the start of the next row. This is skipped after the last row, where
                // the buffer may end.
                if (row < h - 1) {
                    ((Buffer) buffer).position((buffer.position() + rowStride) - length2);
                }
            }
        }

        return output;
    }

    public final void release(){
        if (extractor != null) {
            extractor.release();
        }
    }

    /**
     * The callbacks run on the thread that calls convert.
     */
    public interface ConversionListener {
        void onProgress(int progress);
        void onComplete();
        void onCancel();
        void onFailure();
    }
}
