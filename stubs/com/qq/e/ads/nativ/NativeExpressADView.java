// Stands in for the GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView (not served): an express ad view.
// The stand-in SDK never has an ad, so no instance is ever made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();

    public abstract AdData getBoundData();

    public abstract void setMediaListener(NativeExpressMediaListener listener);
}
