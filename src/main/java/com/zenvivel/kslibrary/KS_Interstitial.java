/*
 * Loads one interstitial ad for a position id and shows it on the given activity, with a default
 * KsVideoPlayConfig, as soon as it arrives. Show, click and close events go to the
 * KSInteractionListener. Video playback, skip and page-dismiss callbacks are ignored. Load
 * failures, including an empty ad list, reach listener.onError. onDestroy drops the held ad
 * reference.
 */
package com.zenvivel.kslibrary;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.Interaction.Interaction_API_KS;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KS_Interstitial extends Interaction_API_KS {

    /**
     * Holds the loaded ad after the load callback returns; set on each successful load and cleared
     * by onDestroy.
     */
    private KsInterstitialAd mKsInterstitialAd;

    @Override
    public void loadKSInteraction(@NonNull Activity context, long posid, @NonNull KSInteractionListener listener) {
        KsScene scene = new KsScene.Builder(posid)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            // onRequestResult is not used; only onInterstitialAdLoad decides what happens.
            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                if (adList != null && adList.size() > 0) {
                    mKsInterstitialAd = adList.get(0);
                    mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                        @Override
                        public void onVideoPlayStart() {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                        }

                        @Override
                        public void onAdShow() {
                            listener.onShow();
                        }

                        @Override
                        public void onAdClicked() {
                            listener.onClicked();
                        }

                        // The listener's onClosed comes only from onAdClosed; onPageDismiss below
                        // is left empty.
                        @Override
                        public void onAdClosed() {
                            listener.onClosed();
                        }

                        @Override
                        public void onPageDismiss() {
                        }

                        @Override
                        public void onSkippedAd() {
                        }
                    });
                    // A builder with no options set gives the SDK's default play settings.
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                    mKsInterstitialAd.showInterstitialAd(context, config);

                } else {
                    // A null or empty list is reported as onError with the fixed code 999, and
                    // nothing is shown.
                    listener.onError(999, "KS InterstitialAd adList Is null");
                }
            }

            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only clears the field and calls nothing on the ad itself; a later load assigns a new ad.
        mKsInterstitialAd = null;
    }
}
