package com.dalnolin.mediakit.prefs;

import com.dalnolin.mediakit.hb.c0;
import com.dalnolin.mediakit.hb.m;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DurationFormatter {
    public static final DurationFormatter instance = new DurationFormatter();

    /**
     * Minutes are not wrapped at 60, and milliseconds are dropped: 3,723,000 ms is 62 minutes 3
     * seconds and formats as "62:03".
     */
    public final String formatDuration(long durationMs) {
        c0 stringCompanion = c0.a;
        String format = String.format(Locale.getDefault(), "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(durationMs)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)))}, 2));
        m.f(format, "format(...)");
        return format;
    }
}
