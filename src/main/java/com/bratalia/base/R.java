package com.bratalia.base;

/** Resource ids of this package, one nested class per resource type; values are pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    /**
     * Animation resource ids as static fields; the private constructor prevents instances.
     */
    public static final class anim {
    	public static int base_dialog_ios_in = 2130771980;

    	public static int base_dialog_ios_out = 2130771981;

    	public static int base_dialog_scale_in = 2130771982;

    	public static int base_dialog_scale_out = 2130771983;

    	private anim() {
    	}
    }

    /**
     * Style resource ids as static fields; the private constructor prevents instances.
     */
    public static final class style {
    	public static int AppTheme = 2132017162;

    	public static int AppTheme_AppBarOverlay = 2132017163;

    	public static int AppTheme_NoActionBar = 2132017164;

    	public static int AppTheme_PopupOverlay = 2132017165;

    	public static int FullScreenTheme = 2132017486;

    	public static int ScreenDialogDialogAnimStyle = 2132017550;

    	public static int ScreenDialogStyle = 2132017551;

    	public static int TranslucentTheme = 2132017953;

    	private style() {
    	}
    }

}
