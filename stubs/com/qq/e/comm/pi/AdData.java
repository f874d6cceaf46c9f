// Stands in for the GDT ad SDK's com.qq.e.comm.pi.AdData (not served): the data bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
    }
}
