/*
 * Serves as a shared, do-nothing callback for media scans, ignoring both the scanned path and the
 * Uri.
 */
package com.vallelia.screen.record.service

import android.media.MediaScannerConnection
import android.net.Uri

internal object ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) = Unit
}
