/*
 * Receives MediaKit render callbacks for one compress export and drives the screen around it.
 * Progress fills the dialog's bar, and success scans the file and opens the share screen. Failure
 * shows an error toast, and cancellation deletes the partial output. The failure and cancel paths
 * also remove MediaKit's render listeners.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import com.dalnolin.mediakit.MediaKit;
import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.vallelia.screen.record.R;

public final class ExportRenderListener implements GlFilterListener {
   public final ProgressBar bar;
   public final EditVideoCompressActivity activity;
   /**
    * Output path used for the media scan, deletion and the share extra, even when the export wrote
    * to uri.
    */
   public final String filePath;
   /**
    * Media-store URI, or null when the export wrote directly to filePath.
    */
   public final Uri uri;

   @Override
   public void onProgress(double progress) {
      // Progress arrives as a fraction; 0.375 becomes 37 because the int cast truncates.
      this.bar.setProgress((int)(progress * 100));
   }

   @Override
   public void onCompleted() {
      MediaFileUtils fileUtils = MediaFileUtils.INSTANCE;
      Context context = this.activity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
      // The finished file is scanned so it shows up in the media store, and the share screen opens
      // 500 ms later.
      fileUtils.scanMedia(context, this.filePath);
      EditVideoCompressActivity.postDelayedOn(this.activity, () -> {
         openShare(this.activity, this.filePath, this.uri);
      }, 500L);
   }

   @Override
   public void onFailed(Exception e) {
      DialogHelper.INSTANCE.dismissDialog();
      // runOnUiThread makes the toast run on the UI thread whatever thread reports the failure.
      this.activity.runOnUiThread(() -> {
         showSaveError(this.activity);
      });
   }

   @Override
   public void onCanceled() {
      MediaFileUtils fileUtils = MediaFileUtils.INSTANCE;
      Context contex = this.activity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(contex, "getApplicationContext(...)");
      String filePath = this.filePath;
      // The partially written file is deleted and the deletion announced before the dialog closes.
      fileUtils.deleteFileAndNotify(contex, filePath);
      DialogHelper.INSTANCE.dismissDialog();
      MediaKit.instance(this.activity.getApplicationContext()).clearRenderListeners();
   }

   public static final void openShare(EditVideoCompressActivity activity, String filePath, Uri uri) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(filePath, "$filePath");
      DialogHelper.INSTANCE.dismissDialog();
      Intent intent = new Intent(activity.getApplicationContext(), ShareActivity.class);
      intent.putExtra("video_path", filePath);
      if (uri != null) {
         intent.putExtra("file_uri", uri.toString());
      }
      intent.putExtra("is_img", false);
      intent.putExtra("share_type", false);
      // The editor finishes after starting the share screen, so going back from there does not
      // return to it.
      activity.startActivity(intent);
      activity.finish();
   }

   public static final void showSaveError(EditVideoCompressActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ToastHelper toastHelper = ToastHelper.INSTANCE;
      Context context = activity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
      String strErrSave = activity.getResources().getString(R.string.save_error);
      Intrinsics.checkNotNullExpressionValue(strErrSave, "getString(...)");
      toastHelper.showToast(context, strErrSave);
      MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
   }

   public ExportRenderListener(ProgressBar bar, EditVideoCompressActivity activity, String filePath, Uri uri) {
      this.bar = bar;
      this.activity = activity;
      this.filePath = filePath;
      this.uri = uri;
   }
}
