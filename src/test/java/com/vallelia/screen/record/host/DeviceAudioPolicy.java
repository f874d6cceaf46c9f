/*
 * Stands in for the device's audio service when an app registers the audio policy of a playback capture
 * (AudioRecord.Builder with an AudioPlaybackCaptureConfiguration): it grants the registration, so the
 * capture AudioRecord builds on a projection that may project audio, and records (Robolectric's
 * AudioRecord reads silence).
 */
package com.vallelia.screen.record.host;

import android.media.AudioManager;
import android.media.audiopolicy.AudioPolicy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(AudioManager.class)
public class DeviceAudioPolicy extends ShadowAudioManager {
    private static final AtomicInteger REGISTRATIONS = new AtomicInteger();

    @Implementation
    protected static int registerAudioPolicyStatic(AudioPolicy policy) {
        policy.setRegistration("addr=playback-capture-" + REGISTRATIONS.incrementAndGet());
        return AudioManager.SUCCESS;
    }
}
