/*
 * Receives progress and end events from the export render of the edited video, and drives a
 * progress bar from them. On success the output file is media-scanned, and the scan callback
 * stores the resulting uri in the shared fileUri holder. A delayed task then passes the path and
 * uri to ShareActivity and finishes the editor. Every end path clears activity.saving, dismisses
 * the progress dialog and removes render listeners; on success this happens inside
 * startShareActivity, and failure also shows a toast.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.vallelia.screen.record.R;

public final class ExportListener implements GlFilterListener {
  public final ProgressBar progressBar;
  public final EditVideoActivity activity;
  public final String filePath;
  /**
   * Holder shared with the caller and the scan callback; it stays empty until the scan reports a
   * uri.
   */
  public final ObjectRef fileUri;

  public ExportListener(ProgressBar progressBar, EditVideoActivity activity, String filePath, ObjectRef fileUri) {
    this.progressBar = progressBar;
    this.activity = activity;
    this.filePath = filePath;
    this.fileUri = fileUri;
  }

  @Override
  public void onProgress(double progress) {
    // Scales the fraction to a percent and truncates rather than rounds: 0.456 becomes 45.
    progressBar.setProgress((int) (progress * 100));
  }

  @Override
  public void onCompleted() {
    MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
    Context applicationContext = activity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    // The scan reports through a callback; setResultUri writes its uri into fileUri, which
    // startShareActivity reads later.
    mediaFileUtils.scanMediaWithListener(applicationContext, filePath, (path, uri) -> setResultUri(fileUri, path, uri));
    EditVideoActivity editVideoActivity = activity;
    // Give the media scan time to report the uri before opening the share screen
    editVideoActivity.postDelayed(() -> startShareActivity(editVideoActivity, filePath, fileUri), 1000L);
  }

  @Override
  public void onFailed(Exception exception) {
    // Resets the saving flag, as each end path here does.
    activity.saving = false;
    DialogHelper.INSTANCE.dismissDialog();
    EditVideoActivity editVideoActivity = activity;
    // Only the toast goes through runOnUiThread; the flag and dialog are handled on the calling
    // thread.
    editVideoActivity.runOnUiThread(() -> showSaveError(editVideoActivity));
  }

  @Override
  public void onCanceled() {
    activity.saving = false;
    DialogHelper.INSTANCE.dismissDialog();
    // Cancel shows no message and only does the same cleanup as the other paths.
    MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
  }

  /**
   * The path argument is ignored; only the uri is kept.
   */
  public static final void setResultUri(ObjectRef fileUri, String path, Uri uri) {
    Intrinsics.checkNotNullParameter(fileUri, "$fileUri");
    fileUri.element = uri;
  }

  public static final void startShareActivity(EditVideoActivity activity, String filePath, ObjectRef fileUri) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(filePath, "$filePath");
    Intrinsics.checkNotNullParameter(fileUri, "$fileUri");
    // Cleanup happens here rather than in onCompleted, so the dialog stays up during the
    // one-second wait.
    activity.saving = false;
    DialogHelper.INSTANCE.dismissDialog();
    MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
    Intent deliver = new Intent(activity, ShareActivity.class);
    deliver.putExtra("video_path", filePath);
    Object result = fileUri.element;
    // If the scan has not reported by now, the share screen gets only video_path and no file_uri
    // extra.
    if (result != null) {
      deliver.putExtra("file_uri", String.valueOf(result));
    }
    deliver.putExtra("is_img", false);
    deliver.putExtra("share_type", true);
    activity.startActivity(deliver);
    // The editor finishes right after starting ShareActivity, so it leaves the back stack.
    activity.finish();
  }

  public static final void showSaveError(EditVideoActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    ToastHelper toastHelper = ToastHelper.INSTANCE;
    Context applicationContext = activity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    // The message comes from the save_error string resource, and render listeners are cleared
    // after the toast.
    String result = activity.getResources().getString(R.string.save_error);
    Intrinsics.checkNotNullExpressionValue(result, "getString(...)");
    toastHelper.showToast(applicationContext, result);
    MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
  }
}
