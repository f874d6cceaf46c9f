/*
 * Decodes the audio of a list of video items, one item after another, into one shared
 * AudioDecodeChannel so that they form a single timeline. For each item, setup picks one of three
 * sources. The first is an AudioTrackMixer, whose PCM arrives through onMixed and onEndOfStream.
 * The second is a MediaCodec that drainExtractor feeds from the item's extractor and drainDecoder
 * empties. The third is generated silence from drainEmpty, used when the item is mute or has no
 * audio track. After an item whose filter contains a transition, ANIMATION_DURATION milliseconds
 * of silence are inserted, and then drainNext swaps in the next item's source. setup must run
 * before start, and the caller then polls drainExtractor and drainDecoder until isFinished.
 */
package com.dalnolin.mediakit.codec.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Pair;
import android.util.Range;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.track.audio.AudioTrackItem;
import com.dalnolin.mediakit.codec.track.audio.AudioTrackMixer;
import com.dalnolin.mediakit.render.filter.GlFilterGroup;
import com.dalnolin.mediakit.render.utils.CodecUtil;
import com.dalnolin.mediakit.render.utils.MediaBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AudioDecoder implements AudioTrackMixer.Listener {

    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    /**
     * Transition gap length in milliseconds. It becomes a sample count as bufferSize * 2000 / 1000
     * (two seconds' worth) and microseconds as 2000 * 1000 in presentationTimeUsOffset.
     */
    private static final int ANIMATION_DURATION = 2000;
    private final Context context;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final AudioDecodeChannel audioChannel;
    private MediaFormat actualInputFormat;
    private MediaFormat actualOutputFormat;

    private final List<VideoItem> videoItemList = new ArrayList<>();
    private int currentVideoItem = 0;
    private MediaCodec decoder;
    private boolean decoderStarted;
    private boolean isDecoderEOS;
    private boolean isExtractorEOS;
    private int trackIndex;
    /**
     * Position on the combined output timeline: the offset of earlier items plus this item's
     * speed-scaled time.
     */
    private long writtenPresentationTimeUs;
    private long writtenPresentationTimeUsOffset = 0;
    /**
     * Interleaved samples per second (sample rate × channel count), e.g. 44100 Hz stereo gives
     * 88200.
     */
    private int bufferSize = 0;
    /**
     * Length of the silence still to produce, in interleaved samples. drainCount counts up to it
     * in steps of 1024.
     */
    private long sampleCount = 0;
    private long drainCount = 0;
    /**
     * Set while the silent transition gap is being produced. drainDecoder then routes to
     * drainEmpty instead of the codec.
     */
    private boolean transiting = false;
    /**
     * True when the current item's audio comes from the mixer. drainDecoder and drainExtractor
     * then return 0 and onMixed does the work.
     */
    private boolean mixing = false;
    private AudioTrackMixer mixer;

    /**
     * The list is copied, so later edits to the caller's list do not affect decoding. No codec is
     * created here, so setup and start must follow.
     */
    public AudioDecoder(@NonNull Context context, @NonNull List<VideoItem> videoItemList, @NonNull MediaFormat outputFormat, @NonNull SonicAudioProcessor stream) {
        this.context = context;
        this.videoItemList.addAll(videoItemList);
        actualOutputFormat = outputFormat;
        audioChannel = new AudioDecodeChannel(stream);
    }

    /**
     * Returns the speed factor of the first segment whose half-open range [lower, upper) contains
     * the PTS, or 1.0 if there is none. Example: with segment (2.0, [0, 1_000_000)), a PTS of
     * 500_000 gives 2.0.
     */
    private float timeScale(int currentVideoItem, long currentPTS) {
        VideoItem item = videoItemList.get(currentVideoItem);
        if (item.getScaleSegments() != null) {
            for (Pair<Float, Range<Long>> pair : item.getScaleSegments()) {
                if (currentPTS >= pair.second.getLower() && currentPTS < pair.second.getUpper()) {
                    return pair.first;
                }
            }
        }
        return 1.0f;
    }

    /**
     * 该方法被调用时,可从解码器buffer中拿到数据
     */
    public int drainDecoder(long timeoutUs) {
        synchronized (this) {
            // Returns 0 when there is nothing to do, 1 after a format or buffer change, and 2
            // after handling a buffer.
            if (isDecoderEOS || mixing) return 0;

            VideoItem item = videoItemList.get(currentVideoItem);

            // Mute items, items without an audio track and transition gaps have no codec output to
            // read, so silence is produced instead.
            if (item.getMute() || trackIndex < 0 || transiting) {
                return drainEmpty();
            }


            int result = MediaBufferUtil.dequeueOutputBuffer(decoder, bufferInfo, timeoutUs);
            if (result == MediaCodec.INFO_TRY_AGAIN_LATER) return 0;
            if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                return 1;
            } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                audioChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, timeScale(currentVideoItem, bufferInfo.presentationTimeUs));
                return 1;
            }

            // The codec reached the end of this item. If a transition follows, sampleCount becomes
            // two seconds of samples, e.g. 88200 × 2 = 176400, which drainEmpty covers in 173
            // calls of 1024. Without a transition the next item is set up at once. On the last
            // item the whole stream ends.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                bufferInfo.size = 0;
                MediaBufferUtil.releaseOutputBuffer(decoder, result, false);

                if (currentVideoItem < videoItemList.size() - 1) {
                    if (((GlFilterGroup)item.getFilter()).containTransition()) {
                        sampleCount = bufferSize * ANIMATION_DURATION / 1000;
                        drainCount = 0;
                        transiting = true;
                        // Emits the first silent chunk immediately, so this call still returns 2.
                        drainEmpty();
                    } else {
                        drainNext();
                    }
                } else {
                    isDecoderEOS = true;
                    // -1 marks the end of the stream
                    audioChannel.drainDecoderBufferAndQueue(-1);
                }


            } else {
                if (bufferInfo.size > 0) {

                    // Only buffers inside the trim window are queued, and a trim end of -1 means
                    // no end. Pre-roll decoded from the sync sample before the trim start is
                    // dropped here.
                    if (bufferInfo.presentationTimeUs >= item.getTrimStartUs() && (bufferInfo.presentationTimeUs <= item.getTrimEndUs() || item.getTrimEndUs() == -1)) {
                        audioChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, timeScale(currentVideoItem, bufferInfo.presentationTimeUs));
                        audioChannel.drainDecoderBufferAndQueue(result);
                    } else if (bufferInfo.presentationTimeUs > Math.max(item.getTrimEndUs(), item.getDurationUs())) {
                        // 解码数据超过视频或者裁剪长度后取消
                        item.getAudioExtractor().unselectTrack(trackIndex);
                    }

                    // Advanced even for dropped buffers, so progress keeps moving through the
                    // pre-roll and the tail.
                    writtenPresentationTimeUs = writtenPresentationTimeUsOffset + scalePresentationTimeUs(currentVideoItem, bufferInfo.presentationTimeUs);
                }
                // The buffer is released after being handed to the channel, so the codec can reuse
                // it.
                MediaBufferUtil.releaseOutputBuffer(decoder, result, false);

            }
        }
        return 2;
    }

    /**
     * Produces silence in 1024-sample steps until drainCount reaches sampleCount. It then either
     * starts a transition gap, if one is not already running and the filter has a transition, or
     * moves to the next item, or ends the stream. When setup sets sampleCount to 0, the first call
     * goes straight to that decision.
     */
    public int drainEmpty() {
        if (isDecoderEOS) return 0;
        VideoItem item = videoItemList.get(currentVideoItem);

        if (drainCount >= sampleCount) {
            if (currentVideoItem < videoItemList.size() - 1) {
                if (!transiting && ((GlFilterGroup)item.getFilter()).containTransition()) {
                    sampleCount = bufferSize * ANIMATION_DURATION / 1000;
                    drainCount = 0;
                    transiting = true;
                    // Recursive call that emits the first chunk of the new gap, now with
                    // drainCount below sampleCount.
                    drainEmpty();
                } else {
                    transiting = false;
                    drainNext();
                }
            } else {
                isDecoderEOS = true;
                audioChannel.drainEmptyBufferAndQueue(-1);
            }
        } else {
            audioChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, timeScale(currentVideoItem, bufferInfo.presentationTimeUs));
            // drainCount grows by 1024, which is 1 mod 3, so the value passed cycles 1, 2, 3.
            audioChannel.drainEmptyBufferAndQueue((int) (drainCount % 3 + 1));
            drainCount += 1024;
            // Time of the silence so far, e.g. drainCount 1024 at 88200 samples/s gives 11609 µs,
            // then mapped through the item's speed segments.
            writtenPresentationTimeUs = writtenPresentationTimeUsOffset + scalePresentationTimeUs(currentVideoItem, drainCount * 1000_000 / bufferSize);
        }
        return 2;
    }

    /**
     * 该方法被调用时,可从提取器中拿到已编码数据,需要放进解码器解码
     */
    public int drainExtractor(long timeoutUs) {
        // Moves one compressed sample from the extractor into a free codec input buffer. It
        // returns 2 when one was queued and 0 otherwise.
        synchronized (this) {
            VideoItem item = videoItemList.get(currentVideoItem);
            if (isExtractorEOS || item.getMute() || trackIndex < 0 || mixing)
                return 0;

            // This local shadows the field. A negative value means the extractor has no more
            // samples.
            int trackIndex = item.getAudioExtractor().getSampleTrackIndex();
            // The next sample belongs to another selected track, so nothing is queued this time.
            if (trackIndex >= 0 && trackIndex != this.trackIndex) {
                return 0;
            }
            int result = MediaBufferUtil.dequeueInputBuffer(decoder, timeoutUs);
            if (result < 0) return 0;
            // When the extractor is exhausted, an empty end-of-stream input is queued.
            // drainDecoder then sees BUFFER_FLAG_END_OF_STREAM on the output and advances.
            if (trackIndex < 0) {
                item.getAudioExtractor().unselectTrack(this.trackIndex);
                isExtractorEOS = true;

                MediaBufferUtil.queueInputBuffer(decoder, result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return 0;
            }
            int sampleSize = item.getAudioExtractor().readSampleData(MediaBufferUtil.getInputBuffer(decoder, result), 0);
            boolean isKeyFrame = (item.getAudioExtractor().getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            MediaBufferUtil.queueInputBuffer(decoder, result, 0, sampleSize, item.getAudioExtractor().getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            // Advances only after the sample has been queued, so a call that returns early leaves
            // the sample to be read again.
            item.getAudioExtractor().advance();
        }
        return 2;
    }

    /**
     * The index is advanced without a bounds check, and every caller checks currentVideoItem <
     * size - 1 first. The old mixer and codec are released before setup creates the new source.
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

        setup();
        if (mixing) {
            // The mixer delivers PCM through onMixed, so the channel is configured here, using the
            // speed at time 0.
            audioChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, timeScale(currentVideoItem, 0L));
            mixer.start();
        } else {
            decoder.start();
        }

        // The new item's timestamps start after all earlier items and their transition gaps.
        writtenPresentationTimeUsOffset = presentationTimeUsOffset(currentVideoItem);
        // Clears the flag so drainExtractor feeds the new item's extractor.
        isExtractorEOS = false;
    }


    public AudioDecodeChannel getAudioChannel() {
        return audioChannel;
    }

    public long getWrittenPresentationTimeUs() {
        return writtenPresentationTimeUs;
    }

    public boolean isFinished() {
        return isDecoderEOS;
    }

    @Override
    public void onEndOfStream() {
        synchronized (this) {
            VideoItem item = videoItemList.get(currentVideoItem);
            if (currentVideoItem < videoItemList.size() - 1) {
                if (((GlFilterGroup)item.getFilter()).containTransition()) {
                    // The gap is filled with silence through drainDecoder, not by the mixer.
                    mixing = false;
                    isExtractorEOS = true;
                    // The mixer branch of setup leaves bufferSize unset, so it is computed here
                    // from the mixer's output format before the gap length is derived from it.
                    bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleCount = bufferSize * ANIMATION_DURATION / 1000;
                    drainCount = 0;
                    transiting = true;
                    drainEmpty();
                } else {
                    drainNext();
                }
            } else {
                isDecoderEOS = true;
                audioChannel.drainEOSBufferAndQueue();
            }
        }
    }

    @Override
    public int onMixed(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        synchronized (this) {
            VideoItem item = videoItemList.get(currentVideoItem);

            if (bufferInfo.presentationTimeUs < item.getTrimStartUs() || bufferInfo.presentationTimeUs > (item.getTrimEndUs() < 0 ? item.getDurationUs() : item.getTrimEndUs())) {
                return 2;
            }

            if (audioChannel.isAnyPendingBuffIndex()) {
                return 1;
            }

            audioChannel.setActualDecodedFormat(actualInputFormat, actualOutputFormat, timeScale(currentVideoItem, bufferInfo.presentationTimeUs));
            audioChannel.drainDecoderBufferAndQueue(buffer);


            writtenPresentationTimeUs = writtenPresentationTimeUsOffset + scalePresentationTimeUs(currentVideoItem, bufferInfo.presentationTimeUs);

        }
        return 2;
    }

    /**
     * Sums, for each earlier item, its trim end mapped through that item's speed segments, plus
     * 2_000_000 µs if its filter has a transition. Example: item 0 with trim end 5_000_000 at
     * speed 1 and a transition gives item 1 an offset of 7_000_000.
     */
    public long presentationTimeUsOffset(int currentVideoItem) {
        long offsetPTS = 0;
        for (int i = 0; i < currentVideoItem; i++) {
            VideoItem item = videoItemList.get(i);
            offsetPTS += scalePresentationTimeUs(i, videoItemList.get(i).getTrimEndUs());
            if (((GlFilterGroup) item.getFilter()).containTransition()) {
                offsetPTS += ANIMATION_DURATION * 1000;
            }
        }

        return offsetPTS;
    }

    /**
     * Setting the fields to null makes a second call do nothing. stop is skipped for a codec that
     * was never started.
     */
    public void release() {
        if (mixer != null) {
            mixer.stop();
            mixer = null;
        }

        if (decoder != null) {
            if (decoderStarted) decoder.stop();
            decoder.release();
            decoderStarted = false;
            decoder = null;
        }
    }

    /**
     * Maps a source PTS to output time. Segments are taken in order. Each is clamped to the trim
     * window, with "upper" as its clamped start and "lower" as its clamped end. base accumulates
     * the scaled length of the segments passed. Example: segments (2.0, [0, 2s)) and (0.5, [2s,
     * 4s)), trim 0–4s, PTS 3s: base becomes 1s after the first segment, then 1s + 1s / 0.5 = 3s. A
     * PTS outside every segment is returned unchanged.
     */
    public long scalePresentationTimeUs(int currentVideoItem, long presentationTimeUs) {

        VideoItem item = videoItemList.get(currentVideoItem);
        if (item.getScaleSegments() != null) {
            long base = 0;
            for (Pair<Float, Range<Long>> pair : item.getScaleSegments()) {
                long upper = Math.min(Math.max(pair.second.getLower(), item.getTrimStartUs()), item.getTrimEndUs());
                long lower = Math.min(pair.second.getUpper() < 0 ? item.getTrimEndUs() : pair.second.getUpper(), item.getTrimEndUs());

                long left = presentationTimeUs - upper;

                if (presentationTimeUs >= upper && presentationTimeUs <= lower) {
                    return (long) (base + left / pair.first);
                }
                base += (lower - upper) / pair.first;
            }
        }

        return presentationTimeUs;
    }

    public void setup() {
        VideoItem item = videoItemList.get(currentVideoItem);
        // A negative index means the item has no audio track.
        trackIndex = CodecUtil.getAudioTrackIndex(item.getAudioExtractor());

        // Create a MediaCodec decoder, and configure it with the MediaFormat from the
        // extractor.  It's very important to use the format from the extractor because
        // it contains a copy of the CSD-0/CSD-1 codec-specific data chunks.

        if (!item.getMute()) {
            List<AudioTrackItem> audioTrackItemList = item.getAudioTrackItemList();
            // Mixer path: actualInputFormat becomes the mixer's PCM format, and the channel starts
            // with no decoder.
            if ((audioTrackItemList != null && audioTrackItemList.size() > 0)) {
                try {
                    mixer = new AudioTrackMixer();
                    mixer.setDataSources(context, audioTrackItemList);
                    mixer.setListener(this);
                    actualInputFormat = CodecUtil.createAudioOutputFormat();
                    audioChannel.setupDecoderChannel(null);
                    mixing = true;
                } catch (IOException e) {
                    // IOException from loading the mixer's sources is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            } else if (trackIndex >= 0) {
                item.getAudioExtractor().selectTrack(trackIndex);
                // Seeks to the sync sample at or before the trim start. drainDecoder drops the
                // decoded samples that fall before the start.
                item.getAudioExtractor().seekTo(item.getTrimStartUs(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                actualInputFormat = item.getAudioExtractor().getTrackFormat(trackIndex);
                bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                sampleCount = 0;
                mixing = false;
            } else {
                actualInputFormat = CodecUtil.createAudioOutputFormat();
                bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                // Silence for the whole item, e.g. 3_000_000 µs at 88200 samples/s gives 264600
                // samples.
                sampleCount = item.getDurationUs() * bufferSize / 1000_000;
                drainCount = 0;
                mixing = false;
            }
        } else {
            actualInputFormat = CodecUtil.createAudioOutputFormat();
            bufferSize = actualInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) * actualInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleCount = item.getDurationUs() * bufferSize / 1000_000;
            drainCount = 0;
            mixing = false;
        }

        try {
            // A codec is created and configured in every branch, using the MIME type of whichever
            // format was chosen above.
            decoder = MediaCodec.createDecoderByType(actualInputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        decoder.configure(actualInputFormat, null, null, 0);
        audioChannel.setupDecoderChannel(decoder);
    }

    /**
     * Starts only the source that setup chose. The flag makes repeated calls do nothing.
     */
    public void start() {
        if (!decoderStarted) {
            if (mixing) {
                mixer.start();
            } else {
                decoder.start();
            }
            decoderStarted = true;
        }
    }
}
