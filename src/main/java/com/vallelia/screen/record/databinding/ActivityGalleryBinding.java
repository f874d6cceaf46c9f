/*
 * Holds final references to the gallery screen's app bar, toolbar, title, three action buttons,
 * view pager and layout, plus a bindable ToolbarActionHandler. ActivityGalleryBindingImpl passes
 * the views up from its bindings array and implements setHandler.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.vallelia.screen.record.ui.activity.GalleryActivity;
import com.vallelia.screen.record.weight.GalleryViewPager;

public abstract class ActivityGalleryBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView editButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final GalleryViewPager viewPager;
    @NonNull
    public final RelativeLayout relativeLayout;
    // variables
    @Bindable
    public GalleryActivity.ToolbarActionHandler mHandler;

    /**
     * Only stores the references. _localFieldCount goes to ViewDataBinding as the number of
     * observable slots, and ActivityGalleryBindingImpl passes 0.
     */
    public ActivityGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ImageView deleteButton
        , ImageView shareButton
        , ImageView editButton
        , TextView titleText
        , Toolbar toolbar
        , GalleryViewPager viewPager
        , RelativeLayout relativeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.editButton = editButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.relativeLayout = relativeLayout;
    }

    /**
     * ActivityGalleryBindingImpl stores the handler in mHandler and reads it on each click. While
     * it is null, the delete, share and edit buttons do nothing.
     */
    public abstract void setHandler(@Nullable com.vallelia.screen.record.ui.activity.GalleryActivity.ToolbarActionHandler Handler);
}
