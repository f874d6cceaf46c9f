package com.vallelia.screen.record.util;

import com.dalnolin.mediakit.glide.BaseGlideModule;

/**
 * Inherits all of its behavior from BaseGlideModule and adds none.
 */
public final class MyGlideModule extends BaseGlideModule {
}
