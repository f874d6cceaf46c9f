/*
 * Receives push events from the GeTui SDK and turns each transmitted message into an action on the
 * device. onReceiveMessageData decodes the payload as JSON and uses its openMode field to pick one
 * of three handlers. openUrlOrApp opens a deep link and falls back to a web URL in a browser
 * chosen by findBrowser. sendKsPush starts an activity through a custom push action, and
 * launchWxMiniProgram opens a WeChat mini program with an app id read from the manifest. Parse and
 * launch failures are printed and dropped, and the other callbacks do nothing beyond logging.
 */
package com.my.getuilibrary

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class GeTuiIntentService : GTIntentService() {
    /**
     * The client id is only logged.
     */
    override fun onReceiveClientId(context: Context, clientid: String) {
        Log.e("GETUI", "onReceiveClientId -> " + "clientid = " + clientid)
    }

    /**
     * A null payload leaves data null, so the try block skips parsing; otherwise the bytes are
     * decoded as UTF-8.
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val taskid = msg.taskId
        val messageid = msg.messageId

        val payload = msg.payload
        var data: String? = null
        if (payload == null) {
            Log.e("GETUI", "receiver payload = null")
        } else {
            data = String(payload)
        }
        try {
            if (data != null) {
                val jsonObject = JSONObject(data)

                // A missing openMode key makes getString throw, and the catch below logs it. A
                // value other than app, ks or wx is silently ignored. Exceptions thrown inside the
                // handlers, such as a failed startActivity, also end up in that catch.
                when (jsonObject.getString("openMode")) {
                    "app" -> openUrlOrApp(context, jsonObject)
                    "ks" -> sendKsPush(context, jsonObject)
                    "wx" -> launchWxMiniProgram(context, jsonObject)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("GETUI", "JSONObject Error")
        }
    }

    /**
     * 打开app或者唤醒app的方法
     */
    fun openUrlOrApp(context: Context, jsonObject: JSONObject) {
        // Both url and uri keys must exist, even if empty; if either is missing the method returns
        // without opening anything.
        val url: String
        var uri: String
        try {
            url = jsonObject.getString("url")
            uri = jsonObject.getString("uri")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // An empty uri counts as a failed app launch, so with an empty uri and a non-empty url the
        // code goes straight to the browser path.
        var getActivityFailed = TextUtils.isEmpty(uri)
        //优先拉起app
        try {
            if (!TextUtils.isEmpty(uri)) {
                val intent1 = Intent()
                intent1.action = Intent.ACTION_VIEW
                intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                uri = uri.replace(" ", "").replace("\n", "")
                intent1.data = Uri.parse(uri)
                context.startActivity(intent1)
            }
        }catch (e:Exception){
            // If no activity handles the deep link, startActivity throws and the url fallback
            // below runs.
            getActivityFailed = true
            e.printStackTrace()
        }
        //如果app没拉起跳转url
        if (!TextUtils.isEmpty(url) && getActivityFailed) {
            val uri = Uri.parse(url.trim())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            //尝试指定浏览器打开，如果有的话
            try {
                val bestBrowser = findBrowser(context)
                if (bestBrowser != null) {
                    intent.component = ComponentName(bestBrowser.activityInfo.packageName, bestBrowser.activityInfo.name)
                    context.startActivity(intent)
                }else {
                    // Throwing here sends the no-browser case into the same catch as a failed
                    // explicit launch. That catch retries the intent without a component so the
                    // system resolves it.
                    throw NullPointerException()
                }
            }catch (e1:Exception){
                e1.printStackTrace()
                context.startActivity(intent)
            }

        }
    }

    fun sendKsPush(context: Context, jsonObject: JSONObject) {
        var ksPid: String
        var ksStr: String
        try {
            ksPid = jsonObject.getString("pid")
            // Only spaces are removed from pid, while str also loses newlines.
            ksPid = ksPid.replace(" ", "")
            ksStr = jsonObject.getString("str")
            //Str中变量强制删除空格，并删除回车符。
            ksStr = ksStr.replace(" ", "").replace("\n","")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // An empty pid skips the launch. A non-numeric pid makes toLong throw, and that exception
        // reaches the catch in onReceiveMessageData.
        if (ksPid != "") {
            val intent = Intent().apply {
                action = "com.kwad.content.ACTION_PUSH"
                putExtra("posId", ksPid.toLong())
                putExtra("pushStr", ksStr)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    fun launchWxMiniProgram(context: Context, jsonObject: JSONObject) {
        val wxUserName: String
        val wxPath: String
        var wxAppId: String? = null

        try {
            wxUserName = jsonObject.getString("wxUserName")
            wxPath = jsonObject.getString("wxPath")
            // WX_APPID comes from the application's manifest meta-data. If there is no meta-data
            // bundle, the access throws and the catch below absorbs it.
            val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData
            wxAppId = bundle.getString("WX_APPID")

            if (wxAppId != null) {
                val iwxapi = WXAPIFactory.createWXAPI(this, wxAppId)
                val req = WXLaunchMiniProgram.Req()
                req.userName = wxUserName

                var wxPathStruct = wxPath.replace(" ", "")
                wxPathStruct = wxPathStruct.replace("\n", "")

                // A path that is empty once spaces and newlines are removed is sent as an empty
                // string; otherwise wxPath is passed as received.
                if (wxPathStruct == " " || wxPathStruct == "") {
                    req.path = ""
                } else {
                    req.path = wxPath
                }


                // Always targets the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                iwxapi.sendReq(req)

            } else {
                Log.e("GETUI", "没有获取到WX_APPID")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {

    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {

    }

    /**
     * Each action code selects the message subtype that cmdMessage is cast to.
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        val action = cmdMessage.action
        if (action == 10009) {
            val setTagCmdMsg = cmdMessage as SetTagCmdMessage
            setTagCmdMsg.sn
            setTagCmdMsg.code
        } else if (action == 10006) {

            val bindAliasCmdMessage = cmdMessage as FeedbackCmdMessage
            bindAliasCmdMessage.appid
            bindAliasCmdMessage.taskId
            bindAliasCmdMessage.actionId
            bindAliasCmdMessage.result
            bindAliasCmdMessage.timeStamp
            bindAliasCmdMessage.clientId
        }
    }

    override fun onReceiveServicePid(context: Context, pid: Int) {
        Log.d("GETUI", "onReceiveServicePid -> $pid")
    }

    //搜寻设备内好用的浏览器，优先系统应用
    fun findBrowser(context: Context):ResolveInfo? {
        // The query intent uses a fixed http URL so that any activity able to view web links is
        // listed.
        var result: ResolveInfo? = null
        val packageManager = context.packageManager

        // 构造URL
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse("http://www.baidu.com/")

        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
        // startActivity requires.
        val apList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) as ArrayList<ResolveInfo>

        if (apList.isNotEmpty()) {
            for (ap in apList) {
                // The first system-installed browser wins. If none is a system app, the first
                // listed entry is used, and an empty list returns null.
                if (ap.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) {
                    result = ap
                    break
                }
            }

            if (result == null) {
                result = apList[0]
            }
        }
        return result
    }


    override fun onReceiveOnlineState(context: Context, online: Boolean) {}

}
