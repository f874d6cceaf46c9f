/*
 * Stores the frame image resource chosen in the frame panel and re-renders the current clip with
 * the rebuilt filter config. Choosing the frame that is already stored does nothing at all.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.frame.EditVideoFrameLayout;

public final class FrameListener implements EditVideoFrameLayout.FrameSelectListener {
  public final EditVideoActivity activity;

  public FrameListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFrameSelected(int imgRid) {
    Integer requireValue = (Integer) ((EditVideoViewModel) activity.getViewModel()).getFrameModeImgRidLive().getValue();
    // Unlike the filter handler, a repeat pick returns early, so it neither writes state nor
    // re-renders. A null stored value, when nothing has been chosen yet, always passes.
    if (requireValue != null && requireValue.intValue() == imgRid) {
      return;
    }
    ((EditVideoViewModel) activity.getViewModel()).getFrameModeImgRidLive().setValue(imgRid);
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    // Throws if nowVideoInfoId was never set, after the new frame id has already been stored.
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }
}
