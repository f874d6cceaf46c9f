/*
 * Contract for loading a KS feed ad of a given width into a container by numeric position id; the
 * listener reports showing, clicks, a dislike, or an error code with a message.
 */
package api.express;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Kuaishou feed (express) ad; KS_Express implements it.
 */
public abstract class Express_API_KS {

    public abstract void LoadKSExpress(Context context, ViewGroup container, long posId, int width, KSExpressListener listener);

    public interface KSExpressListener {
        void onShow();

        void onClicked();

        void onDislike();

        void onError(int code, String msg);
    }
}
