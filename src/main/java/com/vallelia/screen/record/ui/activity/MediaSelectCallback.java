/*
 * Takes the image picked for a new background and starts a crop whose aspect ratio is derived from
 * the canvas value in the view model. The cropped bitmap is then delivered to CoverBitmapCallback.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;

import com.dalnolin.mediakit.media.ListCallback;
import kotlin.jvm.internal.Intrinsics;
import com.vallelia.screen.record.select.ImageSelector;
import com.vallelia.screen.record.select.MediaData;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;

import java.util.ArrayList;

public final class MediaSelectCallback implements ListCallback {
  public final EditVideoActivity activity;

  public MediaSelectCallback(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onListLoaded(ArrayList result) {
    Intrinsics.checkNotNullParameter(result, "result");
    // Crop aspect ratio follows the current canvas ratio
    Point size;
    // Canvas value to crop ratio: exactly 1.0 gives 1:1, and 1.7 or more gives 16:9. From 0.5 up
    // to below 1.0 gives 9:16, below 0.5 gives 16:9, and values between 1.0 and 1.7 also give
    // 16:9. For example, 0.5625 yields 9:16 and 1.33 yields 16:9.
    if (Intrinsics.areEqual((Float) ((EditVideoViewModel) activity.getViewModel()).getCanvasModeLive().getValue(), 1.0f)) {
      size = new Point(1, 1);
    } else {
      Object requireValue = ((EditVideoViewModel) activity.getViewModel()).getCanvasModeLive().getValue();
      // A null canvas value fails the equality test above and throws here, so the canvas mode must
      // be set before a background is picked.
      Intrinsics.checkNotNull(requireValue);
      if (((Number) requireValue).floatValue() >= 1.7f) {
        size = new Point(16, 9);
      } else {
        Object requireValue2 = ((EditVideoViewModel) activity.getViewModel()).getCanvasModeLive().getValue();
        Intrinsics.checkNotNull(requireValue2);
        if (((Number) requireValue2).floatValue() < 1.0f) {
          Object requireValue3 = ((EditVideoViewModel) activity.getViewModel()).getCanvasModeLive().getValue();
          Intrinsics.checkNotNull(requireValue3);
          size = ((Number) requireValue3).floatValue() >= 0.5f
              ? new Point(9, 16)
              : new Point(16, 9);
        } else {
          size = new Point(16, 9);
        }
      }
    }
    ImageSelector companion = ImageSelector.companion.getInstance();
    Context applicationContext = activity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    // Only the first item is used; the picker config in BgChangeListener asks for exactly one, and
    // an empty list would throw here.
    Uri uri = ((MediaData) result.get(0)).getUri();
    Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
    // The ratio is passed as x by y together with the application context.
    companion.startCrop(applicationContext, uri, size.x, size.y, new CoverBitmapCallback(activity));
  }

  /**
   * Cancel leaves the background list unchanged.
   */
  @Override
  public void onCancel() {
  }
}
