/*
 * Empty abstract type with no members, fields or behaviour of its own.
 */
package com.dalnolin.mediakit.view;

public abstract class ViewBase {
}
