/*
 * Shared SimpleDateFormat instances for several fixed patterns, all bound to one time zone held in
 * a static field. The static initializer calls refreshTimeZone so every formatter starts on the
 * device default zone. Calling refreshTimeZone again after the default zone changes rebinds all
 * six shared formatters. formatChineseDate builds its own formatter on each call, so
 * refreshTimeZone does not affect it.
 */
package com.dalnolin.mediakit.rom;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class DateFormats {
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH");
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    /**
     * "hh" is the 12-hour clock with no AM/PM marker, so 13:05 formats as "01:05", the same as
     * 01:05.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat hourMinute12Format = new SimpleDateFormat("hh:mm");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    /**
     * Holds the zone most recently applied by refreshTimeZone.
     */
    public static TimeZone timeZone = TimeZone.getDefault();

    static {
        refreshTimeZone();
    }

    public static String formatChineseDate(final long timestamp) {
        // The timestamp is in seconds and is multiplied to milliseconds: 86400 becomes 86,400,000
        // ms, one day past the epoch.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(timestamp * 1000));
    }

    public static void refreshTimeZone() {
        timeZone = TimeZone.getDefault();
        dateFormat.setTimeZone(timeZone);
        hourFormat.setTimeZone(timeZone);
        dateTimeFormat.setTimeZone(timeZone);
        hourMinuteFormat.setTimeZone(timeZone);
        hourMinute12Format.setTimeZone(timeZone);
        monthDayFormat.setTimeZone(timeZone);
    }
}
