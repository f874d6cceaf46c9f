/*
 * Hosts an X5WebView that loads the URL from the h5Url extra, with back, forward, home and close
 * buttons that each report a UMPostUtils event. initView builds the WebView in code inside
 * rl_root. onCreate then attaches a WebViewClient that hands special schemes to stopLoadingUrl and
 * tracks back navigation, a chrome client that drives the progress bar, the WebView settings and a
 * download listener. onBackPressed and shouldOverrideUrlLoading share isBackPressed, mHistoryUrl
 * and lastUrl to decide when going back should close the activity. onDestroy removes and destroys
 * the WebView.
 */
package com.zenvivel.webview.x5.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnolin.mediakit.prefs.AppInstallHelper;
import com.dalnolin.mediakit.prefs.DownloadHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.zenvivel.webview.x5.R;
import com.zenvivel.webview.x5.X5WebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class X5WebViewActivity extends Activity implements View.OnClickListener {

    private X5WebView mWebView;

    private Context mContext;
    private ImageView iv_back;
    private ImageView iv_forward;
    private ImageView iv_home;
    private ImageView iv_close;

    private ProgressBar mPageLoadingProgressBar;
    private FrameLayout rl_root;

    /**
     * Home page URL read from the h5Url extra in onCreate; it stays null if the extra is missing,
     * and then loadHomePage loads nothing.
     */
    private String h5Url;
    // 记录浏览过的url
    private ArrayList<String> mHistoryUrl = new ArrayList<>();
    private String lastUrl;// 保存上次访问的url

    /**
     * Event ids sent through UMPostUtils.onEvent when the matching toolbar button acts.
     */
    private static final String KEY_GO_BACK_WEBVIEW = "h_go_back_webview";
    private static final String KEY_GO_FORWARD_WEBVIEW = "h_go_forward_webview";
    private static final String KEY_HOME_WEBVIEW = "h_home_webview";
    private static final String KEY_CLOSE_WEBVIEW = "h_close_webview";
    /**
     * Set by onBackPressed and cleared by the next shouldOverrideUrlLoading, which uses it to
     * decide whether to exit, or by the next onPageFinished.
     */
    private boolean isBackPressed = false;// 是否是点击回退

    private void callPhone(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        if (url.startsWith("tel:")) {
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("wtai:")) {
            String si = url.substring(url.indexOf(";") + 1);
            intent.setData(Uri.parse("tel:" + si));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    private void initView() {
        mContext = this.getApplicationContext();

        rl_root = findViewById(R.id.rl_root);
        /**
         * 由于WebView的特殊性，直接在xml中使用可能存在内存泄漏的问题。所以推荐使用以下方式处理。
         * 在代码中实例化WebView，并采用FrameLayout 进行包裹。退出时，调用 FrameLayout的removeAllViews() 方法，移除其中的WebView。
         * 这样就能防止WebView内存泄漏的问题了
         */
        mWebView = new X5WebView(this);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // 取包含虚拟按键在内的真实屏幕尺寸
        display.getRealSize(outPoint);
        int screenHeight = outPoint.y;

        // Height is the real display height minus 100 pixels, e.g. 2340 gives a 2240-pixel
        // WebView; width fills the parent.
        FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight - 100);
        rl_root.addView(mWebView, LP);

        mPageLoadingProgressBar = findViewById(R.id.progressBar1);
        // A maximum of 100 matches the 0 to 100 values passed in onProgressChanged.
        mPageLoadingProgressBar.setMax(100);

        iv_back = findViewById(R.id.iv_back);
        iv_forward = findViewById(R.id.iv_forward);
        iv_home = findViewById(R.id.iv_home);
        iv_close = findViewById(R.id.iv_close);

        iv_back.setOnClickListener(this);
        iv_forward.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * Does nothing when h5Url is null or empty, so the home button then only clears history.
     */
    private void loadHomePage() {
        if (!TextUtils.isEmpty(h5Url)) {
            mWebView.loadUrl(h5Url);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context, such as the
     * application context.
     */
    public static void startX5WebViewActivity(Context context, String url) {
        Intent it = new Intent(context, X5WebViewActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("h5Url", url);
        context.startActivity(it);
    }

    /**
     * Builds exactly the same intent as startX5WebViewActivity(Context, String).
     */
    public static void startX5WebViewActivityTwo(Context context, String url) {
        Intent it = new Intent(context, X5WebViewActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("h5Url", url);
        context.startActivity(it);
    }

    @Override
    public void onBackPressed() {
        // When the page can go back, the flag marks the next navigation as back-driven for
        // shouldOverrideUrlLoading; otherwise the activity closes normally.
        if (mWebView != null && mWebView.canGoBack()) {
            isBackPressed = true;
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 拦截电话、短信、邮件、应用市场、支付宝和微信等特殊链接，已处理时返回true
     */
    public boolean stopLoadingUrl(String url) {
        // The schema is cut at the first colon, so a URL without a colon makes substring throw;
        // the outer catch turns that into false, and the WebView loads the URL as usual. Each
        // matched scheme is handed to another app and returns true, so the WebView does not load
        // it.
        try {
            Uri uri = Uri.parse(url);
            HashMap<String, String> event = new HashMap<>();
            event.put("schema", url.substring(0, url.indexOf(":")));

            if (url.startsWith("tel:") || url.startsWith("wtai:")) {
                // 处理电话请求
                callPhone(url);
                return true;
            }
            if (url.startsWith("sms:")) {
                sendSMS(url);
                return true;
            }
            if (url.startsWith("mailto:")) {
                other(url);
                return true;
            }
            if (url.startsWith("market:")) {
                other(url);
                return true;
            }
            // alipays and weixin are matched on the parsed scheme and opened with ACTION_VIEW; if
            // no app handles them, the link is still reported as consumed.
            if ("alipays".equals(uri.getScheme()) || "weixin".equals(uri.getScheme())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 短信处理
     */
    private void sendSMS(String url) {
        // The phone number starts after the four characters of sms: and ends at ?body=, e.g.
        // sms:12345?body=hi gives phone 12345 and body hi. The message is sent as ACTION_SENDTO to
        // smsto:phone, and sms_body is added only when the body is non-empty.
        try {
            String phone;
            String body = null;
            int index = url.indexOf("?body=");
            if (index > 0) {
                body = url.substring(index + 6);
                System.out.println(body);
                phone = url.substring(4, index);
            } else {
                phone = url.substring(4);
            }
            Intent smsIntent = new Intent();
            smsIntent.setAction("android.intent.action.VIEW");
            smsIntent.setType("vnd.android-dir/mms-sms");
            Uri uri = Uri.parse("smsto:" + phone);
            smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            if (!TextUtils.isEmpty(body))
                smsIntent.putExtra("sms_body", body);
            smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 其他处理
     */
    private void other(String url) {
        // Used for mailto: and market: links. If AppInstallHelper reports BrowserActivity in
        // com.android.browser, the VIEW intent is pinned to it; otherwise the system picks a
        // handler. Start failures are only printed.
        try {
            String packageName = "com.android.browser";
            String activityName = "com.android.browser.BrowserActivity";

            boolean hasPackage = AppInstallHelper.isActivityInstalled(getApplicationContext(), activityName, packageName);

            if (hasPackage) {
                Intent mIntent = new Intent();
                mIntent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                mIntent.setData(uri);

                mIntent.setClassName(packageName, activityName);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            } else {
                Intent mIntent = new Intent();
                mIntent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                mIntent.setData(uri);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Back and forward act and send their event only when the WebView can move that way; close
        // sends its event before calling finish.
        int id = v.getId();
        if (id == R.id.iv_back) {// 回退
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                UMPostUtils.INSTANCE.onEvent(mContext, KEY_GO_BACK_WEBVIEW);
            }
        } else if (id == R.id.iv_forward) {// 前进
            if (mWebView != null && mWebView.canGoForward()) {
                mWebView.goForward();
                UMPostUtils.INSTANCE.onEvent(mContext, KEY_GO_FORWARD_WEBVIEW);
            }
        } else if (id == R.id.iv_home) {// 首页
            if (mWebView != null) {
                /*
                 * clearHistory，后退网页时只会重新加载最后一页；清除网页访问留下的缓存，由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序；
                 */
                mWebView.clearHistory();

                loadHomePage();
                UMPostUtils.INSTANCE.onEvent(mContext, KEY_HOME_WEBVIEW);
            }
        } else if (id == R.id.iv_close) { // 关闭
            UMPostUtils.INSTANCE.onEvent(mContext, KEY_CLOSE_WEBVIEW);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newpage_listview_bk);
        // Called before initView, so the setting is made before the X5WebView is constructed.
        X5WebView.setSmallWebViewEnabled(true);
        initView();

        mWebView.setWebViewClient(new X5WebView.MyWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the flag here stops a back press whose navigation never reaches
                // shouldOverrideUrlLoading from affecting a later link click.
                isBackPressed = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (stopLoadingUrl(url)) {
                    return true;
                }

                // On a back-driven navigation the activity finishes if the URL equals the first
                // recorded URL or equals lastUrl from the previous back-driven navigation. For
                // example, links A then B are recorded, and going back lands on A, which equals
                // mHistoryUrl.get(0). finish does not end this method, so the URL is still
                // recorded and passed on.
                if (isBackPressed) {
                    isBackPressed = false;
                    if (mHistoryUrl.size() > 0) {
                        String goBackUrl = mHistoryUrl.get(0);// 栈底存放的默认第一次浏览的url
                        if (url.equals(goBackUrl)) {
                            // 如果两次回退都是同一个url，则退出webview界面，返回程序的首页
                            finish();
                        }
                    }
                    if (TextUtils.equals(lastUrl, url)) {
                        // 如果本次访问的url和上次回退的url相同，则退出webview界面，返回程序的首页
                        finish();
                    }
                    // 保存上次访问的url
                    lastUrl = url;
                }
                mHistoryUrl.add(url);

                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        // Exposes an object named Android to page scripts; its only method, onInvokeKeyboard, does
        // nothing.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onInvokeKeyboard() {
            }
        }, "Android");

        mWebView.setWebChromeClient(new X5WebView.MyWebChromeClient(mWebView) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar shows while progress is below 100 and hides at 100.
                mPageLoadingProgressBar.setProgress(newProgress);
                if (newProgress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        // CookieSyncManager is created from the application context before its instance is asked
        // to sync.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieSyncManager.getInstance().sync();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(false);

        // web视图不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // 20971520 bytes is 20 MiB. App cache, database and geolocation data go under directories
        // created by getDir with mode 0, which is Context.MODE_PRIVATE.
        webSetting.setAppCacheMaxSize(20971520L);
        webSetting.setAppCachePath(this.getApplicationContext().getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getApplicationContext().getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getApplicationContext().getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        Intent in = getIntent();
        // The URL is read only after the clients and settings are attached, so the first load uses
        // them.
        h5Url = in.getStringExtra("h5Url");

        loadHomePage();// 默认加载首页

        // The h_webview event is sent only when adCode is non-empty, which means only when the
        // activity was started through one of the three-argument starters.
        String adCode = in.getStringExtra("adCode");
        if (!TextUtils.isEmpty(adCode)) {
            HashMap<String, String> event = new HashMap<>();
            event.put("adCode", adCode);
            UMPostUtils.INSTANCE.onEventMap(mContext, "h_webview", event);
        }


        // The WebView does not download itself; the url is passed to DownloadHelper.openDownload with this activity.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownloadHelper.openDownload(X5WebViewActivity.this, url);
            }
        });
    }

    /**
     * 保证不发生内存泄漏
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from rl_root before destroy, which pairs with creating it in
            // code in initView.
            rl_root.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported through UMPostUtils' fragment calls, keyed by this class's
        // simple name.
        UMPostUtils.INSTANCE.onFragmentPause(this,this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onFragmentResume(this,this.getClass().getSimpleName());
    }

    /**
     * Adds the adCode extra that onCreate reads and logs as the h_webview event.
     */
    public static void startX5WebViewActivity(Context context, String url, String adCode) {
        Intent it = new Intent(context, X5WebViewActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("h5Url", url);
        it.putExtra("adCode", adCode);
        context.startActivity(it);
    }

    /**
     * Builds the same intent as startX5WebViewActivity(Context, String, String), adCode included.
     */
    public static void startX5WebViewActivityTwo(Context context, String url, String adCode) {
        Intent it = new Intent(context, X5WebViewActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("h5Url", url);
        it.putExtra("adCode", adCode);
        context.startActivity(it);
    }
}
