/*
 * Once thumbnail frames finish loading, dismisses the shared progress dialog held in DialogHelper
 * and clears it, but only if that dialog is still showing.
 */
package com.vallelia.screen.record.activity

import com.dalnolin.mediakit.prefs.DialogHelper

import com.vallelia.screen.record.weight.edit.video.clip.PreFrameView

class ThumbnailLoadCallback():PreFrameView.ThumbnailLoadListener{
    override fun onThumbnailLoadingComplete() {
        if(DialogHelper.dialog!=null){
            if(DialogHelper.dialog!!.isShowing){
                DialogHelper.dialog!!.dismiss()
                DialogHelper.dialog=null
            }
        }
    }
}
