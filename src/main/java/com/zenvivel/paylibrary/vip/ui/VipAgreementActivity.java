/*
 * Shows one of two agreement web pages in a WebView under a back bar tinted with PayConfig's title
 * colour. The boolean extra "isHW" picks which page loads; it defaults to false. Password saving,
 * file access and JavaScript are turned off before loading, and the activity's pause, resume and
 * destroy calls are passed on to the WebView.
 */
package com.zenvivel.paylibrary.vip.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnolin.mediakit.dialog.PayConfig;
import com.zenvivel.paylibrary.R;

public class VipAgreementActivity extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_agreement);
        //利用findViewById()获取布局文件中定义的控件
        ImageView back = (ImageView) findViewById(R.id.vip_agreement_back);
        webView = (WebView) findViewById(R.id.vip_agreement_webview);

        RelativeLayout barLayout = (RelativeLayout)findViewById(R.id.bar_layout);
        barLayout.setBackgroundColor(PayConfig.INSTANCE.getTitleColor());
        //根据isHW选择要显示的协议地址
        boolean isHW = getIntent().getBooleanExtra("isHW", false);
        // Back simply finishes the activity rather than navigating back inside the WebView's
        // history.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Settings are applied before loadUrl so the first page load already runs with them.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(false);
        if(isHW){
            webView.loadUrl("https://docs.example/screen-record-automatic-renewal-service-agreement");
        }else{
            webView.loadUrl("https://docs.example/member-service-agreement");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a layout that lacks the WebView id, which leaves the field null.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing the WebView along with the activity stops its page work while the screen is
            // hidden; onResume restarts it.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
