/*
 * Runs the splash screen under Robolectric for three starts: a first run where the privacy dialog
 * is agreed to, a later run that skips the dialog, and a first run where it is refused. Each test
 * begins from a reset of the stored first-run and guide flags, then builds SplashActivity and,
 * through nextAfterSplash, lets its delayed hand-off fire before reading what it started. The
 * agreeing path continues into MainActivity and its first-start guide until the four tabs appear.
 */
package com.vallelia.screen.record.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dalnolin.mediakit.dialog.PrivacyDialog;
import com.dalnolin.mediakit.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // The DataStore behind AppPreferences is a static singleton that outlives each test's
    // application, so every test starts from a fresh install's answers.
    @Before
    public void freshInstall() {
        // 0 marks the app as never opened, so the splash shows the privacy dialog;
        // laterRunGoesStraightToMain overrides it with 1.
        AppPreferences.INSTANCE.setFirstIn(RuntimeEnvironment.getApplication(), 0);
        // True makes MainActivity start the guide on its first launch, which the first test walks
        // through.
        AppPreferences.INSTANCE.setFirstMainGuide(RuntimeEnvironment.getApplication(), true);
    }

    private static Intent nextAfterSplash(SplashActivity splash) {
        // Advances simulated time by five seconds so a delayed start from the splash has fired
        // before the next started activity is read; null means nothing was started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksForPrivacyAndAgreeingOpensMainWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(com.zenvivel.dtcommon.R.id.user_privacy_ok).performClick();
        Intent next = nextAfterSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The isSplash extra marks that MainActivity was reached from the splash.
        assertTrue(next.getBooleanExtra("isSplash", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first main start waits for the guide: tap through its pages, then hand back its result.
        Intent guideIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class, guideIntent).setup().get();
        // Until the guide returns, the main pager has no adapter.
        assertNull(main.getBinding().viewPager.getAdapter());
        // Three taps on the guide image move through its pages, and the last one finishes it.
        for (int i = 0; i < 3; i++) guide.getImg().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isFinishing());
        // The guide's result is handed to main explicitly, since the two activities were built
        // separately and nothing links them.
        shadowOf(main).receiveResult(guideIntent, shadowOf(guide).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(4, main.getBinding().viewPager.getAdapter().getCount());
        assertEquals(4, main.getBinding().tabLayout.getTabCount());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        AppPreferences.INSTANCE.setFirstIn(RuntimeEnvironment.getApplication(), 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a later run no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextAfterSplash(splash).getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheSplashWithoutMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.zenvivel.dtcommon.R.id.user_privacy_none).performClick();
        assertNull(nextAfterSplash(splash));
        assertTrue(splash.isFinishing());
    }
}
