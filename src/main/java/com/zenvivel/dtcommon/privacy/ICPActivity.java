/*
 * Shows a fixed registration-lookup web page in an in-app WebView, with a back button that closes
 * the screen. onCreate inflates the layout, sets the address, then calls init, which wires up the
 * WebView and the button and starts the load. init needs url to be set first and needs the layout
 * to hold both view ids.
 */
package com.zenvivel.dtcommon.privacy;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

public class ICPActivity extends AppCompatActivity {
    public ImageView backButton;
    public WebView webView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icp);
        // This must be assigned before init runs, since init loads this field.
        url = "https://beian.miit.gov.cn/#/home";
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void init(){
        backButton = findViewById(R.id.ido_user_project_back);
        webView = findViewById(R.id.agreement_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                Log.e("aabb", error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                Log.e("aabb", url.toString());
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.loadUrl(url);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing removes this screen and returns to whatever screen started it.
                ICPActivity.this.finish();
            }
        });

    }
}
