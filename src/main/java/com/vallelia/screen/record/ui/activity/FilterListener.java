/*
 * Applies the filter type picked in the filter panel. UNKNOWN clears the stored filter to null. A
 * different known type is stored and logged as an analytics event, while picking the stored type
 * again stores and logs nothing. In every case the full config is rebuilt from the view model and
 * applied to the current clip, so a repeat pick still re-renders.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;

import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.filter.EditVideoFilterLayout;

public final class FilterListener implements EditVideoFilterLayout.FilterSelectListener {
  public final EditVideoActivity activity;

  public FilterListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFilterSelected(GlFilterType mode) {
    Intrinsics.checkNotNullParameter(mode, "mode");
    // UNKNOWN is saved as null rather than as a type value.
    if (mode == GlFilterType.UNKNOWN) {
      ((EditVideoViewModel) activity.getViewModel()).getFilterModeLive().setValue(null);
    } else if (((EditVideoViewModel) activity.getViewModel()).getFilterModeLive().getValue() != mode) {
      UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
      Context applicationContext = activity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      // The event is sent only when the selection changes, so repeat taps are not counted.
      uMPostUtils.onEvent(applicationContext, "trans_example_click");
      ((EditVideoViewModel) activity.getViewModel()).getFilterModeLive().setValue((Object) mode);
    }
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    String nowVideoInfoId = activity.nowVideoInfoId;
    if (nowVideoInfoId == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
    }
    // Reached on every path above, including a repeat pick, so the current clip is always
    // re-rendered.
    mediaEditor.applyFilter(editGlVideoView, nowVideoInfoId, ((EditVideoViewModel) activity.getViewModel()).buildGlFilterConfig());
  }
}
