package com.dalnolin.mediakit.codec.media;

/**
 * Output video formats. AUTO has no mime of its own ("") and lets the caller pick one.
 */
public enum VideoFormatMimeType {
    AUTO(""),
    AVC("video/avc"),
    HEVC("video/hevc"),
    MPEG4("video/mp4v-es"),
    H263("video/3gpp");

    private final String format;

    VideoFormatMimeType(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
