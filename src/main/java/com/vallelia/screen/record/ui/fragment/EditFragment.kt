/*
 * Shows four tool cards (video edit, image edit, video to GIF, compression), and each tap runs the
 * same path: a storage-permission check, then a media picker set up for that tool's type code,
 * then launchEditor, which builds an Intent for the matching editor activity with path and uri
 * extras. On Android 11 and later, if the app lacks access to the chosen uris, it asks the user
 * through a MediaStore write request. The pending Intent waits in launchIntent until the result
 * comes back OK. Separately, an express ad fills a container when AdSettings allow it, and a VIP
 * refresh re-runs that decision.
 */
package com.vallelia.screen.record.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import api.express.Express_API_TT.TTExpressListener
import api.pay.VIP_API_PAY
import com.dalnolin.mediakit.ad.AdSettings
import com.dalnolin.mediakit.media.ListCallback
import com.dalnolin.mediakit.media.SelectConfig
import com.dalnolin.mediakit.prefs.DialogHelper
import com.dalnolin.mediakit.prefs.MediaFileUtils
import com.dalnolin.mediakit.prefs.ScreenUtils
import com.dalnolin.mediakit.rom.AppInfo
import com.zenvivel.toutiaolibrary.TT_Express
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.AppBaseMVVMFragment
import com.vallelia.screen.record.databinding.FragmentEditLayoutBinding
import com.vallelia.screen.record.select.ImageSelector
import com.vallelia.screen.record.select.MediaData
import com.vallelia.screen.record.select.MediaMimeType
import com.vallelia.screen.record.ui.activity.EditImgActivity
import com.vallelia.screen.record.ui.activity.EditVideoActivity
import com.vallelia.screen.record.ui.activity.EditVideoCompressActivity
import com.vallelia.screen.record.ui.activity.EditVideoToGifActivity
import com.bratalia.base.BaseViewModel
import java.util.HashMap

class EditFragment : AppBaseMVVMFragment<BaseViewModel, FragmentEditLayoutBinding>() {

    /**
     * Listener handed to the ad loader; it reveals ttBody once an ad loads, reports error, click,
     * show and load events under the "adbjy" event with a "type" entry, and offers the VIP dialog
     * when the user dislikes the ad.
     */
    class TtExpressCallback(
        val ttBody: RelativeLayout,
        val editFragment: EditFragment,
    ) : TTExpressListener {

        /**
         * Confirming opens the VIP purchase screen with argument 4; cancelling does nothing.
         */
        class VipUpCallback(val editFragment: EditFragment) : DialogHelper.ConfirmListener {
            override fun onConfirm() {
                VIP_API_PAY.getInstance().jumpVipBuyActivity(editFragment.context, 4)
            }

            override fun onCancel() {

            }

        }

        override fun onRenderSuccess() {
        }

        override fun onRenderFail(errMsg: String?, code: Int) {
        }

        override fun onError(code: Int, message: String?) {
            Log.e("EditFragment", "showInfoADV() CSJ code:${code} msg:${message}")
            // The error code and message go both to the log and into the reported "type" value, so
            // failures can be told apart in analytics.
            val hashMap2 = HashMap<String, String>()
            hashMap2["type"] = "CSJ _error=code:${code} msg:${message}"
            UMPostUtils.onEventMap(editFragment.getMContext().applicationContext, "adbjy", hashMap2)
        }

        override fun onDislike() {
            // requireActivity throws if the fragment is no longer attached when the dislike
            // arrives.
            DialogHelper.showVipDialog(editFragment.requireActivity(), VipUpCallback(editFragment))
        }

        override fun onObClicked(code: Int) {
            val hashMap2 = HashMap<String, String>()
            hashMap2["type"] = "CSJ_click"
            UMPostUtils.onEventMap(editFragment.getMContext().applicationContext, "adbjy", hashMap2)
        }

        override fun onObShow(code: Int) {
            val hashMap2 = HashMap<String, String>()
            hashMap2["type"] = "CSJ_show"
            UMPostUtils.onEventMap(editFragment.getMContext().applicationContext, "adbjy", hashMap2)
        }

        override fun onLoad(code: Int) {
            // The inner container becomes visible only here, after a load, even though
            // updateAdVisibility already showed its parent.
            ttBody.visibility = View.VISIBLE
            val hashMap2 = HashMap<String, String>()
            hashMap2["type"] = "CSJ_load"
            UMPostUtils.onEventMap(editFragment.getMContext().applicationContext, "adbjy", hashMap2)
        }

    }

    private var adTextView: TextView? = null

    /**
     * Both are assigned in initView; updateAdVisibility reads them, so it must not run before
     * initView or it throws UninitializedPropertyAccessException.
     */
    private lateinit var ttBodyFather: LinearLayout
    private lateinit var ttbody: RelativeLayout

    /**
     * Distinct type codes carried from the click handler through openMediaPicker and the picker
     * callback into launchEditor.
     */
    private val editVideoType: Int = 10
    private val editImgType: Int = 20
    private val editGifType: Int = 30
    private val editCompressType: Int = 40

    /**
     * Built by launchEditor and kept here so onWriteRequestResult can start it after the system
     * permission dialog returns; each new selection replaces it.
     */
    private var launchIntent: Intent? = null


    private fun onEditVideoClick(view: View) {
        openMediaPicker(editVideoType)
    }

    private fun onEditImgClick(view: View) {
        openMediaPicker(editImgType)
    }

    private fun onEditGifClick(view: View) {
        openMediaPicker(editGifType)
    }

    private fun onEditCompressClick(view: View) {
        openMediaPicker(editCompressType)
    }

    override fun getLayoutId(): Int = R.layout.fragment_edit_layout

    override fun loadData() {

    }

    override fun initData() {
        // Only a true emission re-runs the ad decision, which may load another ad if ads are still
        // enabled.
        appViewModel.vipRefreshLiveData.observe(viewLifecycleOwner) {
            if (it) {
                updateAdVisibility()
            }
        }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // The method references fit View.OnClickListener; the view argument is ignored and only
        // the type code matters.
        root.findViewById<CardView>(R.id.edit_video).setOnClickListener(::onEditVideoClick)
        root.findViewById<CardView>(R.id.edit_img).setOnClickListener(::onEditImgClick)
        root.findViewById<CardView>(R.id.edit_gif).setOnClickListener(::onEditGifClick)
        root.findViewById<CardView>(R.id.edit_compress).setOnClickListener(::onEditCompressClick)

        adTextView = root.findViewById(R.id.adtext)

        ttBodyFather = root.findViewById(R.id.edit_tt_item_father)
        ttbody = root.findViewById(R.id.edit_tt_item)

        updateAdVisibility()
    }

    private fun loadTtAd(ttBody: RelativeLayout) {
        // The ad width is the real display width minus 100 px, converted to dp; for example, a
        // 1080 px wide display gives 980 px before conversion, and height is passed as 0.
        val windowManager = getMContext().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outPoint = Point()
        windowManager.defaultDisplay.getRealSize(outPoint)
        val screenWidth = outPoint.x - 100
        TT_Express().LoadTTExpress(requireActivity(),
            "YOUR_AD_SLOT_ID", ScreenUtils.px2dp(getMContext(), screenWidth.toFloat()), 0, false,
            AppInfo.getChannel(
                requireContext()
            ).equals("huawei", true), ttBody, TtExpressCallback(
                ttBody,
                this
            )
        )
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val writeRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { res ->
            onWriteRequestResult(res)
        }

    private fun onWriteRequestResult(res: ActivityResult) {
        // Only RESULT_OK starts the editor; a denied or cancelled request drops the selection
        // silently. launchIntent is set by launchEditor before the request is launched.
        if (res.resultCode == Activity.RESULT_OK) {
            // Write access was granted
            startActivity(launchIntent!!)
        }
    }

    /**
     * For the video type, every selected item is passed on. The other types use only the first
     * item, so selectList[0] assumes the picker returned at least one. Items without a uri are
     * skipped, so uriList and fileUri can be shorter than videoPath.
     */
    private fun launchEditor(type: Int, selectList: ArrayList<MediaData>) {
        val videoPath: ArrayList<String> = ArrayList()
        val fileUri: ArrayList<String> = ArrayList()
        val uriList = ArrayList<Uri>()
        launchIntent = Intent()
        // Video editing sends string array lists under "video_path" and "file_uri", while the
        // other tools send single strings under the same keys, so each receiving activity must
        // read the matching type.
        if (type == editVideoType) {
            launchIntent!!.setClass(getMContext(), EditVideoActivity::class.java)
            selectList.forEach {
                videoPath.add(it.getRealPath())
                it.getUri()?.let { uri ->
                    fileUri.add(uri.toString())
                    uriList.add(uri)
                }
            }
            launchIntent!!.putStringArrayListExtra("video_path", videoPath)
            launchIntent!!.putStringArrayListExtra("file_uri", fileUri)
        } else if (type == editImgType) {
            launchIntent!!.setClass(getMContext(), EditImgActivity::class.java)
            launchIntent!!.putExtra("video_path", selectList[0].getRealPath())
            selectList[0].getUri()?.let { uri ->
                launchIntent!!.putExtra("file_uri", uri.toString())
                uriList.add(uri)
            }
        } else if (type == editGifType) {
            launchIntent!!.setClass(getMContext(), EditVideoToGifActivity::class.java)
            launchIntent!!.putExtra("video_path", selectList[0].getRealPath())
            selectList[0].getUri()?.let { uri ->
                launchIntent!!.putExtra("file_uri", uri.toString())
                uriList.add(uri)
            }
        } else if (type == editCompressType) {
            launchIntent!!.setClass(getMContext(), EditVideoCompressActivity::class.java)
            launchIntent!!.putExtra("video_path", selectList[0].getRealPath())
            selectList[0].getUri()?.let { uri ->
                launchIntent!!.putExtra("file_uri", uri.toString())
                uriList.add(uri)
            }
        }

        // From Android 11 (API 30), access to the selected media is checked before launching;
        // older versions launch straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (MediaFileUtils.INSTANCE.hasUriPermission(getMContext(), uriList, "r")) {
                // Access to the selected uris is already held, so the
                // editor activity can be launched directly

                startActivity(launchIntent!!)
            } else {
                // createWriteRequest yields a PendingIntent whose system dialog asks the user to
                // grant write access to every uri in uriList at once.
                val pendingIntent = MediaStore.createWriteRequest(
                    getMContext().contentResolver,
                    uriList
                )
                try {
                    val intentSender: IntentSender = pendingIntent.intentSender
                    val request = IntentSenderRequest.Builder(intentSender).build()
                    // Ask the user for write access to the selected media
                    writeRequestLauncher.launch(request)
                } catch (e: IntentSender.SendIntentException) {
                    // A failed send is only printed, so the editor never opens for this selection.
                    e.printStackTrace()
                }
            }
        } else {
            startActivity(launchIntent!!)
        }
    }

    private fun updateAdVisibility() {
        // Ad-free status wins over the enabled flag, and an ad is loaded only when the user is not
        // ad-free and ads are enabled; each such call requests a fresh ad.
        if (AdSettings.isAdFree(getMContext())) {
            ttBodyFather.visibility = View.GONE
        } else {
            if (AdSettings.isAdEnabled(getMContext())) {
                ttBodyFather.visibility = View.VISIBLE
                loadTtAd(ttbody)
            } else {
                ttBodyFather.visibility = View.GONE
            }
        }
    }

    private fun openMediaPicker(type: Int) {
        // Only an explicit false shows the storage prompt and stops here; a null (not yet known)
        // value falls through to the picker.
        if ((appViewModel.storageGranted.value == false)) {
            appViewModel.showStoragePrompt.value = true
            return
        }
        // The picker allows 1 to 15 items without a camera entry; the per-type setSingleSelect
        // below narrows the GIF, compression and image tools to one item.
        val selector = SelectConfig().maxCount(15).minCount(1)
            .showCamera(false)
            .callback(object : ListCallback {
                // The picker's result list is cast unchecked to MediaData; type is captured from
                // the enclosing openMediaPicker call.
                override fun onListLoaded(result: ArrayList<*>) {
                    @Suppress("UNCHECKED_CAST")
                    launchEditor(type, result as ArrayList<MediaData>)
                }

                override fun onCancel() {
                }
            })

        when (type) {

            editVideoType -> {
                UMPostUtils.onEvent(getMContext(), "tool_page_video_edit_click")
                selector.setSingleSelect(false)
                selector.mimeType(MediaMimeType.ofVideo())
            }

            editGifType -> {
                UMPostUtils.onEvent(getMContext(), "tool_page_gif_click")
                selector.setSingleSelect(true)
                selector.mimeType(MediaMimeType.ofVideo())
            }

            editCompressType -> {
                UMPostUtils.onEvent(getMContext(), "tool_page_compression_click")
                selector.setSingleSelect(true)
                selector.mimeType(MediaMimeType.ofVideo())
            }

            else -> {
                UMPostUtils.onEvent(getMContext(), "tool_page_picedit_click")
                selector.setSingleSelect(true)
                selector.mimeType(MediaMimeType.ofImage())
            }
        }

        // The picker runs asynchronously, and the selection arrives later in onListLoaded.
        ImageSelector.getInstance().startSelect(requireContext(), selector)
    }

    override fun onResume() {
        super.onResume()
        // The page start here and the page end in onPause use the same name, so each visible
        // period is measured from resume to pause.
        UMPostUtils.onEvent(getMContext(), "tool_page_show")
        UMPostUtils.onPageStart("EditFragment")
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onPageEnd("EditFragment")
    }
}
