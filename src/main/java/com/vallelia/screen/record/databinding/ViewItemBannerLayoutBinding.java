/*
 * Exposes a banner image view and an ItemCallback slot. Subclasses implement setCallback.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ItemCallback;

public abstract class ViewItemBannerLayoutBinding extends ViewDataBinding {
    public final ImageView bannerImage;
    /**
     * This is null until a subclass's setCallback stores a value. No getter is declared here.
     */
    public ItemCallback mCallback;
  public ViewItemBannerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
  }
  /**
   * Implementations store the callback so clicks can be forwarded.
   */
  public abstract void setCallback(@Nullable ItemCallback callback);
}
