package com.vallelia.screen.record.ui.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.bratalia.base.BaseViewModel

/**
 * The share page's file: ShareActivity fills it from its intent and after a rename; the layout
 * shows fileName, fileSize and the videoPath thumbnail, hides the video-only actions for an image
 * (isImage) and swaps the compress and edit cards on shareType.
 */
class ShareViewModel : BaseViewModel() {
    val videoPath = MutableLiveData<String>()
    val fileUri = MutableLiveData<Uri?>()
    val isImage = MutableLiveData<Boolean>()
    val shareType = MutableLiveData<Boolean>()
    val fileSize = MutableLiveData<String>()
    val fileName = MutableLiveData<String>()
}
