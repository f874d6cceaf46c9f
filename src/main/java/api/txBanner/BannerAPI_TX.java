/*
 * Contract for loading a banner into a container with a refresh interval in seconds, returning its
 * View, and for destroying it. The callback reports no banner with a code and message, receipt,
 * exposure, clicks, closing, leaving the app, and overlays opening or closing.
 */
package api.txBanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * GDT banner ad; TX_Banner implements it.
 */
public abstract class BannerAPI_TX {

    public abstract View loadBanner(Activity activity, ViewGroup bannerContainer, String posId, int refreshSeconds,
            LoadBannerCallBack callBack);

    public abstract void bannerDestroy();

    public interface LoadBannerCallBack {
        void onNoBanner(String code, String msg);

        void onBannerReceiv();

        void onBannerExposure();

        void onBannerClosed();

        void onBannerClicked();

        void onBannerLeftApplication();

        void onBannerOpenOverlay();

        void onBannerCloseOverlay();
    }
}
