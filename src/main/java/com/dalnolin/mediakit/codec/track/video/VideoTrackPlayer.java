/*
 * Drives a VideoTrackMixer through a simple playback state and forwards its callbacks to a GL
 * renderer. setMediaSource moves the state from unknown to idle, play starts and resumes the
 * mixer, pause and stop step back, and the mixer's end of stream marks playback complete. Each
 * callback returns RUNNING at once, so the mixer's retry loops finish on the first call.
 */
package com.dalnolin.mediakit.codec.track.video;

import android.content.Context;
import android.util.Size;

import com.dalnolin.mediakit.codec.media.DecoderSurface;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

public class VideoTrackPlayer implements VideoTrackMixer.Listener {
    private static final int STATE_COMPLETE = 3;
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_UNKNOWN = -1;
    private static final int RUNNING = 2;
    private VideoTrackMixer videoTrackMixer;
    /**
     * Stays STATE_UNKNOWN until setMediaSource; addMediaSource does not change it.
     */
    private int state = STATE_UNKNOWN;
    private GlMergeVideoView.VideoDecoderRenderer renderer;
    private Size inputResolution;
    /**
     * The latest mixed texture, kept until renderOexTex draws it; -1 when none is waiting.
     */
    private int oesTex = -1;
    private long playTimeUs = -1;

    public VideoTrackPlayer(GlMergeVideoView.VideoDecoderRenderer renderer, Size inputResolution) {
        this.renderer = renderer;
        this.inputResolution = inputResolution;
        // The mixer gets no shared context, so it creates its own EGL context, which eglContext
        // exposes.
        videoTrackMixer = new VideoTrackMixer(inputResolution);
        videoTrackMixer.setListener(this);
    }

    public void addMediaSource(Context context, List<? extends VideoTrackItem> trackList) {
        videoTrackMixer.addDataSources(context, trackList);
    }

    @Override
    public int addTrack(int texId, int index) {
        renderer.addOesTex(texId, index);
        return RUNNING;
    }

    public EGLContext eglContext() {
        return videoTrackMixer.getEglContext();
    }

    /**
     * Returns 0 before any source is set; otherwise returns the mixer's written time in
     * microseconds, which is -1 before the first output.
     */
    public long getCurrentPosition() {
        if (state == STATE_UNKNOWN) {
            return 0;
        }
        return videoTrackMixer.getCurrentPosition();
    }

    public Size getInputResolution() {
        return inputResolution;
    }

    /**
     * Called on the mixer's worker thread when it ends; calling play from this state starts the
     * mixer again.
     */
    @Override
    public int onEndOfStream() {
        if (state != STATE_COMPLETE) {
            state = STATE_COMPLETE;
            playTimeUs = -1;
        }
        return RUNNING;
    }

    @Override
    public int onMixed(int texId, long presentationTimeUs) {
        this.oesTex = texId;
        renderer.mixOesTex(this.oesTex);
        return RUNNING;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            videoTrackMixer.pause();
            state = STATE_READY;
        }
    }

    /**
     * From idle or complete, the mixer is started and the second check then resumes it, so a
     * single call reaches playing.
     */
    public void play() {
        if (state == STATE_IDLE || state == STATE_COMPLETE) {
            videoTrackMixer.start();
            state = STATE_READY;
        }
        if (state == STATE_READY) {
            videoTrackMixer.resume();
            state = STATE_PLAYING;
        }
    }

    public void release() {
        if (state != STATE_UNKNOWN) {
            videoTrackMixer.release();
        }
        state = STATE_UNKNOWN;
    }

    @Override
    public int removeTrack(int texId) {
        renderer.removeOesTex(texId);
        return RUNNING;
    }

    /**
     * Draws the latest mixed texture into the surface once and then clears it, so a texture is not
     * drawn again until onMixed supplies one; ids of 0 or below are skipped.
     */
    public int renderOexTex(DecoderSurface surface) {
        if (oesTex > 0) {
            surface.mixOesTex(oesTex);
            oesTex = -1;
        }
        return RUNNING;
    }

    /**
     * Takes milliseconds and passes microseconds to the mixer.
     */
    public void seekTo(long timeMs) {
        if (state != STATE_UNKNOWN) {
            videoTrackMixer.seekTo(timeMs * 1000);
        }
    }

    public void setMediaSource(Context context, List<? extends VideoTrackItem> trackList) {
        videoTrackMixer.setDataSources(context, trackList);
        state = STATE_IDLE;
    }

    public void stop() {
        if (state == STATE_PLAYING || state == STATE_READY) {
            videoTrackMixer.stop();
            state = STATE_IDLE;
        }
    }
}
