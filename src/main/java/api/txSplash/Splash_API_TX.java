/*
 * Contract for showing a splash ad by position id in a container, using a skip view the caller
 * supplies. The listener reports loading, presenting, clicks and dismissal, or a failure code with
 * a message.
 */
package api.txSplash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * GDT splash ad; TX_Splash implements it.
 */
public abstract class Splash_API_TX {

    public abstract void SplashTx(Context context, ViewGroup container, TextView skipView, String posId,
            SplashListener listener);

    public interface SplashListener {
        void onLoaded();

        void onPresent();

        void onClick();

        void onDismissed();

        void onFailed(String code, String msg);
    }
}
