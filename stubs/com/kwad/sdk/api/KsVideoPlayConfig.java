// Stands in for the Kuaishou ad SDK's com.kwad.sdk.api.KsVideoPlayConfig (not served): how an ad video plays.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
