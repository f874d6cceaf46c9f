/*
 * Robolectric shadow for MediaExtractor that serves in-memory tracks. Tests register tracks per
 * path with addTrack, and setDataSource picks them up by the Uri path. pos indexes the current
 * sample of the selected track, and selected is -1 when no track is chosen. Once pos passes the
 * end, getSampleTrackIndex returns -1, which makes getSampleTime, advance and readSampleData
 * report end of stream. FILES and syncEvery are static, so they carry over between tests unless
 * reset.
 */
package com.dalnolin.mediakit;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

/** Media files the tests make: per path, tracks of {format, sample times, sample bytes}; every syncEvery-th sample is a sync sample. */
@Implements(MediaExtractor.class)
public class FakeExtractor {
    public static final Map<String, List<Object[]>> FILES = new HashMap<>();
    /** Samples 0, syncEvery, 2 * syncEvery ... are sync samples; 1 (every sample) unless a test sets it. */
    public static int syncEvery = 1;
    private List<Object[]> tracks = new ArrayList<>();
    private int selected = -1;
    private int pos;

    /** Adds a track of count samples spaced stepUs apart, made by sample, to the file at path. */
    public static void addTrack(String path, MediaFormat format, int count, long stepUs, IntFunction<byte[]> sample) {
        long[] times = new long[count];
        byte[][] samples = new byte[count][];
        for (int i = 0; i < count; i++) {
            // Sample i is timed at i * stepUs; stepUs 33333, for example, gives 0, 33333, 66666.
            times[i] = i * stepUs;
            samples[i] = sample.apply(i);
        }
        FILES.computeIfAbsent(path, p -> new ArrayList<>()).add(new Object[]{format, times, samples});
    }

    /**
     * This is only valid while a track is selected. getSampleTrackIndex tests selected first so
     * that it never reaches here with -1.
     */
    private long[] times() { return (long[]) tracks.get(selected)[1]; }
    /**
     * An unregistered path keeps the current track list, which is empty for a new extractor.
     */
    @Implementation protected void setDataSource(Context c, Uri uri, Map<String, String> h) { tracks = FILES.getOrDefault(uri.getPath(), tracks); }
    @Implementation protected int getTrackCount() { return tracks.size(); }
    @Implementation protected MediaFormat getTrackFormat(int index) { return (MediaFormat) tracks.get(index)[0]; }
    /**
     * Selecting a track rewinds it to its first sample.
     */
    @Implementation protected void selectTrack(int index) { selected = index; pos = 0; }
    @Implementation protected void unselectTrack(int index) { selected = -1; }
    @Implementation protected int getSampleFlags() { return pos % syncEvery == 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0; }
    @Implementation protected int getSampleTrackIndex() { return selected >= 0 && pos < times().length ? selected : -1; }
    @Implementation protected long getSampleTime() { return getSampleTrackIndex() < 0 ? -1 : times()[pos]; }
    @Implementation protected boolean advance() { pos++; return getSampleTrackIndex() >= 0; }
    @Implementation protected void seekTo(long timeUs, int mode) {
        // Stops at the last sample whose time is <= timeUs, or at sample 0 when none is. With
        // times 0, 10, 20, 30 and timeUs 25, for example, pos ends at 2.
        for (pos = 0; pos + 1 < times().length && times()[pos + 1] <= timeUs; ) pos++;
        // Previous-sync mode then rounds down to a multiple of syncEvery, so with syncEvery 3 pos
        // 2 becomes 0 and pos 5 becomes 3.
        if (mode == MediaExtractor.SEEK_TO_PREVIOUS_SYNC) pos -= pos % syncEvery;
    }
    @Implementation protected int readSampleData(ByteBuffer buffer, int offset) {
        // Returns -1 once no sample is left, which is how MediaExtractor signals end of stream.
        if (getSampleTrackIndex() < 0) return -1;
        byte[] sample = ((byte[][]) tracks.get(selected)[2])[pos];
        ((ByteBuffer) buffer.position(offset)).put(sample).limit(offset + sample.length).position(offset);
        return sample.length;
    }
}
