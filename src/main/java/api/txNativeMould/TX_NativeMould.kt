/*
 * Requests one template-rendered native ad through the com.qq.e NativeExpressAD SDK and forwards
 * its listener events to a LoadNativeMouldCallBack. loadNativeMould builds the loader, sets muted
 * video options, limits videos to 30 seconds and loads one ad. When the view arrives, onADLoaded
 * destroys any earlier view and stores the new one in nativeExpressView. It attaches mediaListener
 * for video ads, renders the view and passes it to the caller. nativeExpressView is the state
 * shared between loading and nativeMouldViewDestroy, which releases it, while mediaListener only
 * logs video events.
 */
package api.txNativeMould

import android.content.Context
import android.util.Log
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

class TX_NativeMould : NativeMouldAPI_TX() {

    /**
     * Log tag used by mediaListener.
     */
    val TAG = "NativeMouldAPI_TX"
    /**
     * Holds only the latest loaded view; it is destroyed when a new one replaces it or by
     * nativeMouldViewDestroy.
     */
    var nativeExpressView: NativeExpressADView? = null
    var nativeExpress: NativeExpressAD? = null

    /**
     * 加载广告
     */
    override fun loadNativeMould(context: Context?, NumberLoad: Int, adposid: String?, callBack: LoadNativeMouldCallBack?) {
        // FULL_WIDTH with AUTO_HEIGHT asks for a view as wide as its container, with the height
        // left to the SDK.
        nativeExpress = NativeExpressAD(context, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adposid, object : NativeExpressAD.NativeExpressADListener {
            override fun onADClicked(view: NativeExpressADView?) {
                callBack?.onClicked()
            }

            override fun onADCloseOverlay(view: NativeExpressADView?) {
                callBack?.onCloseOverlay()
            }

            override fun onADClosed(view: NativeExpressADView?) {
                callBack?.onClosed()
            }

            override fun onADExposure(view: NativeExpressADView?) {
                callBack?.onExposure()
            }

            override fun onADLeftApplication(view: NativeExpressADView?) {
                callBack?.onLeftApplication()
            }

            override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
                // The earlier view is destroyed before the field is overwritten, so it is not left
                // holding SDK resources.
                if (null != nativeExpressView) {
                    nativeExpressView?.destroy()
                }
                // Only the first view is used, which matches the loadAD(1) request below.
                nativeExpressView = views?.get(0)
                // 2 为视频广告类型
                if ((null != nativeExpressView) && (null != nativeExpressView?.getBoundData()) && (nativeExpressView?.getBoundData()?.getAdPatternType() == 2)) {
                    // mediaListener is set when the object is constructed, so it is ready before
                    // any load callback can run.
                    nativeExpressView?.setMediaListener(mediaListener)
                }
                // Rendering starts before onLoaded, and its outcome reaches the caller later
                // through onRenderSuccess or onRenderFail.
                nativeExpressView?.render()
                callBack?.onLoaded(nativeExpressView)
            }

            override fun onADOpenOverlay(view: NativeExpressADView?) {
                callBack?.onOpenOverlay()
            }

            override fun onNoAD(error: AdError?) {
                callBack?.onNo(error!!.errorCode, error!!.errorMsg)
            }

            override fun onRenderFail(view: NativeExpressADView?) {
                callBack?.onRenderFail()
            }

            override fun onRenderSuccess(view: NativeExpressADView?) {
                callBack?.onRenderSuccess()
            }

        })
        // Video ads play muted.
        nativeExpress?.setVideoOption(VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build())
        nativeExpress?.setVideoPlayPolicy(1)
        // 最长支持 30s 视频广告
        nativeExpress?.setMaxVideoDuration(30)
        // 加载 1 条广告
        nativeExpress?.loadAD(1)
    }

    /**
     * Only logs video lifecycle events; none of them reach callBack.
     */
    val mediaListener: NativeExpressMediaListener = object : NativeExpressMediaListener {

        override fun onVideoInit(view: NativeExpressADView) {
            // Logs the VideoPlayer property bound to the ad, as the pause, complete and start
            // handlers also do.
            Log.i(TAG, "onVideoInit: " + view.getBoundData().getProperty(AdData.VideoPlayer::class.java).toString())
        }

        override fun onVideoError(view: NativeExpressADView, error: AdError) {
            Log.i(TAG, "onVideoError")
        }

        override fun onVideoReady(view: NativeExpressADView, duration: Long) {
            Log.i(TAG, "onVideoReady")
        }

        override fun onVideoLoading(view: NativeExpressADView) {
            Log.i(TAG, "onVideoLoading")
        }

        override fun onVideoPause(view: NativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + view.getBoundData().getProperty(AdData.VideoPlayer::class.java).toString())
        }

        override fun onVideoCached(view: NativeExpressADView?) {
            Log.i(TAG, "onVideoCached")
        }

        override fun onVideoPageClose(view: NativeExpressADView) {
            Log.i(TAG, "onVideoPageClose")
        }

        override fun onVideoPageOpen(view: NativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen")
        }

        override fun onVideoComplete(view: NativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + view.getBoundData().getProperty(AdData.VideoPlayer::class.java).toString())
        }

        override fun onVideoStart(view: NativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + view.getBoundData().getProperty(AdData.VideoPlayer::class.java).toString())
        }

    }

    /**
     * 删除广告View
     */
    override fun nativeMouldViewDestroy() {
        // This only releases the view; the reference stays in nativeExpressView until the next
        // onADLoaded replaces it.
        if (null != nativeExpressView) {
            if (null != nativeExpressView) {
                nativeExpressView?.destroy()
            }
        }
    }

}
