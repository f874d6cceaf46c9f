// Stands in for the androidx.databinding runtime (adapters.SeekBarBindingAdapter), which is not served here.
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** android:progress of a SeekBar. */
public class SeekBarBindingAdapter {
    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
