/*
 * Shows the user's images in a pull-to-refresh grid, with an empty-state layout and a
 * storage-permission prompt, all driven by LiveData observers set up in initData. The view model's
 * images list flows into the adapter. Signals on the shared appViewModel decide when that list is
 * reloaded: a change to the image list reloads at once if the page has been resumed, otherwise it
 * sets needsReload and onResume reloads later. The images observer resets imageListChanged to
 * false, and the storage observer skips its own load while that flag is true, so one change does
 * not cause two loads.
 */
package com.vallelia.screen.record.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.adapter.ListImgAdapter
import com.vallelia.screen.record.base.AppBaseMVVMFragment
import com.vallelia.screen.record.databinding.FragmentImgLayoutBinding
import com.vallelia.screen.record.ui.viewmodel.ListImgViewModel

class ListImgFragment : AppBaseMVVMFragment<ListImgViewModel, FragmentImgLayoutBinding> (){

    /**
     * A single adapter per fragment instance, read both by the span lookup and by the observers
     * below.
     */
    private val adapter = ListImgAdapter()
    // Set when the list changed before the page was first resumed
    private var needsReload = false
    /**
     * Set to true at the end of each onResume and never set back to false in this class, so after
     * the first resume every list change reloads at once, even while paused.
     */
    private var resumed = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_img_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        getBinding().imageRecyclerView.apply {
            setHasFixedSize(true)
            (layoutManager as GridLayoutManager).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Items of view type 0 take the whole row
                        val isHeader = this@ListImgFragment.adapter.getItemViewType(position) == 0
                        // For example, with a span count of 3, a header fills all 3 columns and
                        // each image takes 1, so three images share a row.
                        return if (isHeader) spanCount else 1
                    }
                }
            }
            adapter = this@ListImgFragment.adapter
        }
        // The refresh spinner is turned off by the loading observer once the view model reports
        // the load is done.
        getBinding().imageRefreshLayout.setOnRefreshListener {
            refreshList()
        }
    }
    override fun initData() {
        appViewModel.vipRefreshLiveData.observe(viewLifecycleOwner) {
            if (it) {
                adapter.refresh(getMContext())
            }
        }
        appViewModel.imageListChanged.observe(viewLifecycleOwner) {
            if (it) {
                if (resumed) {
                    needsReload = false
                    getViewModel().loadImages(getMContext())
                } else {
                    needsReload = true
                }
            }
        }
        getViewModel().loading.observe(viewLifecycleOwner) {
            getBinding().imageRefreshLayout.isRefreshing = it
        }
        getViewModel().images.observe(viewLifecycleOwner) {
            setEmptyVisible(it == null || it.isEmpty())
            adapter.replaceItems(getMContext(), it)
            getBinding().imageRecyclerView.postDelayed({
                // After the new items are in, lists longer than 6 scroll back to the top after 500
                // ms; shorter lists are left where they are.
                if (it.size > 6) {
                    getBinding().imageRecyclerView.smoothScrollToPosition(0)
                }
            }, 500)
            // Clearing the flag here also stops the storage observer from skipping later loads.
            appViewModel.imageListChanged.value = false
        }
        appViewModel.storageGranted.observe(viewLifecycleOwner) {
            if (it) {
                if (getBinding().imgPreLayout.visibility == View.VISIBLE) {
                    getBinding().imgPreLayout.visibility = View.GONE
                }
                // While a change is pending, the imageListChanged observer or onResume does the
                // load, so loading here as well would run it twice.
                if (appViewModel.imageListChanged.value != true) {
                    getViewModel().loadImages(requireContext())
                }
            } else {
                // An empty list goes through the images observer, which empties the adapter and
                // shows the no-image layout.
                getViewModel().images.value = ArrayList()
                if (getBinding().imgPreLayout.visibility == View.GONE) {
                    getBinding().imgPreLayout.visibility = View.VISIBLE
                    // The click listener is attached only when the prompt goes from GONE to
                    // VISIBLE.
                    getBinding().imgPreOpen.setOnClickListener {
                        appViewModel.showStoragePrompt.value = true
                    }
                }
            }
        }
    }

    override fun loadData() {
    }


    override fun onPause() {
        super.onPause()
        UMPostUtils.onFragmentPause(getMContext(),"ListImgFragment")
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onFragmentResume(getMContext(),"ListImgFragment")
        UMPostUtils.onEvent(getMContext(), "screenshot_page_show")
        if (needsReload) {
            needsReload = false
            getViewModel().loadImages(getMContext())
        }
        resumed = true
    }

    private fun refreshList() {
        getViewModel().loadImages(requireContext())
    }

    fun setEmptyVisible(visible: Boolean) {
        // Visibility is changed only when it differs from the current value.
        if (visible) {
            if (getBinding().noImgLayout.visibility != View.VISIBLE) getBinding().noImgLayout.visibility = View.VISIBLE
        } else {
            if (getBinding().noImgLayout.visibility != View.GONE) getBinding().noImgLayout.visibility = View.GONE
        }
    }
}
