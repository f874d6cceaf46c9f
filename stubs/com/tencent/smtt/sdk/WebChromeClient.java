// Stands in for the X5 (Tencent TBS) web core's com.tencent.smtt.sdk.WebChromeClient (not served); the stand-in
// WebView hands android.webkit's calls on to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
