// Stands in for the Toutiao (CSJ) full-screen-video wrapper com.zenvivel.toutiaolibrary.TT_FullVideo and its SDK
// (not served): every load answers through the listener's onError that no ad is available, so nothing is ever
// ready to show.
package com.zenvivel.toutiaolibrary;

import android.app.Activity;

import api.fullvideo.FullVideo_API_TT;

public class TT_FullVideo extends FullVideo_API_TT {
    @Override
    public void LoadTTFullVideo(Activity activity, String codeId, int orientation, TTFullVideoListener listener) {
        listener.onError(TT_Express.NO_AD, "no ad");
    }

    @Override
    public void show(Activity activity) {
    }
}
