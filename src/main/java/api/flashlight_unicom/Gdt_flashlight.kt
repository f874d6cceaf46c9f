/*
 * Loads native ads from the GDT SDK for two placements and wraps each returned NativeADDataRef in
 * a TX_NativeBean. The exit-splash load hands its wrapped list straight to the callback. The gift
 * load instead appends its results to nativeGDTDataRefApplyList and only signals success, so
 * callers then read the ads through getnativeGDTDataRefapplyList. The app and position IDs come
 * from mutable companion fields that are read at each load.
 */
package api.flashlight_unicom

import android.content.Context

import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean

import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

import java.util.ArrayList

class Gdt_flashlight : API_TX() {

    /**
     * Stays null until the first non-empty gift load creates it, and the code here only ever
     * appends to it. Ads from repeated gift loads therefore pile up in one list.
     */
    var nativeGDTDataRefApplyList: ArrayList<API_TX_NativeBean>? = null

    // Never returns null; falls back to a fresh empty list without storing it
    override fun getnativeGDTDataRefapplyList(): ArrayList<API_TX_NativeBean> {
        return nativeGDTDataRefApplyList ?: ArrayList()
    }

    override fun loadExitSplashGDT(mContext: Context, i: Int, callBack: LoadGDTCallBack) {
        // Each call builds its own NativeAD and listener, so results always reach the callback
        // passed to that same call.
        val nativeAD = NativeAD(mContext, APPID, NativePosID_ExitSplashID, object : NativeAD.NativeAdListener {
            // Errors and no-ad results report a failure to the callback,
            // and each load builds a fresh list instead of filling the shared one.
            override fun onADLoaded(refs: List<NativeADDataRef>) {
                val list = ArrayList<TX_NativeBean>()
                refs.forEach {
                    list.add(TX_NativeBean(it))
                }
                callBack.onGDTLoadedList(list)
            }

            override fun onADError(ref: NativeADDataRef?, error: AdError?) {
                callBack.onGDTLoadFailed()
            }

            override fun onNoAD(error: AdError?) {
                callBack.onGDTLoadFailed()
            }

            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {
            }
        })
        // Results come back only through the listener above; this method itself returns nothing.
        nativeAD.loadAD(i)
    }

    override fun loadGiftApplyGDT(context: Context, i: Int, mCallback: LoadGDTCallBack) {
        val mINativeAD = NativeAD(context, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onADError(ref: NativeADDataRef?, error: AdError?) {
                mCallback.onGDTLoadFailed()
            }

            override fun onADLoaded(refs: List<NativeADDataRef>?) {
                // Null or empty refs leave the list untouched but still report success, so a
                // caller has to check the list rather than rely on the callback alone.
                if (!refs.isNullOrEmpty()){
                    if (nativeGDTDataRefApplyList == null){
                        nativeGDTDataRefApplyList = ArrayList()
                    }
                    refs?.forEach {
                        nativeGDTDataRefApplyList!!.add(TX_NativeBean(it))
                    }
                }
                mCallback.onGDTLoadSuccessed()
            }

            override fun onNoAD(error: AdError?) {
                mCallback.onGDTLoadFailed()
            }

            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

            }

        })
        mINativeAD.loadAD(i)
    }

    companion object {
        /**
         * These are read when each NativeAD is constructed, so reassigning them affects only later
         * loads.
         */
        var APPID = "YOUR_GDT_APP_ID"
        var NativePosID_GiftID = "YOUR_GDT_POS_ID"
        var NativePosID_ExitSplashID = "YOUR_GDT_POS_ID"

    }

}
