/*
 * Encodes Android bitmaps as an animated GIF on an output stream, one frame at a time.
 * setFirstFrame reads and quantizes the first frame and fixes the width and height. start then
 * writes the header, the screen descriptor with a global color table, and that first frame.
 * addFrame repeats read, quantize and write for each further frame, and finish writes the trailer
 * and closes the stream. Each frame passes from readPixels (three bytes per pixel) to quantize (a
 * palette plus one index per pixel) to writeImageData (LZW). The shared fields carry each step's
 * result to the next, so the calls must come in that order.
 */
package com.dalnolin.mediakit.gif;

import android.graphics.Bitmap;

import com.dalnolin.mediakit.gif.NeuQuant;

import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder {
    public int width;
    public int height;
    /**
     * Delay written into every frame's graphic control block, in hundredths of a second; it stays
     * 0 until setFrameRate gives a nonzero rate.
     */
    public int delay = 0;

    public OutputStream out;
    public byte[] pixelBytes;
    public byte[] indexedPixels;
    public byte[] colorTable;
    /**
     * Marks which of the 256 palette slots at least one pixel of the current frame maps to.
     */
    public boolean[] usedEntries = new boolean[256];

    public GifEncoder(){
    }

    /**
     * Turns frames per second into a GIF delay in hundredths of a second. For example, 15 fps
     * gives round(6.67) = 7. An fps of 0 leaves the delay unchanged.
     */
    public void setFrameRate(float fps){
        if (fps != 0){
            delay = Math.round(100f / fps);
        }
    }

    /**
     * Must run before start, because start writes these dimensions and this frame's palette and
     * indices. Later frames keep these width and height values in their descriptors.
     */
    public void setFirstFrame(Bitmap frame){
        width = frame.getWidth();
        height = frame.getHeight();
        readPixels(frame);
        quantize();
    }

    public boolean start(OutputStream os){
        if (os == null) {
            return false;
        }

        out = os;
        try {
            writeHeader();
            writeLogicalScreen();
            // The palette is written twice: once as the global table after the screen descriptor,
            // and once as the first frame's local table, which writeImageDescriptor declares.
            writeColorTable();
            writeGraphicControl();
            writeImageDescriptor();
            writeColorTable();
            writeImageData();
            return true;
        } catch(IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean addFrame(Bitmap frame){
        try {
            readPixels(frame);
            quantize();
            writeGraphicControl();
            writeImageDescriptor();
            writeColorTable();
            writeImageData();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean finish(){
        try {
            // 0x3b is the GIF trailer. Afterwards the stream is closed and the buffers are
            // dropped, so setFirstFrame and start must run again before the encoder is reused.
            out.write(0x3b);
            out.flush();
            out.close();
            out = null;
            pixelBytes = null;
            indexedPixels = null;
            colorTable = null;
            return true;
        } catch(IOException e) {
            e.printStackTrace();
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
            return false;
        }
    }

    public final void quantize(){
        // Pixel count, since readPixels stores three bytes per pixel.
        int size = pixelBytes.length / 3;
        indexedPixels = new byte[size];

        NeuQuant nq = new NeuQuant(pixelBytes, pixelBytes.length, 10);

        colorTable = nq.getColorTable();

        // swap the first and third byte of each palette entry
        for (int i = 0; i < colorTable.length; i+= 3){
            // pixelBytes holds each pixel as blue, green, red, while a GIF color table holds red,
            // green, blue. Reversing each three-byte entry accounts for that difference.
            byte temp = colorTable[i];
            colorTable[i] = colorTable[i + 2];
            colorTable[i + 2] = temp;
            usedEntries[i / 3] = false;
        }

        for (int i = 0, index = 0; i < size; i++){
            int r = pixelBytes[index++] & 0xff;
            int g = pixelBytes[index++] & 0xff;
            int b = pixelBytes[index++] & 0xff;
            // The three pixel bytes go to getIndex in stored order. The returned slot, 0 to 255,
            // becomes the pixel's color index.
            int j = nq.getIndex(r, g, b);
            usedEntries[j] = true;
            indexedPixels[i] = (byte) j;
        }

        // The raw bytes are dropped once indexed, so every call to quantize needs a fresh
        // readPixels first.
        pixelBytes = null;
    }

    public final void readPixels(Bitmap image){
        int w = image.getWidth();
        int h = image.getHeight();
        pixelBytes = new byte[w * h * 3];

        for (int row = 0; row < h; row++) {
            int offset = row * w * 3;
            for (int col = 0; col < w; col++) {
                // getPixel returns packed ARGB. The lowest byte (blue) is stored first, then
                // green, then red, and alpha is dropped.
                int pixel = image.getPixel(col, row);
                int index = offset + col * 3;
                pixelBytes[index] = (byte) (pixel & 0xff);
                pixelBytes[index + 1] = (byte) ((pixel & 0xff00) >> 8);
                pixelBytes[index + 2] = (byte) ((pixel & 0xff0000) >> 16);
            }
        }
    }

    public final void writeHeader() throws IOException {
        writeString("GIF89a");
    }

    public final void writeLogicalScreen() throws IOException {
        writeShort(width);
        writeShort(height);
        // Packed field 0xf7 means: global table present, 8-bit color resolution, size field 7,
        // that is 2^(7+1) = 256 entries. Background index 0 and aspect ratio 0 follow.
        out.write(0xf7);
        out.write(0);
        out.write(0);
    }

    public final void writeColorTable() throws IOException {
        out.write(colorTable, 0, colorTable.length);
        // Pads with zeros up to 768 bytes, the 256 entries declared in the packed fields. A
        // 64-entry palette (192 bytes) gets 576 zero bytes.
        int n = 3*256 - colorTable.length;
        for (int i = 0; i < n; i++)
            out.write(0);
    }

    public final void writeGraphicControl() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        // Block size 4, then packed field 0 (no disposal, no transparency), the little-endian
        // delay, transparent index 0 and the block terminator.
        out.write(4);
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);
    }

    public final void writeImageDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // The frame sits at 0,0 and covers the full screen. 0x87 means: local color table present,
        // not interlaced, 256 entries.
        out.write(0x87);
    }

    public final void writeImageData() throws IOException{
        // A color depth of 8 matches the 256-entry tables.
        LzwEncoder lzw = new LzwEncoder(width, height, indexedPixels, 8);
        lzw.writeEncoded(out);
    }

    public final void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++)
            out.write((byte) s.charAt(i));
    }

    public final void writeShort(int value) throws IOException {
        // Little-endian 16-bit value; 720 is written as 0xD0 then 0x02, and bits above 16 are
        // dropped.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

}
