/*
 * Holds references to the recovery screen's views: the clear and title texts, the empty-state
 * layout, the toolbar, the video list and the app bar. A concrete binding hands them in after
 * mapping the layout. Each field is final and set once in the constructor, and localFieldCount
 * goes straight to ViewDataBinding.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityRecoveryBinding extends ViewDataBinding {

    public final TextView recoveryClearText;

    public final LinearLayout noVideoLayout;

    public final TextView recoveryTitle;

    public final Toolbar recoveryToolbar;

    public final RecyclerView videoRecyclerView;

    public final AppBarLayout selectImgAppBar;

    /**
     * Views are passed by position, so callers must supply them in exactly this parameter order.
     */
    public ActivityRecoveryBinding(Object _bindingComponent, View _root, int localFieldCount, TextView recoveryClearText, LinearLayout noVideoLayout, TextView recoveryTitle, Toolbar recoveryToolbar, RecyclerView videoRecyclerView, AppBarLayout selectImgAppBar) {
        super(_bindingComponent, _root, localFieldCount);
        this.recoveryClearText = recoveryClearText;

        this.noVideoLayout = noVideoLayout;

        this.recoveryTitle = recoveryTitle;

        this.recoveryToolbar = recoveryToolbar;

        this.videoRecyclerView = videoRecyclerView;

        this.selectImgAppBar = selectImgAppBar;
    }
}
