/*
 * Contract for loading a requested count of native ads by app id and position id. The callback
 * gets the loaded list, status changes of one bean, an error code with a message, or no ads.
 */
package api.txNative;

import android.content.Context;

import api.bean.API_TX_NativeBean;
import api.bean.TX_NativeBean;

import java.util.List;

/**
 * GDT native (self-rendered) ads; TX_Native implements it.
 */
public abstract class NativeAPI_TX {

    public abstract void loadNative(Context context, int count, String appId, String posId, LoadNativeCallBack callBack);

    public interface LoadNativeCallBack {
        void onNativeSuccessed(List<API_TX_NativeBean> list);

        void onNativeStatusChanged(TX_NativeBean bean);

        void onNativeError(String code, String msg);

        void onNoNative();
    }
}
