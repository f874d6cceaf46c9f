/*
 * Maps each GlTextAnimationType to a new GlTextAnimProgram built with the given Resources,
 * creating a fresh instance on every call. The wipe and slide types share one class each and
 * differ only in the int direction argument, numbered 0 left, 1 right, 2 up and 3 down. Types
 * without a case of their own fall back to GlNoneTextAnimProgram.
 */
package com.dalnolin.mediakit.render.text;

import android.content.res.Resources;

/**
 * 文本动画工厂
 */
public class GlTextAnimProgramFactory {
    public static GlTextAnimProgram createTextAnimProgram(Resources res, GlTextAnimationType type) {
        GlTextAnimProgram glTextAnimProgram;
        // A null type throws NullPointerException here, since switching on an enum dereferences
        // it.
        switch (type) {
            case NONE:
                glTextAnimProgram = new GlNoneTextAnimProgram(res);
                break;
            case FADE_IN_I:
                glTextAnimProgram = new GlFadeInTextAnimProgram(res);
                break;
            case FADE_IN_II:
                glTextAnimProgram = new GlFadeIn2TextAnimProgram(res);
                break;
            case WIPE_LEFT_IN:
                glTextAnimProgram = new GlWipeInTextAnimProgram(res, 0);
                break;
            case WIPE_RIGHT_IN:
                glTextAnimProgram = new GlWipeInTextAnimProgram(res, 1);
                break;
            case WIPE_UP_IN:
                glTextAnimProgram = new GlWipeInTextAnimProgram(res, 2);
                break;
            case WIPE_DOWN_IN:
                glTextAnimProgram = new GlWipeInTextAnimProgram(res, 3);
                break;
            case TYPER_I:
                glTextAnimProgram = new GlTyperTextAnimProgram(res);
                break;
            case TYPER_II:
                glTextAnimProgram = new GlTyper2TextAnimProgram(res);
                break;
            case SLIDE_LEFT_IN:
                // Direction 0 makes translate offset the text by -(1 - progress) on x, so at
                // progress 0.25 it sits 0.75 units left and reaches its place at 1.
                glTextAnimProgram = new GlSlideInTextAnimProgram(res, 0);
                break;
            case SLIDE_RIGHT_IN:
                glTextAnimProgram = new GlSlideInTextAnimProgram(res, 1);
                break;
            case SLIDE_UP_IN:
                glTextAnimProgram = new GlSlideInTextAnimProgram(res, 2);
                break;
            case SLIDE_DOWN_IN:
                glTextAnimProgram = new GlSlideInTextAnimProgram(res, 3);
                break;
            case SPIRAL_IN:
                glTextAnimProgram = new GlSpiralInTextAnimProgram(res);
                break;
            case ENLARGE_IN:
                glTextAnimProgram = new GlEnlargeTextAnimProgram(res);
                break;
            case SHRINK_IN:
                glTextAnimProgram = new GlShrinkTextAnimProgram(res);
                break;
            case OPEN_IN:
                glTextAnimProgram = new GlOpenTextAnimProgram(res, 0);
                break;
            case CHARACTER_SPIRAL_IN:
                glTextAnimProgram = new GlCharacterSpiralInTextAnimProgram(res);
                break;
            case ROTATE:
                glTextAnimProgram = new GlRotateTextAnimProgram(res);
                break;
            case TWINKLE:
                glTextAnimProgram = new GlTwinkleTextAnimProgram(res);
                break;
            case CHARACTER_SHAKING:
                glTextAnimProgram = new GlCharacterShakingTextAnimProgram(res);
                break;
            case CIRCLE_SCAN_IN:
                glTextAnimProgram = new GlCircleScanTextAnimProgram(res, 0);
                break;
            case FAULT_TWINKLE:
                glTextAnimProgram = new GlFaultTwinkleTextAnimProgram(res);
                break;
            case SPIN_FLY_IN:
                glTextAnimProgram = new GlSpinFlyInTextAnimProgram(res);
                break;
            // Enum values with no case get the no-animation program, so the method never returns
            // null.
            default:
                glTextAnimProgram = new GlNoneTextAnimProgram(res);
                break;
        }
        return glTextAnimProgram;
    }
}
