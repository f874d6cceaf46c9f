package com.vallelia.screen.record.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import api.pay.VIP_API_PAY;

import com.bratalia.base.BaseViewModel;

/**
 * Holds app-wide state for observers. Only the VIP refresh result is ever written here; the other
 * fields are left for callers to set.
 */
public final class AppViewModel extends BaseViewModel {

    public MutableLiveData<Object> userLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> bannerLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> tabLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> noticeLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> vipRefreshLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> vipStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Object> adLiveData = new MutableLiveData<>();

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

    public final MutableLiveData<Object> getVipRefreshLiveData() {
        return vipRefreshLiveData;
    }

    public final MutableLiveData<Object> getUserLiveData() {
        return userLiveData;
    }
}
