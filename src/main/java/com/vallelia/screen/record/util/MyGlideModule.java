package com.vallelia.screen.record.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Inherits all of its behavior from AppGlideModule and adds none. Glide reaches it through
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, which also makes every request manager a
 * GlideRequestManager.
 */
@GlideModule
public final class MyGlideModule extends AppGlideModule {
}
