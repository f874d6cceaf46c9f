/*
 * Abstract MVVM fragment base that resolves the app-wide AppViewModel and EventViewModel through
 * the BaseApp's view model provider. Both are wrapped in Kotlin lazies created in the constructor
 * and evaluated on first getValue(), then cached for the fragment's lifetime. Resolution goes
 * through requireActivity(), so it must first happen while the fragment is attached. Only
 * AppViewModel has a getter; EventViewModel is reached through the public eventViewModelLazy
 * field.
 */
package com.vallelia.screen.record.base;

import android.app.Application;

import androidx.databinding.ViewDataBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.vallelia.screen.record.ui.viewmodel.AppViewModel;
import com.vallelia.screen.record.ui.viewmodel.EventViewModel;
import com.bratalia.base.BaseApp;
import com.bratalia.base.BaseMVVMFragment;
import com.bratalia.base.BaseViewModel;

public abstract class AppBaseMVVMFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseMVVMFragment<VM, DB> {

    public final Lazy appViewModelLazy;
    public final Lazy eventViewModelLazy;


    public AppBaseMVVMFragment() {
        // Deferred because the fragment has no host activity during construction;
        // requireActivity() throws IllegalStateException if the first read happens while detached.
        appViewModelLazy = LazyKt.lazy(() -> {
            Application application = requireActivity().getApplication();
            BaseApp baseApp = application instanceof BaseApp ? (BaseApp) application : null;
            if (baseApp != null) {
                BaseViewModel appViewModel = baseApp.createAppViewModelProvider().get(AppViewModel.class);
                return (AppViewModel) appViewModel;
            }
            // Thrown when the host activity's Application is not a BaseApp, so the failure
            // surfaces at the first read of the lazy.
            throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
        });
        // Resolved from the same provider as AppViewModel, but keyed on EventViewModel.class.
        eventViewModelLazy = LazyKt.lazy(() -> {
            Application application = requireActivity().getApplication();
            BaseApp baseApp = application instanceof BaseApp ? (BaseApp) application : null;
            if (baseApp != null) {
                BaseViewModel appViewModel = baseApp.createAppViewModelProvider().get(EventViewModel.class);
                return (EventViewModel) appViewModel;
            }
            throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
        });
    }

    /**
     * Returns the cached AppViewModel; once resolved, later calls skip requireActivity(), so they
     * keep working after detach.
     */
    public final AppViewModel getAppViewModel() {
        return (AppViewModel) this.appViewModelLazy.getValue();
    }
}
