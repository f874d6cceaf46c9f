/*
 * Exposes the image view of an add item and an ItemCallback slot. Subclasses implement setCallback
 * and decide how the callback reaches the view.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ItemCallback;

public abstract class ViewEditVideoListItemAddLayoutBinding extends ViewDataBinding {
    public final ImageView imageView;
    /**
     * This is written by the subclass's setCallback and read at click time. It is null until a
     * callback is set.
     */
    public ItemCallback mCallback;
  public ViewEditVideoListItemAddLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
  @Nullable
  public ItemCallback getCallback() {
    return mCallback;
  }

  /**
   * Implementations decide how a new callback reaches the view; the shown subclass reads it at
   * click time.
   */
  public abstract void setCallback(@Nullable ItemCallback callback);
}
