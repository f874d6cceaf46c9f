/*
 * Runtime-visible annotation carrying one required double value, with no default.
 */
package com.dalnolin.mediakit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Since {
    double value();
}
