/*
 * Loads an express ad into a list row through TT_Express and reports its lifecycle to analytics.
 * Binding starts a load only when the TTInfo is flagged needRefresh, so the flag gates repeat
 * loads of the same item. The ad is sized from the real display width and rendered into the ttItem
 * container. The show, click, load and error callbacks each send an event whose name depends on
 * whether ttpostid is one of two listed ids.
 */
package com.vallelia.screen.record.ui.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.View
import android.view.WindowManager
import api.express.Express_API_TT
import com.dalnolin.mediakit.rom.AppInfo
import com.dalnolin.mediakit.prefs.ScreenUtils
import com.zenvivel.toutiaolibrary.TT_Express
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.bean.TTInfo
import com.vallelia.screen.record.databinding.ViewItemTtLayoutBinding
import com.bratalia.base.BaseVMView
import java.util.HashMap

class ItemVideoListTTView(context: Context) : BaseVMView<TTInfo, ViewItemTtLayoutBinding>(context) {
    /**
     * A new instance replaces this one on every load, and the previous one is dropped.
     */
    private var expressAd: TT_Express? = null
    private var isHuawei = false
    override fun getLayoutId(): Int {
        // The comparison ignores case, so a channel of "HUAWEI" also sets the flag, which is then
        // passed to the ad load.
        isHuawei = AppInfo.getChannel(context.applicationContext).equals("huawei", ignoreCase = true)
        return R.layout.view_item_tt_layout
    }

    override fun setDataToView(data: TTInfo) {
        if (data.needRefresh) {
            // The flag is cleared before loading, so binding the same TTInfo again does not start
            // a second request unless the flag is set back to true elsewhere.
            data.needRefresh = false
            val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            // getRealSize gives the full display size including system bars, not the app window
            // size.
            windowManager.defaultDisplay.getRealSize(point)
            val width = point.x
            expressAd = TT_Express()
            // The requested width is the display width minus 100 px, converted to dp. A 1080 px
            // wide display gives 980 px before conversion.
            expressAd!!.LoadTTExpress(
                context as Activity,
                data.ttpostid,
                ScreenUtils.px2dp(context, (width - 100).toFloat()),
                0,
                false,
                isHuawei,
                dataBinding!!.ttItem,
                object : Express_API_TT.TTExpressListener {
                    override fun onRenderSuccess() {
                    }

                    override fun onRenderFail(msg: String?, code: Int) {
                    }

                    // The two listed ids report under "adsplb" and every other id under "adtplb",
                    // with the type value naming the event. The same rule repeats in the click,
                    // load and error callbacks.
                    override fun onObShow(type: Int) {
                        val stringMap = HashMap<String, String>()
                        stringMap["type"] = "CSJ_show"
                        if (data.ttpostid == "YOUR_CSJ_AD_ID_1" || data.ttpostid == "YOUR_CSJ_AD_ID_2") {
                            UMPostUtils.onEventMap(context, "adsplb", stringMap)
                        } else {
                            UMPostUtils.onEventMap(context, "adtplb", stringMap)
                        }
                    }

                    override fun onObClicked(type: Int) {
                        val stringMap = HashMap<String, String>()
                        stringMap["type"] = "CSJ_click"
                        if (data.ttpostid == "YOUR_CSJ_AD_ID_1" || data.ttpostid == "YOUR_CSJ_AD_ID_2") {
                            UMPostUtils.onEventMap(context, "adsplb", stringMap)
                        } else {
                            UMPostUtils.onEventMap(context, "adtplb", stringMap)
                        }
                    }

                    override fun onDislike() {
                    }

                    override fun onLoad(type: Int) {
                        // The container becomes visible here once an ad has loaded, and nothing in
                        // this class hides it again.
                        dataBinding!!.ttItem.visibility = View.VISIBLE
                        val stringMap = HashMap<String, String>()
                        stringMap["type"] = "CSJ_load"
                        if (data.ttpostid == "YOUR_CSJ_AD_ID_1" || data.ttpostid == "YOUR_CSJ_AD_ID_2") {
                            UMPostUtils.onEventMap(context, "adsplb", stringMap)
                        } else {
                            UMPostUtils.onEventMap(context, "adtplb", stringMap)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        // Errors are logged, and the code and message are folded into the type
                        // value of the event.
                        Log.e("ItemVideoListTTView", "showInfoADV() CSJ code:$code msg:$msg")
                        val stringMap = HashMap<String, String>()
                        stringMap["type"] = "CSJ _error=code:$code msg:$msg"
                        if (data.ttpostid == "YOUR_CSJ_AD_ID_1" || data.ttpostid == "YOUR_CSJ_AD_ID_2") {
                            UMPostUtils.onEventMap(context, "adsplb", stringMap)
                        } else {
                            UMPostUtils.onEventMap(context, "adtplb", stringMap)
                        }
                    }
                })
        }
    }
}
