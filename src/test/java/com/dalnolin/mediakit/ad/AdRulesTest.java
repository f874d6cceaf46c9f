package com.dalnolin.mediakit.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalnolin.mediakit.dialog.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ads are on for a user who is not VIP and off for a VIP (a future expiry in the VIP store). */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void clearVip() {
        UserPrefs.INSTANCE.setVipTime(ctx, 0L);
    }

    private void assertAdsShown(boolean shown) {
        assertEquals(!shown, AdSettings.isAdFree(ctx));
        assertEquals(!shown, com.dalnolin.mediakit.config.AdConfig.isVip(ctx));
        assertEquals(shown, AdSwitch.INSTANCE.isFullVideoEnabled(ctx));
        assertEquals(shown, AdConfig.isAdOpen(ctx));
    }

    @Test
    public void adsForANonVipOnly() {
        assertAdsShown(true);
        UserPrefs.INSTANCE.setVipTime(ctx, System.currentTimeMillis() + 86_400_000L);
        assertAdsShown(false);
    }
}
