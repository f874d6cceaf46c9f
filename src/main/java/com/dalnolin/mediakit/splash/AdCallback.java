package com.dalnolin.mediakit.splash;

/**
 * What the splash ad tells the splash screen; every one of these lets the splash go on to the main screen.
 */
public interface AdCallback {
    void onShow();

    void onClick();

    /** The ad is over, or there was none to show. */
    void onAdComplete();

    void onSuccess();

    /** The "VIP: no ads" button on the ad was tapped. */
    void onVipNoAdClick();
}
