/*
 * Lists recorded videos behind a pull-to-refresh control and makes the scan of the output folder
 * wait for storage permission. initViews must run before initData, because initData sets up
 * mSwipeRefresh and then either asks for permission or calls refresh. refresh starts an IO
 * coroutine that loads videos from the output directory. The refreshing flag makes refresh do
 * nothing while it is true. requestRefresh and onResume use pendingRefresh to ask for another
 * scan, and releaseViews cancels the running job.
 */
package com.vallelia.screen.record.fragment

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.record.lib.common.util.RecorderPrefs
import app.record.lib.common.util.OutputPaths
import app.record.lib.common.util.ToastHelper
import app.record.lib.common.model.VideoItem
import b.c.a.o.f_2
import b.m.a.a.a.c
import b.m.a.a.b.e_2

import com.dtbus.ggs.KGSManager
import com.vallelia.screen.record.R
import com.vallelia.screen.record.adapter.VideoAdapter
import com.vallelia.screen.record.base.BaseFragment
import com.tools.permissions.library.DOPermissions
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoFragment : BaseFragment(), DOPermissions.DOPermissionsCallbacks{
    private lateinit var recyclerView: RecyclerView
    private var adapter: VideoAdapter ? = null
    private var refreshing = false
    private var pendingRefresh = false
    private var paused = false
    private var items: ArrayList<VideoItem> = arrayListOf()
    private lateinit var mSwipeRefresh: SwipeRefreshLayout
    private var refreshJob: Job ? = null

    /**
     * Checks write storage permission again instead of relying on perms. Only when the permission
     * is held does it re-enable swipe-to-refresh and start a scan.
     */
    override fun b(requestCode: Int, perms: MutableList<String>) {
        if (DOPermissions.a().a(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mSwipeRefresh.isEnabled = true
            refresh()
        }
    }

    override fun getLayoutId() = R.layout.fragment_video_list

    override fun initData() {
        if (f_2.g(requireContext())) {
            KGSManager.getKGStatus(KGSManager.GDT, requireContext())
        }
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white)
        mSwipeRefresh.setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.GREEN)
        mSwipeRefresh.setOnRefreshListener { refresh() }
        // The runtime check runs only above API 23; M itself takes the else branch and scans at
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (!DOPermissions.a().a(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Bind the permission request to this fragment and ask with a rationale dialog
                val permissions = DOPermissions.a()
                val perms = RecorderPrefs.requiredPermissions()
                val fragmentRef = permissions.b_4
                // The WeakReference held by the shared permission object is cleared before this
                // fragment takes its place. Holding the fragment weakly lets the shared object
                // outlive it without keeping it in memory.
                if (fragmentRef != null && fragmentRef.get() != null) {
                    permissions.b_4.clear()
                }
                permissions.b_4 = WeakReference<Fragment>(this)
                val helper = e_2.a(permissions.b_4.get())
                val positive = helper.a().getString(android.R.string.ok)
                val negative = helper.a().getString(android.R.string.cancel)
                f_2.a(c(helper, perms, 123, "运行程序需要权限", positive, negative, -1, null))
            }else {
                refresh()
            }
        }else {
            refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("VideoFragment")
    }

    /**
     * Hands the framework's result, together with this fragment, to the shared permission object.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DOPermissions.a().a(this@VideoFragment, requestCode, permissions, grantResults)
    }

    override fun initViews(view: View) {
        mSwipeRefresh = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    /**
     * Marks a refresh as wanted before trying one. If a scan is already running, refresh does
     * nothing and pendingRefresh stays true, so the next onResume tries again.
     */
    fun requestRefresh() {
        pendingRefresh = true
        refresh()
    }

    /**
     * pendingRefresh is reset only when a scan actually starts. The adapter header is hidden and
     * the spinner shown before the work leaves the main thread.
     */
    private fun refresh() {
        if (!refreshing) {
            adapter?.setHeaderVisible(visible = false)
            mSwipeRefresh.isRefreshing = true
            // The flag is set before the coroutine is launched, so a second swipe or resume during
            // the scan fails the guard above.
            refreshing = true
            pendingRefresh = false
            // Scan the output folder for recorded videos off the main thread
            refreshJob = CoroutineScope(Dispatchers.IO).launch {
                OutputPaths.loadVideos(
                    OutputPaths.outputDir(),
                    object : OutputPaths.LoadCallback {})
            }
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        MobclickAgent.onPageStart("VideoFragment")
        // A refresh requested while the fragment was away runs when it comes back.
        if (pendingRefresh) {
            refresh()
        }
    }

    /**
     * Checks write permission again; when it is missing, swipe-to-refresh is disabled and a toast
     * is shown, so pulling the list no longer starts a scan.
     */
    override fun a(requestCode: Int, perms: MutableList<String>) {
        if (DOPermissions.a().a(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }else {
            mSwipeRefresh.isEnabled = false
            ToastHelper.show(requireContext(), "没有存储权限")
        }
    }

    /**
     * Sets paused and cancels the job of any scan in progress.
     */
    override fun releaseViews() {
        paused = true
        refreshJob?.cancel()
    }
}
