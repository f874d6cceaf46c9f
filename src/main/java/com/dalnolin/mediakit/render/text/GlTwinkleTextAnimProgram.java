/*
 * Makes text blink five times over the animation by remapping progress into a repeating ramp that
 * fades from 1 to 0 and back to 1.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;

import com.dalnolin.mediakit.R;

/**
 * 文本闪烁动画
 */

public class GlTwinkleTextAnimProgram extends GlTextAnimProgram {
    public GlTwinkleTextAnimProgram(Resources res) {
        super(res, R.raw.base_vert, R.raw.text_animation_fade_in_frag);
    }

    @Override
    public void setProgress(float progress) {
        float multi = progress * 5;
        // Example: progress 0.5 leaves fraction 0.5 and gives 0.25; fraction 0.8 gives (0.8 -
        // 0.667) / 0.333 = 0.4.
        progress = multi - (float) Math.floor(multi);
        if (progress <= 0.6666667f) {
            this.progress = -1.5f * progress + 1;
        } else {
            this.progress = (progress - 0.6666667f) / 0.3333333f;
        }
    }

}
