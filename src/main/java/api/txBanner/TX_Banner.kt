/*
 * Shows one GDT unified banner inside a container the caller supplies, sized to the full screen
 * width. Every banner listener event is forwarded to an optional LoadBannerCallBack. Each
 * loadBanner call clears the container and destroys any previous banner before it creates a new
 * one, so only one banner is held at a time. bannerDestroy releases the current banner when the
 * host is done with it.
 */
package api.txBanner

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import kotlin.math.roundToInt

class TX_Banner : BannerAPI_TX() {

    var banner: UnifiedBannerView? = null

    override fun bannerDestroy() {
        banner?.destroy()
    }

    private fun getUnifiedBannerLayoutParams(context: Context): FrameLayout.LayoutParams {
        val size = Point()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
            size
        )
        val screenWidth = size.x
        // The height keeps a 6.4:1 ratio to the screen width. For example, a 1080-pixel-wide
        // screen gives 1080 / 6.4 = 168.75, which rounds to 169.
        return FrameLayout.LayoutParams(screenWidth, (screenWidth / 6.4f).roundToInt())
    }

    override fun loadBanner(activity: Activity?, bannerContainer: ViewGroup, s: String?, i: Int, callBack: LoadBannerCallBack?): View {
        bannerContainer.removeAllViews()
        banner?.destroy()
        banner = UnifiedBannerView(activity, s, object : UnifiedBannerADListener {
            override fun onADExposure() {
                callBack?.onBannerExposure()
            }

            override fun onADCloseOverlay() {
                callBack?.onBannerCloseOverlay()
            }

            override fun onADLeftApplication() {
                callBack?.onBannerLeftApplication()
            }

            override fun onADOpenOverlay() {
                callBack?.onBannerOpenOverlay()
            }

            override fun onADReceive() {
                callBack?.onBannerReceiv()
            }

            override fun onNoAD(error: AdError?) {
                // When the error is null, errorCode.toString() yields the string "null" and the
                // message passed on is null.
                callBack?.onNoBanner(error?.errorCode.toString(), error?.errorMsg)
            }

            override fun onADClicked() {
                callBack?.onBannerClicked()
            }

            override fun onADClosed() {
                callBack?.onBannerClosed()
            }

        })
        banner!!.setRefresh(i)
        // activity must be non-null at this point, because it supplies the context used to measure
        // the screen for the layout size.
        bannerContainer.addView(banner, getUnifiedBannerLayoutParams(activity!!))
        banner!!.loadAD()
        return banner as UnifiedBannerView
    }
}
