/*
 * RecyclerView holder that wraps an IViewHolderView and forwards each bound bean to its setData.
 * The wrapped object itself becomes the item view, so it must also be a View, as BaseVMView is;
 * any other implementation fails the cast in the constructor.
 */
package com.bratalia.base;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnolin.mediakit.base.IViewHolderView;
import kotlin.jvm.internal.Intrinsics;

public final class BaseViewHolder extends RecyclerView.ViewHolder {
    public IViewHolderView view;

    public final IViewHolderView getView() {
        return this.view;
    }

    public BaseViewHolder(IViewHolderView view) {
        super((View) checkedView(view));
        this.view = view;
    }

    // Validates the argument before it is handed to the super constructor.
    private static IViewHolderView checkedView(IViewHolderView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return view;
    }

    public final void bind(BaseObservableBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        IViewHolderView holderView = this.view;
        if (holderView == null) {
            // A null view is only logged, so the row keeps whatever it showed before.
            Log.e("BaseViewHolder", "IViewHolderView is NULL");
        } else {
            holderView.setData(bean);
        }
    }
}
