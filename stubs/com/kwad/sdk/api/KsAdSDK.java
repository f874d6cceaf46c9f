// Stands in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK (not served): hands out the stand-in load manager.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
