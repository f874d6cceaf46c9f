/*
 * Runtime-visible annotation with two boolean switches, deserialize and serialize, both true by
 * default.
 */
package com.dalnolin.mediakit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ParseOptions {
    boolean deserialize() default true;
    boolean serialize() default true;
}
