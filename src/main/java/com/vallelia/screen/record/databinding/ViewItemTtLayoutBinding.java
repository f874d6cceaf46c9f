/*
 * Base binding for a list item that exposes the inner RelativeLayout ttItem and its TextView
 * ttItemText. It declares no variables, so the views are held here for direct use.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemTtLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout ttItem;
    @NonNull
    public final TextView ttItemText;

    public ViewItemTtLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout ttItem, TextView ttItemText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ttItem = ttItem;
        this.ttItemText = ttItemText;
    }
}
