package com.vallelia.screen.record.activity

import common.screen.record.ui.utils.DialogHelper

import com.vallelia.screen.record.uiview.cut.PreFrameView

class ThumbnailLoadCallback():PreFrameView.OnThumbnailLoadingCompleteListener{
    override fun onThumbnailLoadingComplete() {
        // The reference is cleared only when the dialog was showing. A hidden dialog stays stored.
        if(DialogHelper.dialog!=null){
            if(DialogHelper.dialog!!.isShowing){
                DialogHelper.dialog!!.dismiss()
                DialogHelper.dialog=null
            }
        }
    }
}
