package api.txNativeMould;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * GDT native express (template) ads; TX_NativeMould implements it.
 */
public abstract class NativeMouldAPI_TX {

    /**
     * The implementation, or null when the GDT wrapper is not in the app.
     */
    public static NativeMouldAPI_TX getInstance() {
        try {
            return (NativeMouldAPI_TX) Class.forName("api.txNativeMould.TX_NativeMould").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void loadNativeMould(Context context, int count, String posId, LoadNativeMouldCallBack callBack);

    public abstract void nativeMouldViewDestroy();

    public interface LoadNativeMouldCallBack {
        void onLoaded(NativeExpressADView view);

        void onNo(int code, String msg);

        void onRenderSuccess();

        void onRenderFail();

        void onExposure();

        void onClicked();

        void onClosed();

        void onLeftApplication();

        void onOpenOverlay();

        void onCloseOverlay();
    }
}
