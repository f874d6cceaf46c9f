package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.bratalia.base.BaseViewModel;

/**
 * LiveData channels for one-off UI events.
 */
public class EventViewModel extends BaseViewModel {
    public final MutableLiveData navigateEvent = new MutableLiveData<>();

    public final MutableLiveData toastEvent;

    public final MutableLiveData cancelEvent;

    public final MutableLiveData pauseEvent;

    public EventViewModel() {
        MutableLiveData data = new MutableLiveData<>();
        // Unlike the other events, this one counts as set, so an observer attached later receives
        // null once.
        data.setValue(null);
        toastEvent = data;
        cancelEvent = new MutableLiveData<>();
        pauseEvent = new MutableLiveData<>();
    }

    public final MutableLiveData getPauseEvent() {
        return pauseEvent;
    }

    public final MutableLiveData getCancelEvent() {
        return cancelEvent;
    }

    public final MutableLiveData getToastEvent() {
        return toastEvent;
    }

    public final MutableLiveData getNavigateEvent() {
        return navigateEvent;
    }
}
