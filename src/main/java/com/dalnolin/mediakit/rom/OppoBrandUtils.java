/*
 * Reports whether Build.BRAND is OPPO or realme, ignoring letter case. The answer is cached in a
 * static Boolean after the first call.
 */
package com.dalnolin.mediakit.rom;

import android.os.Build;

public abstract class OppoBrandUtils {
    public static Boolean oppoOrRealme;

    public static Boolean isOppoOrRealme() {
        if (oppoOrRealme == null) {
            oppoOrRealme = (Build.BRAND.equalsIgnoreCase("OPPO")) || (Build.BRAND.equalsIgnoreCase("realme"));
        }
        return oppoOrRealme;
    }
}
