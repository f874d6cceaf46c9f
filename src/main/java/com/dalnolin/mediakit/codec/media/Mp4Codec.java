/*
 * Runs media jobs on background threads behind a fluent setup API: callers set sources, a sink,
 * the video MIME type, a logger, a listener and optionally an EGL share context, then start one of
 * five operations. Each operation builds an engine, keeps it in the engine field so cancel() can
 * reach it, forwards its progress to the listener and finally reports cancel, completion or
 * failure. The job bodies lock on the instance, so jobs on one instance run one after another even
 * though each gets its own thread. saveVideo does the most work: it turns each source's filter
 * settings into a VideoItem and narrows a shared output size across the sources before composing
 * them all into one output.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.source.DataSource;
import com.dalnolin.mediakit.codec.source.UriDataSource;
import com.dalnolin.mediakit.codec.track.audio.AudioTrackItem;
import com.dalnolin.mediakit.codec.track.text.TextTrackItem;
import com.dalnolin.mediakit.codec.track.video.VideoTrackItem;
import com.dalnolin.mediakit.logger.AndroidLogger;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.meta.Mp4CoverEditor;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterGroup;
import com.dalnolin.mediakit.render.filter.GlFilterParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import com.dalnolin.mediakit.render.models.KItMediaItem;
import com.dalnolin.mediakit.render.models.MosaicItem;
import com.dalnolin.mediakit.render.models.ScaleItem;
import com.dalnolin.mediakit.render.models.TextItem;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Setters only store values; the fields are read when a job actually runs on its worker thread, so
 * they should be set before an operation is started. saveVideo is the one exception, as it
 * captures the source list at call time.
 */
public class Mp4Codec {
  private static final String TAG = Mp4Codec.class.getSimpleName();

  /**
   * The two setDataSink overloads each set one of destUri and destPath and clear the other.
   */
  private Uri destUri;
  private String destPath;
  private Logger logger;
  private ExecutorService executorService;
  private Listener listener;
  private Context context;
  /**
   * Replaced by a copy in setDataSource; saveVideo walks every entry, while the other operations
   * use only the first.
   */
  private List<GlMediaItem> srcMediaItemList = new ArrayList<>();
  private VideoFormatMimeType videoFormatMimeType = VideoFormatMimeType.AUTO;
  /**
   * Null until shareContext() is called; saveVideo replaces null with EGL_NO_CONTEXT before
   * composing.
   */
  private EGLContext shareContext;

  /**
   * Engine of the job now running, read without the lock by cancel(). It is cleared after success
   * or cancel is reported; after a failure it still holds the last engine.
   */
  private CodecEngine engine;

  /**
   * Defaults to logging through AndroidLogger.
   */
  public Mp4Codec() {
    this(new AndroidLogger());
  }

  public Mp4Codec(@NonNull Logger logger) {
    this.logger = logger;
  }

  /**
   * Given to each UriDataSource so that errors it reports end in the same path as job exceptions:
   * listener.onFailed, then shutting down executorService if one is set.
   */
  private DataSource.Listener errorDataSource = this::notifyListenerOfFailureAndShutdown;

  /**
   * Hands the first source to Mp4ImageEngine and passes duration straight to its compose; the call
   * returns at once while the work runs on a worker thread.
   */
  public Mp4Codec image2Video(long duration) {
    runJob(() -> {
      synchronized (this) {
        if (logger == null) logger = new AndroidLogger();
        try {
          // With no sources nothing runs and the listener hears nothing, not even a failure.
          if (srcMediaItemList.size() > 0) {
            GlMediaItem gl = srcMediaItemList.get(0);

            engine = new Mp4ImageEngine(context, gl.getMediaUri(), logger);
            engine.setProgressCallback(progress -> {
              if (listener != null) {
                listener.onProgress(progress);
              }
            });
            engine.compose(destUri, destPath, videoFormatMimeType, duration);
            // Reached once compose returns without throwing; isCanceled() then picks between
            // onCanceled and onCompleted.
            if (listener != null) {
              if (engine.isCanceled()) {
                listener.onCanceled();
              } else {
                listener.onCompleted();
              }
            }
            // Cleared so a later cancel() has no engine to reach.
            engine = null;
          }
        } catch (Exception e) {
          // Codec exceptions get a hint about encoder settings in the log; both branches end with
          // the same failure notice, and the return simply ends the job.
          if (e instanceof MediaCodec.CodecException) {
            logger.error(
                TAG,
                "This devicel cannot codec with that setting. Check width, height, bitrate and video format.",
                e);
            notifyListenerOfFailureAndShutdown(e);
            return;
          }
          logger.error(TAG, "Unable to compose the engine", e);
          notifyListenerOfFailureAndShutdown(e);
        }
      }
    });
    return this;
  }

  /**
   * Jobs read this field each time they log, not when they start, so a change here also reaches a
   * job that is already running.
   */
  public Mp4Codec logger(@NonNull Logger logger) {
    this.logger = logger;
    return this;
  }

  /**
   * AUTO by default; its getFormat() sets the encoder format and, in saveVideo, the supported-size
   * lookup.
   */
  public Mp4Codec mimeType(@NonNull VideoFormatMimeType mimeType) {
    this.videoFormatMimeType = mimeType;
    return this;
  }

  /**
   * Writes the first source reversed through Mp4ReverseEngine, at the source resolution passed
   * through CodecUtil.alignSize and a bitrate computed from that size. Unlike the other operations
   * it returns nothing, so it cannot end a call chain.
   */
  public void reverseVideo() {
    runJob(() -> {
      synchronized (this) {
        if (logger == null) logger = new AndroidLogger();
        try {
          // No sources: the job returns quietly without any listener call.
          if (srcMediaItemList.isEmpty()) return;
          final GlMediaItem gl = srcMediaItemList.get(0);
          UriDataSource dataSource = new UriDataSource(gl.getMediaUri(), context, logger, errorDataSource);
          Size srcSize = CodecUtil.getVideoResolution(context, dataSource.getUri());
          // A source whose resolution cannot be read also ends the job with no listener call.
          if (srcSize == null) return;
          Size size = CodecUtil.alignSize(srcSize);
          engine = new Mp4ReverseEngine(context, gl.getMediaUri(), logger);
          engine.setProgressCallback(progress -> {
            if (listener != null) {
              listener.onProgress(progress);
            }
          });
          // The aligned size, not the raw one, drives both the output size and the bitrate.
          engine.compose(
              destUri,
              destPath,
              videoFormatMimeType,
              size,
              CodecUtil.calcBitRate(
                  size.getWidth(), size.getHeight()));
          if (listener != null) {
            if (engine.isCanceled()) {
              listener.onCanceled();
            } else {
              listener.onCompleted();
            }
          }
          engine = null;
        } catch (Exception e) {
          e.printStackTrace();
          if (e instanceof MediaCodec.CodecException) {
            logger.error(
                TAG,
                "This devicel cannot codec with that setting. Check width, height, bitrate and video format.",
                e);
            notifyListenerOfFailureAndShutdown(e);
            return;
          }
          logger.error(TAG, "Unable to compose the engine", e);
          notifyListenerOfFailureAndShutdown(e);
        }
      }
    });
  }

  /**
   * Composes every source, in list order, into one output through Mp4CodecEngine. For each source
   * a VideoItem is built from its filter configuration while a shared output size is narrowed step
   * by step; after the loop a canvas setting may override that size, it is snapped to what the
   * encoder supports, and compose runs.
   */
  public Mp4Codec saveVideo() {
    // The list is captured now, so a setDataSource call made before the worker starts does not
    // change what is composed.
    final List<GlMediaItem> srcMediaItemList = this.srcMediaItemList;
    runJob(() -> {
      synchronized (this) {
        if (logger == null) logger = new AndroidLogger();
        // The engine is created before the try, so cancel() can reach it even while sources are
        // still being inspected.
        engine = new Mp4CodecEngine(context, logger);
        engine.setProgressCallback(progress -> {
          if (listener != null) {
            listener.onProgress(progress);
          }
        });
        // Every extractor is recorded here as soon as it is made, so the catch block can release
        // all the ones opened so far.
        List<MediaExtractor> openedExtractors = new ArrayList<>();
        try {
          List<VideoItem> videoItemList = new ArrayList<>();
          File tempDir = new File(context.getExternalCacheDir() + "/image2video");
          Size outputRatioSize = null;
          // -1 means no compress setting was seen, and the bitrate is then computed from the final
          // size; otherwise the compress bitrate of the last source that has one wins.
          int defaultBitrate = -1;
          // Integer.MAX_VALUE marks that no canvas setting has been seen; the loop keeps the
          // smallest canvas value across sources.
          float canvasSize = Integer.MAX_VALUE;
          for (GlMediaItem item : srcMediaItemList) {
            UriDataSource dataSource = new UriDataSource(item.getMediaUri(), context, logger, errorDataSource);
            Size inputSize;
            // A type that cannot be told (null) is treated as video.
            String mimeType = Objects.toString(CodecUtil.getMimeType(context, dataSource.getUri()), "");
            long duration;
            // Images have only their bounds decoded (inJustDecodeBounds), so no pixels are loaded,
            // and they get a fixed duration of 2,000,000 us, that is 2 s.
            if (mimeType.startsWith("image/")) {
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inJustDecodeBounds = true;
              CodecUtil.decodeImage(context, dataSource.getUri(), options);
              inputSize = new Size(options.outWidth, options.outHeight);
              duration = 2000000;
            } else {
              inputSize = CodecUtil.getVideoResolution(context, dataSource.getUri());
              Integer rotation = CodecUtil.getVideoRotation(context, dataSource.getUri());
              // For 90 or 270 degree rotation the width and height are swapped, giving the display
              // orientation. For example, a 1920x1080 stream rotated 90 becomes 1080x1920. No
              // rotation tag (null) means no rotation.
              if (rotation != null && (rotation == 90 || rotation == 270)) {
                inputSize = new Size(inputSize.getHeight(), inputSize.getWidth());
              }
              // The helper returns milliseconds; all times from here on are microseconds, e.g.
              // 4,500 ms becomes 4,500,000 us.
              duration = CodecUtil.getDurationMs(context, dataSource.getUri()) * 1000;
            }
            // The first source seeds the running output size.
            if (outputRatioSize == null) {
              outputRatioSize = inputSize;
            }
            // aspect ratio of the output size carried over from the previous items
            float ratio = outputRatioSize.getWidth() * 1f / outputRatioSize.getHeight();
            // A narrower source replaces the running size. Example: running 1920x1080 (ratio about
            // 1.78) and input 1080x1920 (0.5625), which is lower, so the running size becomes
            // 1080x1920; ratio keeps the value computed before this step.
            if (inputSize.getWidth() * 1f / inputSize.getHeight() < ratio) {
              outputRatioSize = inputSize;
            }
            GlFilterConfig filterConfig = item.getConfig();
            Map<GlFilterType, GlFilterParameter> map = filterConfig.getConfigs();
            VideoItem.Builder builder = new VideoItem.Builder();
            MediaExtractor audioExtractor = new MediaExtractor();
            openedExtractors.add(audioExtractor);
            // For images both extractors and the item URI use <mediaId>.mp4 under the image2video
            // cache folder rather than the image itself; if that file cannot be opened,
            // setDataSource throws and the catch reports failure.
            if (mimeType.startsWith("image/")) {
              audioExtractor.setDataSource(context, Uri.parse(tempDir + File.separator + item.getMediaId() + ".mp4"), null);
            } else {
              audioExtractor.setDataSource(context, dataSource.getUri(), null);
            }
            MediaExtractor videoExtractor = new MediaExtractor();
            openedExtractors.add(videoExtractor);
            if (mimeType.startsWith("image/")) {
              videoExtractor.setDataSource(context, Uri.parse(tempDir + File.separator + item.getMediaId() + ".mp4"), null);
            } else {
              videoExtractor.setDataSource(context, dataSource.getUri(), null);
            }
            builder.setMediaId(item.getMediaId());
            if (mimeType.startsWith("image/")) {
              builder.setUri(Uri.parse(tempDir + File.separator + item.getMediaId() + ".mp4"));
            } else {
              builder.setUri(dataSource.getUri());
            }
            builder.setAudioExtractor(audioExtractor);
            builder.setVideoExtractor(videoExtractor);
            GlFilterGroup filterGroup = new GlFilterGroup(context.getResources(), filterConfig);
            builder.setFilter(filterGroup);
            builder.setInputResolution(inputSize);
            builder.setDurationUs(duration);
            // Image sources are given 1 fps; videos use the frame rate read from the source.
            if (mimeType.startsWith("image/")) {
              builder.setFps(1);
            } else {
              builder.setFps(CodecUtil.getVideoFrameRate(context, dataSource.getUri()));
            }
            builder.setCacheDir(context.getExternalCacheDir().getPath());
            Size outputSize;
            // For a single source the compress size is used as-is. With two or more, it is kept
            // only when its width/height ratio is below the running ratio. Example: running ratio
            // 0.5625 and compress 1280x720 (1.78) is not lower, so the running size is used
            // instead.
            if (map.containsKey(GlFilterType.EDITOR_COMPRESS)) {
              GlFilterParameter.GlFilterCompressParameter compress =
                  (GlFilterParameter.GlFilterCompressParameter)
                      map.get(GlFilterType.EDITOR_COMPRESS);
              outputSize = new Size(compress.getWidth(), compress.getHeight());
              if (srcMediaItemList.size() >= 2 && !(outputSize.getWidth() * 1f / outputSize.getHeight() < ratio)) {
                outputSize = outputRatioSize;
              }
              defaultBitrate = compress.getBitrate();
            } else {
              outputSize = outputRatioSize;
            }
            if (map.containsKey(GlFilterType.EDITOR_CROP)) {
              GlFilterParameter.GlFilterCropParameter crop =
                  (GlFilterParameter.GlFilterCropParameter)
                      map.get(GlFilterType.EDITOR_CROP);
              Size cropSize = new Size(crop.getWidth(), crop.getHeight());
              // Crop always replaces the size for a single source; with several sources it does so
              // only when its ratio is below the running one.
              if (srcMediaItemList.size() < 2 || cropSize.getWidth() * 1f / cropSize.getHeight() < ratio) {
                outputSize = cropSize;
              }
            }
            // Only the smallest canvas value across all sources survives, and it overrides the
            // computed size after the loop.
            if (map.containsKey(GlFilterType.EDITOR_CANVAS)) {
              GlFilterParameter.GlFilterCommonParameter canvas = (GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_CANVAS);
              canvasSize = (float) canvas.getValue() < canvasSize ? (float) canvas.getValue() : canvasSize;
            }
            if (map.containsKey(GlFilterType.EDITOR_BACKGROUND)) {
              GlFilterParameter.GlFilterBackgroundParameter background =
                  (GlFilterParameter.GlFilterBackgroundParameter)
                      map.get(GlFilterType.EDITOR_BACKGROUND);
              builder.setBackground(
                  Pair.create(
                      background.getBackground(),
                      background.getBlurLevel()));
            }
            if (map.containsKey(GlFilterType.EDITOR_DECORATION)) {
              GlFilterParameter.GlFilterDecorationParameter decoration =
                  (GlFilterParameter.GlFilterDecorationParameter)
                      map.get(GlFilterType.EDITOR_DECORATION);
              builder.setDecoration(decoration.getDecoration());
            }
            long startTrim;
            // Clip times are milliseconds turned into microseconds. Start is floored at 0 and end
            // is capped at the source length; duration becomes that end, so every later clamp uses
            // the clip end. Example: clip 2,000 to 5,000 ms on a 4 s source gives trim 2,000,000
            // to 4,000,000 us and a duration of 2,000,000 us.
            if (map.containsKey(GlFilterType.EDITOR_CLIP)) {
              GlFilterParameter.GlFilterClipParameter clip =
                  (GlFilterParameter.GlFilterClipParameter)
                      map.get(GlFilterType.EDITOR_CLIP);
              startTrim = Math.max(clip.getStartPositionMs() * 1000, 0);
              duration = Math.min(clip.getEndPositionMs() * 1000, duration);
              builder.setTrimUs(startTrim, duration);
              builder.setDurationUs(duration - startTrim);
            } else {
              // No clip: the trim spans the whole source and the duration set earlier stays.
              startTrim = 0;
              builder.setTrimUs(startTrim, duration);
            }
            // A 90 or 270 degree rotation swaps the output's width and height for a single source;
            // with several sources it does so only when the swapped shape has a ratio below the
            // running one.
            if (map.containsKey(GlFilterType.EDITOR_ROTATE)) {
              GlFilterParameter.GlFilterCommonParameter rotate =
                  (GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_ROTATE);
              int angle =(int) rotate.getValue();
              builder.setRotation(angle);
              if (angle == 90 || angle == 270) {
                if (srcMediaItemList.size() < 2 ||outputSize.getHeight() * 1f / outputSize.getWidth() < ratio) {
                  outputSize =
                      new Size(outputSize.getHeight(), outputSize.getWidth());
                }
              }
            }
            // Each mosaic segment keeps its type and paths and gets a time range in microseconds.
            if (map.containsKey(GlFilterType.EDITOR_MOSAIC)) {
              GlFilterParameter.GlFilterMosaicParameter mosaic =
                  (GlFilterParameter.GlFilterMosaicParameter)
                      map.get(GlFilterType.EDITOR_MOSAIC);
              List<Pair<GlFilterType, Pair<List<Path>, Range<Long>>>> mos =
                  new ArrayList<>();
              for (MosaicItem m : mosaic.getMosaicSegments()) {
                GlFilterType type = m.getType();
                List<Path> path = m.getPaths();
                Long lstart;
                Long lend;
                // Start is clamped into [startTrim, duration]; a negative end means up to
                // duration, and any end is capped at duration. Example: startTrim 2,000,000 and a
                // segment from 1,000 to 3,000 ms gives 2,000,000 to 3,000,000 us.
                lstart = Math.min(Math.max(m.getStartPositionMs() * 1000, startTrim), duration);
                lend = m.getEndPositionMs() < 0 ? duration : m.getEndPositionMs() * 1000;
                lend = Math.min(lend, duration);
                mos.add(
                    Pair.create(
                        type,
                        Pair.create(path, Range.create(lstart, lend))));
              }
              builder.setMosaic(mos);
            }
            if (map.containsKey(GlFilterType.EDITOR_COLOR)) {
              GlFilterParameter.GlFilterColorParameter color =
                  (GlFilterParameter.GlFilterColorParameter)
                      map.get(GlFilterType.EDITOR_COLOR);
              builder.adjustColor(
                  color.getBrightness(),
                  color.getContrast(),
                  color.getSaturation(),
                  color.getTemperature(),
                  color.getTone(),
                  color.getHighlight(),
                  color.getShadow(),
                  color.getFade(),
                  color.getSharp());
            } else {
              // Without a color setting, all nine adjustments are passed as 0.
              builder.adjustColor(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
            }
            if (map.containsKey(GlFilterType.EDITOR_TRANSFORM)) {
              GlFilterParameter.GlFilterTransformParameter transform =
                  (GlFilterParameter.GlFilterTransformParameter)
                      map.get(GlFilterType.EDITOR_TRANSFORM);
              builder.transform(
                  transform.getPivotX(),
                  transform.getPivotY(),
                  transform.getAngle(),
                  transform.getScaleW(),
                  transform.getScaleH());
            } else {
              // Without a transform setting, pivot, angle and both scales are passed as 0.
              builder.transform(0f, 0f, 0f, 0f, 0f);
            }
            // Audio tracks are built when either music or video overlays exist, since overlay
            // videos contribute their sound here too.
            if (map.containsKey(GlFilterType.EDITOR_MUSIC) || map.containsKey(GlFilterType.EDITOR_VIDEO)) {
              GlFilterParameter.GlFilterMediaParameter music =
                  (GlFilterParameter.GlFilterMediaParameter)
                      map.get(GlFilterType.EDITOR_MUSIC);
              GlFilterParameter.GlFilterMediaParameter video =
                  (GlFilterParameter.GlFilterMediaParameter)
                      map.get(GlFilterType.EDITOR_VIDEO);
              List<AudioTrackItem> audioTrackItems = new ArrayList<>();
              // The master track is the source itself over its trim window; its volume comes from
              // the music parameter, else the video parameter, else 1.
              AudioTrackItem masterTrackItem =
                  new AudioTrackItem.Builder()
                      .setUri(item.getMediaUri())
                      .setVolume(music != null ? music.getMasterVolume() : video != null ? video.getMasterVolume() : 1f)
                      .setMasterTrack(true)
                      .setTrimStartUs(startTrim)
                      .setTrimEndUs(duration)
                      .build();
              audioTrackItems.add(masterTrackItem);
              List<KItMediaItem> mediaItems = new ArrayList<>();
              // Music items come first, then video items, in one combined list.
              mediaItems.addAll(music != null ? music.getMediaItems() : Collections.emptyList());
              mediaItems.addAll(video != null ? video.getMediaItems() : Collections.emptyList());
              for (KItMediaItem m : mediaItems) {
                // The item's own length bounds its trim: trim start is clamped to [0, length] and
                // a negative trim end means the full length. Its placement on the source timeline
                // is clamped to [startTrim, duration], like the other segments.
                long audioDurationUs =
                    CodecUtil.getDurationMs(context,
                        m.getUri())
                        * 1000;
                AudioTrackItem audioTrackItem =
                    new AudioTrackItem.Builder()
                        .setUri(m.getUri())
                        .setVolume(m.getVolume())
                        .setLoop(m.isLoop())
                        .setMasterTrack(false)
                        .setTrimStartUs(
                            Math.min(
                                Math.max(
                                    m.getTrimStartMs() * 1000,
                                    0),
                                audioDurationUs))
                        .setTrimEndUs(
                            Math.min(
                                m.getTrimEndMs() < 0
                                    ? audioDurationUs
                                    : m.getTrimEndMs() * 1000,
                                audioDurationUs))
                        .setStartPositionUs(
                            Math.min(
                                Math.max(m.getStartPositionMs() * 1000, startTrim), duration))
                        .setEndPositionUs(
                            Math.min(m.getEndPositionMs() < 0 ? duration : m.getEndPositionMs() * 1000,
                                    duration
                                ))
                        .build();
                audioTrackItems.add(audioTrackItem);
              }
              builder.addMusic(audioTrackItems);
            }
            // Video overlays become VideoTrackItems behind a master track for the source itself;
            // their trim and placement use the same clamps as the audio tracks.
            if (map.containsKey(GlFilterType.EDITOR_VIDEO)) {
              GlFilterParameter.GlFilterMediaParameter video =
                  (GlFilterParameter.GlFilterMediaParameter)
                      map.get(GlFilterType.EDITOR_VIDEO);
              List<VideoTrackItem>  tracks = new ArrayList<>();
              VideoTrackItem masterTrackItem =
                  new VideoTrackItem.Builder()
                      .setUri(item.getMediaUri())
                      .setMasterTrack(true)
                      .setTrimStartUs(startTrim)
                      .setTrimEndUs(duration)
                      .build();
              tracks.add(masterTrackItem);
              List<KItMediaItem> mediaItems = new ArrayList<>();
              mediaItems.addAll(video.getMediaItems());
              for (KItMediaItem m : mediaItems) {
                long audioDurationUs =
                    CodecUtil.getDurationMs(context,
                        m.getUri())
                        * 1000;
                // The first five transform values are passed on, so the array must hold at least
                // five.
                float[] transform = m.getTransform();
                VideoTrackItem videoTrackItem =
                    new VideoTrackItem.Builder()
                        .setUri(m.getUri())
                        .setLoop(m.isLoop())
                        .setMasterTrack(false)
                        .setTrimStartUs(
                            Math.min(
                                Math.max(
                                    m.getTrimStartMs() * 1000,
                                    0),
                                audioDurationUs))
                        .setTrimEndUs(
                            Math.min(
                                m.getTrimEndMs() < 0
                                    ? audioDurationUs
                                    : m.getTrimEndMs() * 1000,
                                audioDurationUs))
                        .setStartPositionUs(
                            Math.min(Math.max(m.getStartPositionMs() * 1000, startTrim),
                                    duration))
                        .setEndPositionUs(
                            Math.min(m.getEndPositionMs() < 0
                                    ? duration
                                    : m.getEndPositionMs() * 1000,
                                duration
                            ))
                        .setTransform(
                            transform[0],
                            transform[1],
                            transform[2],
                            transform[3],
                            transform[4])
                        .build();
                tracks.add(videoTrackItem);
              }
              builder.addVideo(tracks);
            }
            // Text overlays follow the same pattern: a master track for the source, then one track
            // per TextItem carrying its styling, its time range clamped to [startTrim, duration],
            // and its transform.
            if (map.containsKey(GlFilterType.EDITOR_TEXT)) {
              GlFilterParameter.GlFilterTextParameter text =
                  (GlFilterParameter.GlFilterTextParameter)
                      map.get(GlFilterType.EDITOR_TEXT);
              List<TextTrackItem> texts = new ArrayList<>();
              TextTrackItem masterTrackItem =
                  new TextTrackItem.Builder()
                      .setUri(item.getMediaUri())
                      .setMasterTrack(true)
                      .setTrimStartUs(startTrim)
                      .setTrimEndUs(duration)
                      .build();
              texts.add(masterTrackItem);
              List<TextItem> textItems = new ArrayList<>();
              textItems.addAll(text.getTextItems());
              for (TextItem t : textItems) {
                float[] transform = t.getTransform();
                TextTrackItem textTrackItem =
                    new TextTrackItem.Builder()
                        .setRatioToScreen(t.isRatioToScreen())
                        .setSize(t.getSize())
                        .setColor(t.getColor())
                        .setTypeface(t.getTypeface())
                        .setTypefaceName(t.getTypefaceName())
                        .setText(t.getText())
                        .setHasShadow(t.isHasShadow())
                        .setShadowColor(t.getShadowColor())
                        .setShadowRadius(t.getShadowRadius())
                        .setAnimation(t.getAnimation())
                        .setAnimationDurationMs(t.getAnimationDurationMs())
                        .setHasStroke(t.isHasStroke())
                        .setStrokeColor(t.getStrokeColor())
                        .setStrokeWidth(t.getStrokeWidth())
                        .setHasBgColor(t.isHasBgColor())
                        .setBgColor(t.getBgColor())
                        .setSpacePadding(t.getSpacePadding())
                        .setStartPositionUs(
                            Math.min(Math.max(t.getStartPositionMs() * 1000, startTrim), duration))
                        .setEndPositionUs(
                            Math.min(t.getEndPositionMs() < 0
                                    ? duration
                                    : t.getEndPositionMs()
                                    * 1000,
                                duration
                            ))
                        .setLoop(t.isLoop())
                        .setTransform(
                            transform[0],
                            transform[1],
                            transform[2],
                            transform[3],
                            transform[4])
                        .setMasterTrack(false)
                        .build();
                texts.add(textTrackItem);
              }
              builder.addText(texts);
            }
            // Absent flip, mute and pitch keys leave the builder's own settings in place.
            if (map.containsKey(GlFilterType.EDITOR_FLIP_VERTICAL)) {
              builder.setFlipVertical((boolean) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_FLIP_VERTICAL)).getValue());
            }
            if (map.containsKey(GlFilterType.EDITOR_FLIP_HORIZONTAL)) {
              builder.setFlipHorizontal((boolean) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_FLIP_HORIZONTAL)).getValue());
            }
            if (map.containsKey(GlFilterType.EDITOR_TIMESCALE)) {
              GlFilterParameter.GlFilterScaleParameter parameter =
                  (GlFilterParameter.GlFilterScaleParameter)
                      map.get(GlFilterType.EDITOR_TIMESCALE);
              List<Pair<Float, Range<Long>>> scaleItems = new ArrayList<>();
              for (ScaleItem m : parameter.getScaleSegments()) {
                // Each speed factor is clamped to [1/8, 8], e.g. 10 becomes 8 and 0.05 becomes
                // 0.125; its range uses the same clamps as the overlays.
                scaleItems.add(
                    Pair.create(
                        Math.min(Math.max(m.getTimeScale(), 1f / 8), 8),
                        Range.create(
                            Math.min(Math.max(m.getStartPositionMs() * 1000, startTrim), duration),
                            Math.min(m.getEndPositionMs() < 0 ? duration : m.getEndPositionMs() * 1000, duration
                            ))));
              }
              builder.setTimeScale(scaleItems);
            }
            if (map.containsKey(GlFilterType.EDITOR_MUTE)) {
              builder.setMute((boolean) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_MUTE)).getValue());
            }
            if (map.containsKey(GlFilterType.EDITOR_PITCH_CHANGE)) {
              builder.setPitchChanged((boolean) ((GlFilterParameter.GlFilterCommonParameter) map.get(GlFilterType.EDITOR_PITCH_CHANGE)).getValue());
            }
            // Building hands the two extractors opened above to the VideoItem.
            VideoItem videoItem = builder.build();
            videoItemList.add(videoItem);
            // This source's final output size becomes the running size that the next source is
            // compared against.
            outputRatioSize = outputSize;
          }
          // A canvas value overrides the computed size. Above 1 it acts as width/height on a
          // 1920-wide frame, e.g. 1.5 gives 1920x1280; at or below 1 it sets the width on a
          // 1920-high frame, e.g. 0.5 gives 960x1920.
          if (canvasSize < Integer.MAX_VALUE) {
            if (canvasSize > 1) {
              Size size = new Size(1920, 1080);
              outputRatioSize = new Size(size.getWidth(), (int) (size.getWidth() / canvasSize));
            } else {
              Size size = new Size(1080, 1920);
              outputRatioSize = new Size((int) (size.getHeight() * canvasSize), size.getHeight());
            }
          }
          // With no sources the loop never runs and nothing sets the size, so the job reports an
          // unsupported-source failure.
          if (outputRatioSize == null) {
            notifyListenerOfFailureAndShutdown(
                new UnsupportedOperationException("Source file type unsupported!"));
            return;
          }
          logger.debug(
              TAG,
              "Input resolution = " + outputRatioSize.getWidth() + " x " + outputRatioSize.getHeight() + ", " + videoFormatMimeType.getFormat());
          // The requested size is adjusted to one the encoder supports for the format, which is
          // why both sizes are logged.
          Size size =
              CodecUtil.getSupportedSize(
                  videoFormatMimeType.getFormat(),
                  outputRatioSize.getWidth(),
                  outputRatioSize.getHeight());
          logger.debug(
              TAG,
              "Output resolution = " + size.getWidth() + " x " + size.getHeight() + ", " + videoFormatMimeType.getFormat());
          // The field itself is replaced, so later jobs also use EGL_NO_CONTEXT until
          // shareContext() is called again.
          if (shareContext == null) {
            shareContext = EGL14.EGL_NO_CONTEXT;
          }
          // A compress bitrate, when one was seen, is used as-is; otherwise calcBitRate derives
          // one from the supported size.
          int bitrate = defaultBitrate < 0 ? CodecUtil.calcBitRate(
              size.getWidth(), size.getHeight()) : defaultBitrate;
          engine.compose(videoItemList, destUri, destPath, videoFormatMimeType, size, bitrate, shareContext);
        } catch (Exception e) {
          // Releases the extractors of every source handled before the error, then reports through
          // the failure path.
          for (MediaExtractor extractor : openedExtractors) {
            extractor.release();
          }
          if (e instanceof MediaCodec.CodecException) {
            logger.error(
                TAG,
                "This devicel cannot codec with that setting. Check width, height, bitrate and video format.",
                e);
            notifyListenerOfFailureAndShutdown(e);
            return;
          }
          logger.error(TAG, "Unable to compose the engine", e);
          notifyListenerOfFailureAndShutdown(e);
          // Returning skips the success reporting below.
          return;
        }
        // Reached only when compose returned without throwing; isCanceled() chooses between
        // onCanceled and onCompleted.
        if (listener != null) {
          if (engine.isCanceled()) {
            listener.onCanceled();
          } else {
            listener.onCompleted();
          }
        }
        engine = null;
      }
    });
    return this;
  }

  public Mp4Codec setDataSink(@NonNull String destPath) {
    this.destUri = null;
    this.destPath = destPath;
    return this;
  }

  /**
   * The list is copied, so later changes to the caller's list do not reach jobs; the context is
   * used for every content lookup the jobs make.
   */
  public Mp4Codec setDataSource(@NonNull Context context, @NonNull List<GlMediaItem> dataSources) {
    this.context = context;
    srcMediaItemList = new ArrayList<>(dataSources);
    return this;
  }

  public Mp4Codec setListener(@NonNull Listener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Writes the first source with the image at uri as its cover through Mp4CoverEditor. Only
   * destPath is passed, so the sink must have been set with the String overload.
   */
  public Mp4Codec setVideoCover(Uri uri) {
    runJob(() -> {
      synchronized (this) {
        if (logger == null) logger = new AndroidLogger();
        try {
          if (srcMediaItemList.size() > 0) {
            GlMediaItem gl = srcMediaItemList.get(0);

            engine = new Mp4CoverEditor(gl.getMediaUri(), uri);
            engine.setProgressCallback(progress -> {
              if (listener != null) {
                listener.onProgress(progress);
              }
            });
            engine.setCover(destPath);
            if (listener != null) {
              if (engine.isCanceled()) {
                listener.onCanceled();
              } else {
                listener.onCompleted();
              }
            }
            engine = null;
          }
        } catch (Exception e) {
          if (e instanceof MediaCodec.CodecException) {
            logger.error(
                TAG,
                "This devicel cannot codec with that setting. Check width, height, bitrate and video format.",
                e);
            notifyListenerOfFailureAndShutdown(e);
            return;
          }
          logger.error(TAG, "Unable to compose the engine", e);
          notifyListenerOfFailureAndShutdown(e);
        }
      }
    });
    return this;
  }

  /**
   * Passed to Mp4CodecEngine.compose by saveVideo; without it EGL_NO_CONTEXT is used.
   */
  public Mp4Codec shareContext(@NonNull EGLContext shareContext) {
    this.shareContext = shareContext;
    return this;
  }

  /**
   * Clears destPath, which setVideoCover relies on, so a Uri sink gives that operation no path.
   */
  public Mp4Codec setDataSink(@NonNull Uri destUri) {
    this.destUri = destUri;
    this.destPath = null;
    return this;
  }

  /**
   * Hands the first source to Mp4SnapEngine, which receives both sink fields, and reports the
   * outcome like the other jobs.
   */
  public Mp4Codec snapAudio() {
    runJob(() -> {
      synchronized (this) {
        if (logger == null) logger = new AndroidLogger();
        try {
          if (srcMediaItemList.size() > 0) {
            GlMediaItem gl = srcMediaItemList.get(0);

            engine = new Mp4SnapEngine(context, gl.getMediaUri(), logger);
            engine.setProgressCallback(progress -> {
              if (listener != null) {
                listener.onProgress(progress);
              }
            });
            engine.compose(destUri, destPath);
            if (listener != null) {
              if (engine.isCanceled()) {
                listener.onCanceled();
              } else {
                listener.onCompleted();
              }
            }
            engine = null;
          }
        } catch (Exception e) {
          if (e instanceof MediaCodec.CodecException) {
            logger.error(
                TAG,
                "This devicel cannot codec with that setting. Check width, height, bitrate and video format.",
                e);
            notifyListenerOfFailureAndShutdown(e);
            return;
          }
          logger.error(TAG, "Unable to compose the engine", e);
          notifyListenerOfFailureAndShutdown(e);
        }
      }
    });
    return this;
  }

  /** Runs the job on a thread of its own, which ends when the job returns. */
  static void runJob(Runnable job) {
    // Every call creates a fresh single-thread executor, so jobs are not queued behind one
    // another; it is the synchronized blocks inside the jobs that make them run one at a time.
    // shutdown() lets the submitted job finish before the thread ends.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(job);
    executor.shutdown();
  }

  /**
   * Reads each field once into a local so a concurrent change cannot make it null between the
   * check and the call. Called from the job catch blocks and by data sources through
   * errorDataSource.
   */
  private void notifyListenerOfFailureAndShutdown(Exception e) {
    Listener listener = this.listener;
    if (listener != null) {
      listener.onFailed(e);
    }
    ExecutorService executorService = this.executorService;
    if (executorService != null) {
      executorService.shutdown();
    }
  }

  /**
   * Not synchronized, so it can reach the engine while a job holds the lock; the local copy guards
   * against the job clearing engine between the check and the call. Does nothing when no engine is
   * stored.
   */
  public void cancel() {
    CodecEngine engine = this.engine;
    if (engine != null) {
      engine.cancel();
    }
  }

  /**
   * Completion, cancel and job-failure callbacks run on the job's worker thread, so any UI work in
   * them must move to the main thread.
   */
  public interface Listener {
    void onCanceled();

    void onCompleted();

    void onFailed(Exception exception);

    /**
     * Receives whatever value the engine hands to its progress callback, unchanged.
     */
    void onProgress(double progress);
  }
}
