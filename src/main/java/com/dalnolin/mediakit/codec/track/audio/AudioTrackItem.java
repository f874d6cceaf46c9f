/*
 * Immutable description of one audio source: its Uri, volume, trim window within the source, start
 * and end positions, and loop and master flags. Instances are created only through Builder, which
 * starts from defaults and passes its values unchanged to the private constructor.
 */
package com.dalnolin.mediakit.codec.track.audio;

import android.net.Uri;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public class AudioTrackItem {
    private final boolean loop;
    private final boolean masterTrack;
    private final Uri uri;

    /**
     * AudioTrackDecoder treats zero or less as a silent track that is never read, and skips the
     * gain step at exactly 1.0.
     */
    private final float volume;
    /**
     * Trim window in source microseconds; AudioTrackDecoder silences frames outside it, and a
     * trimEndUs of -1 means no end.
     */
    private final long trimStartUs;
    private final long trimEndUs;

    private final long startPositionUs;
    private final long endPositionUs;

    public long getEndPositionUs() {
        return endPositionUs;
    }

    public long getStartPositionUs() {
        return startPositionUs;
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

    public float getVolume() {
        return volume;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isMasterTrack() {
        return masterTrack;
    }

    private AudioTrackItem(@NonNull Uri uri,
                           float volume,
                           long trimStartUs,
                           long trimEndUs,
                           long startPositionUs,
                           long endPositionUs,
                           boolean loop,
                           boolean masterTrack) {
        this.uri = uri;
        this.volume = volume;
        this.trimStartUs = trimStartUs;
        this.trimEndUs = trimEndUs;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.loop = loop;
        this.masterTrack = masterTrack;
    }

    public static class Builder {
        private Uri uri;

        /**
         * Defaults are full volume, trimming from 0 with no end (-1), start position 0 and end
         * position -1, no loop and not master; uri has no default.
         */
        private float volume = 1;
        private long trimStartUs = 0;
        private long trimEndUs = -1;

        private long startPositionUs = 0;
        private long endPositionUs = -1;

        private boolean loop;
        private boolean masterTrack;

        public AudioTrackItem build() {
            return new AudioTrackItem(uri, volume, trimStartUs, trimEndUs, startPositionUs, endPositionUs, loop, masterTrack);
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

        public Builder setTrimEndUs(long trimEndUs) {
            this.trimEndUs = trimEndUs;
            return this;
        }

        public Builder setTrimStartUs(long trimStartUs) {
            this.trimStartUs = trimStartUs;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /**
         * The annotation declares the expected 0 to 2 range for tooling, but the setter stores any
         * value as given.
         */
        public Builder setVolume(@FloatRange(from = 0.0f, to = 2.0f) float volume) {
            this.volume = volume;
            return this;
        }
    }
}
