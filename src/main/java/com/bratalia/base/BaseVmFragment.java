/*
 * Fragment base that creates a fragment-scoped ViewModel when the view is created, runs initView
 * and initData, then defers loadData to a later pass. pendingLoad is set for each new view and
 * cleared after loadData runs, so a view loads once across repeated resumes.
 */
package com.bratalia.base;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.dalnolin.mediakit.base.ClassUtil;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVmFragment<VM extends BaseViewModel> extends BaseFragment {
    public VM viewModel;

    public boolean pendingLoad = true;

    private BaseViewModel createViewModel() {
        // NewInstanceFactory builds the class reflectively, so the ViewModel needs a public
        // no-argument constructor.
        return (BaseViewModel) (new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())).get((Class) ClassUtil.getVmClass(this));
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

    @Override
    public void onResume() {
        super.onResume();
        scheduleLoad();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(rootView, "view");
        // Reset for every new view, so a view rebuilt when returning from the back stack loads
        // again.
        pendingLoad = true;
        setViewModel((VM) createViewModel());
        initView(rootView, savedInstanceState);
        initData();
        scheduleLoad();
        onLazyInit();
    }

    public abstract void initData();

    public abstract void loadData();

    public void onLazyInit() {

    }

    public final void scheduleLoad() {
        // Matches only STARTED, the state the fragment reports while onResume runs; the call from
        // onViewCreated normally comes earlier and does nothing.
        if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED && pendingLoad) {
            // Runs loadData once, 120 ms after the started view is available.
            View host = getView();
            if (host != null) {
                host.postDelayed(() -> {
                    loadData();
                    pendingLoad = false;
                }, 120L);
            }
        }
    }
}
