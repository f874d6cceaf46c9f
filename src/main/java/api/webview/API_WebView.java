package api.webview;

import android.content.Context;

/**
 * The in-app browser; com.zenvivel.webview.x5.api.WebViewAPI implements it.
 */
public abstract class API_WebView {

    public abstract void initX5Core(Context context);

    public abstract void startWebViewActivity(Context context, String url);

    /**
     * adCode is reported with the page's analytics event.
     */
    public abstract void startWebViewActivity(Context context, String url, String adCode);

    public abstract void startWebViewActivityTwo(Context context, String url);
}
