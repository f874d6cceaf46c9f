/*
 * Contract for loading one KS interstitial by numeric position id and releasing it in onDestroy;
 * the listener reports showing, clicks, closing, or an error code with a message.
 */
package api.Interaction;

import android.app.Activity;

/**
 * Kuaishou interstitial ad; KS_Interstitial implements it.
 */
public abstract class Interaction_API_KS {

    public abstract void loadKSInteraction(Activity activity, long posId, KSInteractionListener listener);

    public abstract void onDestroy();

    public interface KSInteractionListener {
        void onShow();

        void onClicked();

        void onClosed();

        void onError(int code, String msg);
    }
}
