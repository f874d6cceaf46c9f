package com.zenvivel.webview.x5;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The in-app browser's web view, with the clients X5WebViewActivity builds on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    /**
     * The X5 core's small-window (window transfer) mode; the system web view used here has none, so this changes
     * nothing.
     */
    public static void setSmallWebViewEnabled(boolean enabled) {
    }

    /**
     * Lets the web view load every link itself.
     */
    public static class MyWebViewClient extends WebViewClient {
    }

    /**
     * Progress of the page in the given web view; X5WebViewActivity shows it.
     */
    public static class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient(X5WebView webView) {
        }
    }
}
