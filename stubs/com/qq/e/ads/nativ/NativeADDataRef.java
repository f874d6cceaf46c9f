// Stands in for the GDT ad SDK's com.qq.e.ads.nativ.NativeADDataRef (not served): one native ad (type only).
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
}
