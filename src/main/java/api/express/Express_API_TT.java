package api.express;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Toutiao (CSJ) express ad; com.zenvivel.toutiaolibrary.TT_Express implements it.
 */
public abstract class Express_API_TT {

    /**
     * @param width  ad width in dp
     * @param height ad height in dp, 0 for automatic
     */
    public abstract void LoadTTExpress(Activity activity, String codeId, int width, int height, boolean flag,
            boolean isHuawei, ViewGroup container, TTExpressListener listener);

    public interface TTExpressListener {
        void onLoad(int type);

        void onObShow(int type);

        void onObClicked(int type);

        void onRenderSuccess();

        void onRenderFail(String msg, int code);

        void onDislike();

        void onError(int code, String msg);
    }
}
