/*
 * Converts and combines little-endian PCM held in ByteBuffers: gain at 8 or 16 bits, mixing two
 * streams, mono/stereo conversion and linear resampling. The 16-bit paths read through ShortBuffer
 * views taken from each buffer's current position, so source positions stay put; only the
 * three-argument mixBuffer moves a position, that of its destination. The 8-bit path widens each
 * byte with tunning, scales it and narrows it back with amplify, with gain doing the rounding.
 * Both mixBuffer overloads fold sample pairs through mix.
 */
package com.dalnolin.mediakit.codec.track.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * 音频轨道工具类
 */
@SuppressWarnings("all")
public class AudioTrackUtil {

    /**
     * 音频音量调整.
     * @param src 原音频数据
     * @param sampleSizeInBits 音频采样大小 放到format中的 KEY_PCM_ENCODING 字段参数, 如果不是标准的值 默认是 8, 8/16 bit
     * @param volume 音量参数
     * @return 返回结果
     */
    @NonNull
    public static ByteBuffer adjustGain(@NonNull ByteBuffer src, int sampleSizeInBits, float volume) {
        // The result has the input's remaining length and position 0; reads use absolute indices,
        // so src keeps its position.
        ByteBuffer dst = ByteBuffer.allocateDirect(src.remaining());
        // A value of 2 selects the 16-bit branch; any other value takes the 8-bit one.
        if (sampleSizeInBits == 2) {  // 16 bits
            ShortBuffer shortSrcBuff = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortDstBuff = dst.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            for (int i=0; i < src.remaining()/2; i++) {
                short pcm = shortSrcBuff.get(i);
                // Scaled samples are clamped to the short range, e.g. 20000 at volume 2.0 gives
                // 40000, stored as 32767.
                pcm = (short) Math.max(Math.min((int) (pcm * volume), Short.MAX_VALUE), Short.MIN_VALUE);
                shortDstBuff.put(pcm);
            }
        } else {  // 8 bits
            for (int i=0; i < src.remaining(); i++) {
                short pcm = tunning(src.get(i));
                pcm = (short) Math.max(Math.min((int) (pcm * volume), Short.MAX_VALUE), Short.MIN_VALUE);
                dst.put(i, amplify(pcm));
            }
        }
        return dst;
    }


    /**
     * 混频逻辑实现.
     * @param temp1 音频数据
     * @param temp2 音频数据
     * @return 结果
     */
    private static short mix(short temp1, short temp2){
        // Same-sign pairs subtract their scaled product, computed in int, so the sum bends toward
        // the limit: 16384 and 16384 give 32768 - 8192 = 24576, and two -16384 give -24576. Mixed
        // signs cannot leave the short range, so they are simply added.
        if (temp1 < 0 && temp2 < 0) {
            return (short) (temp1+temp2-(temp1*temp2/Short.MIN_VALUE)) ;//负数溢出
        } else if (temp1 > 0 && temp2 > 0) {
            return (short) (temp1+temp2-(temp1*temp2/Short.MAX_VALUE)) ;//正数溢出
        } else {
            return (short) (temp1+temp2);
        }
    }

    /**
     * 混合buffer.
     * @param src1 音频dem1
     * @param src2 音频dem2
     * @param dst 目标
     * @return 结果
     */
    public static int mixBuffer(@Nullable ByteBuffer src1, @Nullable ByteBuffer src2, @Nullable ByteBuffer dst) {
        if (src1 != null && src2 != null && dst != null) {
            // len is in bytes and bounded by all three buffers; len/2 samples are mixed from each
            // buffer's current position.
            int len = Math.min(Math.min(src1.remaining(), src2.remaining()), dst.remaining());
            ShortBuffer shortBuffer1 = src1.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortBuffer2 = src2.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortBufferDst = dst.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            for (int i=0; i<len/2; i++){// 16bit sample size
                short value = mix(shortBuffer1.get(), shortBuffer2.get());
                shortBufferDst.put(value);
            }
            ((Buffer) dst).position(dst.position() + len);
            return len;
        }
        return 0;
    }

    /**
     * Mono to stereo.
     * @param src 数据
     * @return 结果
     */
    @NonNull
    public static ByteBuffer mono2Stereo(@NonNull ByteBuffer src) {
        if (src != null) {
            // Each input sample is written twice as an interleaved pair, so the output is twice as
            // long; a null input is returned as is.
            ByteBuffer dst = ByteBuffer.allocateDirect(src.remaining() * 2);
            ShortBuffer shortBufferDst = dst.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortBufferSrc = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            for (int i=0; i < shortBufferSrc.capacity(); i++) {
                short value = shortBufferSrc.get();
                shortBufferDst.put(value);
                shortBufferDst.put(value);
            }
            return dst;
        }
        return src;
    }

    /**
     * 采样操作.
     * @param src 数据
     * @param srcSampleRate srcRate
     * @param dstSampleRate dstRate
     * @return ByteBuffer
     */
    @Nullable
    public static ByteBuffer resample(@Nullable ByteBuffer src, int srcSampleRate, int dstSampleRate) {
        if (src != null && srcSampleRate != dstSampleRate) {
            ShortBuffer srcBuff = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            // Byte length scales by the rate ratio and is rounded down to an even count of whole
            // 16-bit samples, e.g. 4410 bytes at 44100 to 48000 Hz gives 4800.
            int dstCapacity =  src.remaining() * (dstSampleRate) / (srcSampleRate);
            if (dstCapacity % 2 != 0) {
                dstCapacity = dstCapacity - 1;
            }
            src = ByteBuffer.allocateDirect(dstCapacity);
            ShortBuffer dstBuff = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            // Clamp for the interpolation neighbour, so the last outputs reuse the final sample
            // instead of reading past the end.
            int maxSrcIndex = srcBuff.remaining() - 1;
            float srcIndex;
            int srcIndexInt;
            float srcIndexFloat;
            int nextIndex;
            int dstIndex;
            for (dstIndex=0; dstIndex<dstBuff.remaining(); dstIndex++) {
                // Each output maps back to a fractional source position: at 44100 to 48000 Hz,
                // output 10 maps to 9.1875, giving 0.8125 of sample 9 plus 0.1875 of sample 10.
                srcIndex =  dstIndex * (srcSampleRate) * (1.0f) / (dstSampleRate);
                srcIndexInt = (int) srcIndex;
                srcIndexFloat = srcIndex - srcIndexInt;
                // linear interpolation between the current and the next source sample
                nextIndex = srcIndexInt >= maxSrcIndex ? maxSrcIndex : (srcIndexInt + 1);
                short value = (short) ((1 - srcIndexFloat) * srcBuff.get(srcIndexInt) + srcIndexFloat * srcBuff.get(nextIndex));
                dstBuff.put(dstIndex, value);
            }
            return src;
        }
        // Equal rates or a null input return src untouched.
        return src;
    }

    /**
     * 双通道 到 单通道.
     * @param src buffer
     * @return 结果
     */
    @NonNull
    public static ByteBuffer stereo2mono(@NonNull ByteBuffer src) {
        if (src != null) {
            // Input is read as interleaved pairs and only the second sample of each (indices 1, 3,
            // 5, ...) is kept.
            ByteBuffer dst = ByteBuffer.allocateDirect(src.remaining() / 2);
            ShortBuffer shortBufferDst = dst.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortBufferSrc = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            for (int i=0; i < shortBufferDst.capacity(); i++) {
                shortBufferDst.put(shortBufferSrc.get(i * 2 + 1));
            }
            return dst;
        }
        return src;
    }

    /**
     * 音频处理.
     * @param value 音频数据
     * @return short 数值
     */
    public static short tunning(byte value) {
        // Unsigned 8-bit samples are centred on 0x80 to -128..127, then scaled by 32767/127 and
        // rounded; 0xC0 gives 64, then 16512.5, then 16513.
        short centered = (short) ((value & 0xFF) - 0x80);
        double scaled = centered * (1.0 / 127);
        scaled *= 32767.0;
        centered = (short) gain(scaled);
        return centered;
    }

    /**
     * 音频处理.
     * @param value 音频
     * @return byte 数值
     */
    public static byte amplify(short value) {
        // The arithmetic shift keeps the top byte as -128..127, and adding 0x80 restores unsigned
        // offset form; 16513 >> 8 is 64, giving 0xC0 again.
        int high = value >> 8;
        byte result = (byte) (high + 0x80);
        return result;
    }

    /**
     * 音频处理.
     * @param val 音频数值
     * @return int 数值
     */
    private static int gain(double val) {
        // Rounds half away from zero: 2.5 becomes 3, -2.5 becomes -3.
        if (val >= 0.0) {
            return (int) (val + 0.5);
        } else {
            return (int) (val - 0.5);
        }
    }

    /**
     * 音频buffer混流
     * @param src1 buffer1
     * @param src2 buffer2
     * @return dst
     */
    @Nullable
    public static ByteBuffer mixBuffer(@Nullable ByteBuffer src1, @Nullable ByteBuffer src2) {
        if (src1 != null && src2 != null) {
            int len = Math.min(src1.remaining(), src2.remaining());
            ByteBuffer dst;
            // The longer buffer (src2 on a tie) is overwritten in place with the mix of the first
            // len/2 samples; later samples are kept and no position moves. A null input gives
            // null.
            if (src1.remaining() > src2.remaining()) {
                dst = src1;
            } else {
                dst = src2;
            }
            ShortBuffer shortBuffer1 = src1.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortBuffer2 = src2.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            ShortBuffer shortBufferDst = dst.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            for (int i=0; i<len/2; i++){// 16bit sample size
                short value = mix(shortBuffer1.get(), shortBuffer2.get());
                shortBufferDst.put(value);
            }
            return dst;
        }
        return null;
    }
}
