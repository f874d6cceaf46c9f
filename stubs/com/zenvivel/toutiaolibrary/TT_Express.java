// Stands in for the Toutiao (CSJ) express-ad wrapper com.zenvivel.toutiaolibrary.TT_Express and its SDK (not
// served): every load answers through the listener's onError that no ad is available.
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.view.ViewGroup;

import api.express.Express_API_TT;

public class TT_Express extends Express_API_TT {
    /** The code the stand-in gives for "no ad available" (no fill). */
    public static final int NO_AD = 20001;

    @Override
    public void LoadTTExpress(Activity activity, String codeId, int width, int height, boolean flag, boolean isHuawei,
            ViewGroup container, TTExpressListener listener) {
        listener.onError(NO_AD, "no ad");
    }
}
