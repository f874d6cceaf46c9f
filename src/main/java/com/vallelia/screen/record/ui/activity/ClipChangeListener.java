/*
 * Handles the trim bar. Range changes only update the two cut bounds in the view model and do no
 * re-render. Playhead moves update the view-model progress and seek the GL preview of the current
 * clip to the same time.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.clip.EditVideoClipLayout;

public final class ClipChangeListener implements EditVideoClipLayout.ClipListener {
  public final EditVideoActivity activity;

  public ClipChangeListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  /**
   * Both bounds are stored without touching the renderer, so moving the range does not re-filter
   * the preview.
   */
  @Override
  public void onRangeChanged(double left, double right) {
    ((EditVideoViewModel) activity.getViewModel()).getCutLeftDurationLive().setValue(left);
    ((EditVideoViewModel) activity.getViewModel()).getCutRightDurationLive().setValue(right);
  }

  @Override
  public void onProgressChanged(long position) {
    ((EditVideoViewModel) activity.getViewModel()).setProgressByTime(position);
    // The seek uses the same position given to setProgressByTime, so the view-model progress and
    // the preview point at one time.
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    String nowVideoInfoId = activity.nowVideoInfoId;
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    editGlVideoView.seekTo(nowVideoInfoId, position);
  }
}
