/*
 * Plays the mixer's output through a streaming 16-bit mono AudioTrack at 44,100 Hz, changing speed
 * per time segment when segments are set. The player owns an AudioTrackMixer and is its listener:
 * each mixed buffer is time-stretched with a new SonicAudioProcessor at the speed for its
 * timestamp and written with a blocking write, which paces the mix loop. A state field, mostly
 * changed under frameLock, goes from unknown to idle on setAudioSource, to ready and playing on
 * play, back to ready on pause, to idle on stop, to complete at end of stream and to unknown on
 * release.
 */
package com.dalnolin.mediakit.codec.track.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;

import androidx.annotation.FloatRange;

import com.dalnolin.mediakit.codec.media.SonicAudioProcessor;
import com.dalnolin.mediakit.render.models.ScaleItem;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.List;

public class AudioTrackPlayer implements AudioTrackMixer.Listener {

    /**
     * Same rate and channel count as the mixer's constants, which its timestamps assume.
     */
    private static final int MAX_SAMPLE_RATE = 44100;
    private static final int MAX_CHANNEL_COUNT = 1;
    /**
     * While unknown, play, pause, stop and seekTo do nothing and getCurrentPosition returns 0.
     */
    private int state = STATE_UNKNOWN;
    private Object frameLock = new Object();
    /**
     * Last requested volume after clamping to 0–2.
     */
    private float volume = 1f;

    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_COMPLETE = 3;
    private AudioTrack audioTrack;
    private AudioTrackMixer audioTrackMixer;
    private List<ScaleItem> scaleSegments;

    public AudioTrackPlayer() {
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(MAX_SAMPLE_RATE).setChannelMask(channelMask(MAX_CHANNEL_COUNT))
                        .build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(bufferSize(MAX_SAMPLE_RATE, MAX_CHANNEL_COUNT)).build();
        audioTrackMixer = new AudioTrackMixer();
        audioTrackMixer.setListener(this);
    }

    /**
     * Picks four times the platform minimum when that is no larger than 750 ms of audio, else the
     * 750 ms size. At 44,100 Hz mono, 750 ms is 750,000 × 44,100 × 2 / 1,000,000 = 66,150 bytes,
     * so a 3,528-byte minimum would give 14,112.
     */
    private int bufferSize(int sampleRate, int channelCount) {
        final long advisedBufferDurationUs = 750_000;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask(channelCount), AudioFormat.ENCODING_PCM_16BIT);
        int advisedBufferSize = (int) (advisedBufferDurationUs * sampleRate * 2 * channelCount / 1000000);
        if (minBufferSize * 4 <= Math.max(minBufferSize, advisedBufferSize)) {
            return minBufferSize * 4;
        }
        return advisedBufferSize;
    }

    /**
     * Maps a channel count to an output mask; counts outside 1 to 8 throw. The constructor passes
     * 1, so playback is mono.
     */
    private int channelMask(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return AudioFormat.CHANNEL_OUT_QUAD;
            case 5:
                return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7:
                return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default:
                throw new IllegalArgumentException("Unsupported channel count: " + channelCount);
        }
    }

    public void addAudioSource(Context context, List<AudioTrackItem> audioTrackItemList) throws IOException {
        audioTrackMixer.addDataSources(context, audioTrackItemList);
    }

    public long getCurrentPosition() {
        synchronized (frameLock) {
            return state == STATE_UNKNOWN ? 0 : audioTrackMixer.getCurrentPosition();
        }
    }

    /**
     * Returns the time scale of the first segment whose millisecond bounds, times 1,000, contain
     * positionUs; a negative end leaves the segment open. A segment of 2,000–5,000 ms covers a
     * buffer at 3,000,000 µs. Outside every segment, or with none set, the speed is 1.
     */
    public float getSpeed(long positionUs) {
        if (scaleSegments != null) {
            for (ScaleItem timeScale : scaleSegments) {
                if (positionUs >= timeScale.getStartPositionMs() * 1000
                        && (positionUs < timeScale.getEndPositionMs() * 1000 || timeScale.getEndPositionMs() < 0)) {
                    return timeScale.getTimeScale();
                }
            }
        }
        return 1.f;
    }

    /**
     * Runs on the mixer's loop thread after the master drains; the guard makes a repeat call
     * harmless, and play treats complete like idle and starts the mixer again.
     */
    @Override
    public void onEndOfStream() {
        synchronized (frameLock) {
            if (state != STATE_COMPLETE) {
                audioTrack.flush();
                audioTrack.stop();
                state = STATE_COMPLETE;
            }
        }
    }

    /**
     * Runs on the mix loop's thread with the mixer's lock held. The bytes are read as shorts in
     * the buffer's byte order and time-stretched, and the blocking write holds the loop back to
     * the track's playback rate.
     */
    @Override
    public int onMixed(ByteBuffer mixByteBuffer, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer byteBuffer = sonicChangeShortSpeed(mixByteBuffer.asShortBuffer(), bufferInfo);
        audioTrack.write(byteBuffer, byteBuffer.remaining(), AudioTrack.WRITE_BLOCKING);
        // buffer handled
        return 2;
    }

    /**
     * The mixer is paused first so its loop and decoders wait, then queued audio is dropped and
     * the track paused; ready lets play resume without restarting the mixer.
     */
    public void pause() {
        synchronized (frameLock) {
            if (state == STATE_PLAYING) {
                audioTrackMixer.pause();
                audioTrack.flush();
                audioTrack.pause();
                state = STATE_READY;
            }
        }
    }

    /**
     * From idle or complete the mixer is started and the state falls through to ready in the same
     * call, so one play both starts and resumes. Resuming clears the mixer's buffered bytes before
     * the track plays.
     */
    public void play() {
        synchronized (frameLock) {
            if (state == STATE_IDLE || state == STATE_COMPLETE) {
                audioTrackMixer.start();
                state = STATE_READY;
            }
            if (state == STATE_READY) {
                audioTrackMixer.resume();
                audioTrack.play();
                state = STATE_PLAYING;
            }
        }
    }

    /**
     * The mixer is released first, ending its loop and decoders, then the track.
     */
    public void release() {
        synchronized (frameLock) {
            if (state != STATE_UNKNOWN) {
                audioTrackMixer.release();
                audioTrack.flush();
                audioTrack.release();
            }
            state = STATE_UNKNOWN;
        }
    }

    /**
     * Takes milliseconds and seeks the mixer in microseconds, 1,500 ms becoming 1,500,000; the
     * flush drops audio queued from the old position.
     */
    public void seekTo(long millis) {
        synchronized (frameLock) {
            if (state != STATE_UNKNOWN) {
                audioTrackMixer.seekTo(millis * 1000);
                audioTrack.flush();
            }
        }
    }

    /**
     * Replaces the mixer's sources and sets idle so the next play starts the mixer; this method
     * takes no lock.
     */
    public void setAudioSource(Context context, List<AudioTrackItem> audioTrackItemList) throws IOException {
        audioTrackMixer.setDataSources(context, audioTrackItemList);
        state = STATE_IDLE;
    }

    public void setTimeScale(List<ScaleItem> scaleSegments) {
        this.scaleSegments = scaleSegments;
    }

    /**
     * The value is clamped to 0–2, and the track gets at most AudioTrack.getMaxVolume(), so
     * settings above that maximum play at it.
     */
    public void setVolume(@FloatRange(from = 0, to = 2) float volume) {
        this.volume = Math.min(Math.max(volume, 0), 2);
        if (audioTrack != null) {
            audioTrack.setVolume(Math.min(this.volume, AudioTrack.getMaxVolume()));
        }
    }

    /**
     * Time-stretches one mixed buffer with a new processor at the speed for its timestamp,
     * flushing so all input comes out in one call. Output length is roughly input divided by the
     * rate: 2,205 samples at speed 2 give about 1,100. The returned buffer sits at position 0 with
     * two bytes per output sample remaining.
     */
    public ByteBuffer sonicChangeShortSpeed(ShortBuffer mixShortBuffer, MediaCodec.BufferInfo bufferInfo) {
        SonicAudioProcessor sonicAudioProcessor = new SonicAudioProcessor(MAX_SAMPLE_RATE, MAX_CHANNEL_COUNT);
        sonicAudioProcessor.setRate(getSpeed(bufferInfo.presentationTimeUs));
        // The short view's capacity is the sample count, half the mixed byte count.
        short[] inBuffer = new short[mixShortBuffer.capacity()];
        mixShortBuffer.get(inBuffer);
        sonicAudioProcessor.writeShortToStream(inBuffer, inBuffer.length);
        sonicAudioProcessor.flushStream();
        short[] outBuffer = new short[sonicAudioProcessor.samplesAvailable()];
        sonicAudioProcessor.readShortFromStream(outBuffer, sonicAudioProcessor.samplesAvailable());
        ByteBuffer outByteBuffer = ByteBuffer.allocateDirect(outBuffer.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer shortBuffer = outByteBuffer.asShortBuffer();
        shortBuffer.put(outBuffer);
        // Only the short view is rewound; the byte buffer was never advanced, so its position is
        // still 0.
        shortBuffer.rewind();
        return outByteBuffer;
    }


    /**
     * Stops the master through the mixer so its loop drains and ends, then drops queued audio and
     * stops the track; idle lets the next play start the mixer again.
     */
    public void stop() {
        synchronized (frameLock) {
            if (state == STATE_PLAYING || state == STATE_READY) {
                audioTrackMixer.stop();
                audioTrack.flush();
                audioTrack.stop();
                state = STATE_IDLE;
            }
        }
    }
}
