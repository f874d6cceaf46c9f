/*
 * Empty abstract base type for frames; subclasses supply every member.
 */
package com.dalnolin.mediakit.base;

abstract public class FrameBase {
}
