package api.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * A GDT native ad wrapped for the app.
 */
public class TX_NativeBean extends API_TX_NativeBean {

    public final NativeADDataRef dataRef;

    public TX_NativeBean(NativeADDataRef dataRef) {
        this.dataRef = dataRef;
    }
}
