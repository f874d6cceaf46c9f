// Stands in for the X5 (Tencent TBS) web core's com.tencent.smtt.sdk.DownloadListener (not served): the same
// callback as android.webkit's, to which the stand-in WebView hands it.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
