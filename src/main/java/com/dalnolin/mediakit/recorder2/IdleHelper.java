/*
 * Provides a single static method whose body does nothing.
 */
package com.dalnolin.mediakit.recorder2;

/**
 * 辅助类，仅提供空操作方法。
 */
public abstract class IdleHelper {

    public static void noop() {}

}
