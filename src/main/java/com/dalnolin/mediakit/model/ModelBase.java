/*
 * Empty abstract base type with no members, fields or behaviour of its own.
 */
package com.dalnolin.mediakit.model;

public abstract class ModelBase {
}
