/*
 * Requests one full-screen video ad for a position id and shows it on the given activity as soon
 * as it loads. Close, skip and click events from the ad, plus load errors, go to a
 * KSFullVideoListener. The loaded ad is held in mFullScreenVideoAd, and each successful load
 * overwrites it.
 */
package com.zenvivel.kslibrary;

import android.app.Activity;

import androidx.annotation.Nullable;

import api.fullvideo.FullVideo_API_KS;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class KS_FullVideo extends FullVideo_API_KS {

    /**
     * Keeps the most recently loaded ad referenced after the load callback returns; it is
     * reassigned on every successful load.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;

    @Override
    public void LoadKSFullVideo(@NotNull Activity context, long posid, @NotNull KSFullVideoListener listener) {
        KsScene scene = new KsScene.Builder(posid)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            // Left empty; the ad is handled only in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                if (adList != null && adList.size() > 0) {
                    mFullScreenVideoAd = adList.get(0);
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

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
                        public void onPageDismiss() {
                            listener.onClose();
                        }

                        @Override
                        public void onSkippedVideo() {
                            listener.onSkipped();
                        }

                        @Override
                        public void onAdClicked() {
                            listener.onClick();
                        }
                    });
                    // The ad is shown right away with a null play config, so one load call is also
                    // the show call; play start, end and error events are not forwarded to the
                    // listener.
                    mFullScreenVideoAd.showFullScreenVideoAd(context,null);
                } else {
                    // A null or empty list becomes onError with the fixed code 999.
                    listener.onError(999,"KS FullScreenVideoAd adList Is null");
                }
            }

            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }
        });
    }
}
