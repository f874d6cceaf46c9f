/*
 * Shows four canvas-ratio choices as image buttons and reports the chosen ratio as a float: 0 for
 * the current option, then 1, 9/16 and 16/9. Views are looked up lazily by initViews, which each
 * public entry point calls first, so the layout's children must already be inflated. A click or
 * setCanvasMode stores the value in canvasMode, and refreshTints then tints the matching button
 * with the primary color and turns the other three white. Clicks also notify the listener, but
 * setCanvasMode does not.
 */
package com.vallelia.screen.record.weight.edit.video.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.vallelia.screen.record.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class EditVideoCanvasLayout extends RelativeLayout {
    /**
     * Read at click time, so while it is null a click only updates canvasMode and the tints.
     */
    @Nullable
    public CanvasModeListener listener;
    /**
     * Holds one of four exact values. refreshTints compares them with ==, which matches because
     * each value comes from the same float expression the click handlers use.
     */
    public float canvasMode;
    @Nullable
    public ImageView currentImg;
    @Nullable
    public ImageView squareImg;
    @Nullable
    public ImageView nineImg;
    @Nullable
    public ImageView sixteenImg;

    public EditVideoCanvasLayout(@NotNull Context context) {
        super(context);
    }

    public EditVideoCanvasLayout(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    public EditVideoCanvasLayout(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds views once, with currentImg as the guard, so later calls do nothing.
     * Objects.requireNonNull throws if a button id is absent from the inflated children.
     */
    public final void initViews() {
        if (currentImg == null) {
            currentImg = findViewById(R.id.canvasCurrentImg);
            squareImg = findViewById(R.id.canvasSquareImg);
            nineImg = findViewById(R.id.canvas9Img);
            sixteenImg = findViewById(R.id.canvas16Img);

            // Each handler sets its ratio, repaints the tints, then notifies. The listener is
            // copied to a local first so the null check and the call see the same reference.
            Objects.requireNonNull(currentImg).setOnClickListener(view -> {
                canvasMode = 0f;
                refreshTints();
                CanvasModeListener listener = this.listener;
                if (listener != null) {
                    listener.onCanvasModeChanged(canvasMode);
                }
            });

            Objects.requireNonNull(squareImg).setOnClickListener(view -> {
                canvasMode = 1f;
                refreshTints();
                CanvasModeListener listener = this.listener;
                if (listener != null) {
                    listener.onCanvasModeChanged(canvasMode);
                }
            });

            Objects.requireNonNull(nineImg).setOnClickListener(view -> {
                // 9F / 16f evaluates to 0.5625.
                canvasMode = 9F / 16f;
                refreshTints();
                CanvasModeListener listener = this.listener;
                if (listener != null) {
                    listener.onCanvasModeChanged(canvasMode);
                }
            });

            Objects.requireNonNull(sixteenImg).setOnClickListener(view -> {
                canvasMode = 16f / 9f;
                refreshTints();
                CanvasModeListener listener = this.listener;
                if (listener != null) {
                    listener.onCanvasModeChanged(canvasMode);
                }
            });
        }
    }

    /**
     * For each known mode exactly one button gets the primary tint. Any other value, for example
     * 0.75, matches no branch and leaves the previous tints as they were.
     */
    public final void refreshTints() {
        initViews();
        if (canvasMode == 0f) {
            Objects.requireNonNull(currentImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
            Objects.requireNonNull(squareImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(nineImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(sixteenImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
        } else if (canvasMode == 1f) {
            Objects.requireNonNull(currentImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(squareImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
            Objects.requireNonNull(nineImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(sixteenImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
        } else if (canvasMode == 9F / 16f) {
            Objects.requireNonNull(currentImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(squareImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(nineImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
            Objects.requireNonNull(sixteenImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
        } else if (canvasMode == 16F / 9f) {
            Objects.requireNonNull(currentImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(squareImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(nineImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            Objects.requireNonNull(sixteenImg).setImageTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        }
    }

    /**
     * Sets the mode and repaints without calling the listener. The initViews call inside
     * refreshTints is then a no-op.
     */
    public final void setCanvasMode(float mode) {
        initViews();

        canvasMode = mode;
        refreshTints();
    }

    /**
     * Calls initViews so the click handlers exist by the time a listener is attached.
     */
    public final void setListener(@NotNull CanvasModeListener listener) {
        initViews();

        this.listener = listener;
    }

    public interface CanvasModeListener {
        void onCanvasModeChanged(float mode);
    }
}
