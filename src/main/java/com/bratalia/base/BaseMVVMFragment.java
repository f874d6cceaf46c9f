/*
 * Fragment base that inflates its layout through data binding and returns the binding root as the
 * fragment view; BaseVmFragment then creates the ViewModel and calls initView on that root.
 * getBinding throws until onCreateView has run.
 */
package com.bratalia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMVVMFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseVmFragment<VM> {
    public DB binding;

    public final DB getBinding() {
        DB current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedProperty("mDatabind");
        }
        return current;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DB binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setBinding(binding);
        // Uses the view lifecycle rather than the fragment's, so observation stops when the view
        // is destroyed while the fragment stays on the back stack.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        return getBinding().getRoot();
    }

    public final void setBinding(DB binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
