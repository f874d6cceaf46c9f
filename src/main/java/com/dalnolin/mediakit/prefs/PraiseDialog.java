package com.dalnolin.mediakit.prefs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.dtcommon.R;

/**
 * The "thumbs up" prompt ShareHelper.checkShareQuota shows (praise_dialog): praise_ok opens the
 * app's store page (onPraised(), or onStoreMissing(false) when no store app can open it),
 * praise_no declines for good (onDeclined()), praise_close puts it off to another day (onPutOff()).
 */
public final class PraiseDialog extends Dialog {
    public interface Listener {
        void onPraised();

        void onStoreMissing(boolean thumbuped);

        void onDeclined();

        void onPutOff();
    }

    public PraiseDialog(FragmentActivity activity, Listener listener) {
        super(activity);
        setContentView(R.layout.praise_dialog);
        findViewById(R.id.praise_ok).setOnClickListener(v -> {
            dismiss();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                listener.onPraised();
            } catch (Exception ex) {
                listener.onStoreMissing(false);
            }
        });
        findViewById(R.id.praise_no).setOnClickListener(v -> {
            dismiss();
            listener.onDeclined();
        });
        findViewById(R.id.praise_close).setOnClickListener(v -> {
            dismiss();
            listener.onPutOff();
        });
    }
}
