package com.dalnolin.mediakit.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallelia.screen.record.R;

/**
 * Binding adapters that the app's binding classes call.
 */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    /** A null value (a LiveData not set yet) hides the view. */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    public static void setHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /** Shows the pause icon while playing, the play icon otherwise. */
    public static void setPlayState(ImageView view, boolean playing) {
        view.setImageResource(playing ? R.drawable.ic_edit_pause_24dp : R.drawable.ic_edit_play_24dp);
    }

    /** Loads the image or the first frame of the video at path. */
    public static void loadImage(ImageView view, String path) {
        Glide.with(view).load(path).into(view);
    }
}
