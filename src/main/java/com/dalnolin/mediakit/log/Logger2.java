/*
 * Sends error, warning and info messages either to the SvkLogger adaptor or to android.util.Log.
 * The choice is made when an instance is built, by probing for the adaptor class with
 * Class.forName, and every method then branches on the stored flag. The static instance field
 * gives callers one shared logger, so the probe runs once for them.
 */
package com.dalnolin.mediakit.log;

import android.util.Log;

public class Logger2 {
    public static final Logger2 instance = new Logger2();
    /**
     * Set only by the constructor here, but public and non-final, so other code can change it.
     */
    public boolean adaptorAvailable;

    public Logger2() {
        // Use the AppGallery log adaptor only when it is on the classpath
        try {
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            this.adaptorAvailable = true;
        } catch (ClassNotFoundException e) {
            this.adaptorAvailable = false;
        }
    }

    public void error(String tag, String msg) {
        if (this.adaptorAvailable) {
            SvkLogger.instance.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public void errorWithThrowable(String tag, String msg, Throwable e) {
        if (this.adaptorAvailable) {
            SvkLogger.instance.e(tag, msg, e);
        } else {
            Log.e(tag, msg, e);
        }
    }

    public void info(String tag, String msg) {
        if (this.adaptorAvailable) {
            SvkLogger.instance.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public void warn(String tag, String msg) {
        if (this.adaptorAvailable) {
            SvkLogger.instance.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }
}
