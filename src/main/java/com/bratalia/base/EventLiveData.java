/*
 * LiveData that delivers each value once to its observers and, after delayMillis, replaces it with
 * a null the wrappers drop, so a later re-observation gets nothing. setValue opens a delivery
 * window, every wrapped observer passes values through that window, and a task on a shared
 * background Timer hands the flush back to the main thread. The flags belong to the instance, so
 * all its observers share them.
 */
package com.bratalia.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class EventLiveData<T> extends MutableLiveData<T> {
    /**
     * One daemon thread serves every instance; the handler moves timer callbacks onto the main
     * thread.
     */
    private static final Timer SHARED_TIMER = new Timer(true);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * skipNextValue marks the flush null to drop; readyToDispatch false means a fresh value awaits
     * its first delivery; dispatchedOnce lets further observers get that value too.
     */
    public boolean skipNextValue;
    public boolean readyToDispatch = true;
    public boolean dispatchedOnce;
    public boolean allowNullValue;
    public int delayMillis = 1500;
    public TimerTask delayTask;
    public final Timer timer = SHARED_TIMER;
    public boolean isObserving = true;

    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        super.observe(owner, data -> dispatchToObserver(this, observer, data));
    }

    public static final void dispatchToObserver(EventLiveData liveData, Observer observer, Object data) {
        Intrinsics.checkNotNullParameter(liveData, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // Trace for setValue(x) with two active observers: the first wrapper sees readyToDispatch
        // false, delivers x and sets both flags; the second sees both true and delivers x. After
        // the flush dispatchedOnce is false, so a redelivery is dropped.
        if (liveData.skipNextValue) {
            liveData.readyToDispatch = true;
            liveData.dispatchedOnce = false;
            liveData.skipNextValue = false;
            return;
        }
        // A value set while no observer is active is still delivered once if an observer becomes
        // active before the flush.
        if (!liveData.readyToDispatch) {
            liveData.readyToDispatch = true;
            liveData.dispatchedOnce = true;
            observer.onChanged(data);
            return;
        }
        if (liveData.dispatchedOnce) {
            observer.onChanged(data);
        }
    }

    @Override
    public void observeForever(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        super.observeForever(data -> dispatchForeverObserver(this, observer, data));
    }

    public static final void dispatchForeverObserver(EventLiveData liveData, Observer observer, Object data) {
        Intrinsics.checkNotNullParameter(liveData, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        if (liveData.skipNextValue) {
            liveData.readyToDispatch = true;
            liveData.dispatchedOnce = false;
            liveData.skipNextValue = false;
            return;
        }
        if (!liveData.readyToDispatch) {
            liveData.readyToDispatch = true;
            liveData.dispatchedOnce = true;
            observer.onChanged(data);
            return;
        }
        if (liveData.dispatchedOnce) {
            observer.onChanged(data);
        }
    }

    @Override
    public void setValue(T value) {
        // A null is dropped unless allowNullValue is set or it is the flush's own null, which
        // needs skipNextValue to reach the wrappers.
        if (this.allowNullValue || value != null || this.skipNextValue) {
            // A new value supersedes a flush still queued, which would otherwise swallow it.
            if (value != null) {
                this.skipNextValue = false;
            }
            // The window opens before super.setValue because that call dispatches synchronously to
            // active observers.
            this.readyToDispatch = false;
            this.dispatchedOnce = false;
            super.setValue(value);
            TimerTask previousTask = this.delayTask;
            if (previousTask != null) {
                Intrinsics.checkNotNull(previousTask);
                previousTask.cancel();
                this.timer.purge();
            }
            this.delayTask = new TimerTask() {
                @Override
                public void run() {
                    TimerTask task = this;
                    MAIN_HANDLER.post(() -> {
                        // cancel cannot stop a task already running or a post already queued, so
                        // only the latest task may flush.
                        if (delayTask == task) {
                            onTimerFired(EventLiveData.this);
                        }
                    });
                }
            };

            // java.util.Timer runs the task on its own thread; the task hands the flush to the main thread.
            this.timer.schedule(this.delayTask, (long) this.delayMillis);
        }
    }

    public final void flushPending() {
        if (this.isObserving) {
            // The null passes through setValue with skipNextValue set, so the wrappers drop it and
            // reset the flags.
            this.skipNextValue = true;
            // postValue delivers the null on a later pass of the main thread.
            super.postValue(null);
        } else {
            // With isObserving false the window closes directly, with no null posted.
            this.readyToDispatch = true;
            this.dispatchedOnce = false;
        }

    }

    public static final void onTimerFired(EventLiveData this$0) {
        this$0.flushPending();
    }
}
