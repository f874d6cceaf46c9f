// Stands in for the ad-switch service com.dalnolin.mediakit.switchmodel.SwitchModelManager (its server and the
// GroMore/CSJ splash loader behind it are not available): every ad switch reads on, and the splash loader has no
// ad and tells the splash through AdCallback that the ad is done.
package com.dalnolin.mediakit.switchmodel;

import com.dalnolin.mediakit.splash.SplashAdBuilder;
import com.zenvivel.switchmodel.bean.SMData;

public class SwitchModelManager {
    private static final SwitchModelManager INSTANCE = new SwitchModelManager();
    private final SplashAd splashAd = new SplashAd();

    public static SwitchModelManager getInstance() {
        return INSTANCE;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    /** The switch of one ad place: on, with no source order. */
    public SMData getSwitch(String key) {
        return new SMData(true, key, "", 0, "");
    }

    public static class SplashAd {
        private SplashAdBuilder builder;

        public void setBuilder(SplashAdBuilder builder) {
            this.builder = builder;
        }

        /** No splash ad is available: the ad is done at once. */
        public void load() {
            builder.getCallBack().onAdComplete();
        }
    }
}
