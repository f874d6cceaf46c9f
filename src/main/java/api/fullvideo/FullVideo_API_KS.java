/*
 * Contract for loading a KS full-screen video by numeric position id; the listener reports a
 * click, a skip, closing, or an error code with a message.
 */
package api.fullvideo;

import android.app.Activity;

/**
 * Kuaishou full-screen video ad; KS_FullVideo implements it.
 */
public abstract class FullVideo_API_KS {

    public abstract void LoadKSFullVideo(Activity activity, long posId, KSFullVideoListener listener);

    public interface KSFullVideoListener {
        void onClick();

        void onSkipped();

        void onClose();

        void onError(int code, String msg);
    }
}
