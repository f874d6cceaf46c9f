/*
 * Compresses one frame's color indices with GIF's variable-width LZW and writes them as
 * length-prefixed data sub-blocks. writeEncoded writes the minimum code size, resets the pixel
 * cursor, calls encode with one bit more, and ends with a zero terminator. encode reads pixels
 * through nextPixel and looks up each prefix-plus-pixel string in an open-addressed table
 * (hashKeys and codeTable). It emits codes through writeCode, which packs them low bit first into
 * bytes and widens or resets the code size. addToPacket and flushPacket group those bytes into
 * sub-blocks. All progress lives in fields, and GifEncoder builds a new instance for each frame.
 */
package com.dalnolin.mediakit.gif;

import java.io.IOException;
import java.io.OutputStream;

/**
 * GIF 图像数据的 LZW 编码器
 */
public class LzwEncoder {
    private static final int EOF = -1;
    public int width;
    public int height;
    public int initBits;
    public int remaining;
    public int pixelPos;
    public int minCodeSize;
    public int maxCode;
    public int codeSize;
    public int maxBits = 12;
    /**
     * GIF codes are at most 12 bits wide, so the table holds at most 4096 codes.
     */
    public int maxTableSize = 4096;
    public int hashSize = 5003;
    public int nextCode = 0;
    public int clearCode;
    public int endCode;
    public int bitBuffer = 0;
    public int bitCount = 0;
    public int bufferCount = 0;
    /**
     * Each slot holds the packed key of a string, or -1 when empty. The code assigned to that
     * string sits at the same slot in codeTable.
     */
    public int[] hashKeys = new int[hashSize];
    public int[] codeTable = new int[hashSize];
    /**
     * Entry n has its low n bits set. writeCode uses it to keep only the bits still waiting in
     * bitBuffer.
     */
    public int[] bitMasks = {
        0x00000000,
        0x00000001,
        0x00000003,
        0x00000007,
        0x0000000F,
        0x0000001F,
        0x0000003F,
        0x0000007F,
        0x000000FF,
        0x000001FF,
        0x000003FF,
        0x000007FF,
        0x00000FFF,
        0x00001FFF,
        0x00003FFF,
        0x00007FFF,
        0x0000FFFF
    };

    public byte[] pixels;
    public byte[] packetBuffer = new byte[256];
    public boolean clearNeeded = false;

    public LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // A GIF minimum code size is at least 2.
        this.minCodeSize = Math.max(2, colorDepth);
    }

    public void encode(int initCodeSize, OutputStream os) throws IOException {
        this.initBits = initCodeSize;

        clearNeeded = false;

        this.codeSize = initCodeSize;
        this.maxCode = maxCodeForBits(initCodeSize);

        // Subtraction binds first, so this is 1 << (initCodeSize - 1). With initCodeSize 9, the
        // clear code is 256, the end code 257, the first free code 258 and maxCode 511.
        clearCode = 1 << initCodeSize - 1;
        endCode = clearCode + 1;
        nextCode = clearCode + 2;

        bufferCount = 0;

        int ent = nextPixel();

        int shift = 0;

        // 5003 doubles to 10006, 20012 and 40024 before reaching 65536, so shift ends at 4 and 8 -
        // 4 gives 4.
        for (int fcode = hashSize; fcode < 65536; fcode *= 2)
            ++shift;
        shift = 8 - shift; // set hash code range

        int hshift = shift;
        clearHash(hashSize); // clear hash table
        writeCode(clearCode, os);

        outer_loop:
        while (true) {
            int c = nextPixel();
            if (c == EOF)
                break;
            // Packs the pixel above the 12-bit prefix code. The key is unique for each pair and
            // non-negative, so it never matches an empty -1 slot.
            int fcode = (c << maxBits) + ent;
            // With c up to 255 and ent up to 4095, (c << 4) ^ ent is at most 4095, which stays
            // inside the 5003-slot table.
            int i = (c << hshift) ^ ent; // xor hashing
            if (hashKeys[i] == fcode) {
                ent = codeTable[i];
                continue;
            } else if (hashKeys[i] >= 0) { // non-empty slot
                // On a collision the probe steps back by hashSize - i, wrapping, until it finds
                // the key or an empty slot. It leaves i on that empty slot for the insert below.
                int disp = hashSize - i; // secondary hash
                if (i == 0)
                    disp = 1;
                do {
                    if ((i -= disp) < 0)
                        i += hashSize;

                    if (hashKeys[i] == fcode) {
                        ent = codeTable[i];
                        continue outer_loop;
                    }
                } while (hashKeys[i] >= 0);
            }
            // The string is new: emit the prefix's code, start again from c, and record prefix
            // plus c at the empty slot i.
            writeCode(ent, os);
            ent = c;
            if (nextCode < maxTableSize) {
                codeTable[i] = nextCode++;
                hashKeys[i] = fcode;
            } else
                resetTable(os);
        }

        // ent still holds the last, unfinished string.
        writeCode(ent, os); // output final code

        writeCode(endCode, os);
    }

    public final int maxCodeForBits(int nBits) {
        return (1 << nBits) - 1;
    }

    /**
     * Flushes at 254 bytes, keeping each sub-block under the 255-byte limit its count byte allows.
     */
    public void addToPacket(byte c, OutputStream os) throws IOException {
        packetBuffer[bufferCount++] = c;
        if (bufferCount >= 254) {
            flushPacket(os);
        }
    }

    public void resetTable(OutputStream os) throws IOException {
        clearHash(hashSize);
        nextCode = clearCode + 2;
        // clearNeeded is set before the clear code is written. writeCode then emits it at the
        // current width and afterwards drops the width back to initBits.
        clearNeeded = true;
        writeCode(clearCode, os);
    }

    public void clearHash(int hsize) {
        for (int i = 0; i < hsize; ++i) {
            hashKeys[i] = -1;
        }
    }

    public void writeEncoded(OutputStream os) throws IOException {
        os.write(minCodeSize);

        // The pixels array must hold at least width * height indices.
        remaining = width * height; // reset navigation variables
        pixelPos = 0;

        // GIF LZW codes start one bit wider than the minimum code size.
        encode(minCodeSize + 1, os); // encode data

        os.write(0x00); // write block terminator
    }

    public void flushPacket(OutputStream os) throws IOException {
        if (bufferCount > 0) {
            // Count byte first, then the data; an empty buffer writes nothing.
            os.write(bufferCount);
            os.write(packetBuffer, 0, bufferCount);
            bufferCount = 0;
        }
    }

    public final int nextPixel() {
        // Returns EOF after width * height pixels, and otherwise the index as an unsigned value
        // from 0 to 255.
        if (remaining == 0)
            return EOF;
        --remaining;
        byte pix = pixels[pixelPos++];
        return pix & 0xff;
    }

    public void writeCode(int code, OutputStream os) throws IOException {
        // Example with codeSize 9, bitCount 0 and code 256: the buffer becomes 256 and the count
        // 9. Byte 0x00 goes out, leaving buffer 1 and count 1, so the next code is ORed in from
        // bit 1.
        this.bitBuffer &= this.bitMasks[this.bitCount];
        if (this.bitCount > 0)
            this.bitBuffer |= (code << this.bitCount);
        else
            this.bitBuffer = code;
        this.bitCount += this.codeSize;
        while (this.bitCount >= 8) {
            this.addToPacket((byte) (this.bitBuffer & 0xFF), os);
            this.bitBuffer >>= 8;
            this.bitCount -= 8;
        }
        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.
        if (this.nextCode > this.maxCode || this.clearNeeded) {
            if (this.clearNeeded) {
                this.maxCode = this.maxCodeForBits(this.codeSize = this.initBits);
                this.clearNeeded = false;
            } else {
                ++this.codeSize;
                if (this.codeSize == this.maxBits)
                    this.maxCode = this.maxTableSize;
                else
                    this.maxCode = this.maxCodeForBits(this.codeSize);
            }
        }
        if (code == this.endCode) {
            // At EOF, write the rest of the buffer.
            while (this.bitCount > 0) {
                this.addToPacket((byte) (this.bitBuffer & 0xFF), os);
                this.bitBuffer >>= 8;
                this.bitCount -= 8;
            }
            this.flushPacket(os);
        }
    }
}
