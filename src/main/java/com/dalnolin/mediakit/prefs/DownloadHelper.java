package com.dalnolin.mediakit.prefs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Download links of the in-app browser.
 */
public class DownloadHelper {

    /**
     * Hands the link to an app that can view it (a browser, which downloads it).
     */
    public static void openDownload(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e("Download", "no app to open " + url);
        }
    }
}
