/*
 * Fetches screenshot entries on a background thread and exposes them with a loading flag, in the
 * same way GalleryViewModel does.
 */
package com.vallelia.screen.record.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.vallelia.screen.record.bean.ImgInfo
import com.bratalia.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListImgViewModel : BaseViewModel() {

    val images = MutableLiveData<ArrayList<ImgInfo>>()
    val loading = MutableLiveData<Boolean>()

    fun loadImages(context: Context) {
        // This uses setValue, so it must be called on the main thread.
        loading.value = true
        // The query runs on IO under viewModelScope and is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val loadScreenshots = MediaFileUtils.INSTANCE.loadScreenshots(context.applicationContext)
            // The list is published before loading goes false, so a finished load never shows an
            // empty state.
            withContext(Dispatchers.Main) {
                images.value = loadScreenshots
                loading.value = false
            }
        }
    }
}
