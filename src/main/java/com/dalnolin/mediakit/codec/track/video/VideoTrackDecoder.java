/*
 * Decodes one video track from a Uri into an OES texture. A MediaExtractor feeds compressed
 * samples to a MediaCodec, and the codec renders to a TrackSurface. setupExtractor must run before
 * setupDecoder, because the decoder needs actualInputFormat and inputResolution. After that,
 * stepPipeline or runPipelinesNoAudio alternately drains decoder output and feeds extractor
 * samples, and the Listener receives each drawn texture and then end of stream. Setup, release and
 * both drain methods lock the instance, and canceled is volatile so another thread can stop the
 * loop.
 */
package com.dalnolin.mediakit.codec.track.video;

import static android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM;
import static android.media.MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
import static android.media.MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
import static android.media.MediaCodec.INFO_TRY_AGAIN_LATER;
import static android.media.MediaExtractor.SEEK_TO_PREVIOUS_SYNC;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.media.EncoderSurface;
import com.dalnolin.mediakit.codec.track.surface.TrackSurface;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.IOException;

/**
 * VideoTrackDecoder is responsible for decoding a video into an oes texture.
 *
 * <pre>
 * In: Video [Uri] (H264, MP4, etc...)
 * Out: OES {@link android.opengl.GLES11Ext#GL_TEXTURE_EXTERNAL_OES} texture in the {@link EGLContext} passed in {@link #setupDecoder(EGLContext, Size)}
 * </pre>
 *
 * This class provides 2 ways of executing embedded pipeline: {@link #stepPipeline()} & {@link #runPipelinesNoAudio()}
 * NOTE: We cannot guarantee which way is better, you need to decide by yourself.
 *
 */
public class VideoTrackDecoder {

  private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;

  // Results of drainDecoder / drainExtractor
  private static final int DRAIN_STATE_NONE = 0;
  /**
   * The decoder reported a format or buffer change without handing out a buffer, so stepPipeline
   * polls it again at once.
   */
  private static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
  /**
   * One buffer was dequeued and handled.
   */
  private static final int DRAIN_STATE_CONSUMED = 2;

  protected final Context context;
  protected final VideoTrackItem videoTrackItem;
  protected EncoderSurface encoderSurface;
  protected Listener listener;

  /**
   * Reused for every output dequeue; drainDecoder reads its flags, size and presentation time
   * right after each call.
   */
  protected MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
  /**
   * The video track picked in setupExtractor; it is the only selected track and is the one
   * drainExtractor feeds.
   */
  protected int trackIndex;

  // Video
  protected TrackSurface decoderSurface;
  protected MediaFormat actualInputFormat;
  protected MediaExtractor extractor;
  protected MediaCodec decoder;
  /**
   * Derived from the duration in milliseconds times 1000, e.g. 2500 ms gives 2_500_000; seekTo
   * uses it as the upper bound.
   */
  protected long durationUs;
  /**
   * Set once the extractor ran out of samples and an empty end-of-stream input buffer was queued.
   */
  protected boolean isExtractorEOS;
  /**
   * Set when the decoder emits its end-of-stream output buffer; isFinished reports this flag.
   */
  protected boolean isDecoderEOS;
  protected volatile boolean canceled;
  protected Size inputResolution;

  public VideoTrackDecoder(@NonNull Context context, @NonNull VideoTrackItem videoTrackItem) {
    this.context = context;
    this.videoTrackItem = videoTrackItem;
  }

  public void cancel() {
    canceled = true;
  }

  /**
   * Handles at most one output buffer per call. It returns NONE after end of stream or when
   * nothing is ready within timeoutUs, SHOULD_RETRY_IMMEDIATELY on format or buffer changes, and
   * CONSUMED otherwise, even when no texture reached the listener.
   */
  public int drainDecoder(long timeoutUs) {
    synchronized (this) {
      if (isDecoderEOS) return DRAIN_STATE_NONE;

      int result = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, timeoutUs);

      switch (result) {
        case INFO_TRY_AGAIN_LATER:
          return DRAIN_STATE_NONE;
        case INFO_OUTPUT_FORMAT_CHANGED:
          return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        case INFO_OUTPUT_BUFFERS_CHANGED:
          return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
      }
      // isDecoderEOS is set before onEndOfStream runs, so isFinished is already true inside the
      // callback.
      if ((bufferInfo.flags & BUFFER_FLAG_END_OF_STREAM) != 0) {
        bufferInfo.size = 0;
        isDecoderEOS = true;
        if (listener != null) listener.onEndOfStream(videoTrackItem, this);
        MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
      } else if (bufferInfo.size > 0 && listener != null) {
        // render=true sends the frame to the decoder's output surface instead of dropping it, so
        // it is released before the wait. A frame reaches onTexAvailable only if the decoder
        // surface got that image.
        MediaBufferUtil.releaseOutputBuffer(decoder, result, true);
        // Blocks until the rendered frame lands on the surface texture; if that fails, no callback
        // is made but the buffer still counts as consumed.
        if (decoderSurface.awaitImage()) {
          listener.onTexAvailable(
              videoTrackItem,
              this,
              decoderSurface.drawOesTex(),
              bufferInfo.presentationTimeUs);
        }
      } else {
        // An empty buffer, or one nobody listens for, is dropped so the decoder gets it back.
        MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
      }
    }
    return DRAIN_STATE_CONSUMED;
  }

  /**
   * Moves at most one sample from the extractor into a decoder input buffer. A negative sample
   * track index means the extractor has no samples left.
   */
  public int drainExtractor(long timeoutUs) {
    synchronized (this) {
      if (isExtractorEOS) return DRAIN_STATE_NONE;
      int trackIndex = extractor.getSampleTrackIndex();
      if (trackIndex >= 0 && trackIndex != this.trackIndex) {
        return DRAIN_STATE_NONE;
      }

      int result = MediaBufferUtil.dequeueInputBuffer(decoder, timeoutUs);
      // No free input buffer within timeoutUs; the sample stays in the extractor for the next
      // call.
      if (result < 0) return DRAIN_STATE_NONE;

      // The empty buffer with the end-of-stream flag makes the decoder later emit the
      // end-of-stream output that drainDecoder detects.
      if (trackIndex < 0) {
        extractor.unselectTrack(this.trackIndex);
        isExtractorEOS = true;
        MediaBufferUtil.queueInputBuffer(decoder, result, 0, 0, 0, BUFFER_FLAG_END_OF_STREAM);
        return DRAIN_STATE_NONE;
      }

      int sampleSize = extractor.readSampleData(MediaBufferUtil.getInputBuffer(decoder, result), 0);
      // MediaExtractor.getSampleFlags() and MediaCodec only share the BUFFER_FLAG_KEY_FRAME flag
      boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
      MediaBufferUtil.queueInputBuffer(
          decoder, result, 0, sampleSize, extractor.getSampleTime(), isKeyFrame ? 1 : 0);
      // Advancing only after queueing means the next call reads the following sample.
      extractor.advance();
    }

    return DRAIN_STATE_CONSUMED;
  }

  public boolean isCanceled() {
    return canceled;
  }

  public boolean isFinished() {
    return isDecoderEOS;
  }

  /**
   * Each resource is nulled after release, so a second call does nothing.
   */
  public void release() {
    synchronized (this) {
      // The track surface's GL objects are deleted while the encoder surface's context is still current.
      if (decoderSurface != null) {
        decoderSurface.release();
        decoderSurface = null;
      }
      if (encoderSurface != null) {
        encoderSurface.release();
        encoderSurface = null;
      }

      if (extractor != null) {
        extractor.release();
        extractor = null;
      }

      if (decoder != null) {
        decoder.release();
        decoder = null;
      }
    }
  }

  /**
   * Busy-loops on the calling thread with zero timeouts and no sleep until cancel() or decoder end
   * of stream.
   */
  public void runPipelinesNoAudio() {
    while (!canceled && !isFinished()) {
      stepPipeline();
    }
  }

  /**
   * Flushing drops queued input and output so no stale frames appear after the seek. The time is
   * clamped to 0..durationUs, e.g. -5 becomes 0 and 12_000_000 becomes 10_000_000 for a 10 s clip.
   * The decoder must already exist when the extractor does.
   */
  public void seekTo(long timeUs) {
    if (extractor != null) {
      decoder.flush();
      extractor.seekTo(Math.min(Math.max(0, timeUs), durationUs), SEEK_TO_PREVIOUS_SYNC);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * The encoder surface's context is made current first so TrackSurface creates its GL objects
   * there. The codec renders into decoderSurface's Surface, and codec creation failures are
   * rethrown as IllegalStateException.
   */
  public void setupDecoder(EGLContext eglContext, Size outputResolution) {
    synchronized (this) {
      encoderSurface =
          new EncoderSurface(eglContext, outputResolution.getWidth(), outputResolution.getHeight());
      encoderSurface.makeCurrent();

      // Decoder
      decoderSurface = new TrackSurface(context.getResources());
      decoderSurface.setup();
      decoderSurface.setInputResolution(inputResolution);
      decoderSurface.setOutputResolution(outputResolution);
      decoderSurface.transform(videoTrackItem.getTransform());
      try {
        decoder = MediaCodec.createDecoderByType(actualInputFormat.getString(MediaFormat.KEY_MIME));
        decoder.configure(actualInputFormat, decoderSurface.getSurface(), null, 0);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      decoder.start();
    }
  }

  /**
   * Seeks to the sync sample at or before the trim start, e.g. a trim start of 1_500_000 with key
   * frames every second starts decoding at 1_000_000. Resets both end-of-stream flags and canceled
   * so the decoder can be set up again.
   */
  public void setupExtractor() throws IOException {
    synchronized (this) {
      extractor = new MediaExtractor();
      extractor.setDataSource(context, videoTrackItem.getUri(), null);

      // Video extractor
      trackIndex = CodecUtil.getVideoTrackIndex(extractor);
      actualInputFormat = extractor.getTrackFormat(trackIndex);
      extractor.selectTrack(trackIndex);
      extractor.seekTo(videoTrackItem.getTrimStartUs(), SEEK_TO_PREVIOUS_SYNC);
      durationUs = CodecUtil.getDurationMs(context, videoTrackItem.getUri()) * 1000L;
      inputResolution = CodecUtil.getVideoResolution(context, videoTrackItem.getUri());

      isExtractorEOS = false;
      isDecoderEOS = false;
      canceled = false;
    }
  }

  /**
   * Without blocking, it drains at most one decoder output buffer, looping only through retry
   * results. It then feeds samples until drainExtractor returns NONE, and returns true if any step
   * did work.
   */
  public boolean stepPipeline() {
    boolean beingPolled = false;

    while (true) {
      int drainState = drainDecoder(0);
      if (drainState == DRAIN_STATE_NONE) break;
      beingPolled = true;
      if (drainState == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY) continue;
      break;
    }

    while (drainExtractor(0) != DRAIN_STATE_NONE) beingPolled = true;

    return beingPolled;
  }

  /**
   * Both callbacks run on the thread calling drainDecoder while it holds the decoder's lock.
   */
  public interface Listener {
    void onTexAvailable(
        VideoTrackItem videoTrackItem,
        VideoTrackDecoder videoTrackDecoder,
        int tex,
        long presentationTimeUs);

    void onEndOfStream(VideoTrackItem videoTrackItem, VideoTrackDecoder videoTrackDecoder);
  }
}
