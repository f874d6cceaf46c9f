/*
 * Decodes a sequence of video items onto one timeline. For a plain item, a MediaCodec decoder is
 * fed from the item's extractor and renders onto a shared Surface; for an item that carries video
 * or text track lists, a VideoTrackMixer hands frames over instead. A caller loops drainExtractor
 * and drainDecoder, which return 0 when idle, 1 when polling should simply repeat and 2 after
 * progress. Meanwhile the mixer's thread posts requests into oesTex and waits on frameLock until
 * drainDecoder serves them. When an item ends, the next one is set up through drainNext, first
 * playing a two-second transition from cached frames if the item's filter group holds one, and
 * output times are remapped through trims, speed segments and the offsets of earlier items.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.util.Pair;
import android.util.Range;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.track.text.TextTrackItem;
import com.dalnolin.mediakit.codec.track.video.VideoTrackItem;
import com.dalnolin.mediakit.codec.track.video.VideoTrackMixer;
import com.dalnolin.mediakit.logger.Logger;
import com.dalnolin.mediakit.render.filter.GlFilter;
import com.dalnolin.mediakit.render.filter.GlFilterGroup;
import com.dalnolin.mediakit.render.transition.GlTransitionFilter;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.EglUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoDecoder implements VideoTrackMixer.Listener {

    /**
     * Milliseconds a mixer-thread request waits on frameLock for drainDecoder to serve it before
     * the poster returns 1.
     */
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;

    private static final int ANIMATION_FPS      = 60;
    /**
     * Transition length in milliseconds; it is multiplied by 1000 wherever it joins microsecond
     * totals, so each transition adds 2,000,000 µs.
     */
    private static final int ANIMATION_DURATION = 2 * 1000;

    private final List<VideoItem>       videoItemList       = new ArrayList<>();
    /**
     * Index into videoItemList of the item being decoded; drainNext is the only method that
     * advances it.
     */
    private       int                   currentVideoItem    = 0;
    /**
     * Used both as the monitor guarding every drain and request method and as the flag telling a
     * waiting poster that drainDecoder consumed its request.
     */
    private       AtomicBoolean         frameLock           = new AtomicBoolean();
    private       MediaCodec.BufferInfo bufferInfo          = new MediaCodec.BufferInfo();

    @NonNull
    private final Context                  context;
    private       Surface                  surface;
    private       EGLContext               eglContext;
    private       VideoTrackMixer          mixer;
    private       MediaCodec               decoder;
    private       boolean                  decoderStarted;
    private       int                      trackIndex;
    private       MediaFormat              actualInputFormat;
    private       boolean                  isDecoderEOS;
    private       long                     writtenPresentationTimeUs;
    private       boolean                  isExtractorEOS;
    /**
     * Timeline start of the current item, from presentationTimeUsOffset, added to every item-local
     * output time.
     */
    private       long                     writtenPresentationTimeUsOffset     = 0L;
    /**
     * Texture ids for a transition: slot 0 holds the next item's head frame and slot 1 the current
     * item's tail frame, with -1 marking an empty slot.
     */
    private       int[]                    textures                            = new int[2];
    /**
     * Transition progress, stepped by drainDecoder from 0 until it passes 1.0 and mapped by
     * interpolate for the filter.
     */
    private       float                    animatedValue                       = 0.0f;
    private       boolean                  transiting                          = false;
    /**
     * True while the current item is driven by a VideoTrackMixer, in which case no decoder exists;
     * setup sets it.
     */
    private       boolean                  mixing                              = false;
    private       Logger                   logger;
    /**
     * Pending mixer request as (oes texture id, (texture id, kind)), using -1 for ids a kind does
     * not need; null when nothing is pending.
     */
    private       Pair<Integer, Pair<Integer, OesType>>   oesTex;
    private       DecodeListener           listener;

    public VideoDecoder(
            @NonNull Context context,
            @NonNull VideoItem videoItem,
            @NonNull Logger logger
    ) {
        this(context, Collections.singletonList(videoItem), logger);
    }

    public VideoDecoder(
            @NonNull Context context,
            @NonNull List<VideoItem> videoItemList,
            @NonNull Logger logger
    ) {
        this.context = context;
        this.videoItemList.addAll(videoItemList);
        this.logger = logger;
        Arrays.fill(textures, -1);
    }

    /**
     * Called from the mixer thread to post an ADD request. wait releases the monitor so
     * drainDecoder can take the request; the method returns 2 if it was served within
     * SLEEP_TO_WAIT_TRACK_TRANSCODERS ms and 1 otherwise.
     */
    @Override
    public int addTrack(int oesTextureId, int textureId) {
        synchronized (frameLock) {
            oesTex = Pair.create(oesTextureId, Pair.create(textureId, OesType.ADD));
            frameLock.set(false);
            try {
                frameLock.wait(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
            } catch (InterruptedException ignored) {}
            if (frameLock.get()) {
                return 2;
            }
            // Not served in time: withdrawn, so the caller's retry is its only copy.
            oesTex = null;
            return 1;
        }
    }

    /**
     * Ends the current item. If more items follow, it starts a transition when the item's filter
     * group has one and otherwise switches straight to the next item; after the last item it
     * notifies the listener and marks decoding finished. Assumes every item's filter is a
     * GlFilterGroup.
     */
    public void decoderEOS() {
        VideoItem videoItem = videoItemList.get(currentVideoItem);
        if (currentVideoItem < videoItemList.size() - 1) {
            if (((GlFilterGroup) videoItem.getFilter()).containTransition()) {
                transiting = true;
                drainTex();
            } else {
                drainNext();
            }
        } else {
            if (listener != null) listener.onEndOfStream();
            isDecoderEOS = true;
        }
    }

    /**
     * Runs one step under frameLock, checking in this order: finished, transition frames, the
     * switch after a transition, a pending mixer request, and finally one decoder output buffer.
     */
    public int drainDecoder() {
        synchronized (frameLock) {
            if (isDecoderEOS) return 0;
            if (transiting) {
                if (listener != null) {
                    if (animatedValue <= 1.0f) {
                        // Each call re-emits the stored tail frame 16,666 µs later (1,000,000 / 60
                        // in integer math) while the transition filter blends in the head frame.
                        listener.onTexAvailable(textures[1], writtenPresentationTimeUs);
                        // the transition runs in 120 steps, each one 60 fps frame long
                        animatedValue += 0.008333334f;
                        writtenPresentationTimeUs += 1000 * 1000 / ANIMATION_FPS;
                        return 2;
                    } else {
                        // Once progress passes 1.0 the animation stops; the next call reaches the
                        // branch below with both textures still set, which releases them and moves
                        // to the next item.
                        transiting = false;
                        animatedValue = 0;
                    }
                }
                return 0;
            }
            // Both textures set outside a transition means either the animation just ended or
            // drainTex fell back to placeholders.
            if (textures[0] != -1 && textures[1] != -1) {
                EglUtil.releaseTexture(textures);
                drainNext();
                return 2;
            }
            // In mixing mode this only dispatches the request posted by addTrack, removeTrack,
            // onMixed or onEndOfStream and wakes the poster.
            if (mixing) {
                if (listener != null && oesTex != null) {
                    if (oesTex.second.second == OesType.ADD) listener.onOesTexAdded(oesTex.first, oesTex.second.first);
                    else if (oesTex.second.second == OesType.REMOVE) listener.onOesTexRemoved(oesTex.first);
                    else if (oesTex.second.second == OesType.MIX) listener.onOesTexMixed(oesTex.first, writtenPresentationTimeUs);
                    else if (oesTex.second.second == OesType.EOS) decoderEOS();
                    oesTex = null;
                    // The flag is set before notifyAll so that, after wait returns, the poster can
                    // tell a served request from a timeout.
                    frameLock.set(true);
                    frameLock.notifyAll();
                    return 2;
                }
                return 0;
            }
            int result = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, 0);
            switch (result) {
                // Format and buffer changes keep no state here; returning 1 just makes the caller
                // poll again.
                case MediaCodec.INFO_TRY_AGAIN_LATER: return 0;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: return 1;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: return 1;
                default: break;
            }
            VideoItem videoItem = videoItemList.get(currentVideoItem);
            // The empty end-of-stream buffer is released without rendering, then decoderEOS picks
            // a transition, the next item or the finish.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                bufferInfo.size = 0;
                MediaBufferUtil.releaseOutputBuffer(decoder, result, false);
                decoderEOS();
                return 2;
            }

            // A frame is rendered when it has data and lies at or before the trim end, or whenever
            // the trim end is -1, which means no trim end.
            boolean doRender = (bufferInfo.size > 0 && bufferInfo.presentationTimeUs <= videoItem.getTrimEndUs()) || videoItem.getTrimEndUs() == -1;

            if (doRender) {
                // Example: offset 7,000,000, trim start 1,000,000, no speed segments and a buffer
                // at 3,000,000 give 7,000,000 + 3,000,000 − 1,000,000 = 9,000,000 µs.
                writtenPresentationTimeUs = writtenPresentationTimeUsOffset + (scalePresentationTimeUs(
                        currentVideoItem,
                        bufferInfo.presentationTimeUs
                ) - scalePresentationTimeUs(
                        currentVideoItem,
                        videoItem.getTrimStartUs()
                ));
                // setup seeks to the sync frame before the trim start, so earlier frames still
                // reach the surface but are not reported to the listener.
                boolean ignore = bufferInfo.presentationTimeUs < videoItem.getTrimStartUs();
                if (this.listener != null && !ignore)
                    listener.onFrameAvailable(writtenPresentationTimeUs);
            } else if (bufferInfo.presentationTimeUs > Math.max(
                    videoItem.getTrimEndUs(),
                    videoItem.getDurationUs()
            )) videoItem.getVideoExtractor().unselectTrack(trackIndex);
            // A frame past both the trim end and the duration unselects the track above, so
            // drainExtractor next finds no sample and queues end of stream.
            MediaBufferUtil.releaseOutputBuffer(decoder, result, doRender);
            return 2;
        }
    }

    /**
     * Queues at most one sample from the current item's extractor into the decoder. Returns 2 when
     * a sample was queued, and 0 otherwise, including in mixing mode and after end of stream.
     */
    public int drainExtractor() {
        synchronized (frameLock) {
            if (isExtractorEOS || mixing) return 0;
            VideoItem videoItem = videoItemList.get(currentVideoItem);
            final int sampleTrackIndex = videoItem.getVideoExtractor().getSampleTrackIndex();
            // A sample of another track is not taken; this decoder simply waits.
            if (sampleTrackIndex >= 0 && sampleTrackIndex != trackIndex) return 0;
            int result;
            int index = MediaBufferUtil.dequeueInputBuffer(decoder, 0);
            if (index < 0) return 0;
            // A negative index means the extractor has no samples left for its selected tracks;
            // the empty buffer flagged END_OF_STREAM makes the decoder later emit its own
            // end-of-stream output.
            if (sampleTrackIndex < 0) {
                videoItem.getVideoExtractor().unselectTrack(trackIndex);
                isExtractorEOS = true;
                MediaBufferUtil.queueInputBuffer(decoder, index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return 0;
            }
            final int sampleSize = videoItem.getVideoExtractor().readSampleData(MediaBufferUtil.getInputBuffer(decoder, index), 0);
            // The extractor's sync flag is passed on as BUFFER_FLAG_KEY_FRAME, and its sample time
            // becomes the input presentation time.
            boolean isKeyFrame = (videoItem.getVideoExtractor().getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            MediaBufferUtil.queueInputBuffer(decoder, index, 0, sampleSize, videoItem.getVideoExtractor().getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            videoItem.getVideoExtractor().advance();
            result = 2;
            return result;
        }
    }

    /**
     * Switches to the next item. It releases the current mixer or decoder, builds new ones with
     * the surface and EGL context kept from the first setup, starts them and recomputes the
     * timeline offset. Must not be called on the last item.
     */
    public void drainNext() {
        currentVideoItem++;
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        setup(surface, eglContext);
        if (mixing) mixer.start();
        else decoder.start();
        writtenPresentationTimeUsOffset = presentationTimeUsOffset(currentVideoItem);
        isExtractorEOS = false;
        if (listener != null)
            listener.onVideoItemTransition(videoItemList.get(currentVideoItem - 1), videoItemList.get(currentVideoItem));
    }

    /**
     * Prepares a transition: the next item's head frame and the current item's tail frame become
     * textures. The current filter group also gets a draw listener that gives the head texture and
     * mapped progress to any GlTransitionFilter.
     */
    public void drainTex() {
        Bitmap[] bitmaps = loadHeadAndTail(30);
        if (bitmaps[0] != null) {
            textures[0] = EglUtil.loadTexture(bitmaps[0], -1, true);
        }
        if (bitmaps[1] != null) {
            textures[1] = EglUtil.loadTexture(bitmaps[1], -1, true);
        }
        // If either frame failed to load, both slots receive 1x1 blank textures and transiting is
        // cleared, so drainDecoder skips the animation and switches items on its next call.
        if (textures[0] == -1 || textures[1] == -1) {
            EglUtil.releaseTexture(textures);
            textures[0] = EglUtil.loadTexture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), -1, true);
            textures[1] = EglUtil.loadTexture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), -1, true);
            this.transiting = false;
        }
        ((GlFilterGroup) videoItemList.get(currentVideoItem).getFilter()).setOnDrawListener(new GlFilterGroup.OnDrawListener() {
            @Override
            public void doTransiting(GlFilter filter) {
                if (isTransiting() && filter instanceof GlTransitionFilter) {
                    GlTransitionFilter transitionFilter = (GlTransitionFilter) filter;
                    transitionFilter.setTexture(textures[0]);
                    transitionFilter.setProgress(interpolate(animatedValue));
                }
            }

            @Override
            public boolean isTransiting() {
                // Drawing stops as soon as drainDecoder clears transiting.
                return transiting && textures[0] != -1;
            }
        });
    }

    /**
     * Holds 0 for the first quarter of progress, then rises linearly to 1; for example 0.25 gives
     * 0, 0.625 gives 0.5 and 1.0 gives 1.
     */
    public float interpolate(float animatedValue) {
        if (animatedValue < 1 / 4f) return 0f;
        return (animatedValue - (1 / 4f)) / (3 / 4f);
    }

    /**
     * Sums each item's trim end mapped by scalePresentationTimeUs, plus 2,000,000 µs for each
     * transition except one on the last item. Example: two items with trim end 5,000,000, no speed
     * segments and a transition on the first give 12,000,000.
     */
    public long getDurationUs() {
        long duration = 0L;
        for (int i = 0; i < videoItemList.size(); i++) {
            duration += scalePresentationTimeUs(i, videoItemList.get(i).getTrimEndUs());
            if (((GlFilterGroup)videoItemList.get(i).getFilter()).containTransition() && i < videoItemList.size() - 1) {
                duration += (ANIMATION_DURATION * 1000L);
            }
        }
        return duration;
    }

    public long getWrittenPresentationTimeUs() {
        return writtenPresentationTimeUs;
    }

    public boolean isFinished() {
        return isDecoderEOS;
    }

    /**
     * Reads the next item's head and the current item's tail from the cache directory, retrying
     * every 100 ms while either is missing, so 30 tries wait about 3 seconds at most. Exceptions
     * are swallowed and a missing frame stays null. Needs a following item.
     */
    public Bitmap[] loadHeadAndTail(int maxTries) {
        VideoItem videoItem = videoItemList.get(currentVideoItem);
        VideoItem nextVideoItem = videoItemList.get(currentVideoItem + 1);
        Bitmap[] bitmaps = new Bitmap[2];
        try {
            bitmaps[0] = BitmapFactory.decodeFile(nextVideoItem.getCacheDir() + "/frame_cache/frame_" + nextVideoItem.getMediaId() + "_head.jpg");
            bitmaps[1] = BitmapFactory.decodeFile(videoItem.getCacheDir() + "/frame_cache/frame_" + videoItem.getMediaId() + "_tail.jpg");
            if ((bitmaps[0] == null || bitmaps[1] == null) && maxTries > 0) {
                try {Thread.sleep(100);} catch (InterruptedException ignored) {}
                return loadHeadAndTail(maxTries - 1);
            }
        } catch (Exception ignored) {}
        return bitmaps;
    }

    /**
     * Posts an EOS request so that drainDecoder runs decoderEOS on its own thread; returns 2 if
     * served within the wait and 1 otherwise.
     */
    @Override
    public int onEndOfStream() {
        synchronized (frameLock) {
            oesTex = Pair.create(-1, Pair.create(-1, OesType.EOS));
            frameLock.set(false);
            try {
                frameLock.wait(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
            } catch (InterruptedException ignored) {}
            if (frameLock.get()) {
                return 2;
            }
            return 1;
        }
    }

    /**
     * Stores the mixed frame's timeline time, computed as for decoder output, then posts a MIX
     * request with the same handshake as addTrack.
     */
    @Override
    public int onMixed(int oesTextureId, long presentationTimeUs) {
        synchronized (frameLock) {
            VideoItem videoItem = videoItemList.get(currentVideoItem);
            writtenPresentationTimeUs = writtenPresentationTimeUsOffset + (scalePresentationTimeUs(
                    currentVideoItem,
                    presentationTimeUs
            ) - scalePresentationTimeUs(
                    currentVideoItem,
                    videoItem.getTrimStartUs()
            ));
            oesTex = Pair.create(oesTextureId, Pair.create(-1, OesType.MIX));
            frameLock.set(false);
            try {
                frameLock.wait(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
            } catch (InterruptedException ignored) {}
            if (frameLock.get()) {
                return 2;
            }
            // Not served in time: withdrawn, so the caller's retry is its only copy.
            oesTex = null;
            return 1;
        }
    }

    /**
     * Sums the scaled trim ends of items before index, adding 2,000,000 µs for each of them with a
     * transition; in the two-item example above, index 1 starts at 7,000,000.
     */
    public long presentationTimeUsOffset(int index) {
        long offset = 0L;
        for (int i = 0; i < index; i++) {
            VideoItem videoTrackItem = videoItemList.get(i);
            offset += scalePresentationTimeUs(i, videoItemList.get(i).getTrimEndUs());
            if (((GlFilterGroup)videoTrackItem.getFilter()).containTransition()) {
                offset += (ANIMATION_DURATION * 1000L);
            }
        }
        return offset;
    }

    /**
     * Frees the mixer, the decoder (stopped first only if started) and the transition textures,
     * checking each so it also works after a partial setup.
     */
    public void release() {
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
        if (decoder != null) {
            if (decoderStarted) decoder.stop();
            decoder.release();
            decoderStarted = false;
            decoder = null;
        }
        EglUtil.releaseTexture(textures);
    }

    /**
     * Posts a REMOVE request, with the same handshake and return values as addTrack.
     */
    @Override
    public int removeTrack(int oesTextureId) {
        synchronized (frameLock) {
            oesTex = Pair.create(oesTextureId, Pair.create(-1, OesType.REMOVE));
            frameLock.set(false);
            try {
                frameLock.wait(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
            } catch (InterruptedException ignored) {}
            if (frameLock.get()) {
                return 2;
            }
            // Not served in time: withdrawn, so the caller's retry is its only copy.
            oesTex = null;
            return 1;
        }
    }

    /**
     * Maps an item-local time to playback time through speed segments (speed, range), each clamped
     * to the trim window, with a negative upper bound meaning the trim end. Segments before the
     * one holding the time add their length divided by their speed. Example: trim 0 to 10,000,000,
     * segments (2.0, 0..4,000,000) and (1.0, 4,000,000..−1), time 6,000,000 gives 2,000,000 +
     * 2,000,000 = 4,000,000. A time in no segment, or an item without segments, is returned
     * unchanged.
     */
    public long scalePresentationTimeUs(int currentVideoItem, long presentationTimeUs) {
        long total = 0L;
        VideoItem videoItem = videoItemList.get(currentVideoItem);
        if (videoItem.getScaleSegments() != null) {
            for (Pair<Float, Range<Long>> segment : videoItem.getScaleSegments()) {
                long left = Math.min(Math.max(segment.second.getLower(), videoItem.getTrimStartUs()), videoItem.getTrimEndUs());
                long right = Math.min(segment.second.getUpper() < 0 ? videoItem.getTrimEndUs() : segment.second.getUpper(), videoItem.getTrimEndUs());
                long lastEnd = presentationTimeUs - left;
                if (presentationTimeUs >= left && presentationTimeUs <= right) {
                    return (long) (total + (lastEnd / segment.first));
                }
                total = (long) (total + (right - left) / segment.first);
            }
        }
        return presentationTimeUs;
    }

    /**
     * Seeks only the current item's extractor, to the nearest sync sample.
     */
    public void seekTo(long timeUs) {
        VideoItem videoItem = videoItemList.get(currentVideoItem);
        if (videoItem != null)
            videoItem.getVideoExtractor().seekTo(timeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    public void setListener(DecodeListener listener) {
        this.listener = listener;
    }

    /**
     * Prepares the current item and keeps the surface and EGL context for later items. An item
     * with a video or text track list, even an empty one, gets a VideoTrackMixer that calls back
     * into this object. Otherwise the extractor's video track is selected and seeked to the sync
     * sample before the trim start, and a decoder for its MIME type is configured to output onto
     * the surface.
     */
    public void setup(Surface surface, EGLContext eglContext) {
        this.surface = surface;
        this.eglContext = eglContext;
        VideoItem videoItem = videoItemList.get(currentVideoItem);
        List<VideoTrackItem> videoTrackItemList = videoItem.getVideoTrackItemList();
        List<TextTrackItem> textTrackItemList = videoItem.getTextTrackItemList();
        if (videoTrackItemList != null || textTrackItemList != null) {
            mixer = new VideoTrackMixer(eglContext, videoItem.getInputResolution());
            if (videoTrackItemList != null && videoTrackItemList.size() > 0) {
                mixer.setDataSources(context, videoTrackItemList);
            }
            if (textTrackItemList != null && textTrackItemList.size() > 0) {
                mixer.addDataSources(context, textTrackItemList);
            }
            mixer.setListener(this);
            mixing = true;
            return;
        }
        trackIndex = CodecUtil.getVideoTrackIndex(videoItem.getVideoExtractor());
        videoItem.getVideoExtractor().selectTrack(trackIndex);
        videoItem.getVideoExtractor().seekTo(videoItem.getTrimStartUs(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        actualInputFormat = videoItem.getVideoExtractor().getTrackFormat(trackIndex);
        try {
            decoder = MediaCodec.createDecoderByType(actualInputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(actualInputFormat, surface, null, 0);
        } catch (IOException e) {
            // Codec creation failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        mixing = false;
    }

    /**
     * Starts whichever of mixer or decoder setup chose; repeated calls do nothing.
     */
    public void start() {
        if (decoderStarted) return;
        if (mixing) mixer.start();
        else decoder.start();
        decoderStarted = true;
    }

    /**
     * Replaces the decoder with one from CodecUtil.selectSoftDecoder for the format read in setup,
     * and starts it at once; needs a prior non-mixing setup.
     */
    public void usingSoftDecoder() {
        if (decoder != null) {
            decoder.release();
        }
        decoder = CodecUtil.selectSoftDecoder(actualInputFormat, surface);
        decoder.start();
    }

    /**
     * Kinds of mixer request carried in oesTex and dispatched by drainDecoder.
     */
    public enum OesType { ADD, MIX, REMOVE, EOS }

    /**
     * Receives frames, transition frames, mixer requests, end of stream and item switches; calls
     * reached through drainDecoder run while it holds frameLock.
     */
    public interface DecodeListener {
        void onFrameAvailable(long presentationTimeUs);
        void onTexAvailable(int textureId, long presentationTimeUs);
        void onOesTexAdded(int oesTex, int tex);
        void onOesTexRemoved(int oesTex);
        void onOesTexMixed(int oesTex, long presentationTimeUs);
        void onEndOfStream();
        void onVideoItemTransition(VideoItem from, VideoItem to);
    }
}
