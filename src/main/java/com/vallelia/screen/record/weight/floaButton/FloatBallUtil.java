/*
 * Builds WindowManager.LayoutParams for the app's overlay windows: a full-screen touch-through
 * layer used for the countdown and for messages, a wrap-content floating window, and a 1x1 pixel
 * window. Every builder picks the window type from the SDK level in the same way:
 * TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE on API 25 only, and TYPE_TOAST at N and
 * below. Each call returns a new object, so a caller can change it without affecting other
 * windows.
 */
package com.vallelia.screen.record.weight.floaButton;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatBallUtil {

    /**
     * Passes false, so the window keeps FLAG_NOT_FOCUSABLE and never takes key input.
     */
    public static WindowManager.LayoutParams getLayoutParams() {
        return getLayoutParams(false);
    }

    public static WindowManager.LayoutParams getCountDownWindowParams() {
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // Below O but above N leaves only API 25; O and later require TYPE_APPLICATION_OVERLAY for
        // app overlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }


        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.START;
        // FLAG_NOT_TOUCHABLE lets every touch pass to the windows underneath, and
        // FLAG_NOT_FOCUSABLE leaves key input with the app below, so the full-screen layer never
        // blocks the user.
        windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return windowParams;

    }

    /**
     * Produces the same settings as getCountDownWindowParams, so messages also cover the screen
     * without taking touches or focus.
     */
    public static WindowManager.LayoutParams getMsgWindowParams() {
        WindowManager.LayoutParams floatBallParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                floatBallParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                floatBallParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            floatBallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }


        floatBallParams.format = PixelFormat.RGBA_8888;
        floatBallParams.gravity = Gravity.START;
        floatBallParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatBallParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        floatBallParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return floatBallParams;
    }

    /**
     * Unlike the full-screen builders, this omits FLAG_NOT_TOUCHABLE, so the window receives
     * touches inside its own bounds.
     */
    public static WindowManager.LayoutParams getLayoutParams(boolean isFullScreen) {
        WindowManager.LayoutParams floatBallParams = new WindowManager.LayoutParams();
        floatBallParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (isFullScreen) {
            // Clearing the bit lets the window take focus and key events; the other flags stay as
            // set above.
            floatBallParams.flags = floatBallParams.flags & (~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                floatBallParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                floatBallParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            floatBallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }


        floatBallParams.format = PixelFormat.RGBA_8888;
        // LEFT|TOP makes the x and y offsets count from the screen's top-left corner.
        floatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatBallParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        floatBallParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return floatBallParams;
    }

    /**
     * A 1x1 window anchored at the top-left corner that occupies almost no screen area.
     */
    public static WindowManager.LayoutParams getStatusBarLayoutParams() {
        WindowManager.LayoutParams result = new WindowManager.LayoutParams();
        result.width = 1;
        result.height = 1;
        // Without FLAG_NOT_TOUCHABLE the single pixel can still receive touches, while
        // NOT_TOUCH_MODAL passes touches outside it to windows below.
        result.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        result.gravity = Gravity.LEFT | Gravity.TOP;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                result.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                result.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            result.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return result;
    }

}
