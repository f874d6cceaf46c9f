/*
 * An abstract activity type that adds no members of its own to BaseActivity.
 */
package com.vallelia.screen.record.base;

import com.bratalia.base.BaseActivity;

public abstract class AppBaseActivity extends BaseActivity {
}
