// Stands in for the X5 (Tencent TBS) web core's com.tencent.smtt.sdk.WebViewClient (not served); the stand-in
// WebView hands android.webkit's calls on to it.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** false: the web view loads the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
