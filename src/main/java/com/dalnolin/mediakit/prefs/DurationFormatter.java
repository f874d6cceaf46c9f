/*
 * Formats a millisecond duration as zero-padded minutes and seconds through one shared instance.
 */
package com.dalnolin.mediakit.prefs;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DurationFormatter {
    public static final DurationFormatter instance = new DurationFormatter();

    public final String formatDuration(long durationMs) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Minutes are whole minutes, truncated. Seconds are the total whole seconds minus those
        // minutes times 60: 125000 ms gives 2 and 125 - 120 = 5, so "02:05". Minutes never roll
        // over into hours, so 3725000 ms gives "62:05".
        String format = String.format(Locale.getDefault(), "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(durationMs)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)))}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
