// Stand-in for CameraX (androidx.camera, not served; a device): a focus request and its builder.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    private FocusMeteringAction() {
    }

    public static final class Builder {
        public Builder(MeteringPoint point, int meteringMode) {
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
