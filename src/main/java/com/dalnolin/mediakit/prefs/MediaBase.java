/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.dalnolin.mediakit.prefs;

public abstract class MediaBase {
}
