/*
 * Runtime-visible annotation naming a class, plus a nullSafe flag that defaults to true.
 */
package com.dalnolin.mediakit.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UseConverter {
    Class value();

    boolean nullSafe() default true;
}
