/*
 * Activity base that obtains a ViewModel of the class ClassUtil.getVmClass reports for this
 * activity and then calls initView. Both happen after BaseActivity.onCreate, so the content view
 * or binding already exists and the ViewModel is set when initView runs.
 */
package com.bratalia.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalnolin.mediakit.base.ClassUtil;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVmActivity<VM extends BaseViewModel> extends BaseActivity {
    public VM viewModel;

    private void init() {
        this.setViewModel((VM) this.createViewModel());
        this.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    public final BaseViewModel createViewModel() {
        // A provider scoped to the activity returns the same instance across configuration
        // changes.
        return (BaseViewModel) (new ViewModelProvider(this)).get((Class) ClassUtil.getVmClass(this));
    }

    public final VM getViewModel() {
        VM current = this.viewModel;
        if (current == null) {
            Intrinsics.throwUninitializedProperty("mViewModel");
        }
        return current;
    }

    public final void setViewModel(VM viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }
}
