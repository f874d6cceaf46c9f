/*
 * Follows the job that renders a reversed copy of the current clip to filePath. On success, on the
 * UI thread, the GL view switches the clip's source to the new file, and the clip info is marked
 * inverted and given that uri. After 1.5 seconds the clip list, timeline and current clip are
 * refreshed, and the dialog closes with a success toast. Failure closes the dialog with a toast;
 * cancel deletes the file at filePath and closes the dialog without a message. Each end path
 * clears render listeners, and success does so before the delayed refresh.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.widget.ProgressBar;

import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.dalnolin.mediakit.render.filter.GlFilterListener;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.bean.EditVideoInfo;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout;

import java.io.File;

public final class ReverseListener implements GlFilterListener {
  public final ProgressBar progressBar;
  public final EditVideoActivity activity;
  public final String filePath;

  public ReverseListener(ProgressBar progressBar, EditVideoActivity activity, String filePath) {
    this.progressBar = progressBar;
    this.activity = activity;
    this.filePath = filePath;
  }

  @Override
  public void onProgress(double progress) {
    // Scales the fraction to a percent and truncates: 0.999 becomes 99.
    progressBar.setProgress((int) (progress * 100));
  }

  @Override
  public void onCompleted() {
    EditVideoActivity editVideoActivity = activity;
    // Result handling runs through runOnUiThread because it updates views and activity state.
    editVideoActivity.runOnUiThread(() -> showReverseResult(filePath, editVideoActivity));
  }

  @Override
  public void onFailed(Exception exception) {
    EditVideoActivity editVideoActivity = activity;
    editVideoActivity.runOnUiThread(() -> onReverseFailed(editVideoActivity));
  }

  @Override
  public void onCanceled() {
    MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
    Context applicationContext = activity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    // Only cancel removes the output file; onReverseFailed does not touch it.
    mediaFileUtils.deleteFileAndNotify(applicationContext, filePath);
    DialogHelper.INSTANCE.dismissDialog();
    MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
  }

  public static final void showReverseResult(String filePath, EditVideoActivity activity) {
    Intrinsics.checkNotNullParameter(filePath, "$filePath");
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // The reversed video is addressed as a file uri built from the raw path.
    Uri uri = Uri.fromFile(new File(filePath));
    GlMergeVideoView glVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    EditVideoInfo editVideoInfo = activity.nowVideoInfo;
    EditVideoInfo editVideoInfo2 = null;
    // Each read of nowVideoInfo throws if no clip info has been set.
    if (editVideoInfo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
      editVideoInfo = null;
    }
    // Order: the view switches its source for this clip id first; then the info object is marked
    // inverted and given the same uri.
    glVideoView.reverse(editVideoInfo.getId(), uri);
    EditVideoInfo nowVideoInfo = activity.nowVideoInfo;
    if (nowVideoInfo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
      nowVideoInfo = null;
    }
    nowVideoInfo.setInverted(true);
    EditVideoInfo nowVideoInfo2 = activity.nowVideoInfo;
    if (nowVideoInfo2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
    } else {
      editVideoInfo2 = nowVideoInfo2;
    }
    editVideoInfo2.setUri(uri);
    // Listeners are cleared now, before the delayed refresh below rather than after it.
    MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
    activity.postDelayed(() -> onReverseSuccess(activity), 1500L);
  }

  public static final void onReverseSuccess(EditVideoActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    EditVideoListLayout editVideoListLayout = ((ActivityEditVideoBinding) activity.getBinding()).listLayout.editVideoListLayout;
    EditVideoInfo editVideoInfo = activity.nowVideoInfo;
    EditVideoInfo editVideoInfo2 = null;
    if (editVideoInfo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
      editVideoInfo = null;
    }
    // The refresh has three steps in turn: the list item for the updated info is redrawn, the
    // timeline is rebuilt, and the GL view is pointed at the clip id again.
    editVideoListLayout.setNotifyData(editVideoInfo);
    activity.setupTimeline();
    GlMergeVideoView mergeVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    EditVideoInfo nowVideoInfo = activity.nowVideoInfo;
    if (nowVideoInfo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
    } else {
      editVideoInfo2 = nowVideoInfo;
    }
    mergeVideoView.current(editVideoInfo2.getId());
    // The dialog stays open through the refresh, about 1.5 seconds after the reversal finished.
    DialogHelper.INSTANCE.dismissDialog();
    ToastHelper toastHelper = ToastHelper.INSTANCE;
    Context applicationContext = activity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    toastHelper.showToast(applicationContext, "视频倒放成功");
  }

  private static final void onReverseFailed(EditVideoActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    DialogHelper.INSTANCE.dismissDialog();
    ToastHelper toastHelper = ToastHelper.INSTANCE;
    Context applicationContext = activity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    toastHelper.showToast(applicationContext, "视频倒放失败了");
    MediaKit.instance(activity.getApplicationContext()).clearRenderListeners();
  }
}
