/*
 * Contract for loading a KS reward video by numeric position id; the listener reports loading,
 * showing, clicks, completion, reward verification, closing, or an error code with a message.
 */
package api.reward;

import android.app.Activity;

/**
 * Kuaishou reward video ad; KS_Reward implements it.
 */
public abstract class Reward_API_KS {

    public abstract void LoadKSReward(Activity activity, long posId, KSRewardListener listener);

    public interface KSRewardListener {
        void onLoaded();

        void onShow();

        void onClick();

        void onVideoComplete();

        void onRewardVerify();

        void onClose();

        void onError(int code, String msg);
    }
}
