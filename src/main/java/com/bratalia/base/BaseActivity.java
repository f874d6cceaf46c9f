/*
 * Base activity that requests the content-transition window feature, sets up content in a fixed
 * order, pins text scaling at 1.0 and offers main-thread posting helpers. When manualBinding is
 * false, onCreate inflates getLayoutId and calls initView; when it is true, onCreate calls the
 * setupContent hook instead. Runnables sent through post, postDelayed or postAtUptime carry the
 * activity as token, so onDestroy cancels them together.
 */
package com.bratalia.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Main-looper handler behind the posting helpers; each task it gets from them is tagged with
     * this activity so the group can be dropped at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before super.onCreate runs; on the manual path BaseActivity itself never calls
     * initView.
     */
    public boolean manualBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView and the setupContent hook.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        if (!manualBinding) {
            setContentView(getLayoutId());
            initView();
        } else {
            setupContent();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void setupContent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(this);
    }

    /**
     * Compatible with the situation that font_scale of the system is not equal to 1
     */
    @Override
    @NotNull
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any other scale, for example 1.3 from system settings, is reset to 1.0 on each call, so
        // sp-sized text keeps its designed size.
        if (resources != null && resources.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            configuration.fontScale = 1.0F; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        Intrinsics.checkNotNull(resources);
        return resources;
    }

    public final boolean post(@NotNull Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        return this.postDelayed(r, (long) 0);
    }

    public final boolean postAtUptime(@NotNull Runnable r, long uptimeMillis) {
        Intrinsics.checkNotNullParameter(r, "r");
        return this.mainHandler.postAtTime(r, (Object) this, uptimeMillis);
    }

    public final boolean postDelayed(@NotNull Runnable r, long delayMillis) {
        Intrinsics.checkNotNullParameter(r, "r");
        // Negative delays are clamped: postDelayed(r, -50) posts at the current uptime, the same
        // as post(r).
        if (delayMillis < 0L) {
            delayMillis = 0L;
        }
        return this.postAtUptime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    public final void removeCallback(@NotNull Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        // Removes r whatever token it was posted with.
        this.mainHandler.removeCallbacks(r);
    }

    public final void setManualBinding(boolean manualBinding) {
        this.manualBinding = manualBinding;
    }
}
