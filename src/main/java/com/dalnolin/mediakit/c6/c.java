package com.dalnolin.mediakit.c6;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.dtcommon.R;

/**
 * The "thumbs up" prompt ShareHelper.checkShareQuota shows (praise_dialog): praise_ok opens the
 * app's store page (a(), or b(false) when no store app can open it), praise_no declines for good
 * (c()), praise_close puts it off to another day (d()).
 */
public final class c extends Dialog {
    public interface e {
        void a();

        void b(boolean thumbuped);

        void c();

        void d();
    }

    public c(FragmentActivity activity, e listener) {
        super(activity);
        setContentView(R.layout.praise_dialog);
        findViewById(R.id.praise_ok).setOnClickListener(v -> {
            dismiss();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                listener.a();
            } catch (Exception ex) {
                listener.b(false);
            }
        });
        findViewById(R.id.praise_no).setOnClickListener(v -> {
            dismiss();
            listener.c();
        });
        findViewById(R.id.praise_close).setOnClickListener(v -> {
            dismiss();
            listener.d();
        });
    }

    /** Shows the prompt. */
    public void d() {
        show();
    }
}
