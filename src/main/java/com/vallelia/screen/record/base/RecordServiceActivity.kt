/*
 * Binds to the recording service through RecordManager after the base onCreate has set up views
 * and data. It calls onServiceReady once the connection arrives and unbinds with the stored token
 * in onDestroy.
 */
package com.vallelia.screen.record.base

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import record.app.core.base.service.RecordManager

abstract class RecordServiceActivity: BaseActivity() {
    var serviceToken: RecordManager.ServiceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serviceToken = RecordManager.bind(this, object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                onServiceReady()

            }

            // Disconnection is ignored, so subclasses get no signal when the service goes away.
            override fun onServiceDisconnected(name: ComponentName) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("RecordServiceActivity", "onDestroy")
        RecordManager.unbind(serviceToken)
    }

    abstract fun onServiceReady()
}
