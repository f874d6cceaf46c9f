/*
 * Shows a full-screen video ad as a screen of its own: onCreate puts up a non-cancellable loading
 * dialog and starts loading through TT_FullVideo, and the listener callbacks drive everything
 * after that. Once the ad is cached it is shown only if the activity is resumed; otherwise the
 * activity finishes. The loading dialog is dismissed when the ad shows or when an error arrives.
 * The listener and the lifecycle methods share two pieces of state: the resumed flag, kept by
 * onPause and onResume, and the dialog field. Closing the ad or any load error ends the activity.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import api.fullvideo.FullVideo_API_TT;

import com.dalnolin.mediakit.rom.AppInfo;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.toutiaolibrary.TT_FullVideo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;

import java.util.HashMap;
import java.util.Map;

public final class FullVideoActivity extends AppCompatActivity {

    /**
     * Loading dialog built by showLoadingDialog. It is dismissed when the ad shows, on error, and
     * in onDestroy.
     */
    public AlertDialog dialog;

    /**
     * Loader created in loadFullVideoAd and used by the ready callback to show the ad. It is set
     * to null when the ad is dropped because the activity was not resumed.
     */
    public TT_FullVideo fullVideo;

    /**
     * True between onResume and onPause. It is still false when onCreate starts the load, so a
     * ready callback that arrives before the first onResume also takes the finishing branch.
     */
    public boolean resumed;

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off the exit transition, so the screen closes
        // without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Expects dialog to be set. checkNotNull throws if it is not, but the catch swallows that and
     * every other exception, so in that case nothing is shown and no error escapes.
     */
    public final void applyDialogWindowAndShow() {
        try {
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the dialog sizes to its content and
            // sits in the middle of the screen.
            attributes.width = -2;
            attributes.height = -2;
            attributes.gravity = 17;
            attributes.windowAnimations = com.bratalia.base.R.style.ScreenDialogDialogAnimStyle;
            Intrinsics.checkNotNull(dialog);
            Window window2 = dialog.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.setAttributes(attributes);
            Intrinsics.checkNotNull(dialog);
            // If the dialog is already on screen, it is dismissed and shown again rather than left
            // as is.
            if (dialog.isShowing()) {
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
            }
            Intrinsics.checkNotNull(dialog);
            dialog.show();
        } catch (Exception unused) {
        }
    }

    public final void loadFullVideoAd() {
        // The dialog appears before loading begins and stays until onObShow or onError dismisses
        // it. The user cannot close it in the meantime.
        showLoadingDialog(this, "正在加载中...");
        fullVideo = new TT_FullVideo();
        // The channel string selects which of two ad id keys goes to the loader. Any other
        // channel, including one that is not recognised, uses the default key.
        String adId = Intrinsics.areEqual(AppInfo.getChannel(getApplicationContext()), "huawei") ? "HUAWEI_FULL_VIDEO_AD_ID" : "FULL_VIDEO_AD_ID";
        TT_FullVideo fullVideoAd = fullVideo;
        if (fullVideoAd != null) {
            // Every outcome of the load arrives through this listener. Each callback that ends the
            // flow calls finish.
            fullVideoAd.LoadTTFullVideo(this, adId, 1, new FullVideo_API_TT.TTFullVideoListener() {
                @Override
                public void onFullScreenVideoCachedReady() {
                    // Only show the ad while the activity is in the foreground
                    if (FullVideoActivity.this.resumed) {
                        TT_FullVideo video = FullVideoActivity.this.fullVideo;
                        if (video != null) {
                            video.show(FullVideoActivity.this);
                        }
                    } else {
                        FullVideoActivity.this.fullVideo = null;
                        FullVideoActivity.this.finish();
                    }
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onObClose() {
                    // Closing the ad is the normal end of this screen.
                    FullVideoActivity.this.finish();
                }

                @Override
                public void onError(int i, String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    // The dialog has to be dismissed here because onObShow, which would otherwise
                    // dismiss it, is never reached.
                    AlertDialog dialog2 = FullVideoActivity.this.dialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    Log.e("MAINFullVideo", "showFullVideoADV() CSJ code:" + i + " msg:" + message);
                    // The single 'type' entry carries the code and message; for example, code
                    // 40001 and message 'x' give 'CSJ Full _error=code:40001 msg:x'.
                    Map hashMap = new HashMap();
                    hashMap.put("type", "CSJ Full _error=code:" + i + " msg:" + message);
                    UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                    Context applicationContext = FullVideoActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    uMPostUtils.onEventMap(applicationContext, "adrxp", hashMap);
                    FullVideoActivity.this.finish();
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onObShow() {
                    // Once the ad is on screen the loading dialog is no longer needed. The
                    // activity itself stays open until onObClose.
                    AlertDialog dialog2 = FullVideoActivity.this.dialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("type", "CSJ_Full_show");
                    UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                    Context applicationContext = FullVideoActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    uMPostUtils.onEventMap(applicationContext, "adrxp", hashMap);
                }

                @Override
                public void onObVideoBarClick() {
                    // Records the click only; it neither finishes the activity nor changes any
                    // state.
                    Map hashMap = new HashMap();
                    hashMap.put("type", "CSJ_Full_click");
                    UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                    Context applicationContext = FullVideoActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    uMPostUtils.onEventMap(applicationContext, "adrxp", hashMap);
                }
            });
        }
    }

    /**
     * Builds a new non-cancellable dialog on each call and stores it in the dialog field,
     * overwriting the earlier reference. It then shows the dialog through
     * applyDialogWindowAndShow.
     */
    public final void showLoadingDialog(Context mContext, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, com.bratalia.base.R.style.ScreenDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress_layout, null, false);
        View findViewById = inflate.findViewById(R.id.msgText);
        TextView textView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.progress_cancel);
        ((TextView) findViewById2).setVisibility(View.GONE);
        textView.setText(msg);
        AlertDialog create = builder.setView(inflate).create();
        dialog = create;
        Intrinsics.checkNotNull(create);
        create.setCanceledOnTouchOutside(false);
        AlertDialog alertDialog = dialog;
        Intrinsics.checkNotNull(alertDialog);
        alertDialog.setCancelable(false);
        applyDialogWindowAndShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts on every creation, including when the activity is recreated after a
        // configuration change.
        loadFullVideoAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlertDialog alertDialog = dialog;
        // Dismissing here keeps the dialog window from outliving the activity if it is destroyed
        // while the ad is still loading.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the ready callback can check it, so an ad that is cached while the
        // activity is paused is dropped and the activity finishes.
        resumed = false;
        UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
        // Pause and resume are reported to UMPostUtils as a matching pair.
        uMPostUtils.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
        uMPostUtils.onActivityResume(this);
    }
}
