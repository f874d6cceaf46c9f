// Stands in for the androidx.databinding runtime (adapters.ImageViewBindingAdapter), which is not served here.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** android:src of an ImageView given as a Drawable. */
public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
