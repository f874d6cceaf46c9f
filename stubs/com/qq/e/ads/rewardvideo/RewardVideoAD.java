// Stands in for the GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD (not served): every load answers "no ad".
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onError(AdError.noAd());
    }

    public void showAD() {
    }
}
