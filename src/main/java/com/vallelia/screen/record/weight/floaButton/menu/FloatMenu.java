/*
 * Lays out a row of items in its own overlay window beside the ball, placed from the ball position
 * and size that the manager keeps. Items go into the row through addItem before or after showing;
 * attachToWindow places and adds the window once per showing; closeMenu removes it and tells the
 * listener. An outside touch and an explicit close take the same path.
 */
package com.vallelia.screen.record.weight.floaButton.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallelia.screen.record.weight.floaButton.FloatBallManager;
import com.vallelia.screen.record.weight.floaButton.FloatBallUtil;

/**
 * A row of menu items in its own overlay window, on the side of the ball that faces the middle
 * of the screen. A touch outside it closes it.
 */
public class FloatMenu extends FrameLayout {
    private final FloatBallManager mManager;
    private final FloatMenuCfg mConfig;
    private final OnMenuCloseListener mListener;
    private final LinearLayout mItems;
    private final WindowManager.LayoutParams mParams = FloatBallUtil.getLayoutParams();
    private WindowManager mWindowManager;
    private boolean isAdded;

    public interface OnMenuCloseListener {
        void onClose();
    }

    public FloatMenu(Context context, FloatBallManager manager, FloatMenuCfg config, OnMenuCloseListener listener) {
        super(context);
        mManager = manager;
        mConfig = config;
        mListener = listener;
        mItems = new LinearLayout(context);
        mItems.setGravity(Gravity.CENTER_VERTICAL);
        // The row is the menu width across and one item tall; the items share that width.
        addView(mItems, new LayoutParams(config.mSize, config.mItemSize));
    }

    public void addItem(MenuItem item) {
        // One item may sit in several menus, so it leaves the row it was last built into.
        ViewGroup parent = (ViewGroup) item.getView().getParent();
        if (parent != null) {
            parent.removeView(item.getView());
        }
        // Width 0 with weight 1 splits the row evenly, so a 300 px menu with three items gives
        // each 100 px.
        mItems.addView(item.getView(), new LinearLayout.LayoutParams(0, mConfig.mItemSize, 1f));
    }

    public void removeAllItemViews() {
        mItems.removeAllViews();
    }

    public void attachToWindow(WindowManager windowManager) {
        // Kept even when already shown, so closeMenu can remove the window later.
        mWindowManager = windowManager;
        // A second attach while shown keeps the first place, even if the ball has moved since.
        if (isAdded) {
            return;
        }
        int ballSize = mManager.getBallSize();
        // The ball's centre against the screen middle: on a 1080 px screen a 100 px ball at x 0
        // has centre 50, below 540, so the menu opens to its right at x 100.
        boolean ballOnLeft = mManager.floatballX + ballSize / 2 < mManager.mScreenWidth / 2;
        mParams.x = ballOnLeft ? mManager.floatballX + ballSize : mManager.floatballX - mConfig.mSize;
        // Centres the row on the ball: ball 100, item 60 gives y = ballY + 20; a taller item makes
        // the offset negative.
        mParams.y = mManager.floatballY + (ballSize - mConfig.mItemSize) / 2;
        windowManager.addView(this, mParams);
        isAdded = true;
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (isAdded) {
            windowManager.removeView(this);
            isAdded = false;
        }
    }

    public void closeMenu() {
        if (mWindowManager != null) {
            detachFromWindow(mWindowManager);
        }
        // The listener is told even when the menu was never attached.
        mListener.onClose();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android sends ACTION_OUTSIDE only to a window whose params ask to watch outside touches.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            closeMenu();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
