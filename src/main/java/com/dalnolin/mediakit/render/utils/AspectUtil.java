/*
 * Computes {x, y} scale factors that keep the input's aspect ratio inside a target window, where
 * 1.0 means an axis spans the window exactly. The crop variant raises one axis above 1, so the
 * picture fills the window and the overflow is cut. The fit variant lowers one axis below 1, so
 * bars remain. Both invert the input ratio for 90/270 before comparing.
 */
package com.dalnolin.mediakit.render.utils;

import android.util.Size;

/**
 * 计算画面在窗口中的缩放比例，degree 为 90/270 时按宽高对调后的画面计算
 */
public class AspectUtil {

    //缩放比例，窗口裁剪，在不变形的基础上，填充满窗口，有放大+裁剪窗口外的部分
    //放大：缩放比例大于1，缩放比例大的一边的画面会被裁切
    public static float[] getScaleAspectCrop(int degree, Size inputSize, Size targetSize) {
        float[] aspectRatio = new float[]{1.0f, 1.0f};
        float ox = ((float) inputSize.getWidth()) / inputSize.getHeight(); // 原始宽高比例
        if (degree == 90 || degree == 270) {
            //输入窗口宽高对调，下面求出的缩放比例也需要对调
            ox = 1.0f / ox;
        }
        float tx = ((float) targetSize.getWidth()) / targetSize.getHeight(); // 目标宽高比例
        if (ox > tx) {  // 原始宽高比例 > 窗口宽高比例，说明原始的宽所占的比例大，宽放大
            // Example: a 1920x1080 input at degree 0 into a 1080x1080 window gives ox 1.778 > tx
            // 1.0, so x = 1080*1.778/1080 = 1.778 and y stays 1.
            aspectRatio[0] = (targetSize.getHeight() * ox / targetSize.getWidth()); // 宽放大的缩放比例
        } else {
            aspectRatio[1] = (targetSize.getWidth() / ox / targetSize.getHeight());  //高放大的缩放比例
        }
        return aspectRatio;
    }

    //缩放比例，窗口不裁剪，在不变形的基础上，填充满窗口，但留出比例小的那一边的边
    //缩小：缩放比例小于1，缩放比例小的一边会有窗口余出的边
    public static float[] getScaleAspectFit(int degree, Size inputSize, Size targetSize) {
        float[] ratio = new float[]{1.0f, 1.0f};
        float ox = ((float) inputSize.getWidth()) / inputSize.getHeight();
        if (degree == 90 || degree == 270) {
            ox = 1.0f / ox;
        }
        float ty = targetSize.getWidth() / ox;  // 按窗口宽适配，可得出的高
        if (ty < targetSize.getHeight()) {  // 按窗口宽适配，可得出的高 < 窗口高，高方向留边
            // Same example: ty = 1080/1.778 = 607.5 < 1080, so y = 0.5625 and x stays 1.
            ratio[1] = ty / targetSize.getHeight();
        } else {  // 按窗口宽适配，可得出的高 >= 窗口高，改按窗口高适配，宽方向留边
            ratio[0] = (targetSize.getHeight() * ox / targetSize.getWidth());
        }

        return ratio;
    }
}
