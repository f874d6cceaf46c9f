/*
 * Tells MuxRender which muxer track a sample belongs to.
 */
package com.dalnolin.mediakit.codec.media;

public enum SampleType {
    VIDEO,
    AUDIO;
}
