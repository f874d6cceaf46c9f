/*
 * Maps each saved recorder setting to a string key and gives most keys a typed getter and setter.
 * A getter passes its key and a default to getPreference and unboxes the result: numbers go
 * through Number, so Integer and Long values both read, and flags go through Boolean. A setter
 * hands the key and value to putPreference. The casts assume each key is always written with the
 * type its getter reads, so the getter and setter for one key must stay in step, or the cast
 * throws ClassCastException.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;

public final class AppPreferences {

    /**
     * Stateless singleton; every read and write goes through ScreenRecordPrefs.INSTANCE.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();
    /**
     * Read and written as an int, not as a flag, and 0 until first set.
     */
    public static final String SOUND_SWITCHS = "sound_switchs";
    // 录制预览开关
    public static final String PREVIEW_SWITCH = "preview_switch";
    // 是否隐藏悬浮球：  true,隐藏； false,展示；
    public static final String HIDE_WINDOW = "hide_window";
    /**
     * Int key that reads as 0 until setFirstIn writes it.
     */
    public static final String FIRST_IN = "first_in";
    //录屏帧率
    public static final String FRAMERATE = "framerate";
    //录屏分辨率
    public static final String RESOLUTION = "resolution";
    //屏幕方向
    public static final String ORIENTATION = "orientation";
    //倒计时
    public static final String COUNTDOWN = "countdown";
    // 分段录屏
    public static final String SUBSECTION = "subsection";
    /**
     * Int key paired with SUBSECTION; getSubsectionTime returns 2 when it was never written.
     */
    public static final String SUBSECTION_TIME = "subsection_time";
    public static final String SHOW_WINDOW_DIALOG = "show_window_dialog";
    //上次录屏时长
    public static final String LAST_RUNTIME = "last_runtime";
    /**
     * This key and SHOW_THUMBUPED are separate boolean keys, each false until written.
     */
    public static final String SHOW_THUMBUP = "show_thumbup";
    public static final String SHOW_THUMBUPED = "show_thumbuped";

    //是否开启手机摇一摇停止录屏：  true 开启，false，关闭
    public static final String SHAKE_STOP = "shake_stop";
    //引导开启悬浮窗权限：  true,已引导； false，未引导;
    public static final String GO_OPEN_WINDOW_PERMISSION = "go_open_window_permission";
    //是否首次进入主页：true 是，false 不是
    public static final String FIRST_MAIN_GUIDE = "first_main_guide";
    /**
     * Int key that reads as 0 until setFirstInAdv writes it.
     */
    public static final String FIRST_IN_ADV = "first_in_adv";


    /**
     * Passes 0 as the default, so a key that was never written reads 0; the Number cast then
     * unboxes whatever numeric type comes back.
     */
    public final int getSoundSwitch(Context cxt) {
        String key = SOUND_SWITCHS;
        Integer defaultValue = 0;
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).intValue();
    }


    /**
     * The default 3 applies until setCountdown stores another value.
     */
    public final int getCountdown(Context cxt) {
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, COUNTDOWN, 3)).intValue();
    }



    /**
     * Defaults to true, so preview is on until it is turned off.
     */
    public final boolean isPreviewSwitch(Context cxt) {
        String key = PREVIEW_SWITCH;
        Boolean defaultValue = true;
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).booleanValue();
    }

    /**
     * Defaults to false, so the floating window shows until it is set hidden.
     */
    public final boolean isHideWindow(Context cxt) {
        String key = HIDE_WINDOW;
        Boolean defaultValue = false;
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).booleanValue();
    }


    public final int getFirstIn(Context cxt) {
        String key = FIRST_IN;
        Integer defaultValue = 0;
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).intValue();
    }

    /**
     * Returns 3 until setFramerate writes a value.
     */
    public final int getFramerate(Context cxt) {
        String key = FRAMERATE;
        Integer defaultValue = 3;
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).intValue();
    }

    /**
     * Returns 1 until setResolution writes a value.
     */
    public final int getResolution(Context cxt) {
        String key = RESOLUTION;
        Integer defaultValue = 1;
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).intValue();
    }

    /**
     * Returns 0 until setOrientation writes a value.
     */
    public final int getOrientation(Context cxt) {
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, ORIENTATION, 0)).intValue();
    }



    public final int getSubsection(Context cxt) {
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, SUBSECTION, 0)).intValue();
    }

    /**
     * Returns 2 until setSubsectionTime writes a value.
     */
    public final int getSubsectionTime(Context cxt) {
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, SUBSECTION_TIME, 2)).intValue();
    }

    public final boolean isShowThumbup(Context cxt) {
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, SHOW_THUMBUP, false)).booleanValue();
    }

    public final boolean isShowThumbuped(Context cxt) {
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, SHOW_THUMBUPED, false)).booleanValue();
    }

    /**
     * Reads through Number.longValue, so both the 0L default and a stored long come back at full
     * width without truncation.
     */
    public final long getLastRuntime(Context cxt) {
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, LAST_RUNTIME, 0L)).longValue();
    }




    public final int getFirstInAdv(Context cxt) {
        return ((Number) ScreenRecordPrefs.INSTANCE.getPreference(cxt, FIRST_IN_ADV, 0)).intValue();
    }

    /**
     * Defaults to true, so shake-to-stop is on until it is switched off.
     */
    public final boolean isShakeStop(Context cxt) {
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, SHAKE_STOP, true)).booleanValue();
    }

    /**
     * Defaults to true; only a call to setFirstMainGuide(false) ends the first-visit state.
     */
    public final boolean isFirstMainGuide(Context cxt) {
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, FIRST_MAIN_GUIDE, true)).booleanValue();
    }


    /**
     * Writes the int that getSoundSwitch reads; writing another type under this key would break
     * that getter's cast.
     */
    public final void setSoundSwitch(Context cxt, int value) {
        String key = SOUND_SWITCHS;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }


    public final void setCountdown(Context cxt, int value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, COUNTDOWN, value);
    }

    public final void setPreviewSwitch(Context cxt, boolean value) {
        String key = PREVIEW_SWITCH;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }


    public final void setHideWindow(Context cxt, boolean value) {
        String key = HIDE_WINDOW;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }


    public final void setFirstIn(Context cxt, int value) {
        String key = FIRST_IN;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }

    public final void setFramerate(Context cxt, int value) {
        String key = FRAMERATE;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }


    public final void setResolution(Context cxt, int value) {
        String key = RESOLUTION;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }

    public final void setOrientation(Context cxt, int value) {
        String key = ORIENTATION;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }



    public final void setSubsection(Context cxt, int value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, SUBSECTION, value);
    }
    public final void setSubsectionTime(Context cxt, int value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, SUBSECTION_TIME, value);
    }

    public final void setShowThumbup(Context cxt, boolean value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, SHOW_THUMBUP, value);
    }

    public final void setShowThumbuped(Context cxt, boolean value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, SHOW_THUMBUPED, value);
    }

    /**
     * Writes a long, so getLastRuntime reads it back at full width.
     */
    public final void setLastRuntime(Context cxt, long value) {
        String key = LAST_RUNTIME;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }

    public final void setFirstInAdv(Context cxt, int value) {
        String key = FIRST_IN_ADV;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }

    /**
     * Defaults to false until setGoOpenWindowPermission(true) records that the guidance was shown.
     */
    public final boolean isGoOpenWindowPermission(Context cxt) {
        String key = GO_OPEN_WINDOW_PERMISSION;
        Boolean defaultValue = false;
        return ((Boolean) ScreenRecordPrefs.INSTANCE.getPreference(cxt, key, defaultValue)).booleanValue();
    }



    public final void setGoOpenWindowPermission(Context cxt, boolean value) {
        String key = GO_OPEN_WINDOW_PERMISSION;
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, key, value);
    }
    public final void setFirstMainGuide(Context cxt, boolean value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, FIRST_MAIN_GUIDE, value);
    }
    public final void setShakeStop(Context cxt, boolean value) {
        ScreenRecordPrefs.INSTANCE.putPreference(cxt, SHAKE_STOP, value);
    }
}
