/*
 * Case-insensitive checks of Build.MANUFACTURER for Honor and for Huawei, recomputed on every
 * call. An Honor device does not count as Huawei.
 */
package com.dalnolin.mediakit.rom;

import android.os.Build;

public abstract class RomBrandUtils {

    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }
}
