package api.txReward

import android.content.Context
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class TX_Reward : Reward_API_TX() {

    var rewardVideoAD: RewardVideoAD? = null

    /**
     * 加载广告
     */
    override fun LoadTXReward(context: Context, appid: String, adposid: String, listener: TXRewardListener?) {
        lateinit var ad: RewardVideoAD
        ad = RewardVideoAD(context, adposid, object : RewardVideoADListener {
            override fun onADClick() {
                listener?.onClick()
            }

            override fun onADClose() {
                listener?.onClose()
            }

            override fun onADExpose() {
                listener?.onExpose()
            }

            override fun onADLoad() {
                listener?.onLoad()
                // The ad is shown as soon as it loads, so callers never need a separate show call.
                // ad is assigned before loadAD, so it is set by the time this runs.
                ad.showAD()
            }

            override fun onADShow() {
                listener?.onShow()
            }

            override fun onError(error: AdError?) {
                listener?.onError(error!!.errorCode, error.errorMsg)
            }

            override fun onReward() {
                listener?.onReward()
            }

            override fun onVideoCached() {
                listener?.onVideoCached()
            }

            override fun onVideoComplete() {
                listener?.onVideoComplete()
            }
        })
        rewardVideoAD = ad
        // Each call builds a new RewardVideoAD and replaces the one held before.
        rewardVideoAD!!.loadAD()
    }

}
