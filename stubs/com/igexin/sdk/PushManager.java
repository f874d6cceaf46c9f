// Stands in for the GeTui push SDK's com.igexin.sdk.PushManager (not served): the entry that starts the push
// SDK, which delivers to the app's GTIntentService. Without the SDK's service no messages arrive.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i("GeTui", "push stand-in started for " + context.getPackageName());
    }
}
