package com.vallelia.screen.record.weight.floaButton.floatball;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.vallelia.screen.record.weight.floaButton.FloatBallManager;
import com.vallelia.screen.record.weight.floaButton.FloatBallUtil;

/**
 * A 1x1 window under the status bar: its top on screen is the status bar height, a new layout
 * means that height changed, and its keep-screen-on flag keeps the screen on while recording.
 */
public class StatusBarView extends View {
    private final FloatBallManager mFloatBallManager;
    private boolean isAdded;

    public StatusBarView(Context context, FloatBallManager floatBallManager) {
        super(context);
        mFloatBallManager = floatBallManager;
    }

    public void attachToWindow(WindowManager windowManager) {
        if (!isAdded) {
            windowManager.addView(this, FloatBallUtil.getStatusBarLayoutParams());
            isAdded = true;
        }
    }

    public int getStatusBarHeight() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mFloatBallManager.onStatusBarHeightChange();
    }
}
