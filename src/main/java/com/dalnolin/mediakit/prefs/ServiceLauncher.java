/*
 * Sends commands to RecordingService and FloatingService as explicit Intents, where the action
 * string selects the command. Every call starts the target through the application context with
 * ContextCompat.startForegroundService. Where the platform has startForegroundService, the started
 * service must call startForeground soon afterwards; elsewhere ContextCompat falls back to
 * startService.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.vallelia.screen.record.service.FloatingService;
import com.vallelia.screen.record.service.RecordingService;

public final class ServiceLauncher {
    public static final ServiceLauncher instance = new ServiceLauncher();

    /**
     * Stop, start, resume and pause send the same kind of Intent to RecordingService and differ
     * only in the action string.
     */
    public final void stopRecording(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RecordingService.class);
        intent.setAction("recorder.services.action.stop");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    public final void startRecording(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RecordingService.class);
        intent.setAction("recorder.services.action.start");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    /**
     * No action is set here, so the service is started with a null action.
     */
    public final void launchRecordingService(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RecordingService.class);
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    /**
     * isScreenshot selects the screenshot action instead of start. Either way, the caller's Intent
     * goes under "intent_data" and resultCode under "intent_code" for the service to read.
     */
    public final void startRecordingWithData(Context context, Intent intent, int resultCode, boolean isScreenshot) {
        Intent intent2 = new Intent(context.getApplicationContext(), RecordingService.class);
        if (isScreenshot) {
            intent2.setAction("recorder.services.action.screenshot");
        } else {
            intent2.setAction("recorder.services.action.start");
        }
        intent2.putExtra("intent_data", intent);
        intent2.putExtra("intent_code", resultCode);
        ContextCompat.startForegroundService(context.getApplicationContext(), intent2);
    }

    public final void resumeRecording(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RecordingService.class);
        intent.setAction("recorder.services.action.resume");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    public final void pauseRecording(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RecordingService.class);
        intent.setAction("recorder.services.action.pause");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    /**
     * Paint, camera, show and hide all go to FloatingService and differ only in the action string.
     */
    public final void showPaintPanel(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), FloatingService.class);
        intent.setAction("float.services.action.paint.show");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    public final void showCameraPreview(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), FloatingService.class);
        intent.setAction("float.services.action.camera.show");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    public final void showFloatingWindow(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), FloatingService.class);
        intent.setAction("float.services.action.show");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    public final void hideFloatingWindow(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), FloatingService.class);
        intent.setAction("float.services.action.hide");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }

    /**
     * Sends the screenshot action without the "intent_data" and "intent_code" extras that
     * startRecordingWithData attaches.
     */
    public final void takeScreenshot(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RecordingService.class);
        intent.setAction("recorder.services.action.screenshot");
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
    }
}
