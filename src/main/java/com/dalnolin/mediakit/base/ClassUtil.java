package com.dalnolin.mediakit.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ClassUtil {
    private ClassUtil() {
    }

    /**
     * The view model class of a base activity or fragment: the first type argument of the nearest
     * generic superclass of obj's class.
     */
    public static Class<?> getVmClass(Object obj) {
        Class<?> type = obj.getClass();
        Type superType = type.getGenericSuperclass();
        while (!(superType instanceof ParameterizedType)) {
            type = type.getSuperclass();
            superType = type.getGenericSuperclass();
        }
        return (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}
