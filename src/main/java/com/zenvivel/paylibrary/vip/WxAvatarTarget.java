package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalnolin.mediakit.u3.c;
import com.dalnolin.mediakit.v3.d;

/**
 * Receives the avatar downloaded after a WeChat login and writes it to WXicon.png.
 */
public final class WxAvatarTarget extends c {

    public final Context context;
    public final ApiPayVip vip;

    public WxAvatarTarget(ApiPayVip vip, Context context) {
        this.vip = vip;
        this.context = context;
    }

    @Override
    public void f(Drawable drawable) {
    }

    public void saveAvatar(Bitmap resource, d transition) {
        vip.saveImage(context, resource);
    }

    @Override
    public void g(Object obj, d transition) {
        // The object is cast to Bitmap, so anything else throws ClassCastException.
        saveAvatar((Bitmap) obj, transition);
    }
}
