/*
 * Loads native ad data through the com.qq.e NativeAD SDK and passes its events on to a
 * LoadNativeCallBack. Each NativeADDataRef the SDK returns is wrapped in a TX_NativeBean before it
 * is handed on. Every loadNative call builds a new NativeAD, stores it in native_ and asks it for
 * NumberLoad ads, and the results arrive later through the listener.
 */
package api.txNative

import android.content.Context
import android.util.Log
import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class TX_Native : NativeAPI_TX() {

    /**
     * Keeps the latest NativeAD referenced after loadNative returns; each call overwrites it.
     */
    var native_: NativeAD? = null

    override fun loadNative(context: Context, NumberLoad: Int, appid: String?, adposid: String?, back: LoadNativeCallBack?) {
        // The application context is passed rather than the caller's context, which may be an
        // Activity.
        native_ = NativeAD(context.applicationContext, appid, adposid, object : NativeAD.NativeAdListener {
            override fun onADError(ref: NativeADDataRef?, error: AdError?) {
                Log.e("TX", "NativeonError")
                // If error is null, the code becomes the string "null" and the message is null.
                back?.onNativeError(error?.errorCode.toString(), error?.errorMsg)
            }

            override fun onADLoaded(data: MutableList<NativeADDataRef>?) {
                Log.i("TX", "NativeonLoaded")
                // A null or empty list triggers no callback at all.
                if (null != data && data.isNotEmpty()) {
                    // Each TX_NativeBean is stored in a list typed as API_TX_NativeBean, so
                    // callers only see that type.
                    val bean: MutableList<API_TX_NativeBean> = ArrayList<API_TX_NativeBean>()
                    for (item: NativeADDataRef in data) {
                        bean.add(
                                TX_NativeBean(item)
                        )
                    }
                    back?.onNativeSuccessed(bean)
                }
            }

            override fun onADStatusChanged(ref: NativeADDataRef?) {
                Log.i("TX", "NativeonADStatusChanged")
                // The type check also rules out a null ref.
                if (ref is NativeADDataRef) {
                    val nativeBean: TX_NativeBean = TX_NativeBean(ref)
                    back?.onNativeStatusChanged(nativeBean)
                }
            }

            override fun onNoAD(error: AdError?) {
                Log.e("TX", "onNoNativeon")
                back?.onNoNative()
            }

        })
        native_?.loadAD(NumberLoad)
    }
}
