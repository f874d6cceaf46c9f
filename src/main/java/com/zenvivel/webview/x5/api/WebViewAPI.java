/*
 * Implements API_WebView on the X5 core. initX5Core configures and starts the core through QbSdk.
 * The start methods open X5WebViewActivity with a URL and, optionally, an adCode.
 */
package com.zenvivel.webview.x5.api;

import android.content.Context;

import api.webview.API_WebView;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class WebViewAPI extends API_WebView {

    @Override
    public void initX5Core(Context context) {

        // initTbsSettings receives the two flags before initX5Environment runs, so they are in
        // place when the environment starts. Both init callbacks are empty, so callers get no
        // signal when the core is ready.
        HashMap<String, Object> initX5Params = new HashMap<>();
        initX5Params.put("use_speedy_classloader", true);
        initX5Params.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(initX5Params);
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        });
    }

    @Override
    public void startWebViewActivity(Context context, String url, String adCode) {
        X5WebViewActivity.startX5WebViewActivity(context, url, adCode);
    }

    @Override
    public void startWebViewActivityTwo(Context context, String url) {
        // Uses the two-argument Two starter, which builds the same intent as
        // startX5WebViewActivity(context, url).
        X5WebViewActivity.startX5WebViewActivityTwo(context, url);
    }

    @Override
    public void startWebViewActivity(Context context, String url) {
        X5WebViewActivity.startX5WebViewActivity(context, url);    }

}
