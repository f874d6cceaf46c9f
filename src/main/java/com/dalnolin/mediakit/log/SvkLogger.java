/*
 * Shared LogAdaptor subclass instance, built with tag "SVK" and integer argument 1.
 */
package com.dalnolin.mediakit.log;

import com.huawei.appgallery.log.LogAdaptor;

public class SvkLogger extends LogAdaptor {
    public static final SvkLogger instance = new SvkLogger();

    public SvkLogger() {
        super("SVK", 1);
    }
}
