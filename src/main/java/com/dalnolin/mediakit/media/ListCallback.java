/*
 * Receives a loaded ArrayList through onListLoaded, or a cancellation through onCancel.
 */
package com.dalnolin.mediakit.media;

import java.util.ArrayList;

public interface ListCallback {
   void onListLoaded(ArrayList list);

   void onCancel();
}
