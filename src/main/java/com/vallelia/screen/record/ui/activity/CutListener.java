/*
 * Forwards the crop mode picked in the cut panel to the cut overlay view; unlike most panels here,
 * it writes no view-model state and triggers no re-render.
 */
package com.vallelia.screen.record.ui.activity;

import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.weight.edit.video.cut.EditVideoCutLayout;
import com.vallelia.screen.record.weight.edit.video.cut.VideoCutView;

public final class CutListener implements EditVideoCutLayout.OnCutModeListener {
  public final EditVideoActivity activity;

  public CutListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCutModeSelected(VideoCutView.CutMode mode) {
    // A null mode throws here before it reaches the overlay.
    Intrinsics.checkNotNullParameter(mode, "mode");
    ((ActivityEditVideoBinding) activity.getBinding()).cutView.setCropMode(mode);
  }
}
