/*
 * Combines several decoded video and text tracks onto one timeline that a master track drives. A
 * single worker thread, started from addDataSources, either creates its own EGL context or uses a
 * shared one. On each pass it starts and stops non-master tracks by their timeline positions and
 * hands the listener every track frame that has the earliest pending timeline time. Decoder
 * threads deliver frames through onTexAvailable and then block on their track item until the
 * worker sends the frame out, so each track holds at most one pending frame. Most scheduling state
 * is read and changed under frameLock, which the worker holds for each whole pass.
 */
package com.dalnolin.mediakit.codec.track.video;

import android.content.Context;
import android.opengl.EGL14;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.track.surface.EglSurface;
import com.dalnolin.mediakit.codec.track.text.TextTrackDecoder;
import com.dalnolin.mediakit.codec.track.text.TextTrackItem;
import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class VideoTrackMixer implements VideoTrackDecoder.Listener {
    /**
     * Mixer states set by the public controls. The worker waits at the top of a pass only in
     * MIXER_IDLE or MIXER_PAUSE, so MIXER_START, MIXER_STOP and MIXER_RESUME all let it run.
     */
    private static final int MIXER_IDLE = 0;
    private static final int MIXER_START = 1;
    private static final int MIXER_STOP = 2;
    private static final int MIXER_PAUSE = 3;
    private static final int MIXER_RESUME = 4;
    /**
     * Per-track states, kept as the second element of a bufferList entry. The worker only starts
     * tracks that are still TRACK_IDLE, so its scheduling never restarts a stopped track.
     */
    private static final int TRACK_IDLE = 0;
    private static final int TRACK_START = 1;
    private static final int TRACK_STOP = 2;
    /**
     * Value each Listener method must return for a call to count; every call site repeats the call
     * until it gets this value.
     */
    private static final int RUNNING = 2;
    private Listener listener;
    /**
     * Guards the state shared by the worker, the decoder callbacks and the public controls; the
     * worker also waits on it while idle or paused.
     */
    private Object frameLock = new Object();
    /**
     * Tracks in the order they were added; a track's position in this list is the index passed to
     * Listener.addTrack.
     */
    private List<VideoTrackItem> videoTrackItemList = new ArrayList<>();
    private Map<VideoTrackItem, VideoTrackDecoder> trackList = new ConcurrentHashMap<>();
    /**
     * Per track: ((texture id, timeline time in microseconds), track state). A texture id of -1
     * means no frame is waiting, either because none has arrived yet or because the worker already
     * sent it out.
     */
    private Map<VideoTrackItem, Pair<Pair<Integer, Long>, Integer>> bufferList = new ConcurrentHashMap<>();
    /**
     * Per track: (source start, source end) in microseconds. These give the clip length and the
     * master's total duration.
     */
    private Map<VideoTrackItem, Pair<Long, Long>> durationList = new ConcurrentHashMap<>();
    /**
     * Texture ids already registered with the listener, so addTrack runs only once per track until
     * stop removes the entry.
     */
    private Map<VideoTrackItem, Integer> texList = new ConcurrentHashMap<>();
    /**
     * True while no worker runs. It starts true so the first addDataSources launches a worker, and
     * setting it true ends the running worker after its current pass.
     */
    private AtomicBoolean isEOS = new AtomicBoolean(true);
    /**
     * Timeline time of the last frame sent out, or of a seek target; -1 before any output. Only
     * frames with later times are sent out.
     */
    private long writtenPresentationTimeUs = -1;
    /**
     * Set when the master delivers its first frame after start(). Until then the worker neither
     * starts nor stops non-master tracks.
     */
    private boolean masterTrackAvailable = false;
    private int mixerState;
    private Context context;
    private android.opengl.EGLContext shareContext;
    private EGLContext eglContext;
    private final Size inputResolution;
    private ExecutorService service;

    /**
     * With no shared context, the worker creates its own EGL surface and context, and
     * getEglContext then returns that context.
     */
    public VideoTrackMixer(Size inputResolution) {
        this.inputResolution = inputResolution;
        this.service = Executors.newCachedThreadPool();
    }

    /**
     * Decoders share the given context and the worker creates no surface, so getEglContext stays
     * null.
     */
    public VideoTrackMixer(android.opengl.EGLContext shareContext, Size inputResolution) {
        this.shareContext = shareContext;
        this.inputResolution = inputResolution;
        this.service = Executors.newCachedThreadPool();
    }

    /**
     * Replaces a track's cached frame and keeps its track state. It does nothing for a track with
     * no bufferList entry, for example after release has cleared the maps.
     */
    private void cacheFrame(VideoTrackItem trackItem, int tex, long presentationTimeUs) {
        Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
        if (status != null) {
            bufferList.put(
                    trackItem,
                    Pair.create(
                            Pair.create(tex, presentationTimeUs),
                            status.second)
            );
        }
    }

    /**
     * Checks durationList, which addDataSources fills, so once a master has been added any later
     * master is skipped.
     */
    private boolean hasMasterTrack() {
        for (VideoTrackItem videoTrackItem : durationList.keySet()) {
            if (videoTrackItem.isMasterTrack()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the worker only when none is running; if one is already running the call returns at
     * once. useNewEglSurface forces a new EGL surface even when a shared context exists.
     */
    private void runStepPipelines(boolean useNewEglSurface) {
        if (!isEOS.get()) {
            return;
        }

        isEOS.set(false);

        // The caller blocks on this latch until the worker has set up or skipped its EGL context,
        // so shareContext is set before any decoder is set up with it.
        CountDownLatch contextReady = new CountDownLatch(1);
        service.execute(() -> {
            EglSurface eglSurface = null;
            try {
                if (shareContext == null || useNewEglSurface) {
                    eglSurface = new EglSurface(EGL10.EGL_NO_CONTEXT, inputResolution.getWidth(), inputResolution.getHeight());
                    eglSurface.makeCurrent();
                    eglContext = eglSurface.eglContext();
                    // The new context becomes the shared one, so decoders set up afterwards share
                    // this worker's context.
                    shareContext = EGL14.eglGetCurrentContext();
                }
            } finally {
                // Counted down even when EGL setup throws, so the caller never waits forever.
                contextReady.countDown();
            }
            // Each iteration is one pass, run entirely under frameLock: schedule non-master
            // tracks, pick the next output time, hand frames to the listener, then advance the
            // written time.
            while (!isEOS.get()) {
                synchronized (frameLock) {
                    // Waits only once. Any notifyAll on frameLock, from resume, stop or release,
                    // lets the pass continue whatever the state is.
                    if (mixerState == MIXER_IDLE || mixerState == MIXER_PAUSE) {
                        try {
                            frameLock.wait();
                        } catch (InterruptedException ignore) {
                            // Ignore
                        }
                    }

                    for (VideoTrackItem trackItem : trackList.keySet()) {
                        // Non-master tracks are scheduled against the written time only after the
                        // master has produced a frame.
                        if ((!trackItem.isMasterTrack() && bufferList.containsKey(trackItem) && masterTrackAvailable)) {
                            // The last timeline time is the earlier of the total duration and the
                            // track's end position, or its source end if no end position is set; a
                            // looping track runs to the total duration. Example: with total
                            // 10,000,000, start 2,000,000 and end 5,000,000, the track starts once
                            // the written time reaches 2,000,000 and stops once it reaches
                            // 5,000,000.
                            long lastPresentationTimeUs = Math.min(getTotalDataDurationUs(), trackItem.getEndPositionUs() < 0 ? durationList.get(trackItem).second : trackItem.getEndPositionUs());
                            lastPresentationTimeUs = trackItem.isLoop() ? getTotalDataDurationUs() : lastPresentationTimeUs;
                            // A negative written time counts as 0, so a track with start position
                            // 0 can start before any output.
                            if (Math.max(writtenPresentationTimeUs, 0) >= lastPresentationTimeUs
                                    && bufferList.get(trackItem).second == TRACK_START) {
                                stop(trackItem);
                            } else if (Math.max(writtenPresentationTimeUs, 0) >= trackItem.getStartPositionUs()
                                    && Math.max(writtenPresentationTimeUs, 0) < lastPresentationTimeUs
                                    && bufferList.get(trackItem).second == TRACK_IDLE) {
                                start(trackItem);
                            }
                        }
                    }

                    // A time at or below the written time produces no output, and this includes
                    // the -1 that mix returns when nothing is ready; the pass then repeats.
                    Pair<Long, List<VideoTrackItem>> targetTracks = mix();
                    if (targetTracks.first <= writtenPresentationTimeUs) {
                        continue;
                    }

                    // Each chosen track's frame goes to the listener in turn. Its slot is then
                    // marked empty and the decoder thread waiting in onTexAvailable is woken to
                    // decode its next frame.
                    for (VideoTrackItem trackItem : targetTracks.second) {
                        Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
                        if (status != null) {
                            if (listener != null) {
                                int result;
                                do {
                                    result = listener.onMixed(
                                            status.first.first,
                                            status.first.second
                                    );
                                } while (result != RUNNING);
                            }
                            // Clearing the texture but keeping the time lets mix treat the track
                            // as waiting for its next frame.
                            cacheFrame(trackItem, -1, status.first.second);
                            synchronized (trackItem) {
                                trackItem.notifyAll();
                            }
                        }
                    }
                    // Frames sent out later must have times after this one.
                    writtenPresentationTimeUs = targetTracks.first;
                }
            }
            // Reached once isEOS is set, either by mix when the master has stopped or by release.
            // Only a surface that this worker created is released here.
            if (eglSurface != null) {
                eglSurface.release();
            }
            if (listener != null) {
                listener.onEndOfStream();
            }
        });
        // An interrupt during the wait is restored on the caller's thread; the worker keeps
        // running.
        try {
            contextReady.await();
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Called from a decoder's pool thread when setup or decoding throws. The track is stopped only
     * if this decoder is still the current one, so a failing replaced decoder does not stop the
     * looping decoder that succeeded it.
     */
    private void failTrack(VideoTrackItem trackItem, VideoTrackDecoder videoTrackDecoder) {
        synchronized (frameLock) {
            if (trackList.get(trackItem) == videoTrackDecoder) {
                stop(trackItem);
            }
        }
        try {
            videoTrackDecoder.release();
        } catch (RuntimeException ignore) {
            // Ignore
        }
    }

    /**
     * Picks the next output time, which is the smallest time among started tracks, together with
     * every started track whose cached frame has exactly that time. Returns -1 with no tracks if the
     * master has stopped (this also ends the worker) or if any started track has not yet delivered
     * a frame, which keeps tracks in step.
     */
    private Pair<Long, List<VideoTrackItem>> mix() {
        // Both start at -1; presentationTimeUs stays -1 when no track is started.
        long presentationTimeUs = -1, targetTime = -1;
        List<VideoTrackItem> mixTracks = new ArrayList<>();
        for (VideoTrackItem trackItem : bufferList.keySet()) {
            Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
            if (status == null) {
                continue;
            }
            if (status.second == TRACK_STOP && trackItem.isMasterTrack()) {
                isEOS.set(true);
                return Pair.create(targetTime, Collections.emptyList());
            }
            if (status.second == TRACK_START && status.first.first == -1) {
                return Pair.create(targetTime, Collections.emptyList());
            }
            // Example: with started tracks cached at 66,000 and 33,000, the result is 33,000.
            if (status.second == TRACK_START
                    && (presentationTimeUs < 0 || status.first.second < presentationTimeUs)) {
                presentationTimeUs = status.first.second;
            }
        }

        // This second pass collects ties, so two tracks both cached at 33,000 are sent out in the
        // same pass.
        for (VideoTrackItem trackItem : bufferList.keySet()) {
            Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
            if (status != null && status.second == TRACK_START && status.first.second == presentationTimeUs) {
                mixTracks.add(trackItem);
            }
        }
        return Pair.create(presentationTimeUs, mixTracks);
    }

    /**
     * Registers a decoder for each given track and starts the worker if none is running; decoding
     * begins only when a track is started. A second master track, whether in this call or a later
     * one, is skipped.
     */
    public void addDataSources(@NonNull Context context, @NonNull List<? extends VideoTrackItem> trackList) {
        synchronized (frameLock) {
            this.context = context;
            for (VideoTrackItem trackItem : trackList) {
                if (trackItem.isMasterTrack() && hasMasterTrack()) {
                    continue;
                }

                VideoTrackDecoder videoTrackDecoder;
                // A non-master text item gets a text decoder, and its source runs from 0 to its
                // end position, or to its animation length converted from milliseconds when no end
                // position is set.
                if (trackItem instanceof TextTrackItem && !trackItem.isMasterTrack()) {
                    videoTrackDecoder = new TextTrackDecoder(context, trackItem);
                    durationList.put(
                            (TextTrackItem) trackItem,
                            Pair.create(0L, ((TextTrackItem) trackItem).getEndPositionUs() < 0 ? ((TextTrackItem) trackItem).getAnimationDurationMs() * 1000L : ((TextTrackItem) trackItem).getEndPositionUs())
                    );
                } else {
                    // Every other track runs from its trim start to its trim end, or to the file's
                    // length converted from milliseconds when no trim end is set.
                    videoTrackDecoder = new VideoTrackDecoder(context, trackItem);
                    durationList.put(
                            trackItem,
                            Pair.create(trackItem.getTrimStartUs(), trackItem.getTrimEndUs() < 0 ? CodecUtil.getDurationMs(context, trackItem.getUri()) * 1000L : trackItem.getTrimEndUs())
                    );
                }

                this.trackList.put(trackItem, videoTrackDecoder);
                bufferList.put(trackItem, Pair.create(Pair.create(-1, 0L), TRACK_IDLE));
                videoTrackItemList.add(trackItem);
            }
            // The worker cannot reach its state check until frameLock is released, so it sees the
            // MIXER_IDLE set on the next line and waits.
            runStepPipelines(false);
            mixerState = MIXER_IDLE;
        }
    }

    public long getCurrentPosition() {
        synchronized (frameLock) {
            return writtenPresentationTimeUs;
        }
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    /**
     * Returns the master's source end minus its source start; for example, a trim from 1,000,000
     * to 4,000,000 gives 3,000,000. Returns -1 when no master has been added.
     */
    public long getTotalDataDurationUs() {
        for (VideoTrackItem t : durationList.keySet()) {
            if (t.isMasterTrack() && durationList.containsKey(t)) {
                return durationList.get(t).second - durationList.get(t).first;
            }
        }
        return -1;
    }

    /**
     * Called by a decoder when its source ends. While the worker runs, a looping track that has
     * not reached its last timeline time gets a fresh decoder. Any other track is stopped, and
     * when that track is the master, mix then ends the worker.
     */
    @Override
    public void onEndOfStream(VideoTrackItem trackItem, VideoTrackDecoder videoTrackDecoder) {
        synchronized (frameLock) {
            if (!isEOS.get() && trackItem.isLoop() && writtenPresentationTimeUs < Math.min(getTotalDataDurationUs(), trackItem.getEndPositionUs() < 0 ? durationList.get(trackItem).second : trackItem.getEndPositionUs())) {
                if (videoTrackDecoder instanceof TextTrackDecoder) {
                    videoTrackDecoder = new TextTrackDecoder(context, trackItem);
                } else {
                    videoTrackDecoder = new VideoTrackDecoder(context, trackItem);
                }
                // Replacing the entry makes onTexAvailable ignore late frames from the old
                // decoder. The new decoder uses the context stored when sources were added.
                this.trackList.put(trackItem, videoTrackDecoder);
                VideoTrackDecoder finalVideoTrackDecoder = videoTrackDecoder;
                service.execute(() -> {
                    try {
                        finalVideoTrackDecoder.setupExtractor();
                        finalVideoTrackDecoder.setupDecoder(shareContext, inputResolution);
                        finalVideoTrackDecoder.setListener(this);
                        finalVideoTrackDecoder.runPipelinesNoAudio();
                        finalVideoTrackDecoder.release();
                    } catch (RuntimeException | IOException e) {
                        failTrack(trackItem, finalVideoTrackDecoder);
                    }
                });
            } else {
                this.stop(trackItem);
            }
        }
    }

    /**
     * Called on a decoder thread for each decoded frame. It caches the frame for the worker, then
     * blocks that thread until the worker sends the frame out or another call wakes the track.
     */
    @Override
    public void onTexAvailable(VideoTrackItem trackItem, VideoTrackDecoder videoTrackDecoder, int texId, long presentationTimeUs) {
        boolean cached = false;
        synchronized (frameLock) {
            // The first master frame after start() aligns every non-master text track to just
            // after that frame's time and enables scheduling of non-master tracks. The cast holds
            // because non-master text items only ever receive a TextTrackDecoder.
            if (trackItem.isMasterTrack() && !masterTrackAvailable) {
                for (VideoTrackItem t : trackList.keySet()) {
                    if (!t.isMasterTrack() && t instanceof TextTrackItem) {
                        ((TextTrackDecoder) trackList.get(t)).alignStartTime(presentationTimeUs + 1);
                    }
                }
                masterTrackAvailable = true;
            }
            Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
            // Frames from a replaced decoder, or from a track that is not started, are not cached.
            if (trackList.get(trackItem) == videoTrackDecoder && status != null && status.second == TRACK_START) {
                // On the first frame of a started track, its texture is registered with the
                // listener.
                if (listener != null && !texList.containsKey(trackItem)) {
                    int result;
                    do {
                        result = listener.addTrack(
                                texId,
                                videoTrackItemList.indexOf(trackItem)
                        );
                    } while (result != RUNNING);
                    texList.put(trackItem, texId);
                }
                // Source time maps to timeline time by removing the trim start and adding the
                // start position, but the result is never at or below the written time. Example:
                // source 1,500,000, trim 1,000,000 and start 2,000,000 give 2,500,000; if
                // 3,000,000 is already written, it becomes 3,000,001.
                cacheFrame(trackItem, texId, Math.max(presentationTimeUs - trackItem.getTrimStartUs() + trackItem.getStartPositionUs(), writtenPresentationTimeUs + 1));
                cached = true;
            }
        }
        synchronized (trackItem) {
            try {
                Pair<Pair<Integer, Long>, Integer> current = bufferList.get(trackItem);
                // The check runs under the item's monitor, which the worker also takes before it
                // notifies, so a frame already sent out (texture -1) skips the wait instead of
                // missing the wakeup. A frame that was not cached always waits for a wakeup from
                // the worker, seekTo, release or setDataSources.
                if (!cached || (current != null && current.first.first != -1)) {
                    trackItem.wait();
                }
            } catch (InterruptedException ignore) {
                // Ignore
            }
        }
    }

    /**
     * Takes effect at the start of the worker's next pass; a pass already in progress finishes.
     */
    public void pause() {
        synchronized (frameLock) {
            mixerState = MIXER_PAUSE;
        }
    }

    /**
     * Stops each track, which removes its texture from the listener, cancels its decoder and wakes
     * its blocked thread. It then ends the worker and clears the per-track maps.
     */
    public void release() {
        synchronized (frameLock) {
            for (VideoTrackItem trackItem : trackList.keySet()) {
                synchronized (trackItem) {
                    stop(trackItem);
                    trackList.get(trackItem).cancel();
                    trackItem.notifyAll();
                }
            }
            // Ends the worker loop after its current pass, waking it if it waits.
            isEOS.set(true);
            frameLock.notifyAll();
            trackList.clear();
            bufferList.clear();
            durationList.clear();
            texList.clear();
        }
    }

    /**
     * Any state other than idle or pause lets the worker run, so resume also wakes a worker left
     * waiting after start().
     */
    public void resume() {
        synchronized (frameLock) {
            mixerState = MIXER_RESUME;
            frameLock.notifyAll();
        }
    }

    /**
     * Moves the timeline to time, given in microseconds; a time equal to the written time does
     * nothing. Every track thread blocked in onTexAvailable is woken, and the written time becomes
     * the target, so only later frames go out.
     */
    public void seekTo(long time) {
        synchronized (frameLock) {
            if (time != writtenPresentationTimeUs) {
                for (VideoTrackItem trackItem : trackList.keySet()) {
                    VideoTrackDecoder videoTrackDecoder = trackList.get(trackItem);
                    Pair<Long, Long> duration = durationList.get(trackItem);
                    if (videoTrackDecoder != null && duration != null) {
                        if (trackItem.isMasterTrack()) {
                            // The master seeks to the timeline time mapped back onto its source.
                            videoTrackDecoder.seekTo(time - trackItem.getStartPositionUs() + trackItem.getTrimStartUs());
                        } else if (time >= trackItem.getStartPositionUs() && time < (trackItem.getEndPositionUs() < 0 ? duration.second : trackItem.getEndPositionUs())) {
                            // A track inside its window seeks to its offset into the window modulo
                            // its clip length, which repeats looped clips. Example: start
                            // 2,000,000, source 1,000,000 to 4,000,000 and time 9,000,000 give
                            // 7,000,000 mod 3,000,000 plus trim 1,000,000, which is 2,000,000.
                            // Tracks outside their window do not seek.
                            videoTrackDecoder.seekTo(
                                    (time - trackItem.getStartPositionUs()) % (duration.second - duration.first) + trackItem.getTrimStartUs()
                            );
                        }
                    }
                    synchronized (trackItem) {
                        trackItem.notifyAll();
                    }
                }
                writtenPresentationTimeUs = time;
            }
        }
    }

    /**
     * Replaces all sources: it cancels and wakes the current decoders, clears every per-track map
     * and the track list, then adds the new tracks. A worker that is still running keeps running
     * with the new tracks.
     */
    public void setDataSources(@NonNull Context context, @NonNull List<? extends VideoTrackItem> trackList) {
        this.context = context;
        for (VideoTrackItem trackItem : this.trackList.keySet()) {
            synchronized (trackItem) {
                this.trackList.get(trackItem).cancel();
                trackItem.notifyAll();
            }
        }
        this.trackList.clear();
        bufferList.clear();
        durationList.clear();
        texList.clear();
        videoTrackItemList.clear();
        addDataSources(context, trackList);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Marks the track started, keeping any cached frame, and decodes it on a pool thread. It does
     * nothing for a track that has no decoder or no buffer entry.
     */
    public void start(VideoTrackItem trackItem) {
        VideoTrackDecoder videoTrackDecoder = trackList.get(trackItem);
        if (videoTrackDecoder != null && bufferList.containsKey(trackItem)) {
            Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
            bufferList.put(trackItem, Pair.create(status.first, TRACK_START));
            // runPipelinesNoAudio holds this pool thread until decoding ends. Runtime and IO
            // exceptions stop the track and release the decoder.
            service.execute(() -> {
                try {
                    videoTrackDecoder.setupExtractor();
                    videoTrackDecoder.setupDecoder(shareContext, inputResolution);
                    videoTrackDecoder.setListener(this);
                    videoTrackDecoder.runPipelinesNoAudio();
                    videoTrackDecoder.release();
                } catch (RuntimeException | IOException e) {
                    failTrack(trackItem, videoTrackDecoder);
                }
            });
        }
    }

    /**
     * Marks the track stopped, keeping its cached frame, and unregisters its texture from the
     * listener; its decoder is not cancelled here.
     */
    public void stop(VideoTrackItem trackItem) {
        VideoTrackDecoder videoTrackDecoder = trackList.get(trackItem);
        Pair<Pair<Integer, Long>, Integer> status = bufferList.get(trackItem);
        if (videoTrackDecoder != null && status != null) {
            bufferList.put(trackItem, Pair.create(status.first, TRACK_STOP));
            if (listener != null && texList.containsKey(trackItem)) {
                int result;
                do {
                    result = listener.removeTrack(
                            texList.get(trackItem)
                    );
                } while (result != RUNNING);
                texList.remove(trackItem);
            }
        }
    }

    /**
     * Resets masterTrackAvailable and starts only the master; the worker starts non-master tracks
     * later as the written time reaches them. This does not wake a waiting worker; resume() does.
     */
    public void start() {
        synchronized (frameLock) {
            for (VideoTrackItem t : trackList.keySet()) {
                if (t.isMasterTrack()) {
                    masterTrackAvailable = false;
                    this.start(t);
                    break;
                }
            }
            mixerState = MIXER_START;
        }
    }

    /**
     * Stops the master and wakes the worker, so that its next mix sees the stopped master, sets
     * isEOS, and the worker ends and reports end of stream.
     */
    public void stop() {
        synchronized (frameLock) {
            for (VideoTrackItem t : trackList.keySet()) {
                if (t.isMasterTrack()) {
                    stop(t);
                    frameLock.notifyAll();
                    break;
                }
            }
            mixerState = MIXER_STOP;
        }
    }

    /**
     * Callbacks from the worker and decoder threads; each is retried until it returns RUNNING (2).
     * addTrack receives a track's texture and its index in add order, removeTrack drops that
     * texture, onMixed delivers a frame with its timeline time, and onEndOfStream runs when a
     * worker ends.
     */
    public interface Listener {
        int addTrack(int texId, int index);

        int removeTrack(int texId);

        int onMixed(int texId, long presentationTimeUs);

        int onEndOfStream();

    }
}
