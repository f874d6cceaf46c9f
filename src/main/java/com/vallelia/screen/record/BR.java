/*
 * Fixed ids for data-binding variables, numbered 0 to 20 in the character order of their names.
 * Unlike the R fields, these are final constants, so they can serve as switch labels.
 */
package com.vallelia.screen.record;

/** Ids of the bindable variables, as DataBinderMapperImpl.InnerBrLookup lists them. */
public class BR {
    /**
     * Id 0 is the data-binding wildcard: a change notified with it marks every bound property as
     * changed.
     */
    public static final int _all = 0;
    public static final int bitSeekBarProxy = 1;
    public static final int callback = 2;
    public static final int clickProxy = 3;
    public static final int compressVideoSeekBarProxy = 4;
    public static final int cp = 5;
    public static final int editModeType = 6;
    public static final int edit_video_compress_viewmodel = 7;
    public static final int edit_video_gif_viewmodel = 8;
    public static final int edit_video_viewmodel = 9;
    public static final int gifVideoCutSeekBarProxy = 10;
    public static final int gifVideoSeekBarProxy = 11;
    public static final int info = 12;
    public static final int listener = 13;
    public static final int main_viewmodel = 14;
    public static final int resolutionSeekBarProxy = 15;
    public static final int setting_viewmodel = 16;
    public static final int share_viewmodel = 17;
    public static final int videoSeekBarProxy = 18;
    public static final int view = 19;
    public static final int vm = 20;
}
