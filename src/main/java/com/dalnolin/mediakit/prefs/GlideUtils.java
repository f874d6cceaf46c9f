/*
 * Returns Glide's request manager for a context, cast to GlideRequestManager.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;

public abstract class GlideUtils {
    public static GlideRequestManager requestManager(Context context) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
