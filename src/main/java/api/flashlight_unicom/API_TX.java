/*
 * Contract for two native ad loads, each for a requested count, that report through
 * LoadGDTCallBack with the loaded list, a success signal or a failure.
 * getnativeGDTDataRefapplyList returns a list of loaded beans.
 */
package api.flashlight_unicom;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT native ads for the flashlight gift and exit-splash slots; Gdt_flashlight implements it.
 */
public abstract class API_TX {

    public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

    public abstract void loadExitSplashGDT(Context context, int count, LoadGDTCallBack callBack);

    public abstract void loadGiftApplyGDT(Context context, int count, LoadGDTCallBack callBack);

    public interface LoadGDTCallBack {
        void onGDTLoadedList(List<? extends API_TX_NativeBean> list);

        void onGDTLoadSuccessed();

        void onGDTLoadFailed();
    }
}
