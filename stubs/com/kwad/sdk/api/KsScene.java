// Stands in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene (not served): an ad request's position and size.
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
