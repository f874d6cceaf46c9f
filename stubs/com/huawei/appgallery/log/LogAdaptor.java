// Stand-in for Huawei AppGallery's com.huawei.appgallery.log.LogAdaptor (not served): hands on to
// android.util.Log under the adaptor's tag.
package com.huawei.appgallery.log;

import android.util.Log;

public class LogAdaptor {
    private final String tag;

    public LogAdaptor(String tag, int level) {
        this.tag = tag;
    }

    public void e(String subTag, String msg) {
        Log.e(tag, subTag + " " + msg);
    }

    public void e(String subTag, String msg, Throwable e) {
        Log.e(tag, subTag + " " + msg, e);
    }

    public void i(String subTag, String msg) {
        Log.i(tag, subTag + " " + msg);
    }

    public void w(String subTag, String msg) {
        Log.w(tag, subTag + " " + msg);
    }
}
