/*
 * Declares the contract of a screen recorder: init hands over the limits, MediaProjection, video
 * and audio settings and a callback sink; start, pause, resume and stop drive the recording;
 * getState reports its phase; and release frees its resources.
 */
package com.dalnolin.mediakit.recorder2;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.net.Uri;

/**
 * 录屏控制器
 */
public interface RecorderController {

    /**
     * 开始录屏
     */
    void start();

    /**
     * 停止录屏
     */
    void stop();

    /**
     * 暂停录屏
     */
    void pause();

    /**
     * 恢复录屏
     */
    void resume();

    /**
     * 初始化录屏控制器
     */
    boolean init(
            Context context,
            int maxDuration, // 最大录屏时长，单位毫秒，不大于0时不限制
            long maxFileSize, // 最大录屏文件大小，单位字节，不大于0时不限制
            MediaProjection mediaProjection,
            VideoConfig videoEncodeConfig,
            AudioConfig audioRecordConfig,
            RecorderCallbacks callbacks
            );


    /**
     * 获取录屏状态
     */
    RecorderState.State getState();

    /**
     * 释放录屏资源
     */
    void release();


    /**
     * Receives lifecycle events: onSegmentSaved delivers a finished file when a size or duration
     * limit splits the recording, and onTick delivers the elapsed time as text.
     */
    interface RecorderCallbacks {
        void onInitialized();

        void onStarted();

        void onStopped(String outputPath, Uri uri);

        void onPaused();

        void onResumed();

        void onTick(String time);

        void onError(Exception e);

        void onSegmentSaved(String outputPath, Uri uri);
    }
}
