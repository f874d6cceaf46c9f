/*
 * Creates a MediaRecorder bound to the given Context, through one static factory method.
 */
package com.dalnolin.mediakit.recorder2;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * 媒体录制器工厂类
 *
 * 通过上下文创建 MediaRecorder 实例。
 */
public abstract class MediaRecorderFactory {

    public static MediaRecorder create(final Context context) {
        return new MediaRecorder(context);
    }

}
