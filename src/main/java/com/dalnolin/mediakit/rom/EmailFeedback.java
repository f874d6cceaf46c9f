/*
 * Opens a mail app with a feedback draft addressed to the given address. The subject combines the
 * caller's title with the app label, version code, device model and OS release. Before launching,
 * the code checks that some activity can handle the intent, and shows a short toast instead when
 * none can.
 */
package com.dalnolin.mediakit.rom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public final class EmailFeedback {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final EmailFeedback INSTANCE = new EmailFeedback();

    public final void sendFeedbackEmail(final Context cxt, final String email, final String title) {
        Intent emailIntent = new android.content.Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email)); // 使用ACTION_SENDTO并带上mailto前缀
        ApplicationInfo applicationInfo = cxt.getApplicationInfo();
        CharSequence appName = cxt.getPackageManager().getApplicationLabel(applicationInfo);
        int versionCode = AppInfo.getVersionCode(cxt);
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        // With title "Bug", label "Demo", version code 12, model "Pixel 7" and release "14", the
        // subject is "Bug:Demo(12)-Pixel 7(14)".
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title + ":" + appName + "(" + versionCode + ")" + "-" + model + "(" + version + ")");
        // Needed when cxt is not an Activity, such as an application context, which cannot start
        // an activity without a new task.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 检查是否有应用可以处理这个Intent
        if (emailIntent.resolveActivity(cxt.getPackageManager()) != null) {
            cxt.startActivity(emailIntent);
        } else {
            Toast.makeText(cxt, "手机中未安装邮箱APP！请先到市场中下载", Toast.LENGTH_SHORT).show();
        }
    }
}
