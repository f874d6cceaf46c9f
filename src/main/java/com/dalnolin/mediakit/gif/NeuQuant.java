package com.dalnolin.mediakit.gif;

/**
 * Hands on to com.madgag:animated-gif-lib's NeuQuant. Pixels are b,g,r bytes; getColorTable learns
 * the palette (256 entries, b,g,r each) and must come before getIndex.
 */
public class NeuQuant extends com.madgag.gif.fmsware.NeuQuant {
    public NeuQuant(byte[] bgr, int len, int sample) {
        super(bgr, len, sample);
    }

    public byte[] getColorTable() {
        return process();
    }

    public int getIndex(int b, int g, int r) {
        return map(b, g, r);
    }
}
