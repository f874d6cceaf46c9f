/*
 * Mixes several audio tracks into one PCM stream, with a master track that sets its length and its
 * end. Each registered item gets a decoder whose pipeline runs on a shared thread pool and returns
 * decoded frames through onFrameAvailable, which appends them to that item's pending buffer. One
 * mix loop, launched by start(), turns overlay tracks on and off as the timeline passes their
 * windows, takes an equal byte count from every active buffer, mixes it and hands it to the
 * listener with its timestamp. Most changes to the maps, the mixer state and the written position
 * happen under frameLock.
 */
package com.dalnolin.mediakit.codec.track.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.render.utils.CodecUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频混音管理器
 */
public class AudioTrackMixer implements AudioTrackDecoder.Listener {

    /**
     * Output rate in Hz used to turn mixed bytes into elapsed time; with two bytes per sample,
     * 88,200 bytes advance the timeline by one second.
     */
    private static final int MAX_SAMPLE_RATE = 44100;
    private static final int MAX_CHANNEL_COUNT = 1;
    private static final int BYTES_PER_SHORT = 2;
    /**
     * Guards state changes, the mixer state and the written position, and is the monitor that
     * paused decoder threads and the mix loop wait on.
     */
    private Object frameLock = new Object();

    /**
     * Per-track states kept beside each pending buffer: idle tracks have not been started and get
     * no frames, started tracks take frames, and stopped tracks take no more frames but still
     * drain what they hold.
     */
    private static final int TRACK_IDLE = 0;
    private static final int TRACK_START = 1;
    private static final int TRACK_STOP = 2;

    /**
     * Current decoder per item; replacing an entry makes frames still arriving from the old
     * decoder be ignored.
     */
    private Map<AudioTrackItem, AudioTrackDecoder> trackList = new ConcurrentHashMap<>();
    /**
     * Per item, the unread PCM waiting to be mixed, paired with the track state.
     */
    private Map<AudioTrackItem, Pair<ByteBuffer, Integer>> bufferList = new ConcurrentHashMap<>();
    /**
     * Per item, the trimmed source window in microseconds as (start, end).
     */
    private Map<AudioTrackItem, Pair<Long, Long>> durationList = new ConcurrentHashMap<>();
    /**
     * Set when the master track has drained or on release; the mix loop exits once it sees it.
     */
    private AtomicBoolean isEOS = new AtomicBoolean();
    private static final long MICROSECS_PER_SEC = 1000000;
    /**
     * Timeline position, in microseconds, stamped on the next mixed buffer and advanced after each
     * buffer is delivered.
     */
    private long writtenPresentationTimeUs = 0L;

    private ExecutorService service = Executors.newCachedThreadPool();
    private Listener listener;
    /**
     * Stored only by setDataSources and used to rebuild decoders when seeking or looping.
     */
    private Context context;

    private static final int MIXER_IDLE = 0;
    private static final int MIXER_START = 1;
    private static final int MIXER_STOP = 2;
    private static final int MIXER_PAUSE = 3;
    private static final int MIXER_RESUME = 4;
    /**
     * Of these states only pause is tested: decoder threads and the mix loop wait while it holds,
     * until resume or release wakes them.
     */
    private int mixerState;

    public void addDataSources(@NonNull Context context, @NonNull List<AudioTrackItem> trackItemList) throws IOException {
        synchronized (frameLock) {
            for (AudioTrackItem trackItem : trackItemList) {
                // A source with no audio track is rebuilt with volume 0 and otherwise the same
                // settings; the rebuilt item, not the caller's, becomes the key in all three maps.
                if (!CodecUtil.hasAudioTrack(context, trackItem.getUri())) {
                    trackItem = new AudioTrackItem.Builder()
                            .setUri(trackItem.getUri())
                            .setVolume(0f)
                            .setTrimStartUs(trackItem.getTrimStartUs())
                            .setTrimEndUs(trackItem.getTrimEndUs())
                            .setStartPositionUs(trackItem.getStartPositionUs())
                            .setEndPositionUs(trackItem.getEndPositionUs())
                            .setLoop(trackItem.isLoop())
                            .setMasterTrack(trackItem.isMasterTrack()).build();
                }
                AudioTrackDecoder audioTrackDecoder = new AudioTrackDecoder(context, trackItem);
                // The decoder is prepared here but not run; its pipeline starts only when
                // start(item) marks the track started.
                audioTrackDecoder.setupExtractor();
                audioTrackDecoder.setupDecoder();
                audioTrackDecoder.setListener(this);
                trackList.put(trackItem, audioTrackDecoder);
                bufferList.put(trackItem, Pair.create(ByteBuffer.allocateDirect(0).order(ByteOrder.LITTLE_ENDIAN), TRACK_IDLE));
                // A negative trim end means no trim, so the file length, read in milliseconds, is
                // converted to microseconds.
                durationList.put(trackItem, Pair.create(trackItem.getTrimStartUs(), trackItem.getTrimEndUs() < 0 ? CodecUtil.getDurationMs(context, trackItem.getUri()) * 1000 : trackItem.getTrimEndUs()));
            }
            mixerState = MIXER_IDLE;
        }
    }

    /**
     * Returns how many bytes every active track can give this pass: the smallest remaining count
     * among started and stopped tracks, leaving out idle tracks and drained stopped overlays. With
     * a master holding 4,096 bytes and an overlay holding 1,024, it returns 1,024; if any started
     * track is empty it returns 0 and nothing is mixed. A drained stopped master sets isEOS and
     * returns 0.
     */
    private int mixSize() {
        int mixSize = Integer.MAX_VALUE;
        for (AudioTrackItem audioTrackItem : bufferList.keySet()) {
            Pair<ByteBuffer, Integer> bufferPairNew = bufferList.get(audioTrackItem);
            if (bufferPairNew == null) {
                continue;
            }
            if (bufferPairNew.second == TRACK_STOP && bufferPairNew.first.remaining() <= 0) {
                if (audioTrackItem.isMasterTrack()) {
                    isEOS.set(true);
                    mixSize = 0;
                    break;
                } else {
                    continue;
                }
            }
            if (bufferPairNew.second != TRACK_IDLE && bufferPairNew.first.remaining() < mixSize) {
                mixSize = bufferPairNew.first.remaining();
            }
        }
        // With entries but none counted, Integer.MAX_VALUE comes back; every buffer is then empty,
        // so the mix loop finds nothing to take and writes nothing.
        return bufferList.size() > 0 ? mixSize : 0;
    }

    /**
     * Appends one decoded frame by copying the unread old bytes and then the frame's valid region
     * into a new buffer, rewound so all of it is unread. With 1,000 unread bytes and a 2,048-byte
     * frame the new buffer holds 3,048. The frame buffer's position and limit are changed, and a
     * frame for an item no longer in the map is dropped.
     */
    private void cacheFrame(AudioTrackItem audioTrackItem, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        Pair<ByteBuffer, Integer> bufferPairOld = bufferList.get(audioTrackItem);
        if (bufferPairOld != null) {
            ByteBuffer newAllByteBuffer = ByteBuffer.allocateDirect(bufferPairOld.first.remaining() + Math.min(bufferInfo.size, byteBuffer.capacity())).order(ByteOrder.LITTLE_ENDIAN);
            newAllByteBuffer.clear();
            newAllByteBuffer.put(bufferPairOld.first);
            byteBuffer.position(bufferInfo.offset);
            // The copy length is bufferInfo.size capped at the frame buffer's capacity, the same
            // count used to size the new buffer.
            byteBuffer.limit(bufferInfo.offset + Math.min(bufferInfo.size, byteBuffer.capacity()));
            newAllByteBuffer.put(byteBuffer);
            newAllByteBuffer.rewind();
            bufferList.put(audioTrackItem, Pair.create(newAllByteBuffer, bufferPairOld.second));
        }
    }

    public long getCurrentPosition() {
        synchronized (frameLock) {
            return writtenPresentationTimeUs;
        }
    }

    /**
     * Returns the master's trimmed length, end minus start: trim 500,000 to 3,500,000 gives
     * 3,000,000. Returns -1 when no master is registered.
     */
    public long getTotalDataDurationUs() {
        for (AudioTrackItem audioTrackItem : durationList.keySet()) {
            if (audioTrackItem.isMasterTrack() && durationList.containsKey(audioTrackItem)) {
                return durationList.get(audioTrackItem).second - durationList.get(audioTrackItem).first;
            }
        }
        return -1;
    }

    /**
     * Called when a decoder's pipeline reaches the end of its source. A looping track restarts
     * with a fresh decoder while the mix is running and the timeline is before the smaller of the
     * master's length and the track's end (or trim end when no end is set); any other track is
     * marked stopped, so its bytes drain and, for the master, the mix then ends.
     */
    @Override
    public void onEndOfStream(AudioTrackItem audioTrackItem, AudioTrackDecoder audioTrackDecoder) {
        synchronized (frameLock) {
            if (!isEOS.get() && audioTrackItem.isLoop()
                    && writtenPresentationTimeUs < Math.min(getTotalDataDurationUs(), audioTrackItem.getEndPositionUs() < 0 ? durationList.get(audioTrackItem).second : audioTrackItem.getEndPositionUs())) {
                try {
                    AudioTrackDecoder newAudioTrackDecoder = new AudioTrackDecoder(context, audioTrackItem);
                    newAudioTrackDecoder.setupExtractor();
                    newAudioTrackDecoder.setupDecoder();
                    newAudioTrackDecoder.setListener(this);
                    // Replacing the entry makes onFrameAvailable ignore late frames from the
                    // finished decoder.
                    trackList.put(audioTrackItem, newAudioTrackDecoder);
                    service.execute(() -> {
                        newAudioTrackDecoder.runPipelinesNoVideo();
                        newAudioTrackDecoder.release();
                    });
                } catch (IOException ignored) {
                }
            } else {
                stop(audioTrackItem);
            }
        }
    }

    /**
     * Runs on a decoder's pipeline thread for each decoded frame. Frames from a decoder no longer
     * current for the item, as after a seek or loop restart, and frames for a track not started
     * are discarded.
     */
    @Override
    public void onFrameAvailable(AudioTrackItem audioTrackItem, AudioTrackDecoder audioTrackDecoder, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        synchronized (frameLock) {
            if (trackList.get(audioTrackItem) != audioTrackDecoder || bufferList.get(audioTrackItem).second != TRACK_START) {
                return;
            }
            cacheFrame(audioTrackItem, byteBuffer, bufferInfo);
            // While paused, the decoder thread blocks here after caching its frame, holding back
            // decoding until resume or release calls notifyAll; wait gives up frameLock meanwhile.
            if (mixerState == MIXER_PAUSE) {
                try {
                    frameLock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Only sets the state; the mix loop and decoder threads stop at their next check of it.
     */
    public void pause() {
        synchronized (frameLock) {
            mixerState = MIXER_PAUSE;
        }
    }

    /**
     * Ends the mix loop, with no end-of-stream call, and wakes the threads waiting on frameLock.
     */
    public void release() {
        synchronized (frameLock) {
            for (Map.Entry<AudioTrackItem, AudioTrackDecoder> entry : trackList.entrySet()) {
                retire(entry.getValue(), bufferList.get(entry.getKey()));
            }
            // The maps are cleared only after every decoder is retired, since retire needs each
            // track's state.
            trackList.clear();
            bufferList.clear();
            durationList.clear();
            listener = null;
            isEOS.set(true);
            frameLock.notifyAll();
        }
    }

    /**
     * Ends a decoder that is being replaced or dropped. An idle track's decoder has never run, so no
     * pipeline would release it: it is released here. Any other is cancelled and its pipeline
     * releases it.
     */
    private static void retire(AudioTrackDecoder audioTrackDecoder, Pair<ByteBuffer, Integer> bufferPair) {
        if (bufferPair != null && bufferPair.second == TRACK_IDLE) audioTrackDecoder.release();
        else audioTrackDecoder.cancel();
    }

    /**
     * Drops every track's buffered PCM while keeping its state, so audio cached before the pause
     * is not mixed, then leaves the paused state and wakes the waiting decoder threads and mix
     * loop.
     */
    public void resume() {
        synchronized (frameLock) {
            for (AudioTrackItem audioTrackItem : trackList.keySet()) {
                Pair<ByteBuffer, Integer> bufferPairOld = bufferList.get(audioTrackItem);
                if (bufferPairOld != null) {
                    bufferList.put(audioTrackItem, Pair.create(ByteBuffer.allocateDirect(0).order(ByteOrder.LITTLE_ENDIAN), bufferPairOld.second));
                }
            }
            mixerState = MIXER_RESUME;
            frameLock.notifyAll();
        }
    }

    /**
     * Moves the timeline to positionUs: every track's pending bytes are dropped, each decoder
     * except a stopped overlay's is retired and replaced, and the new decoder is seeked into its
     * source. Only a started track's new decoder is run here; an idle one waits for start(item). A
     * seek to the current position does nothing.
     */
    public void seekTo(long positionUs) {
        synchronized (frameLock) {
            if (positionUs == writtenPresentationTimeUs) {
                return;
            }
            for (AudioTrackItem audioTrackItem : trackList.keySet()) {
                Pair<ByteBuffer, Integer> bufferPairOld = bufferList.get(audioTrackItem);
                if (bufferPairOld != null) {
                    bufferList.put(audioTrackItem, Pair.create(ByteBuffer.allocateDirect(0).order(ByteOrder.LITTLE_ENDIAN), bufferPairOld.second));
                }
                // A stopped overlay never starts again, so its decoder is left to finish.
                if (bufferPairOld != null && bufferPairOld.second == TRACK_STOP && !audioTrackItem.isMasterTrack()) continue;
                try {
                    AudioTrackDecoder oldAudioTrackDecoder = trackList.get(audioTrackItem);
                    if (oldAudioTrackDecoder != null) {
                        retire(oldAudioTrackDecoder, bufferPairOld);
                    }
                    AudioTrackDecoder newAudioTrackDecoder = new AudioTrackDecoder(context, audioTrackItem);
                    newAudioTrackDecoder.setupExtractor();
                    newAudioTrackDecoder.setupDecoder();
                    newAudioTrackDecoder.setListener(this);
                    trackList.put(audioTrackItem, newAudioTrackDecoder);
                    if (bufferPairOld != null && bufferPairOld.second == TRACK_START) {
                        service.execute(() -> {
                            newAudioTrackDecoder.runPipelinesNoVideo();
                            newAudioTrackDecoder.release();
                        });
                    }
                } catch (IOException ignored) {
                }
                AudioTrackDecoder audioTrackDecoder = trackList.get(audioTrackItem);
                Pair<Long, Long> durationPair = durationList.get(audioTrackItem);
                if (audioTrackDecoder == null || durationPair == null) {
                    continue;
                }
                // The master seeks to the timeline position mapped back onto its source. Other tracks seek only
                // inside their own window, mapped into the trimmed file: with start 2,000,000,
                // trim 500,000 to 3,500,000 and position 6,000,000, the target is (4,000,000 mod
                // 3,000,000) + 500,000 = 1,500,000.
                if (audioTrackItem.isMasterTrack()) {
                    // Position 6,000,000 with start 2,000,000 and trim start 500,000 seeks the
                    // master to 4,500,000.
                    audioTrackDecoder.seekTo(positionUs - audioTrackItem.getStartPositionUs() + audioTrackItem.getTrimStartUs());
                } else if (positionUs >= audioTrackItem.getStartPositionUs() && positionUs < (audioTrackItem.getEndPositionUs() < 0 ? durationPair.second : audioTrackItem.getEndPositionUs())) {
                    audioTrackDecoder.seekTo(((positionUs - audioTrackItem.getStartPositionUs()) % (durationPair.second - durationPair.first)) + audioTrackItem.getTrimStartUs());
                }
            }
            // Set after the decoders are rebuilt, so the next mixed buffer carries the new
            // position and the loop's start and stop checks use it.
            writtenPresentationTimeUs = positionUs;
        }
    }

    /**
     * Replaces all sources: stores the context, cancels every current decoder whatever its state,
     * and empties the maps before registering the new list.
     */
    public void setDataSources(@NonNull Context context, @NonNull List<AudioTrackItem> trackItemList) throws IOException {
        this.context = context;
        for (AudioTrackDecoder audioTrackDecoder : trackList.values()) {
            audioTrackDecoder.cancel();
        }
        trackList.clear();
        bufferList.clear();
        durationList.clear();
        addDataSources(context, trackItemList);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Marks a registered track started, keeping its buffered bytes, and runs its decoder's
     * pipeline on the pool, releasing the decoder when the pipeline returns. It takes no lock
     * itself; its callers in this class hold frameLock. Unknown items are ignored.
     */
    public void start(AudioTrackItem audioTrackItem) {
        AudioTrackDecoder audioTrackDecoder = trackList.get(audioTrackItem);
        if (audioTrackDecoder == null || !bufferList.containsKey(audioTrackItem)) {
            return;
        }
        bufferList.put(audioTrackItem, Pair.create(bufferList.get(audioTrackItem).first, TRACK_START));
        service.execute(() -> {
            audioTrackDecoder.runPipelinesNoVideo();
            audioTrackDecoder.release();
        });
    }

    /**
     * Marks a track stopped without touching its decoder: onFrameAvailable then drops its frames,
     * and mixSize lets its buffered bytes drain before leaving it out or, for the master, ending
     * the mix.
     */
    public void stop(AudioTrackItem audioTrackItem) {
        AudioTrackDecoder audioTrackDecoder = trackList.get(audioTrackItem);
        if (audioTrackDecoder == null || !bufferList.containsKey(audioTrackItem)) {
            return;
        }
        bufferList.put(audioTrackItem, Pair.create(bufferList.get(audioTrackItem).first, TRACK_STOP));
    }

    /**
     * Stops only the master; overlays keep their state, and the mix loop ends once the master's
     * buffered bytes are used up.
     */
    public void stop() {
        synchronized (frameLock) {
            for (AudioTrackItem audioTrackItem : trackList.keySet()) {
                if (audioTrackItem.isMasterTrack()) {
                    stop(audioTrackItem);
                    break;
                }
            }
            mixerState = MIXER_STOP;
        }
    }

    /**
     * Starts the master and launches the mix loop; with no master registered neither happens,
     * though the state still becomes started. Overlays are started later by the loop.
     */
    public void start() {
        synchronized (frameLock) {
            for (AudioTrackItem audioTrackItem : trackList.keySet()) {
                if (audioTrackItem.isMasterTrack()) {
                    start(audioTrackItem);
                    runStepPipelines();
                    break;
                }
            }
            mixerState = MIXER_START;
        }
    }

    /**
     * Runs the mix loop on the pool until isEOS is set. Each pass, under frameLock, waits if
     * paused, starts or stops overlays against the timeline, takes mixSize() bytes from each
     * non-empty buffer, mixes and delivers them, then advances the written position.
     */
    private void runStepPipelines() {
        isEOS.set(false);
        service.execute(() -> {
            while (!isEOS.get()) {
                synchronized (frameLock) {
                    if (mixerState == MIXER_PAUSE) {

                        try {
                            frameLock.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // An overlay's window ends at the earlier of the master's length and its own
                    // end, or trim end when no end is set; a looping overlay runs to the master's
                    // length. Started overlays past the end are stopped and idle ones inside start
                    // to end are started.
                    for (AudioTrackItem audioTrackItem : trackList.keySet()) {
                        if (!audioTrackItem.isMasterTrack() && bufferList.containsKey(audioTrackItem)) {
                            long endPositionUs = Math.min(getTotalDataDurationUs(), audioTrackItem.getEndPositionUs() < 0 ? durationList.get(audioTrackItem).second : audioTrackItem.getEndPositionUs());
                            if (audioTrackItem.isLoop()) {
                                endPositionUs = getTotalDataDurationUs();
                            }
                            if (writtenPresentationTimeUs >= endPositionUs && bufferList.get(audioTrackItem).second == TRACK_START) {
                                stop(audioTrackItem);
                            } else if (writtenPresentationTimeUs >= audioTrackItem.getStartPositionUs() && writtenPresentationTimeUs < endPositionUs && bufferList.get(audioTrackItem).second == TRACK_IDLE) {
                                start(audioTrackItem);
                            }
                        }
                    }
                    int mixSize = mixSize();
                    if (mixSize > 0) {
                        ByteBuffer mixBuffer = null;
                        // A copy of the values fixes the set of buffers for this pass; each
                        // non-empty one gives min(mixSize, remaining) bytes.
                        List<Pair<ByteBuffer, Integer>> buffPairList = new ArrayList<>(bufferList.values());
                        for (int i = 0; i < buffPairList.size(); i++) {
                            ByteBuffer buffer = buffPairList.get(i).first;
                            if (buffer.remaining() <= 0) {
                                continue;
                            }
                            int bufferLen = Math.min(mixSize, buffer.remaining());
                            byte[] byteArray = new byte[bufferLen];
                            buffer.get(byteArray, 0, bufferLen);
                            // The first buffer is used as is and each further one is combined into
                            // it by AudioTrackUtil.mixBuffer.
                            mixBuffer = mixBuffer == null ? ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN) : AudioTrackUtil.mixBuffer(mixBuffer, ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN));
                        }
                        if (mixBuffer != null) {
                            MediaCodec.BufferInfo bufferInfoOut = new MediaCodec.BufferInfo();
                            bufferInfoOut.set(0, mixSize, writtenPresentationTimeUs,
                                    0);
                            if (listener != null) {
                                // repeat until the listener reports the buffer as handled
                                while (listener.onMixed(mixBuffer, bufferInfoOut) != 2) {
                                }
                            }
                            // Advances by mixSize / 2 samples at 44,100 Hz: 4,410 bytes are 2,205
                            // samples, or 50,000 microseconds.
                            writtenPresentationTimeUs += (long) ((mixSize * (1.0f / BYTES_PER_SHORT)) * MICROSECS_PER_SEC / MAX_SAMPLE_RATE);
                        }
                    }
                }
            }
            // This is called once, after the master track has drained; never after release.
            Listener listener = this.listener;
            if (listener != null) {
                listener.onEndOfStream();
            }
        });
    }

    /**
     * Receives the mix output on the mix loop's pool thread.
     */
    public interface Listener {

        void onEndOfStream();

        /**
         * Called with frameLock held, so pause, seekTo and release wait for it; 2 is the only
         * result that lets the loop move past a buffer.
         */
        int onMixed(ByteBuffer mixByteBuffer, MediaCodec.BufferInfo bufferInfo);
    }
}
