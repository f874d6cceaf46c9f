package com.dalnolin.mediakit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zenvivel.dtcommon.R;

/**
 * First-run privacy consent: shows the given text with agree and disagree. It cannot be cancelled,
 * so the answer always comes through the callback.
 */
public class PrivacyDialog extends Dialog {

    public interface Callback {
        void onAgree();

        void onDisagree();
    }

    private Callback callback;

    public PrivacyDialog(Activity activity, String text) {
        super(activity, R.style.Privacy_Dialog_Style);
        setContentView(R.layout.privacy_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.privacy_body)).setText(text);
        findViewById(R.id.user_privacy_ok).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onAgree();
        });
        findViewById(R.id.user_privacy_none).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onDisagree();
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
    }
}
