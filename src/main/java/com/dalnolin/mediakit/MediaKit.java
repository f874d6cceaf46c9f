/*
 * Wraps one shared Mp4Codec so callers can reverse a video, extract its audio, turn an image into
 * a video, set a cover, or render filtered media into a file path or Uri. Every operation follows
 * the same order on that codec: set the data source, then the data sink, then start the job. The
 * codec's progress, completion, cancel and failure callbacks go out to every registered
 * GlFilterListener. Only one lazily created instance exists, so each new job reconfigures the same
 * codec used by the previous one.
 */
package com.dalnolin.mediakit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dalnolin.mediakit.codec.media.Mp4Codec;
import com.dalnolin.mediakit.codec.media.VideoFormatMimeType;
import com.dalnolin.mediakit.logger.AndroidLogger;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.render.filter.GlFilterParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaKit {

  /**
   * Log tag used by dumpFilter's debug output.
   */
  private static final String TAG = "MediaKit";
  /**
   * Created on the first instance() call and reused for the rest of the process.
   */
  private static MediaKit mediaKit;
  private Context context;
  private Logger logger;
  /**
   * A concurrent queue lets listeners be added or removed while a codec callback is iterating it,
   * because its iterator does not throw ConcurrentModificationException.
   */
  private ConcurrentLinkedQueue<GlFilterListener> listeners =
      new ConcurrentLinkedQueue<>();
  private Mp4Codec mp4Codec;

  private MediaKit(Context context) {
    this.context = context;
    logger = new AndroidLogger();
    mp4Codec = new Mp4Codec();
    // The output format is fixed to AVC once, here; no method changes it later.
    mp4Codec.mimeType(VideoFormatMimeType.AVC);
    // Bridges the single codec listener to the listener queue: each callback is sent to each
    // listener in queue order.
    mp4Codec.setListener(new Mp4Codec.Listener() {
      @Override public void onProgress(double percent) {
        for (GlFilterListener glFilterListener : listeners) {
          if (glFilterListener != null) {
            glFilterListener.onProgress(percent);
          }
        }
      }

      @Override public void onCompleted() {
        for (GlFilterListener glFilterListener : listeners) {
          if (glFilterListener != null) {
            glFilterListener.onCompleted();
          }
        }
      }

      @Override public void onCanceled() {
        for (GlFilterListener glFilterListener : listeners) {
          if (glFilterListener != null) {
            glFilterListener.onCanceled();
          }
        }
      }

      @Override public void onFailed(Exception exception) {
        for (GlFilterListener glFilterListener : listeners) {
          if (glFilterListener != null) {
            glFilterListener.onFailed(exception);
          }
        }
      }
    });
  }

  /**
   * Only the context from the first call is stored; later calls return the existing instance and
   * ignore their argument.
   */
  public static MediaKit instance(Context context) {
    if (mediaKit == null) {
      mediaKit = new MediaKit(context);
    }
    return mediaKit;
  }

  public void addRenderListener(GlFilterListener listener) {
    listeners.add(listener);
  }

  public void removeRenderListener(GlFilterListener listener) {
    listeners.remove(listener);
  }

  public void clearRenderListeners() {
    listeners.clear();
  }

  /**
   * Wraps the one item in a single-element list because the codec's data source always takes a
   * list.
   */
  public void setVideoCover(GlMediaItem media, Uri coverUri, String savePath) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(savePath);
    mp4Codec.setVideoCover(coverUri);
  }

  /**
   * The Uri overloads build a GlMediaItem from the Uri alone and delegate, so the item keeps the
   * builder's defaults for everything else.
   */
  public void setVideoCover(Uri videoUri, Uri coverUri, String savePath) {
    GlMediaItem media = new GlMediaItem.Builder().setMediaUri(videoUri).build();
    setVideoCover(media, coverUri, savePath);
  }

  public void reverseVideo(GlMediaItem media, String savePath) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(savePath);
    mp4Codec.reverseVideo();
  }

  public void reverseVideo(GlMediaItem media, Uri saveUri) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(saveUri);
    mp4Codec.reverseVideo();
  }

  public void reverseVideo(Uri videoUri, String savePath) {
    GlMediaItem media = new GlMediaItem.Builder().setMediaUri(videoUri).build();
    reverseVideo(media, savePath);
  }

  public void reverseVideo(Uri videoUri, Uri saveUri) {
    GlMediaItem media = new GlMediaItem.Builder().setMediaUri(videoUri).build();
    reverseVideo(media, saveUri);
  }

  public void snapAudio(GlMediaItem media, String savePath) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(savePath);
    mp4Codec.snapAudio();
  }

  public void snapAudio(GlMediaItem media, Uri saveUri) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(saveUri);
    mp4Codec.snapAudio();
  }

  public void snapAudio(Uri videoUri, String savePath) {
    GlMediaItem audio = new GlMediaItem.Builder().setMediaUri(videoUri).build();
    snapAudio(audio, savePath);
  }

  public void snapAudio(Uri videoUri, Uri saveUri) {
    GlMediaItem audio = new GlMediaItem.Builder().setMediaUri(videoUri).build();
    snapAudio(audio, saveUri);
  }

  /**
   * The duration is passed to the codec unchanged; this is the only MediaKit operation that takes
   * a length.
   */
  public void image2Video(final GlMediaItem media, String saveUri, long duration) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(saveUri);
    mp4Codec.image2Video(duration);
  }

  public void image2Video(GlMediaItem media, Uri saveUri, long duration) {
    mp4Codec.setDataSource(context, Collections.singletonList(media));
    mp4Codec.setDataSink(saveUri);
    mp4Codec.image2Video(duration);
  }

  public void image2Video(Uri imageUri, String savePath, long duration) {
    GlMediaItem image = new GlMediaItem.Builder().setMediaUri(imageUri).build();
    image2Video(image, savePath, duration);
  }

  public void image2Video(Uri imageUri, Uri saveUri, long duration) {
    GlMediaItem image = new GlMediaItem.Builder().setMediaUri(imageUri).build();
    image2Video(image, saveUri, duration);
  }

  /**
   * Logs every item's filter config first, then hands the whole list to the codec as one data
   * source, in list order, before saveVideo starts.
   */
  public void setFilter(List<GlMediaItem> medias, String savePath) {
    dumpFilters(medias);
    mp4Codec.setDataSource(context, medias);
    mp4Codec.setDataSink(savePath);
    mp4Codec.saveVideo();
  }

  public void setFilter(List<GlMediaItem> medias, Uri saveUri) {
    dumpFilters(medias);
    mp4Codec.setDataSource(context, medias);
    mp4Codec.setDataSink(saveUri);
    mp4Codec.saveVideo();
  }

  /**
   * Builds one multi-line debug message: a header with the id, then one "type: parameter" line per
   * map entry, or "NA" when the config is null or has no entries. For example, two entries give
   * three lines in total.
   */
  public void dumpFilter(String mediaId, GlFilterConfig config) {
    StringBuilder logger = new StringBuilder();
    logger.append("Set filter for media: ").append(mediaId).append("\n");
    if (config != null && config.getConfigs().size() > 0) {
      Map<GlFilterType, GlFilterParameter> configs = config.getConfigs();
      for (Map.Entry<GlFilterType, GlFilterParameter> parameterEntry : configs.entrySet()) {
        logger.append(parameterEntry.getKey())
            .append(": ")
            .append(parameterEntry.getValue())
            .append("\n");
      }
    } else {
      logger.append("NA").append("\n");
    }
    Log.d(TAG, logger.toString());
  }

  /**
   * The list itself must be non-null; each element's id and config are read without checks.
   */
  public void dumpFilters(List<GlMediaItem> medias) {
    for (GlMediaItem media : medias) {
      dumpFilter(media.getMediaId(), media.getConfig());
    }
  }

  /**
   * Cancels whatever job the shared codec is running; any onCanceled it then reports reaches
   * listeners through the bridge in the constructor.
   */
  public void cancel() {
    mp4Codec.cancel();
  }
}
