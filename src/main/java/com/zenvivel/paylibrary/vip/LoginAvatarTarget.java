/*
 * A Glide target for the Huawei login flow. It receives the downloaded avatar and hands it to
 * `ApiPayVip.saveImage` with the application context, which writes it to the file `getUserBitmap`
 * reads. Clearing does nothing because no bitmap is held here.
 */
package com.zenvivel.paylibrary.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class LoginAvatarTarget extends CustomTarget {

    public final Context context;
    public final ApiPayVip vip;

    public LoginAvatarTarget(ApiPayVip vip, Context context) {
        this.vip = vip;
        this.context = context;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    public void saveAvatar(Bitmap resource, Transition transition) {
        vip.saveImage(context.getApplicationContext(), resource);
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The cast depends on the request having been built with `asBitmap()`, as
        // `LoginDataCallback` does.
        saveAvatar((Bitmap) obj, transition);
    }
}
