/*
 * Lets the user pick device media from a four-column grid, driven by the singleton ImageSelector
 * config, which must be non-null because it is read with !!. initView sets the title from the
 * media type, wires cancel and, in multi-select mode, the confirm button, then schedules a load
 * 500 ms later. loadImages queries on the IO dispatcher and hands the list to the main thread.
 * There, populateGrid builds the grid the first time and afterwards only resubmits the list.
 * finishWithResult sends the adapter's selection through the config callback if one is set,
 * otherwise as an activity result, and then finishes.
 */
package com.vallelia.screen.record.select

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LayoutAnimationController
import android.view.animation.ScaleAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnolin.mediakit.media.MediaCollection
import com.vallelia.screen.record.R
import com.bratalia.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImageSelectActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null
    /**
     * This is null until populateGrid first receives a non-empty list. The confirm handler and
     * finishWithResult read it with !!.
     */
    private var listAdapter: ImageSelectListAdapter? = null
    private lateinit var okText: TextView
    private lateinit var emptyText: TextView
    /**
     * Keeps the latest load so a newer load or onDestroy can cancel it.
     */
    private var loadJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_img_select
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        val titleTv = findViewById<TextView>(R.id.select_img_title)
        val config = ImageSelector.getInstance().config
        // imageAndVideo shows the "all" title and ofImage the image title. Any other type falls
        // through to the video title.
        if (config!!.mediaType == MediaMimeType.imageAndVideo()) {
            titleTv.text = getString(R.string.img_select_all)
        } else if (config.mediaType == MediaMimeType.ofImage()) {
            titleTv.text = getString(R.string.img_select_image)
        } else {
            titleTv.text = getString(R.string.img_select_video)
        }
        val toolBar = findViewById<Toolbar>(R.id.select_img_toolbar)
        toolBar.setNavigationOnClickListener {
            finish()
            // Runs after finish(). The safe calls skip the notice when the config or its callback
            // is null.
            ImageSelector.getInstance().config?.callback?.onCancel()
        }
        recyclerView = findViewById(R.id.select_recyclerView)
        okText = findViewById(R.id.select_ok)
        emptyText = findViewById(R.id.empty_text)
        // Only multi-select gets a confirm handler. In single-select mode populateGrid keeps this
        // button invisible.
        if (!config.singleSelect) {
            okText.setOnClickListener {
                val selectedItems: ArrayList<MediaData> =
                    listAdapter!!.selectedItems
                val lastSelectCount = selectedItems.size
                val minCount: Int = ImageSelector.getInstance().config!!.minCount
                // Zero is always rejected, even when minCount is 0. With minCount 3 and two picks,
                // a toast showing the count appears and the screen stays open.
                if (lastSelectCount == 0 || lastSelectCount < minCount) {
                    Toast.makeText(
                        applicationContext,
                        "\u81f3\u5c11\u9009\u62e9" + minCount + "\u4e2a",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                finishWithResult()
            }
        }
        postDelayed({
            loadImages()
        }, 500L)
    }

    private fun loadImages() {
        // This leaves one live job in loadJob, so onDestroy has a single load to cancel.
        loadJob?.takeIf { it.isActive }?.cancel()
        // This scope is not tied to the activity lifecycle, which is why onDestroy cancels the job
        // and the UI block checks isDestroyed.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            val list = with(ImageSelector.getInstance().config!!) {
                // The image-only type queries images. Every other type goes through queryVideos
                // with the duration and size bounds, and imageAndVideo adds the images after them.
                if (mediaType == MediaMimeType.ofImage()) {
                    MediaCollection.INSTANCE.queryImages(applicationContext, false, false, null)
                } else {
                    // Only videos get the maxSize and duration bounds. Images added for
                    // imageAndVideo are queried without them.
                    MediaCollection.INSTANCE.queryVideos(
                        applicationContext, maxSize,
                        minDuration, maxDuration, null
                    ) + if (mediaType == MediaMimeType.imageAndVideo()) {
                        MediaCollection.INSTANCE.queryImages(applicationContext, false, false, null)
                    } else {
                        emptyList()
                    }
                }
            }
            runOnUiThread {
                // The query can finish after the activity is gone. In that case no view is
                // touched.
                if (isDestroyed) return@runOnUiThread
                populateGrid(recyclerView!!, list)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun populateGrid(recyclerView: RecyclerView, mediaList: List<MediaData?>?) {
        // A null or empty result shows the empty text and hides confirm, and it leaves any
        // existing grid as it was.
        if (mediaList.isNullOrEmpty()) {
            emptyText.visibility = View.VISIBLE
            okText.visibility = View.INVISIBLE
            return
        }
        emptyText.visibility = View.GONE
        val config = ImageSelector.getInstance().config
        if (!config!!.singleSelect) {
            okText.visibility = View.VISIBLE
        } else {
            okText.visibility = View.INVISIBLE
        }
        recyclerView.also { item ->
            when {
                // Later loads reuse the adapter and layout manager and do not replay the entrance
                // animation.
                item.adapter != null && item.layoutManager != null -> {
                    listAdapter?.submitList(mediaList)
                }
                else -> {
                    val enterAnimation: Animation = createEnterAnimation()
                    val controller = LayoutAnimationController(enterAnimation)
                    // Each child starts 10% of the animation's duration after the one before it,
                    // which is 30 ms with the 300 ms set below.
                    controller.delay = 0.1f
                    controller.order = LayoutAnimationController.ORDER_NORMAL
                    item.layoutAnimation = controller
                    item.layoutManager =
                        GridLayoutManager(applicationContext, 4, GridLayoutManager.VERTICAL, false)
                    item.setHasFixedSize(true)
                    // When the adapter calls onSelectLimitReached, the screen finishes at once
                    // with the current selection.
                    listAdapter = ImageSelectListAdapter(
                        config.singleSelect, config.maxCount,
                        object : ImageSelectListAdapter.OnSelectLimitListener {
                            override fun onSelectLimitReached() {
                                finishWithResult()
                            }

                        })
                    item.adapter = listAdapter
                    listAdapter?.submitList(mediaList)
                    // Plays the entrance animation on this first layout of the freshly attached
                    // adapter.
                    item.scheduleLayoutAnimation()
                }
            }
        }
    }

    override fun onDestroy() {
        loadJob?.cancel()
        super.onDestroy()
    }

    private fun finishWithResult() {
        // A non-null callback is returned by also, so the elvis branch is skipped and no activity
        // result is set.
        ImageSelector.getInstance().config?.callback?.also {
            it.onListLoaded(listAdapter!!.selectedItems)
        } ?: kotlin.run {
            val intent = Intent()
            intent.putParcelableArrayListExtra(
                "selected_data_name",
                listAdapter!!.selectedItems
            )
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    private fun createEnterAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)
        // Scales each item from 10% to full size around its own center.
        val animation: Animation = ScaleAnimation(
            0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = DecelerateInterpolator()
        animation.duration = 300
        animationSet.addAnimation(animation)
        // Setting the duration on the set also applies it to the child animation.
        animationSet.duration = 300
        return animationSet
    }

}
