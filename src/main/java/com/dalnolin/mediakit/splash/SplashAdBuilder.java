package com.dalnolin.mediakit.splash;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The settings of one splash ad request, handed to the splash loader of SwitchModelManager.
 */
public class SplashAdBuilder {
    private final Activity activity;
    private String primaryCodeId;
    private String secondaryCodeId;
    private int mode;
    private ViewGroup container;
    private AdCallback callBack;
    private boolean showAd = true;
    private boolean skipAd;
    private String adSources;

    public SplashAdBuilder(Activity activity) {
        this.activity = activity;
    }

    public SplashAdBuilder setPrimaryCodeId(String codeId) {
        primaryCodeId = codeId;
        return this;
    }

    public SplashAdBuilder setSecondaryCodeId(String codeId) {
        secondaryCodeId = codeId;
        return this;
    }

    public SplashAdBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public SplashAdBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SplashAdBuilder setCallBack(AdCallback callBack) {
        this.callBack = callBack;
        return this;
    }

    /** false for a VIP: no ad is shown. */
    public SplashAdBuilder setShowAd(boolean showAd) {
        this.showAd = showAd;
        return this;
    }

    /** true when the splash ad switch is off. */
    public SplashAdBuilder setSkipAd(boolean skipAd) {
        this.skipAd = skipAd;
        return this;
    }

    /** The order of the ad sources to try, from the ad switch; null when the switch is off. */
    public SplashAdBuilder setAdSources(String adSources) {
        this.adSources = adSources;
        return this;
    }

    public AdCallback getCallBack() {
        return callBack;
    }
}
