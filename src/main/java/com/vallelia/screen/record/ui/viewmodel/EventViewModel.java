/*
 * Shared LiveData channels for screen-level events and recorder status: navigation, toast, cancel
 * and pause events, the recorder state, the status text, and whether the camera and paint views
 * are shown. Fields are public and also exposed through getters; the class only holds them, while
 * other code posts and observes.
 */
package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.bratalia.base.BaseViewModel;
import com.dalnolin.mediakit.recorder2.RecorderState;

public class EventViewModel extends BaseViewModel {
    public final MutableLiveData navigateEvent = new MutableLiveData<>();

    public final MutableLiveData toastEvent;

    public final MutableLiveData cancelEvent;

    public final MutableLiveData pauseEvent;

    public final MutableLiveData<RecorderState.State> recorderState = new MutableLiveData<>();

    // Recording time shown on the main screen and the floating ball
    public final MutableLiveData<String> statusText = new MutableLiveData<>();

    public final MutableLiveData<Boolean> cameraShown = new MutableLiveData<>();

    public final MutableLiveData<Boolean> paintShown = new MutableLiveData<>();

    /**
     * toastEvent is given an explicit null value, so, unlike the other channels, an observer that
     * attaches before any post is called once with null and must handle it.
     */
    public EventViewModel() {
        MutableLiveData data = new MutableLiveData<>();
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

    public final MutableLiveData<RecorderState.State> getRecorderState() {
        return recorderState;
    }

    public final MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public final MutableLiveData<Boolean> getCameraShown() {
        return cameraShown;
    }

    public final MutableLiveData<Boolean> getPaintShown() {
        return paintShown;
    }
}
