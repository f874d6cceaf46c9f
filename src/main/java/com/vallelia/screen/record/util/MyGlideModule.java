package com.vallelia.screen.record.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Inherits all of its behavior from AppGlideModule and adds none.
 */
public final class MyGlideModule extends AppGlideModule {
}
