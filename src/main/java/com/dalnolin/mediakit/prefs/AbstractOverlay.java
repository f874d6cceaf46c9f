/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package com.dalnolin.mediakit.prefs;

public abstract class AbstractOverlay {
}
