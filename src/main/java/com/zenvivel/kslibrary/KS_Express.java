/*
 * Loads a single KS feed ad at a given width and puts its view into the caller's container. Load
 * errors and the ad's click, show and dislike events are passed to a KSExpressListener. If
 * KSSDKInitUtil does not report initialization, it throws before making any request. Otherwise the
 * SDK answers asynchronously, and the callback takes only the first ad, attaches the interaction
 * listener and then swaps the container's contents.
 */
package com.zenvivel.kslibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import api.express.Express_API_KS;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class KS_Express extends Express_API_KS {

    @Override
    public void LoadKSExpress(@NotNull Context context, @NotNull ViewGroup container, long posid, int width, @NotNull KSExpressListener listener) {
        if (!KSSDKInitUtil.getIsInit()) {
            throw new RuntimeException("未调用KSSDKInitUtil,init");
        } else {
            // adNum(1) asks for a single ad, which matches the callback using only the first list
            // entry; the width is passed through so the SDK can size the rendered view.
            KsScene scene = new KsScene.Builder(posid)
                    .width(width)
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    listener.onError(code, msg);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                    // A null or empty list is turned into onError with the fixed code 999, so an
                    // empty result still reaches the caller.
                    if (adList != null && adList.size() > 0) {
                        KsFeedAd feedAd = adList.get(0);
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                listener.onClicked();
                            }

                            @Override
                            public void onAdShow() {
                                listener.onShow();
                            }

                            @Override
                            public void onDislikeClicked() {
                                listener.onDislike();
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                            }
                        });
                        View view = feedAd.getFeedView(context);
                        // If getFeedView returns null, the container is left as it was and no
                        // callback fires; otherwise old children are removed first, so repeated
                        // loads into one container show one ad.
                        if (view != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    } else {
                        listener.onError(999, "KS KSExpress adList Is null");
                    }
                }
            });
        }
    }


}
