/*
 * A RelativeLayout that, whenever its bounds change, excludes its whole area from system gestures.
 * It does this by resizing one reused Rect and handing it back to
 * ViewCompat.setSystemGestureExclusionRects.
 */
package com.vallelia.screen.record.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class GestureExclusionView extends RelativeLayout {
    public final Rect exclusionRect = new Rect();
    /**
     * The list wraps the single exclusionRect instance, so resizing that rect changes what the
     * list holds without building a new list.
     */
    public final List exclusionRects = CollectionsKt.listOf(this.exclusionRect);

    public GestureExclusionView(@Nullable Context context) {
        super(context);
    }

    public GestureExclusionView(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GestureExclusionView(@Nullable Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Keeps system gestures from being handled over this view's bounds
    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (z) {
            // The rect is in the view's own coordinates, so it starts at 0,0. For example, left
            // 100 and right 700 give a width of 600.
            this.exclusionRect.set(0, 0, i3 - i, i4 - i2);
            ViewCompat.setSystemGestureExclusionRects(this, this.exclusionRects);
        }
    }
}
