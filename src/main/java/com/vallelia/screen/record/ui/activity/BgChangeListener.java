/*
 * Relays background panel events from the video edit screen into the view model and re-renders the
 * current clip. Each change handler first writes its value into a view-model live field. It then
 * asks MediaEditor to apply a filter config, rebuilt from the view model, to the clip named by the
 * activity's nowVideoInfoId, so the write must come before the rebuild. Adding a background opens
 * a single-image picker instead; the pick flows through MediaSelectCallback and
 * CoverBitmapCallback back into the background layout.
 */
package com.vallelia.screen.record.ui.activity;

import android.graphics.Bitmap;

import com.dalnolin.mediakit.media.SelectConfig;
import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.select.ImageSelector;
import com.vallelia.screen.record.select.MediaMimeType;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.bg.EditVideoBgLayout;

public final class BgChangeListener implements EditVideoBgLayout.BgListener {
  public final EditVideoActivity activity;

  public BgChangeListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onVagueChanged(int vague) {
    ((EditVideoViewModel) activity.getViewModel()).getBgVagueLive().setValue(vague);
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    // If no clip id has been set yet, this throws UninitializedPropertyAccessException, so the
    // handler needs an active clip before it runs.
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    // The config is built after the write above, so the new blur level is already part of what
    // gets applied.
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }

  /**
   * A chosen bitmap and the live background are kept apart: this handler sets the bitmap and turns
   * the live flag off, and onLiveSelected does the reverse.
   */
  @Override
  public void onBackgroundChanged(Bitmap bitmap) {
    ((EditVideoViewModel) activity.getViewModel()).getBgBitmapLive().setValue((Object) bitmap);
    ((EditVideoViewModel) activity.getViewModel()).getBgLiveLive().setValue(false);
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }

  @Override
  public void onAddBackgroundClick() {
    // Asks for exactly one image, with min and max count 1, no camera entry and cropping on. The
    // pick is delivered to MediaSelectCallback, which starts the crop.
    SelectConfig config = new SelectConfig().mimeType(MediaMimeType.INSTANCE.ofImage()).maxCount(1).minCount(1).showCamera(false).crop(true).callback(new MediaSelectCallback(activity));
    ImageSelector.companion.getInstance().startSelect(activity, config);
  }

  @Override
  public void onLiveSelected() {
    ((EditVideoViewModel) activity.getViewModel()).getBgBitmapLive().setValue(null);
    ((EditVideoViewModel) activity.getViewModel()).getBgLiveLive().setValue(true);
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }
}
