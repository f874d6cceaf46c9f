/*
 * Sets a window's display cutout mode on the given layout params, without applying them.
 */
package com.dalnolin.mediakit.display;

import android.view.WindowManager;

/**
 * 显示屏幕剪切帮助类
 *
 * 帮助处理显示剪切的工具类
 */
public abstract class DisplayCutoutHelper {

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }

}
