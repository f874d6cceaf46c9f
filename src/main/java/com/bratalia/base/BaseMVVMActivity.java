/*
 * Activity base that pairs a ViewModel with a data-binding layout. Setting manualBinding before
 * super.onCreate routes BaseActivity to setupContent, which creates the binding; BaseVmActivity
 * then creates the ViewModel and calls initView, so both exist inside initView.
 */
package com.bratalia.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMVVMActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseVmActivity<VM> {
    public DB binding;

    @Override
    public void setupContent() {
        DB contentBinding = DataBindingUtil.setContentView(this, this.getLayoutId());
        Intrinsics.checkNotNullExpressionValue(contentBinding, "setContentView(...)");
        this.setBinding(contentBinding);
        // Lets LiveData used in binding expressions update the layout while the activity is
        // active.
        this.getBinding().setLifecycleOwner(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setManualBinding(true);
        super.onCreate(savedInstanceState);
    }

    public final DB getBinding() {
        DB current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedProperty("mDatabind");
        }
        return current;
    }

    public final void setBinding(DB binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
