package com.bratalia.base;

/**
 * Animation resource ids as static fields; the private constructor prevents instances.
 */
public final class R$anim {
	public static int base_dialog_ios_in = 2130771980;

	public static int base_dialog_ios_out = 2130771981;

	public static int base_dialog_scale_in = 2130771982;

	public static int base_dialog_scale_out = 2130771983;

	private R$anim() {
	}
}
