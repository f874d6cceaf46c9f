package com.vallelia.screen.record.weight.floaButton.floatball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.screen.record.weight.floaButton.FloatBallManager;
import com.vallelia.screen.record.weight.floaButton.FloatBallUtil;

/**
 * The ball: an icon with a short text (the recording time) in its own overlay window. It follows
 * the finger, snaps to the nearer side edge when let go, reports a tap as a click, and after a
 * rest slides half off its edge when its config asks for that. Every touch event goes on to the
 * listener, which handles the trash.
 */
public class FloatBall extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    /** Held over the trash: the ball sits on the trash icon and no longer follows the finger. */
    public static final int STATE_INTERSECTING = 1;
    /** Dropped on the trash; the next attach puts it back at its config's place. */
    public static final int STATE_FINISHING = 2;

    private final FloatBallManager mManager;
    private final FloatBallCfg mConfig;
    private final ImageView mIcon;
    private final TextView mText;
    private final WindowManager.LayoutParams mParams = FloatBallUtil.getLayoutParams();
    private final int mTouchSlop;
    private OnTouchEventListener mListener;
    private boolean isAdded;
    private boolean isPlaced;
    private int mState = STATE_NORMAL;
    /** Top-left corner where the finger would put the ball, also while it sits on the trash. */
    private int mDragX;
    private int mDragY;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean isClick;
    private final Runnable mSleepRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConfig.mHideHalfLater && mState == STATE_NORMAL) {
                int half = getSize() / 2;
                moveTo(mParams.x <= 0 ? -half : mManager.mScreenWidth - half, mParams.y);
            }
        }
    };

    public interface OnTouchEventListener {
        void onFloatBallTouchEvent(MotionEvent event);
    }

    public FloatBall(Context context, FloatBallManager manager, FloatBallCfg config) {
        super(context);
        mManager = manager;
        mConfig = config;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIcon = new ImageView(context);
        mIcon.setImageDrawable(config.mIcon);
        addView(mIcon, new LayoutParams(config.mSize, config.mSize));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(10);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mParams.width = config.mSize;
        mParams.height = config.mSize;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        mListener = listener;
    }

    public void attachToWindow(WindowManager windowManager) {
        if (mState == STATE_FINISHING) {
            mState = STATE_NORMAL;
            isPlaced = false;
        }
        if (!isPlaced) {
            // RIGHT_CENTER, the one gravity there is: the right edge, half way down.
            isPlaced = true;
            setPosition(mManager.mScreenWidth - getSize(), (mManager.mScreenHeight - getSize()) / 2);
        }
        if (!isAdded) {
            windowManager.addView(this, mParams);
            isAdded = true;
        }
        postSleepRunnable();
    }

    public void detachFromWindow(WindowManager windowManager) {
        removeCallbacks(mSleepRunnable);
        if (isAdded) {
            windowManager.removeView(this);
            isAdded = false;
        }
    }

    public int getSize() {
        return mConfig.mSize;
    }

    public int getState() {
        return mState;
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setFloatBallIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }

    /** The status bar height changed, so the ball is put back inside the usable screen. */
    public void onLayoutChange() {
        if (isAdded) {
            moveToEdge();
        }
    }

    public void postSleepRunnable() {
        removeCallbacks(mSleepRunnable);
        postDelayed(mSleepRunnable, 3000);
    }

    /** x and y are the trash icon's centre on screen. */
    public void setIntersecting(int x, int y) {
        mState = STATE_INTERSECTING;
        moveTo(x - getSize() / 2, y - getSize() / 2);
    }

    /** x and y are the finger's place on screen. */
    public void setNormal(int x, int y) {
        mState = STATE_NORMAL;
        moveTo(x - getSize() / 2, y - getSize() / 2);
    }

    public void setFinishing() {
        mState = STATE_FINISHING;
    }

    /** The square the finger puts the ball on, which is what the trash is tested against. */
    public void getWindowDrawingRect(Rect outRect) {
        outRect.set(mDragX, mDragY, mDragX + getSize(), mDragY + getSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mSleepRunnable);
                isClick = true;
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isClick = false;
                }
                if (!isClick) {
                    mDragX = mDownX + (int) dx;
                    mDragY = mDownY + (int) dy;
                    if (mState == STATE_NORMAL) {
                        moveTo(mDragX, mDragY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_NORMAL) {
                    if (isClick && event.getAction() == MotionEvent.ACTION_UP) {
                        mManager.onFloatBallClick();
                    } else {
                        moveToEdge();
                    }
                    postSleepRunnable();
                }
                break;
            default:
                break;
        }
        if (mListener != null) {
            mListener.onFloatBallTouchEvent(event);
        }
        return true;
    }

    private void moveToEdge() {
        int x = mParams.x + getSize() / 2 < mManager.mScreenWidth / 2 ? 0 : mManager.mScreenWidth - getSize();
        int top = mManager.getStatusBarHeight();
        int y = Math.max(top, Math.min(mParams.y, mManager.mScreenHeight - getSize()));
        setPosition(x, y);
    }

    private void setPosition(int x, int y) {
        mDragX = x;
        mDragY = y;
        moveTo(x, y);
    }

    private void moveTo(int x, int y) {
        mParams.x = x;
        mParams.y = y;
        mManager.floatballX = x;
        mManager.floatballY = y;
        if (isAdded) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, mParams);
        }
    }
}
