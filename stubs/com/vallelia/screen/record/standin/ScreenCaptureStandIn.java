/*
 * Stand-in for the system's screen capture (the consent screen and the media projection service),
 * which Robolectric does not shadow. consent() is the data the consent screen returns with
 * RESULT_OK: MediaProjectionManager.getMediaProjection then gives a MediaProjection on this token,
 * and Robolectric's display manager makes its virtual displays. Nothing is captured.
 */
package com.vallelia.screen.record.standin;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.RemoteException;

public final class ScreenCaptureStandIn extends IMediaProjection.Stub {
    private IMediaProjectionCallback callback;
    private boolean valid = true;

    public static Intent consent() {
        Intent data = new Intent();
        data.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new ScreenCaptureStandIn());
        return data;
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void stop() throws RemoteException {
        valid = false;
        if (callback != null) {
            callback.onStop();
        }
    }

    @Override
    public boolean canProjectAudio() {
        return true;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        this.callback = null;
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return null;
    }

    @Override
    public int getTaskId() {
        return -1;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {
    }

    @Override
    public void setTaskId(int taskId) {
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
