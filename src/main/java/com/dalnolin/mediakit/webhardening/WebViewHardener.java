/*
 * Static helpers that tighten a WebView's settings. hardenWebView reads the view's WebSettings
 * once and passes them through each helper in turn: file and content URL access, geolocation and
 * mixed content are turned off, and three named JavaScript interfaces are removed from the view.
 */
package com.dalnolin.mediakit.webhardening;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 加固工具
 * <p>
 * 禁用 file://
 * 移除不安全 JS 接口
 * 禁用地理定位、混合内容及 content 访问
 */

public abstract class WebViewHardener {

    /* ---------------- 基本安全设置 ---------------- */

    public static void disableFileAccess(WebSettings ws) {
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void removeJavascriptInterfaces(WebView v) {
        v.removeJavascriptInterface("searchBoxJavaBridge_");
        v.removeJavascriptInterface("accessibility");
        v.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void applySettingsHook(WebSettings ws) {
        // 空实现，不做任何设置
    }

    public static void disableGeolocation(WebSettings ws) {
        ws.setGeolocationEnabled(false);
    }

    public static void restrictMixedContent(WebSettings ws) {
        // MIXED_CONTENT_NEVER_ALLOW stops an HTTPS page from loading HTTP subresources.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static void disableContentAccess(WebSettings ws) {
        ws.setAllowContentAccess(false);
    }

    public static void hardenWebView(WebView webView) {

        WebSettings ws = webView.getSettings();

        /* 文件访问 */
        disableFileAccess(ws);

        /* 移除未受信任 JS */
        removeJavascriptInterfaces(webView);
        applySettingsHook(ws);

        /* 地理定位 & 混合内容 & 内容访问 */
        disableGeolocation(ws);
        restrictMixedContent(ws);
        disableContentAccess(ws);

    }
}
