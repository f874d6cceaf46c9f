/*
 * Fetches and shows a splash ad into the caller's container through the SplashAD SDK. Each SDK
 * callback is forwarded to the optional SplashListener, and every countdown tick rewrites the skip
 * view's text.
 */
package api.txSplash

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TX_Splash : Splash_API_TX() {

    /**
     * Format template for the skip label. The %d placeholder receives the remaining whole seconds
     * computed in onADTick.
     */
    val SKIP_TEXT = "跳过 %d"

    override fun SplashTx(
        context: Context?,
        view: ViewGroup,
        skipBtn: TextView,
        adposid: String,
        listener: Splash_API_TX.SplashListener?
    ) {
        // The context must be an Activity or null, because any other Context type makes this cast
        // throw.
        val splashAD = SplashAD(context as Activity?, skipBtn, adposid, object : SplashADListener {
            override fun onADDismissed() {
                listener?.onDismissed()
            }
            override fun onNoAD(error: AdError?) {
                Log.e("TX", "NOAD:${error?.errorMsg}")
                // A null error still reaches the listener, with the code passed as the string
                // "null".
                listener?.onFailed(error?.errorCode.toString(), error?.errorMsg)
            }
            override fun onADPresent() {
                listener?.onPresent()
            }
            override fun onADClicked() {
                listener?.onClick()
            }
            override fun onADTick(millisUntilFinished: Long) {
                // Milliseconds are converted to rounded seconds. For example, 4600 becomes 4.6f,
                // which rounds to 5 and shows "跳过 5".
                skipBtn.text = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f))
            }
            override fun onADExposure() {
            }
            override fun onADLoaded(expireTimestamp: Long) {
                listener?.onLoaded()
            }
        }, 5000)
        // Loading starts here, and the callbacks above fire only after this call.
        splashAD.fetchAndShowIn(view)
    }
}
