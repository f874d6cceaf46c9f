/*
 * A lazily created, process-wide singleton that holds the select config and the crop callback from
 * the moment a screen is launched until that screen reads them back. startSelect and
 * startSelectForResult store the config and open ImageSelectActivity. startCrop stores the
 * callback and passes the URI and the ratio to ImageCropActivity as extras. Each start call
 * replaces whatever an earlier call stored.
 */
package com.vallelia.screen.record.select;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.media.BitmapCallback;
import com.dalnolin.mediakit.media.SelectConfig;
import kotlin.Unit;

public final class ImageSelector {
    // 文件选择
    public SelectConfig config;
    public BitmapCallback callback;
    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees a fully built
     * object.
     */
    public static volatile ImageSelector instance;

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final ImageSelector getInstance() {
            // Double-checked: the unlocked test skips the lock once the instance exists, and the
            // second test under the lock stops two racing threads from each creating one.
            if (ImageSelector.instance == null) {
                synchronized (ImageSelector.class) {
                    ImageSelector companion = ImageSelector.instance;
                    if (companion == null) {
                        companion = new ImageSelector(null);
                        ImageSelector.setInstance(companion);
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            ImageSelector imageSelector = ImageSelector.instance;
            Intrinsics.checkNotNull(imageSelector);
            return imageSelector;
        }

        public Companion() {
        }
    }

    public ImageSelector(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public ImageSelector() {
    }

    public static final ImageSelector getInstance() {
        return companion.getInstance();
    }

    public static final void setInstance(ImageSelector instance) {
        ImageSelector.instance = instance;
    }

    public final SelectConfig getConfig() {
        return this.config;
    }

    public final BitmapCallback getCallback() {
        return this.callback;
    }

    public final void startSelect(Context context, SelectConfig config) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        Intent intent = new Intent(context, ImageSelectActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application
        // context, start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void startSelectForResult(FragmentActivity activity, SelectConfig config, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // No new-task flag is set here, so the result for requestCode comes back to this activity.
        activity.startActivityForResult(intent, requestCode);
    }

    public final void startCrop(Context context, Uri uri, int x, int y, BitmapCallback corpResultCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(corpResultCallback, "corpResultCallback");
        // Stored before launching because ImageCropActivity reads the callback from this singleton
        // on confirm or cancel, not from the intent.
        this.callback = corpResultCallback;
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("imgUri", uri.toString());
        intent.putExtra("x", x);
        intent.putExtra("y", y);
        context.startActivity(intent);
    }
}
