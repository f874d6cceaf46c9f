/*
 * Mutable holder for an open flag, action key, description, interval seconds and sort string.
 */
package com.zenvivel.switchmodel.bean

data class SMData(
    var adIsOpen: Boolean,
    var uadActionKey: String,
    var uadActionDescription: String,
    var uadIntervalSeconds: Int,
    var uadSdkSort: String
)
