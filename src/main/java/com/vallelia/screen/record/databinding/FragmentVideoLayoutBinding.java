/*
 * Holds typed references to a video list screen: a RecyclerView inside a SwipeRefreshLayout, a
 * preview row with an open button, and an empty-state layout. Subclasses supply the cast views in
 * constructor order, and each is stored in a final field.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentVideoLayoutBinding extends ViewDataBinding {
    public final LinearLayout noVideoLayout;
    public final LinearLayout videoPreLayout;
    public final TextView videoPreOpen;
    public final RecyclerView videoRecyclerView;
    public final SwipeRefreshLayout videoRefreshLayout;
  /**
   * The two LinearLayout parameters come first, and swapping them still compiles, so callers must
   * keep empty-state before preview.
   */
  public FragmentVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noVideoLayout, LinearLayout videoPreLayout, TextView videoPreOpen,
      RecyclerView videoRecyclerView, SwipeRefreshLayout videoRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noVideoLayout = noVideoLayout;
    this.videoPreLayout = videoPreLayout;
    this.videoPreOpen = videoPreOpen;
    this.videoRecyclerView = videoRecyclerView;
    this.videoRefreshLayout = videoRefreshLayout;
  }
}
