package com.dalnolin.mediakit.base3;

/**
 * 占位基类
 */
public abstract class PlaceholderBase {
}
