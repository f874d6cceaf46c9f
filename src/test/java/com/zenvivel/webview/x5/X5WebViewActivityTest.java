/*
 * Opens X5WebViewActivity the way the app does, through WebViewAPI, and checks the page it loads
 * and how it handles a phone link. open() captures the intent the API started on the application
 * and builds the activity from that intent, so the activity gets the same extras.
 */
package com.zenvivel.webview.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenvivel.webview.x5.api.WebViewAPI;
import com.zenvivel.webview.x5.api.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser, opened through WebViewAPI, loads its page; phone links go to the dialer instead. */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private X5WebViewActivity open(String url) {
        // Started from the application context, so the intent is read from the application's
        // shadow on the next line.
        new WebViewAPI().startWebViewActivity(app, url, "ad1");
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(X5WebViewActivity.class, started).setup().get();
    }

    @Test
    public void loadsTheGivenUrl() {
        X5WebViewActivity activity = open("https://example.com/page");
        FrameLayout root = activity.findViewById(R.id.rl_root);
        // The page sits two levels down: the root's first child is the X5WebView, whose first
        // child is the platform WebView.
        WebView web = (WebView) ((X5WebView) root.getChildAt(0)).getChildAt(0);
        assertEquals("https://example.com/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void phoneLinkGoesToTheDialer() {
        X5WebViewActivity activity = open("https://example.com/page");
        // stopLoadingUrl returns true for the phone link and starts a dial intent carrying the
        // same Uri; an ordinary https link returns false.
        assertTrue(activity.stopLoadingUrl("tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        assertFalse(activity.stopLoadingUrl("https://example.com/next"));
    }
}
