/*
 * Marker interface that declares no methods.
 */
package com.dalnolin.mediakit.webhardening;

public interface HardeningPolicy {
}
