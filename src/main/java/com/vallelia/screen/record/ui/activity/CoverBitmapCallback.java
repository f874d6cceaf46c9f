/*
 * Sits at the end of the chain that BgChangeListener starts and MediaSelectCallback continues,
 * holding the activity so the crop result can reach the screen's binding.
 */
package com.vallelia.screen.record.ui.activity;

import android.graphics.Bitmap;

import com.dalnolin.mediakit.media.BitmapCallback;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;

/**
 * Receives the cropped image and adds it to the background list. Cancel changes nothing.
 */
public final class CoverBitmapCallback implements BitmapCallback {
  public final EditVideoActivity activity;

  public CoverBitmapCallback(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap result) {
    // A null bitmap throws here before the layout is touched.
    Intrinsics.checkNotNullParameter(result, "result");
    ((ActivityEditVideoBinding) activity.getBinding()).bgLayout.editVideoBgLayout.addBackground(result);
  }

  @Override
  public void onCancel() {
  }
}
