/*
 * Measures files and directories and reads video metadata. getFileSizeText measures a directory
 * with getDirectorySize, which recurses through children, or a file with getFileSize, then renders
 * the byte count with formatFileSize. getVideoDuration and getVideoBitrate both go through
 * extractLong, each with its own metadata key.
 */
package com.dalnolin.mediakit.prefs;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.DecimalFormat;

public final class MediaUtils {

    public static final MediaUtils instance = new MediaUtils();

    public final String formatFileSize(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Zero needs its own case because the "#.00" pattern has no required integer digit and
        // would print ".00". Units step by powers of 1024: 1536 bytes gives "1.50KB" and 512 bytes
        // gives "512.00B".
        if (bytes == 0) {
            return "0B";
        }
        if (bytes < 1024) {
            return decimalFormat.format((double) bytes) + "B";
        } else if (bytes < 1048576) {
            return decimalFormat.format((double) bytes / 1024) + "KB";
        } else if (bytes < 1073741824) {
            return decimalFormat.format((double) bytes / 1048576) + "MB";
        } else {
            return decimalFormat.format((double) bytes / 1073741824) + "GB";
        }
    }

    public final String getFileSizeText(String filePath) {
        long fileSize;
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // If measuring or formatting throws, this empty string is what the method returns.
        String sizeText = "";
        File file = new File(filePath);
        try {
            if (file.isDirectory()) {
                fileSize = getDirectorySize(file);
            } else {
                fileSize = getFileSize(file);
            }
            sizeText = formatFileSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return sizeText;
    }

    public final long getFileSize(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // A missing file counts as 0 bytes, the same as an empty one.
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * The duration, in milliseconds. Any failure, including missing metadata,
     * returns 0.
     */
    public final long getVideoDuration(String videoPath) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        return extractLong(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * The bitrate, in bits per second. Any failure, including missing metadata,
     * returns 0.
     */
    public final long getVideoBitrate(String videoPath) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        return extractLong(videoPath, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    /**
     * The metadata value under key as a number; the retriever is released either way. Any failure,
     * including missing metadata, returns 0.
     */
    private static long extractLong(String videoPath, int key) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String extractMetadata;
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                extractMetadata = mediaMetadataRetriever.extractMetadata(key);
            } finally {
                // The retriever is released before parsing, whether or not setDataSource or
                // extraction threw.
                mediaMetadataRetriever.release();
            }
            // A missing key yields null, which fails this check; both that and a non-numeric value
            // end in the catch.
            Intrinsics.checkNotNull(extractMetadata);
            return Long.parseLong(extractMetadata);
        } catch (Exception unused) {
            return 0;
        }
    }

    public final long getDirectorySize(File file) {
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the path is not a readable directory, and that counts as 0.
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                total += getDirectorySize(child);
            } else {
                total += getFileSize(child);
            }
        }
        return total;
    }
}
