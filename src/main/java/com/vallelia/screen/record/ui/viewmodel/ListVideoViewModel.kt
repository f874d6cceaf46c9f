/*
 * Loads the device's video entries on an IO coroutine and exposes the list, plus a flag that is
 * true while the load runs.
 */
package com.vallelia.screen.record.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.vallelia.screen.record.bean.VideoInfo
import com.bratalia.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListVideoViewModel : BaseViewModel() {

    val videos = MutableLiveData<ArrayList<VideoInfo>>()
    val loading = MutableLiveData<Boolean>()

    fun loadVideos(context: Context) {
        // postValue can be called from any thread, unlike the setValue calls in the image view
        // models.
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // This is given the caller's context as it is, not its applicationContext.
            val loadVideos = MediaFileUtils.INSTANCE.loadVideos(context)
            // Switching to Main lets the results be assigned with setValue, which needs the main
            // thread.
            withContext(Dispatchers.Main) {
                videos.value = loadVideos
                loading.value = false
            }
        }
    }

}
