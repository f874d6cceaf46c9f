package com.bratalia.base;

import androidx.databinding.BaseObservable;

/**
 * Base of the beans that list items and bindings show.
 */
public class BaseObservableBean extends BaseObservable {
}
