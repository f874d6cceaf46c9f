package api.fullvideo;

import android.app.Activity;

/**
 * Toutiao (CSJ) full-screen video ad; com.zenvivel.toutiaolibrary.TT_FullVideo implements it. The ad is shown
 * with show once onFullScreenVideoCachedReady has come.
 */
public abstract class FullVideo_API_TT {

    public abstract void LoadTTFullVideo(Activity activity, String codeId, int orientation, TTFullVideoListener listener);

    public abstract void show(Activity activity);

    public interface TTFullVideoListener {
        void onFullScreenVideoCachedReady();

        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onError(int code, String msg);
    }
}
