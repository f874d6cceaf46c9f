/*
 * Handles the broadcast actions sent from the recording notification. Each known action string
 * maps to one recording command on ServiceLauncher.instance, except the home action, which opens
 * SplashActivity. Start, screenshot and home clicks are first recorded as named events through
 * UMPostUtils. Whatever the action, the status bar is then collapsed through ShareHelper.instance.
 */
package com.vallelia.screen.record.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.prefs.ServiceLauncher;
import com.dalnolin.mediakit.prefs.ShareHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.ui.activity.SplashActivity;

public final class NotificationBroadcast extends BroadcastReceiver {

    /**
     * A single shared Companion instance; Companion declares no fields or methods, so onReceive
     * depends on nothing in it.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        // An intent with no action skips the switch entirely but still reaches the status-bar
        // collapse at the end.
        if (action != null) {
            // A String switch matches by equals, so any action outside these six cases does
            // nothing here.
            switch (action) {
                case "ido.record.start":
                    UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // The event is recorded with the application context before startRecording is
                    // called, so the click is logged even if that call throws.
                    uMPostUtils.onEvent(applicationContext, "notibar_record_click");
                    ServiceLauncher.instance.startRecording(context);
                    break;
                case "ido.record.pause":
                    ServiceLauncher.instance.pauseRecording(context);
                    break;
                case "ido.record.resume":
                    ServiceLauncher.instance.resumeRecording(context);
                    break;
                case "ido.record.stop":
                    ServiceLauncher.instance.stopRecording(context);
                    break;
                case "ido.record.screenshot":
                    UMPostUtils uMPostUtils2 = UMPostUtils.INSTANCE;
                    Context applicationContext2 = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    uMPostUtils2.onEvent(applicationContext2, "notibar_screenshot_click");
                    ServiceLauncher.instance.takeScreenshot(context);
                    break;
                case "ido.record.home":
                    UMPostUtils uMPostUtils3 = UMPostUtils.INSTANCE;
                    Context applicationContext3 = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                    uMPostUtils3.onEvent(applicationContext3, "notibar_home_click");
                    // SplashActivity is targeted explicitly by class, with the application context
                    // supplying the package.
                    Intent intent2 = new Intent(context.getApplicationContext(), SplashActivity.class);
                    // A receiver's context is not an activity, and starting an activity from it
                    // without FLAG_ACTIVITY_NEW_TASK throws.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
            }
        }
        // This runs after every path through the switch, including a null or unmatched action and
        // the home action after its activity has started.
        ShareHelper.instance.collapseStatusBar(context);
    }
}
