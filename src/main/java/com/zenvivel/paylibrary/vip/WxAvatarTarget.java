/*
 * A Glide target for the WeChat login flow that passes the downloaded avatar to
 * `ApiPayVip.saveImage`. It passes the context it was given, not the application context. Clearing
 * does nothing because no bitmap is held here.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WxAvatarTarget extends CustomTarget {

    public final Context context;
    public final ApiPayVip vip;

    public WxAvatarTarget(ApiPayVip vip, Context context) {
        this.vip = vip;
        this.context = context;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    public void saveAvatar(Bitmap resource, Transition transition) {
        vip.saveImage(context, resource);
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The cast depends on `WxLoginCallback` having built the request with `asBitmap()`.
        saveAvatar((Bitmap) obj, transition);
    }
}
