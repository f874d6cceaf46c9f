/*
 * Plays a two-stage animation over a captured screen bitmap in a full-screen overlay window added
 * through WindowManager. showScreenshot stores the bitmap and listener, then show attaches the
 * inflated view and chains a flash animator and a second-stage animator in one AnimatorSet. In the
 * flash stage a translucent background and the screenshot fade in while a flash overlay blinks and
 * the image shrinks. The second stage either slides the shrinking image toward the top-left or
 * fades it out in place. When the set ends, the listener gets onResult(true), the window is
 * removed and the bitmap is dropped.
 */
package com.dalnolin.mediakit.screenshot

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Interpolator
import android.widget.ImageView
import com.bratalia.screenrecord.library.R

class GlobalScreenshot(private val context: Context) {
    /**
     * Callbacks for one showScreenshot call: onStart fires before the bitmap is checked, and
     * onResult fires when the animation set ends or when no bitmap is given.
     */
    interface AnimationListener {
        fun onStart()
        fun onResult(success: Boolean)
    }

    private val rootView: View
    private val backgroundView: ImageView
    private val screenshotView: ImageView
    private val flashView: ImageView
    private val layoutParams: WindowManager.LayoutParams
    private val windowManager: WindowManager
    private val display: Display
    private val metrics: DisplayMetrics
    private val margin: Float
    private val scaleOffset: Float
    /**
     * Bitmap currently on screen; the animation set's end listener clears it.
     */
    private var screenshot: Bitmap? = null
    /**
     * The running flash-then-second-stage set; show ends the previous one before it builds a new
     * one.
     */
    private var animatorSet: AnimatorSet? = null
    private var listener: AnimationListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.animation_screenshot, null)
        backgroundView = rootView.findViewById(R.id.global_screenshot_background)
        screenshotView = rootView.findViewById(R.id.global_screenshot)
        flashView = rootView.findViewById(R.id.global_screenshot_flash)
        // Focusable so that requestFocus in show can give the overlay window focus.
        rootView.isFocusable = true
        rootView.setOnTouchListener { v, e -> onTouch(v, e) }
        // Both sizes are -1, which is MATCH_PARENT, and -3 is PixelFormat.TRANSLUCENT.
        // TYPE_APPLICATION_OVERLAY is the overlay type for Android O and later; TYPE_PHONE is used
        // below that.
        layoutParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams(-1, -1, 0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, -3)
        } else {
            WindowManager.LayoutParams(-1, -1, 0, 0, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, -3)
        }
        layoutParams.title = "ScreenshotAnimation"
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
        metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        margin = 10.0f
        // Turns the 10-pixel margin into a fraction of the screen width, for example 10 / 1080 ≈
        // 0.0093, and every scale the animators set adds this value.
        scaleOffset = margin / metrics.widthPixels
    }

    /**
     * Renders the screenshot view into a hardware layer before the set starts, so scale and alpha
     * changes redraw a cached layer; the second stage's end listener turns the layer off again. It
     * needs show to have assigned animatorSet first.
     */
    private fun startAfterLayer() {
        screenshotView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        screenshotView.buildLayer()
        animatorSet!!.start()
    }

    // Swallows every touch while the animation window is shown.
    private fun onTouch(v: View?, e: MotionEvent): Boolean {
        return true
    }

    private fun createFlashAnimator(): ValueAnimator {
        // With 130 and 430 ms, preDelay ≈ 0.302 and startDelay ≈ 0.605, both as fractions of the
        // flash animation.
        val preDelay = FLASH_WINDOW / FLASH_DURATION.toFloat()
        val startDelay = 2f * preDelay
        // flashAlpha rises from 0 to 1 at t ≈ 0.302, falls back to 0 at t ≈ 0.605 and then stays
        // at 0. flashScale is 0 until t ≈ 0.302 and reaches 1 at t = 1.
        val flashAlpha = Interpolator { input -> flashCurve(startDelay, input) }
        val flashScale = Interpolator { input -> fadeRamp(preDelay, startDelay, input) }
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.duration = FLASH_DURATION.toLong()
        va.addUpdateListener { valueAnimator -> applyFlashFrame(flashAlpha, flashScale, valueAnimator) }
        va.addListener(object : AnimatorListenerAdapter() {
            // Resets every view to the starting pose (alpha 0, no translation, scale 1 plus
            // scaleOffset), so a repeated show starts from the same state.
            override fun onAnimationStart(animation: Animator) {
                backgroundView.alpha = 0f
                backgroundView.visibility = View.VISIBLE
                screenshotView.alpha = 0f
                screenshotView.translationX = 0f
                screenshotView.translationY = 0f
                screenshotView.scaleX = START_SCALE + scaleOffset
                screenshotView.scaleY = START_SCALE + scaleOffset
                screenshotView.visibility = View.VISIBLE
                flashView.alpha = 0f
                flashView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hides the flash overlay so that it cannot cover the second stage.
                flashView.visibility = View.GONE
            }
        })
        return va
    }

    private fun applyFlashFrame(alphaInterpolator: Interpolator, scaleInterpolator: Interpolator, animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        // At t = 1 the scale is 1 + scaleOffset − 1 × 0.275 = 0.725 + scaleOffset. That is the
        // value both second-stage frames start from, so the stage change has no jump. Background
        // alpha rises to MAX_ALPHA, 0.5.
        val scale = START_SCALE + scaleOffset - scaleInterpolator.getInterpolation(t) * (START_SCALE - SHRINK_SCALE)
        backgroundView.alpha = MAX_ALPHA * scaleInterpolator.getInterpolation(t)
        screenshotView.alpha = t
        screenshotView.scaleX = scale
        screenshotView.scaleY = scale
        flashView.alpha = alphaInterpolator.getInterpolation(t)
    }

    /**
     * Builds the second stage, which starts 500 ms after the flash ends. The slide is used only
     * when withAnim and scale are both true; any other combination gives the fade.
     */
    private fun createSlideAnimator(width: Int, height: Int, withAnim: Boolean, scale: Boolean): ValueAnimator {
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.startDelay = SLIDE_DELAY.toLong()
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hides both views and drops the hardware layer that startAfterLayer built.
                backgroundView.visibility = View.GONE
                screenshotView.visibility = View.GONE
                screenshotView.setLayerType(View.LAYER_TYPE_NONE, null)
            }
        })
        if (!withAnim || !scale) {
            va.duration = FADE_DURATION.toLong()
            va.addUpdateListener { valueAnimator -> applyFadeFrame(valueAnimator) }
        } else {
            // With 370 and 430 ms, preDelay ≈ 0.860, so the eased value reaches 1 at t ≈ 0.860 and
            // stays there. For example, t = 0.43 gives 1 − 0.5² = 0.75.
            val preDelay = SCALE_WINDOW / FINAL_DURATION.toFloat()
            val alphaInterpolator = Interpolator { input -> easeOutCurve(preDelay, input) }
            // For a 1080-pixel width, distX = (1080 − 20) / 2 = 530 and finalPos.x = −530 + 0.45 ×
            // 530 = −291.5. The image therefore moves left by that amount, and up by the matching
            // y amount, while it shrinks.
            val distX = (width - margin * 2.0f) / 2.0f
            val distY = (height - margin * 2.0f) / 2.0f
            val finalPos = PointF(-distX + (FINAL_SCALE + zeroOffset) * distX, -distY + (FINAL_SCALE + zeroOffset) * distY)
            va.duration = FINAL_DURATION.toLong()
            va.addUpdateListener { valueAnimator -> applySlideFrame(alphaInterpolator, finalPos, valueAnimator) }
        }
        return va
    }

    private fun applyFadeFrame(animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        // Scale goes from 0.725 + scaleOffset at t = 0 to 0.6 + scaleOffset at t = 1, while both
        // views fade linearly to 0.
        val scale = SHRINK_SCALE + scaleOffset - (SHRINK_SCALE - FADE_SCALE) * t
        backgroundView.alpha = MAX_ALPHA * (1.0f - t)
        screenshotView.alpha = 1.0f - t
        screenshotView.scaleX = scale
        screenshotView.scaleY = scale
    }

    private fun applySlideFrame(alphaInterpolator: Interpolator, finalPos: PointF, animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        // Scale and screenshot alpha follow the eased value, with scale going from 0.725 to 0.45
        // plus scaleOffset. Translation and background alpha follow raw t, so the position keeps
        // moving after the image has turned fully transparent at t ≈ 0.860.
        val scale = SHRINK_SCALE + scaleOffset - alphaInterpolator.getInterpolation(t) * (SHRINK_SCALE - FINAL_SCALE)
        backgroundView.alpha = MAX_ALPHA * (1.0f - t)
        screenshotView.alpha = 1.0f - alphaInterpolator.getInterpolation(t)
        screenshotView.scaleX = scale
        screenshotView.scaleY = scale
        screenshotView.translationX = finalPos.x * t
        screenshotView.translationY = finalPos.y * t
    }

    private fun notifyFailure() {
        listener?.onResult(false)
    }

    private fun notifySuccess() {
        listener?.onResult(true)
    }

    fun show(width: Int, height: Int, withAnim: Boolean, scale: Boolean) {
        // end() may run the previous set's end listener, which removes the view and sets
        // screenshot to null. The bitmap is therefore read first and written back afterwards.
        val shown = screenshot
        rootView.requestFocus()
        if (animatorSet != null) {
            animatorSet!!.end()
            animatorSet!!.removeAllListeners()
        }
        screenshot = shown
        screenshotView.setImageBitmap(shown)
        windowManager.addView(rootView, layoutParams)
        val flashAnim = createFlashAnimator()
        val switchAnim = createSlideAnimator(width, height, withAnim, scale)
        animatorSet = AnimatorSet()
        animatorSet!!.playSequentially(flashAnim, switchAnim)
        // Captured now so that the result goes to this call's listener even if a later
        // showScreenshot replaces listener.
        val shownListener = listener
        animatorSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                shownListener?.onResult(true)
                windowManager.removeView(rootView)
                screenshot = null
                screenshotView.setImageBitmap(null)
            }
        })
        // View.post holds the runnable until the view is attached, so buildLayer and the start
        // both run on an attached view.
        rootView.post { startAfterLayer() }
    }

    fun showScreenshot(bitmap: Bitmap, onScreenShotListener: AnimationListener, withAnim: Boolean, scale: Boolean) {
        screenshot = bitmap
        listener = onScreenShotListener
        // onStart is called before the bitmap check, so a listener can receive onStart followed by
        // onResult(false).
        listener!!.onStart()
        if (screenshot == null) {
            notifyFailure()
        } else {
            // Marks the bitmap as opaque and prepares it for drawing before the first frame.
            screenshot!!.setHasAlpha(false)
            screenshot!!.prepareToDraw()
            // The slide distances use the real display size read in init.
            show(metrics.widthPixels, metrics.heightPixels, withAnim, scale)
        }
    }

    companion object {
        private const val TAG = "GlobalScreenshot"
        /**
         * Durations and delays are in milliseconds; scales are fractions of the full view size.
         */
        private const val FLASH_WINDOW = 130
        private const val FLASH_DURATION = 430
        private const val SLIDE_DELAY = 500
        private const val FINAL_DURATION = 430
        private const val SCALE_WINDOW = 370
        private const val FADE_DURATION = 320
        private const val MAX_ALPHA = 0.5f
        private const val START_SCALE = 1.0f
        private const val SHRINK_SCALE = 0.725f * START_SCALE
        private const val FINAL_SCALE = START_SCALE * 0.45f
        private const val FADE_SCALE = START_SCALE * 0.6f
        /**
         * Added to FINAL_SCALE in the slide target; at 0 it leaves the target unchanged.
         */
        const val zeroOffset = 0.0f

        /**
         * Half a sine wave over [0, flashFraction]: 0 at both ends, 1 in the middle and 0 after
         * the range.
         */
        private fun flashCurve(flashFraction: Float, input: Float): Float {
            return if (input <= flashFraction) Math.sin(input / flashFraction * Math.PI).toFloat() else 0.0f
        }

        private fun fadeRamp(flashFraction: Float, startDelay: Float, input: Float): Float {
            return if (input < flashFraction) 0.0f else (input - startDelay) / (1.0f - startDelay)
        }

        /**
         * Quadratic ease-out that reaches 1 at animFraction and stays at 1 after it.
         */
        private fun easeOutCurve(animFraction: Float, input: Float): Float {
            return if (input < animFraction) (1.0f - Math.pow((1.0f - input / animFraction).toDouble(), 2.0)).toFloat() else 1.0f
        }
    }
}
