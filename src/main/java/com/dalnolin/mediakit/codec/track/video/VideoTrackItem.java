/*
 * Holds the settings of one video track: source Uri, trim and position bounds in microseconds,
 * loop and master flags, and a five-value transform. Builder collects values with chained setters
 * and build passes them unchecked to the constructor. VideoTrackDecoder reads the Uri, the trim
 * start and the transform. The transform array is kept by reference, so the same instance travels
 * from the builder into items and out of getTransform.
 */
package com.dalnolin.mediakit.codec.track.video;

import android.net.Uri;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Parameters of a video track decoded by {@link VideoTrackDecoder}.
 */
public class VideoTrackItem {

  private final Uri uri;
  private final long trimStartUs;
  private final long trimEndUs;
  private final long startPositionUs;
  private final long endPositionUs;
  private final boolean loop;
  /**
   * Five values in the order setTransform writes them: translateX, translateY, rotation, scaleX,
   * scaleY.
   */
  private final float[] transform;
  private final boolean masterTrack;

  public VideoTrackItem(
      @NonNull Uri uri,
      long trimStartUs,
      long trimEndUs,
      long startPositionUs,
      long endPositionUs,
      boolean loop,
      float[] transform,
      boolean masterTrack) {
    this.uri = uri;
    this.trimStartUs = trimStartUs;
    this.trimEndUs = trimEndUs;
    this.startPositionUs = startPositionUs;
    this.endPositionUs = endPositionUs;
    this.loop = loop;
    this.transform = transform;
    this.masterTrack = masterTrack;
  }

  public long getEndPositionUs() {
    return endPositionUs;
  }

  public long getStartPositionUs() {
    return startPositionUs;
  }

  public float[] getTransform() {
    return transform;
  }

  public long getTrimEndUs() {
    return trimEndUs;
  }

  public long getTrimStartUs() {
    return trimStartUs;
  }

  public Uri getUri() {
    return uri;
  }

  public boolean isLoop() {
    return loop;
  }

  public boolean isMasterTrack() {
    return masterTrack;
  }

  public static class Builder {

    private Uri uri;
    private long trimStartUs = 0;
    private long trimEndUs = -1;
    private long startPositionUs = 0;
    private long endPositionUs = -1;
    private boolean loop = false;
    /**
     * Five zeros in setTransform's order; every item built without setTransform shares this one
     * array instance.
     */
    private float[] transform = new float[] {0, 0, 0, 0, 0};
    private boolean masterTrack;

    /**
     * Performs no validation: uri may still be null and positions are passed as set.
     */
    public VideoTrackItem build() {
      return new VideoTrackItem(
          uri, trimStartUs, trimEndUs, startPositionUs, endPositionUs, loop, transform, masterTrack);
    }

    public Builder setEndPositionUs(long endPositionUs) {
      this.endPositionUs = endPositionUs;
      return this;
    }

    public Builder setLoop(boolean loop) {
      this.loop = loop;
      return this;
    }

    public Builder setMasterTrack(boolean masterTrack) {
      this.masterTrack = masterTrack;
      return this;
    }

    public Builder setStartPositionUs(long startPositionUs) {
      this.startPositionUs = startPositionUs;
      return this;
    }

    /**
     * Defines affine transform parameters for the video (rotate/scale/translate)
     *
     * @param translateX translation on X
     * @param translateY translation on Y
     * @param rotation rotation degree
     * @param scaleX scale on X
     * @param scaleY scale on Y
     */
    public Builder setTransform(
        @FloatRange(from = -1f, to = 1f) float translateX,
        @FloatRange(from = -1f, to = 1f) float translateY,
        @FloatRange(from = -360f, to = 360f) float rotation,
        @FloatRange(from = -1f, to = 1f) float scaleX,
        @FloatRange(from = -1f, to = 1f) float scaleY) {
      // A fresh array per call, so items built earlier keep their own transform values.
      this.transform = new float[] {translateX, translateY, rotation, scaleX, scaleY};
      return this;
    }

    public Builder setTrimEndUs(long trimEndUs) {
      this.trimEndUs = trimEndUs;
      return this;
    }

    public Builder setTrimStartUs(long trimStartUs) {
      this.trimStartUs = trimStartUs;
      return this;
    }

    /**
     * build does not check this; setupExtractor opens the source from this Uri.
     */
    public Builder setUri(Uri uri) {
      this.uri = uri;
      return this;
    }
  }
}
