package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.bratalia.base.BaseViewModel;

/**
 * State of the main screen that its layout binds: the selected page, the recording status text and
 * the free/total storage text.
 */
public class MainViewModel extends BaseViewModel {
    private final MutableLiveData<Integer> currentPage = new MutableLiveData<>(0);
    private final MutableLiveData<String> statusText = new MutableLiveData<>();
    private final MutableLiveData<String> storageText = new MutableLiveData<>();

    public MutableLiveData<Integer> getCurrentPage() {
        return currentPage;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public MutableLiveData<String> getStorageText() {
        return storageText;
    }
}
