/*
 * Two-method callback: one receives a failure exception, the other an untyped result.
 */
package com.dalnolin.mediakit.payment;

public interface Callback {
    void onFail(Exception exception);

    void onSuccess(Object result);
}
