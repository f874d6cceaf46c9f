/*
 * Shows two kinds of short-lived overlay windows through the system WindowManager: a full-screen
 * countdown that animates each number and then notifies a listener, and a text message that
 * removes itself after 2.5 seconds. One shared instance, obtained from getSingleton, holds the
 * WindowManager and context that init refreshes on every show call. It also keeps one flag per
 * overlay kind, so a second request of the same kind is ignored while one is still on screen.
 * Window placement and flags come from FloatBallUtil.
 */
package com.vallelia.screen.record.weight.floaButton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.vallelia.screen.record.R;

public class FloatBallMsg {
    @SuppressLint("StaticFieldLeak")
    private static volatile FloatBallMsg singleton;
    private WindowManager mWindowManager;
    private View inflateWindow;
    private Context mContext;
    /**
     * Built once in the constructor and reused by every countdown; showMsg builds its own params
     * on each call instead.
     */
    private WindowManager.LayoutParams countDownLayoutParams;
    /**
     * Number currently on screen; set from the requested count and lowered by one on each
     * animation repeat.
     */
    private int sCurCount = 3;
    private boolean isShowCountDownView;
    private boolean isShowMsgView;
    /**
     * Cycles after the first one, so the total number of one-second cycles equals the requested
     * count.
     */
    private int repeatCount = 2;


    private FloatBallMsg() {
        countDownLayoutParams = FloatBallUtil.getCountDownWindowParams();
    }

    public static FloatBallMsg getSingleton() {
        if (singleton == null) {
            synchronized (FloatBallMsg.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from creating two instances.
                if (singleton == null) {
                    singleton = new FloatBallMsg();
                }
            }
        }
        return singleton;
    }

    /**
     * Runs on every show call, so the WindowManager always comes from the most recently passed
     * context.
     */
    private void init(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }


    public interface CountDownListener {
        void onCountDownEnd();
    }

    public void showCountDownWindow(Context context, int countDownCount, CountDownListener listener) {
        try {
            if (isShowCountDownView) {
                return;
            }
            init(context);
            sCurCount = countDownCount;
            // Example: countDownCount 3 gives repeatCount 2, so three 1000 ms cycles showing 3,
            // then 2, then 1.
            repeatCount = countDownCount - 1;

            // The inflated view is kept and re-added on later countdowns, since it is removed
            // rather than discarded at the end.
            if (inflateWindow == null) {
                inflateWindow = LayoutInflater.from(mContext).inflate(R.layout.float_countdown_layout, null);
            }
            TextView animNumberTv = inflateWindow.findViewById(R.id.tv_number_anim);
            mWindowManager.addView(inflateWindow, countDownLayoutParams);
            // Set only after addView returns; if addView throws, the flag stays false and the
            // catch block still calls the listener.
            isShowCountDownView = true;
            animNumberTv.setText(String.valueOf(sCurCount));
            animNumberTv.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            // Grows from 10% to 130% of size around the view's centre while the alpha animation
            // fades it out.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.3f, 0.1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatCount(repeatCount);
            alphaAnimation.setRepeatCount(repeatCount);
            alphaAnimation.setDuration(1000);
            scaleAnimation.setDuration(1000);
            // True makes both child animations share the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Pre-decrement so the new, smaller number is shown as the next cycle starts.
                    animNumberTv.setText(String.valueOf(--sCurCount));
                }
            });
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The window is removed and the flag cleared before the callback, so the
                    // listener can start another countdown right away.
                    animNumberTv.setText("");
                    mWindowManager.removeView(inflateWindow);
                    isShowCountDownView = false;
                    listener.onCountDownEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animNumberTv.startAnimation(animationSet);
        } catch (Exception e) {
            e.printStackTrace();
            // The caller still gets its callback on failure and so is not left waiting for a
            // countdown that never showed.
            listener.onCountDownEnd();
        }
    }

    public void showMsg(Context context, String msgContent) {
        // A message requested while another is visible is dropped, not queued.
        if (isShowMsgView) {
            return;
        }
        init(context);
        isShowMsgView = true;
        try {
            // These locals shadow the countdown fields, so each message gets its own view and
            // params and never touches the countdown window.
            final WindowManager.LayoutParams countDownLayoutParams = FloatBallUtil.getMsgWindowParams();
            final View inflateWindow = LayoutInflater.from(mContext).inflate(R.layout.float_msg_layout, null);
            TextView floatMsgText = inflateWindow.findViewById(R.id.float_msg_text);
            floatMsgText.setText(msgContent);
            mWindowManager.addView(inflateWindow, countDownLayoutParams);
            // Posted on the text view's handler, so removal runs on that view's thread 2500 ms
            // after the window was added.
            floatMsgText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWindowManager.removeView(inflateWindow);
                    isShowMsgView = false;
                }
            }, 2500);
        } catch (Exception e) {
            // Reopens the guard so a later message can still be shown after a failed add.
            isShowMsgView = false;
            e.printStackTrace();
        }


    }
}
