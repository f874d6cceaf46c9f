/*
 * Loads one rewarded video ad for a position id and shows it right away on the given activity.
 * Load, show, click, completion, reward and close events go to a KSRewardListener. onLoaded fires
 * before the interaction listener is attached and before the ad is shown. onShow is tied to the
 * video starting to play, because this ad type's interaction listener has no separate ad-show
 * callback here.
 */
package com.zenvivel.kslibrary;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.reward.Reward_API_KS;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class KS_Reward extends Reward_API_KS {

    /**
     * Most recently loaded ad, held past the callback; overwritten by each successful load.
     */
    private KsRewardVideoAd mRewardVideoAd;

    @Override
    public void LoadKSReward(@NonNull Activity context, long posid, @NonNull KSRewardListener listener) {
        KsScene scene = new KsScene.Builder(posid)
                .
                        build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            // Empty; results are handled in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> dataList) {
                if (dataList != null && dataList.size() > 0) {
                    // Fired before setup and show, so onLoaded precedes onShow, onClick and the
                    // other events for this ad.
                    listener.onLoaded();
                    mRewardVideoAd = dataList.get(0);
                    mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            listener.onClick();
                        }

                        @Override
                        public void onPageDismiss() {
                            listener.onClose();
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            listener.onVideoComplete();
                        }

                        // Skip-to-end, extra-reward and step-reward callbacks are not forwarded;
                        // onRewardVerify is the only reward signal the listener receives.
                        @Override
                        public void onVideoSkipToEnd(long l) {
                        }

                        @Override
                        public void onVideoPlayStart() {
                            listener.onShow();
                        }

                        @Override
                        public void onRewardVerify() {
                            listener.onRewardVerify();
                        }

                        @Override
                        public void onExtraRewardVerify(int i) {
                        }

                        @Override
                        public void onRewardStepVerify(int i, int i1) {
                        }
                    });
                    // A null play config leaves the SDK's default play settings in place.
                    mRewardVideoAd.showRewardVideoAd(context, null);
                } else {
                    // A null or empty list gives onError with code 999, and onLoaded is not
                    // called.
                    listener.onError(999, "KsRewardVideoAd dataList is Null ");
                }
            }
        });
    }

}
