package com.bratalia.screenrecord.library;

/** Resource ids of this package, one nested class per resource type; values are pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    public static final class id {
    	public static int global_screenshot = 2131363014;

    	public static int global_screenshot_background = 2131363015;

    	public static int global_screenshot_flash = 2131363016;

    	private id() {
    	}
    }

    public static final class layout {
    	public static int animation_screenshot = 2131558644;

    	private layout() {
    	}
    }
}
