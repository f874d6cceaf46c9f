/*
 * Observable bean carrying one flag, hasUnpaid, which is set at construction and can be changed
 * later.
 */
package com.vallelia.screen.record.bean;

import com.bratalia.base.BaseObservableBean;

public final class BannerInfo extends BaseObservableBean {

    private boolean hasUnpaid;

    public BannerInfo(boolean hasUnpaid) {
        this.hasUnpaid = hasUnpaid;
    }

    public final boolean getHasUnpaid() {
        return this.hasUnpaid;
    }

    /**
     * Writes the field directly; no change-notification method is called here.
     */
    public final void setHasUnpaid(boolean paidUnpaid) {
        this.hasUnpaid = paidUnpaid;
    }
}
