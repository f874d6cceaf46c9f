/*
 * Holds typed references to an image list screen: a RecyclerView inside a SwipeRefreshLayout, a
 * preview row with an open button, and an empty-state layout. The constructor stores the cast
 * views that a subclass passes in positional order.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentImgLayoutBinding extends ViewDataBinding {
    public final RecyclerView imageRecyclerView;
    public final SwipeRefreshLayout imageRefreshLayout;
    public final LinearLayout imgPreLayout;
    public final TextView imgPreOpen;
    public final LinearLayout noImgLayout;
  /**
   * Arguments are positional, so the two LinearLayout parameters can be swapped without a compile
   * error. The local field count is passed on to ViewDataBinding.
   */
  public FragmentImgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imageRecyclerView, SwipeRefreshLayout imageRefreshLayout,
      LinearLayout imgPreLayout, TextView imgPreOpen, LinearLayout noImgLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRecyclerView = imageRecyclerView;
    this.imageRefreshLayout = imageRefreshLayout;
    this.imgPreLayout = imgPreLayout;
    this.imgPreOpen = imgPreOpen;
    this.noImgLayout = noImgLayout;
  }
}
