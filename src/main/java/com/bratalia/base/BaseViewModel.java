package com.bratalia.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models; the base activities and fragments create it by the class that
 * ClassUtil.getVmClass finds, so it needs a public no-argument constructor.
 */
public class BaseViewModel extends ViewModel {
}
