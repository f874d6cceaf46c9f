/*
 * Exposes the views of one video row (a thumbnail target, select icon, transition icon, content
 * frame and root layout) together with an EditVideoInfo and an ItemCallback. Subclasses implement
 * the two setters that store these values and schedule a rebind.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ItemCallback;
import com.vallelia.screen.record.bean.EditVideoInfo;

public abstract class ViewEditVideoListItemLayoutBinding extends ViewDataBinding {
    public final ImageView actionButton;
    public final FrameLayout contentFrame;
    public final ImageView selectIcon;
    public final ImageView thumbnailImage;
    public final ImageView transitionIcon;
    public final RelativeLayout itemLayout;
    /**
     * This holds the row's current data for the subclass to read during binding. It is null until
     * setVideoInfo is called.
     */
    public EditVideoInfo mVideoInfo;
    public ItemCallback mCallback;
  /**
   * Parameter order differs from field order: selectIcon and itemLayout come before contentFrame.
   * Callers must follow this signature, because all but two of the views share the ImageView type.
   */
  public ViewEditVideoListItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionButton, ImageView selectIcon, RelativeLayout itemLayout,
      FrameLayout contentFrame, ImageView thumbnailImage, ImageView transitionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.selectIcon = selectIcon;
    this.thumbnailImage = thumbnailImage;
    this.transitionIcon = transitionIcon;
    this.itemLayout = itemLayout;
  }
  /**
   * Implementations are expected to watch the info object so that its change events refresh the
   * row.
   */
  public abstract void setVideoInfo(EditVideoInfo videoInfo);

  public abstract void setCallback(@Nullable ItemCallback callback);
}
