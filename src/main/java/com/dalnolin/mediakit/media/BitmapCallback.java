/*
 * Receives a loaded Bitmap through onBitmapLoaded, or a cancellation through onCancel.
 */
package com.dalnolin.mediakit.media;

import android.graphics.Bitmap;

public interface BitmapCallback {
   void onBitmapLoaded(Bitmap bitmap);

   void onCancel();
}
