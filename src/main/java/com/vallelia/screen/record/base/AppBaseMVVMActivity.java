/*
 * Abstract MVVM activity base that gives subclasses access to two application-wide view models,
 * AppViewModel and EventViewModel, resolved through the provider that the Application creates.
 * Each view model sits behind a Kotlin lazy built in the constructor: nothing is looked up until a
 * getter first calls getValue(), and later calls return the cached instance. Resolution depends on
 * getApplication(), so the getters work only after the activity is attached to an Application that
 * is a BaseApp. Calling them earlier, such as from a field initializer, reaches the throw branch.
 */
package com.vallelia.screen.record.base;

import android.app.Application;

import androidx.databinding.ViewDataBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.vallelia.screen.record.ui.viewmodel.AppViewModel;
import com.vallelia.screen.record.ui.viewmodel.EventViewModel;
import com.bratalia.base.BaseApp;
import com.bratalia.base.BaseMVVMActivity;
import com.bratalia.base.BaseViewModel;

public abstract class AppBaseMVVMActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseMVVMActivity<VM, DB> {

    /**
     * Holds the AppViewModel once resolved; kotlin.LazyKt.lazy defaults to synchronized mode, so
     * concurrent first reads compute it once.
     */
    public final Lazy appViewModelLazy;
    public final Lazy eventViewModelLazy;


    public AppBaseMVVMActivity() {
        // The lambda runs on the first getValue(), not here, because getApplication() is still
        // null while the constructor executes.
        appViewModelLazy = LazyKt.lazy(() -> {
            Application application = getApplication();
            BaseApp baseApp = application instanceof BaseApp ? (BaseApp) application : null;
            if (baseApp != null) {
                BaseViewModel appViewModel = baseApp.createAppViewModelProvider().get(AppViewModel.class);
                return (AppViewModel) appViewModel;
            }
            // Reached when the Application is null or not a BaseApp, so the failure shows up at
            // the first getter call rather than at construction.
            throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
        });
        eventViewModelLazy = LazyKt.lazy(() -> {
            Application application = getApplication();
            BaseApp baseApp = application instanceof BaseApp ? (BaseApp) application : null;
            if (baseApp != null) {
                BaseViewModel appViewModel = baseApp.createAppViewModelProvider().get(EventViewModel.class);
                return (EventViewModel) appViewModel;
            }
            throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
        });
    }


    /**
     * Casts the cached lazy value; the first call may throw NullPointerException if the
     * Application is not a BaseApp.
     */
    public final AppViewModel getAppViewModel() {
        return (AppViewModel) this.appViewModelLazy.getValue();
    }

    /**
     * Same lookup path as getAppViewModel but keyed on EventViewModel.class, so the provider
     * returns a separate instance from AppViewModel.
     */
    public final EventViewModel getEventViewModel() {
        return (EventViewModel) this.eventViewModelLazy.getValue();
    }
}
