package com.bratalia.base;

/**
 * Style resource ids as static fields; the private constructor prevents instances.
 */
public final class R$style {
	public static int AppTheme = 2132017162;

	public static int AppTheme_AppBarOverlay = 2132017163;

	public static int AppTheme_NoActionBar = 2132017164;

	public static int AppTheme_PopupOverlay = 2132017165;

	public static int FullScreenTheme = 2132017486;

	public static int ScreenDialogDialogAnimStyle = 2132017550;

	public static int ScreenDialogStyle = 2132017551;

	public static int TranslucentTheme = 2132017953;

	private R$style() {
	}
}
