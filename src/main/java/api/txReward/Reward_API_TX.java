/*
 * Contract for loading a reward video by app id and position id. The listener follows it from load
 * and video caching through showing, exposure, reward, clicks and completion to closing, or
 * reports an error.
 */
package api.txReward;

import android.content.Context;

/**
 * GDT reward video ad; TX_Reward implements it.
 */
public abstract class Reward_API_TX {

    public abstract void LoadTXReward(Context context, String appId, String posId, TXRewardListener listener);

    public interface TXRewardListener {
        void onLoad();

        void onVideoCached();

        void onShow();

        void onExpose();

        void onReward();

        void onClick();

        void onVideoComplete();

        void onClose();

        void onError(int code, String msg);
    }
}
