/*
 * Handles rotation and flip changes from the rotate panel. A rotation is stored in the view model,
 * read back, passed to the cut overlay's setRotateMode, and then the current clip is re-rendered.
 * A flip stores the horizontal and vertical flags and re-renders without touching the overlay.
 * Both re-renders rebuild the whole filter config, so the current rotation and both flips are
 * applied together.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.cut.VideoCutView;
import com.vallelia.screen.record.weight.edit.video.rotate.EditVideoRotateLayout;

public final class RotateListener implements EditVideoRotateLayout.OnRotateListener {
  public final EditVideoActivity activity;

  public RotateListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRotateChanged(int rotateMode) {
    ((EditVideoViewModel) activity.getViewModel()).getRotateModeLive().setValue(rotateMode);
    VideoCutView cutView = ((ActivityEditVideoBinding) activity.getBinding()).cutView;
    // The value is read back from the view model rather than taken from the parameter, and a null
    // here throws.
    Object rotateValue = ((EditVideoViewModel) activity.getViewModel()).getRotateModeLive().getValue();
    Intrinsics.checkNotNull(rotateValue);
    cutView.setRotateMode(((Number) rotateValue).intValue());
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    if (nowVideoInfoId == null) {
      // Throws if nowVideoInfoId was never set, after the overlay has already been rotated.
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }

  /**
   * Both flags arrive together and both are overwritten, so each call sets the full flip state.
   */
  @Override
  public void onFlipChanged(boolean leftAndRight, boolean topAndBottom) {
    ((EditVideoViewModel) activity.getViewModel()).getRotateImageHorizontalLive().setValue(leftAndRight);
    ((EditVideoViewModel) activity.getViewModel()).getRotateImageVerticalLive().setValue(topAndBottom);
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
