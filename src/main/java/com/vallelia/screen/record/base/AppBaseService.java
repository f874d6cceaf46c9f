/*
 * Abstract LifecycleService base that gives services the same app-wide AppViewModel and
 * EventViewModel used by the activity and fragment bases. Each is a Kotlin lazy created in the
 * constructor and resolved on first getValue() from the BaseApp's view model provider, then
 * cached. Since getApplication() is only set once the service is attached, the getters must be
 * called from lifecycle callbacks, not during construction.
 */
package com.vallelia.screen.record.base;

import android.app.Application;

import androidx.lifecycle.LifecycleService;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.vallelia.screen.record.ui.viewmodel.AppViewModel;
import com.vallelia.screen.record.ui.viewmodel.EventViewModel;
import com.bratalia.base.BaseApp;
import com.bratalia.base.BaseViewModel;

public abstract class AppBaseService extends LifecycleService {
    public final Lazy appViewModelLazy;
    public final Lazy eventViewModelLazy;


    public AppBaseService() {
        // Deferred so that getApplication() is read after the system attaches the service; a null
        // Application fails the instanceof check and falls through to the throw.
        appViewModelLazy = LazyKt.lazy(() -> {
            Application application = getApplication();
            BaseApp baseApp = application instanceof BaseApp ? (BaseApp) application : null;
            if (baseApp != null) {
                BaseViewModel appViewModel = baseApp.createAppViewModelProvider().get(AppViewModel.class);
                return (AppViewModel) appViewModel;
            }
            // Raised when the Application is not a BaseApp, making the failure visible at the
            // first getter call.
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
     * First call resolves and caches; a later call returns the same instance without touching the
     * provider.
     */
    public final AppViewModel getAppViewModel() {
        return (AppViewModel) this.appViewModelLazy.getValue();
    }

    /**
     * Resolved separately from AppViewModel through the same provider, keyed on
     * EventViewModel.class.
     */
    public final EventViewModel getEventViewModel() {
        return (EventViewModel) this.eventViewModelLazy.getValue();
    }
}
