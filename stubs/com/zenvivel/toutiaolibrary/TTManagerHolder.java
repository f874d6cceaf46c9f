// Stands in for the Toutiao (CSJ/GroMore) ad wrapper com.zenvivel.toutiaolibrary.TTManagerHolder and its SDK (not
// served): the stand-in SDK needs no start-up, so it is always ready (and has no ads).
package com.zenvivel.toutiaolibrary;

public class TTManagerHolder {
    public static boolean getIsSdkReady() {
        return true;
    }
}
