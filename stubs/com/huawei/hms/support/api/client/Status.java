// Stand-in for HMS's com.huawei.hms.support.api.client.Status (not served): there is no payment
// screen to start.
package com.huawei.hms.support.api.client;

import android.app.Activity;

public class Status {
    public void startResolutionForResult(Activity activity, int requestCode) {
    }
}
