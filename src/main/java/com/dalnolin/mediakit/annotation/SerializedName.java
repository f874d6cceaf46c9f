/*
 * Runtime-visible annotation holding one required name plus optional alternate names, empty by
 * default.
 */
package com.dalnolin.mediakit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedName {
    String value();

    String[] alternate() default {};
}
