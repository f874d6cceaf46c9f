package com.dalnolin.mediakit.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * Base of the click handlers that bindings call: onClick for item layouts, and isValidClick to
 * drop repeated taps.
 */
public abstract class ItemCallback implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 500L;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
    }

    /** False for a click that comes less than 500 ms after the last accepted one. */
    public boolean isValidClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
