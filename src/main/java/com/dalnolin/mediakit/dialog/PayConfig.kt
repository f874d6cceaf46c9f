package com.dalnolin.mediakit.dialog

import android.content.Context
import android.content.pm.PackageManager
import com.zenvivel.paylibrary.R

/**
 * The one pay configuration (the pay screens also called it AppConfig, VipConfig and ThemeConfig).
 * VIP_API_PAY.init fills the WeChat and Huawei values; the VIP server's address, its app id and the
 * signing secret come from the app's settings (manifest meta-data VIP_API_BASE_URL, VIP_APP_ID,
 * VIP_APP_SECRET) and stay at their defaults, the server's address or empty, where nothing gives them.
 */
object PayConfig {
    var weixinAppid = ""
    var weixinCustomerid = ""
    var weixinCustomerUrl = ""
    var applicationId = ""
    var mode = 0
    var sdkType = 0
    var isHuaweiEnabled = false
    var apiBaseUrl = "https://vip-api.example:10000"
    var appId = ""
    var appSecret = ""

    /** Background of the pay screens' title bars. */
    val titleColor: Int get() = 0xFF2E6BE6.toInt()

    /** Header of the "not VIP" card; mode 2 picks the second style. */
    val noVipBackgroundRes: Int
        get() = if (mode == 2) R.drawable.vip_title_novip_mode_two else R.drawable.vip_title_novip_mode_one

    fun loadSettings(context: Context) {
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: return
        apiBaseUrl = meta.getString("VIP_API_BASE_URL", apiBaseUrl)
        appId = meta.getString("VIP_APP_ID", appId)
        appSecret = meta.getString("VIP_APP_SECRET", appSecret)
    }
}
