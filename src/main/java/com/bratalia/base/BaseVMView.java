/*
 * Custom RelativeLayout that inflates a data-binding layout into itself on construction and
 * renders BaseObservableBean items for list rows. setData stores the bean, lets the subclass write
 * it into the binding through setDataToView, then flushes the binding immediately. The binding
 * root is a child of this layout and is what getView returns.
 */
package com.bratalia.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.base.IViewHolderView;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseVMView<B extends BaseObservableBean, DB extends ViewDataBinding> extends RelativeLayout implements IViewHolderView {
    public DB dataBinding;

    /**
     * Stored untyped and cast to B on use; setData accepts any BaseObservableBean, so a bean of
     * the wrong subclass fails only when setDataToView receives it.
     */
    public BaseObservableBean beanData;

    @Nullable
    public final B getBeanData() {
        return (B) this.beanData;
    }

    public final void setBeanData(@Nullable B beanData) {
        this.beanData = beanData;
    }

    public final void setDataBinding(@Nullable DB dataBinding) {
        this.dataBinding = dataBinding;
    }

    @Override
    public void setData(@NotNull BaseObservableBean bean) {
        Intrinsics.checkNotNullParameter(bean, "data");
        this.beanData = bean;
        Intrinsics.checkNotNull(bean);
        this.setDataToView((B) bean);
        Intrinsics.checkNotNull(this.dataBinding);
        // Applies bound values now rather than on the next frame, so a recycled row is measured
        // and drawn with the new bean.
        this.dataBinding.executePendingBindings();
    }

    public abstract void setDataToView(@NotNull B bean);

    public BaseVMView(@Nullable Context context) {
        super(context);
        this.initBinding();
    }

    public BaseVMView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initBinding();
    }

    public BaseVMView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initBinding();
    }

    public abstract int getLayoutId();

    public final void initBinding() {
        // Called from every constructor, before any subclass field initializer runs, so
        // getLayoutId must not depend on subclass state. The layout is inflated with attachToRoot
        // false and added explicitly below.
        this.dataBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), this.getLayoutId(), this, false);
        ViewDataBinding binding = this.dataBinding;
        View root = null;
        if (binding != null) {
            root = binding.getRoot();
        }
        Intrinsics.checkNotNull(root);
        this.addView(root);
    }

    @Nullable
    public final DB getDataBinding() {
        return (DB) this.dataBinding;
    }

    @NotNull
    public final View getView() {
        Intrinsics.checkNotNull(this.dataBinding);
        View root = this.dataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
