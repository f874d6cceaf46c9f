package com.dalnolin.mediakit.dialog

import android.content.Context

/**
 * The one VIP store over VipConfigStore (the pay screens also called it UserStore and VipPreferences).
 * One key holds the signed-in user (its customer id, user id and account id are the same value) and
 * one the VIP expiry the server last gave, in epoch milliseconds.
 */
object UserPrefs {
    private const val USER_ID = "customerId"
    private const val VIP_TIME = "vipTime"

    fun getUserId(context: Context) = VipConfigStore.getString(context, USER_ID, "")
    fun setCustomerId(context: Context, id: String) = VipConfigStore.putString(context, USER_ID, id)
    fun getUserName(context: Context) = VipConfigStore.getString(context, "userName", "")
    fun setUserName(context: Context, name: String) = VipConfigStore.putString(context, "userName", name)
    fun getVipTime(context: Context) = VipConfigStore.getLong(context, VIP_TIME, 0L)
    fun setVipTime(context: Context, time: Long) = VipConfigStore.putLong(context, VIP_TIME, time)
    fun hasUnpaid(context: Context) = VipConfigStore.getBoolean(context, "hasUnpaid", false)
    fun setHasUnpaid(context: Context, unpaid: Boolean) = VipConfigStore.putBoolean(context, "hasUnpaid", unpaid)
    fun setToken(context: Context, token: String) = VipConfigStore.putString(context, "token", token)
    fun setVip(context: Context, vip: Boolean) = VipConfigStore.putBoolean(context, "vip", vip)
}
