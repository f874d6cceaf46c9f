package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import api.pay.VIP_API_PAY;

import com.bratalia.base.BaseViewModel;

/**
 * Holds app-wide state for observers. The VIP refresh result is written here; the other fields are
 * left for callers to set. vipRefreshLiveData (true after a VIP refresh) is also what the lists and
 * the ad area observe to redraw.
 */
public final class AppViewModel extends BaseViewModel {

    public MutableLiveData<Object> userLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> bannerLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> tabLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> noticeLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> vipRefreshLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> vipStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> adLiveData = new MutableLiveData<>();

    // Overlay permission granted and the floating window allowed by the user
    public final MutableLiveData<Boolean> floatingWindowEnabled = new MutableLiveData<>();

    public final MutableLiveData<Boolean> notificationEnabled = new MutableLiveData<>();

    // Storage (media) permission granted; the lists load once it is true
    public final MutableLiveData<Boolean> storageGranted = new MutableLiveData<>();

    // Set to true to ask the main screen to show the storage permission prompt
    public final MutableLiveData<Boolean> showStoragePrompt = new MutableLiveData<>();

    // True when the recorded videos changed and the video list must reload
    public final MutableLiveData<Boolean> videoListChanged = new MutableLiveData<>();

    // True when the screenshots changed and the image list must reload
    public final MutableLiveData<Boolean> imageListChanged = new MutableLiveData<>();

    public AppViewModel() {
        // The pay singleton reports back through this callback. It uses postValue, which LiveData
        // allows from any thread, so the pay code may call it off the main thread.
        VIP_API_PAY.getInstance().setVipRefreshCallBack(new VIP_API_PAY.VipRefreshCallBack() {
            @Override
            public void refresh() {
                getVipRefreshLiveData().postValue(true);
            }

            @Override
            public void error(String errorMessage) {
                // A failed refresh is posted as false so observers can tell it apart from success.
                // The error message is dropped.
                getVipRefreshLiveData().postValue(false);
            }
        });
    }

    public final MutableLiveData<Object> getTabLiveData() {
        return tabLiveData;
    }

    public final MutableLiveData<Object> getNoticeLiveData() {
        return noticeLiveData;
    }

    public final MutableLiveData<Object> getBannerLiveData() {
        return bannerLiveData;
    }

    public final MutableLiveData<Object> getAdLiveData() {
        return adLiveData;
    }

    public final MutableLiveData<Object> getVipStatusLiveData() {
        return vipStatusLiveData;
    }

    public final MutableLiveData<Boolean> getVipRefreshLiveData() {
        return vipRefreshLiveData;
    }

    public final MutableLiveData<Object> getUserLiveData() {
        return userLiveData;
    }

    public final MutableLiveData<Boolean> getFloatingWindowEnabled() {
        return floatingWindowEnabled;
    }

    public final MutableLiveData<Boolean> getNotificationEnabled() {
        return notificationEnabled;
    }

    public final MutableLiveData<Boolean> getStorageGranted() {
        return storageGranted;
    }

    public final MutableLiveData<Boolean> getShowStoragePrompt() {
        return showStoragePrompt;
    }

    public final MutableLiveData<Boolean> getVideoListChanged() {
        return videoListChanged;
    }

    public final MutableLiveData<Boolean> getImageListChanged() {
        return imageListChanged;
    }
}
