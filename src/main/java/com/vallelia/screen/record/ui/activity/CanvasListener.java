/*
 * Pushes a new canvas aspect value into the view model and re-applies the rebuilt filter config to
 * the current clip, so the preview shows the new canvas at once. The float is stored as given.
 * MediaSelectCallback later reads the same value to choose the crop ratio for background images.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.canvas.EditVideoCanvasLayout;

public final class CanvasListener implements EditVideoCanvasLayout.CanvasModeListener {
  public final EditVideoActivity activity;

  public CanvasListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCanvasModeChanged(float mode) {
    ((EditVideoViewModel) activity.getViewModel()).getCanvasModeLive().setValue(mode);
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    // Throws if nowVideoInfoId was never set, so a clip must be open before the canvas can change.
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }
}
