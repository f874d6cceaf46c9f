/*
 * Applies a transition picked in the transition panel and previews it. Playback is paused, and the
 * choice is stored: UNKNOWN as null, while a repeat choice is left as is. A config built for the
 * id read from getIsSavingLive is then applied to that id, not to nowVideoInfoId. The GL view
 * seeks 200 before the point given by getDurationBefore, and playback resumes.
 */
package com.vallelia.screen.record.ui.activity;

import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.edit.video.transition.EditVideoTransitionLayout;

import java.util.ArrayList;

public final class TransitionListener implements EditVideoTransitionLayout.EditVideoTransitionListener {
  public final EditVideoActivity activity;

  public TransitionListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTransitionSelected(GlFilterType mode) {
    Intrinsics.checkNotNullParameter(mode, "mode");
    // Paired with startVideo at the end, so the store, config change and seek all happen while
    // paused.
    activity.pauseVideo();
    if (mode == GlFilterType.UNKNOWN) {
      ((EditVideoViewModel) activity.getViewModel()).getTransitionModeLive().setValue(null);
    } else if (((EditVideoViewModel) activity.getViewModel()).getTransitionModeLive().getValue() != mode) {
      ((EditVideoViewModel) activity.getViewModel()).getTransitionModeLive().setValue((Object) mode);
    }
    // The value is cast to String and used as the clip id; a null id throws at the check below.
    String id = (String) ((EditVideoViewModel) activity.getViewModel()).getIsSavingLive().getValue();
    EditVideoViewModel viewModel = (EditVideoViewModel) activity.getViewModel();
    Intrinsics.checkNotNull(id);
    // buildGlFilterConfigById targets this id, unlike buildGlFilterConfig in the other listeners.
    GlFilterConfig buildGlFilterConfigById = viewModel.buildGlFilterConfigById(id);
    MediaEditor mediaEditor = MediaEditor.instance;
    GlMergeVideoView editGlVideoView = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView, "editGlVideoView");
    mediaEditor.applyFilter(editGlVideoView, id, buildGlFilterConfigById);
    GlMergeVideoView editGlVideoView2 = ((ActivityEditVideoBinding) activity.getBinding()).glVideoView;
    Intrinsics.checkNotNullExpressionValue(editGlVideoView2, "editGlVideoView");
    // The video info list must be set, or this throws. getDurationBefore takes the id, view and
    // list, and 200 is subtracted from its result: 5000 gives a seek to 4800.
    Object requireValue = ((EditVideoViewModel) activity.getViewModel()).getVideoInfosLive().getValue();
    Intrinsics.checkNotNull(requireValue);
    // Seek slightly before the transition so it can be previewed
    ((ActivityEditVideoBinding) activity.getBinding()).glVideoView.seekTo(mediaEditor.getDurationBefore(id, editGlVideoView2, (ArrayList) requireValue) - 200);
    activity.startVideo();
  }
}
