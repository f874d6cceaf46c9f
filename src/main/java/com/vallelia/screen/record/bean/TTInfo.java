/*
 * Observable bean pairing a refresh flag with a ttpostid string. Both are set in the constructor;
 * ttpostid is kept non-null there and in its setter.
 */
package com.vallelia.screen.record.bean;

import kotlin.jvm.internal.Intrinsics;
import com.bratalia.base.BaseObservableBean;

import org.jetbrains.annotations.NotNull;

public final class TTInfo extends BaseObservableBean {
    private boolean needRefresh;
    @NotNull
    private String ttpostid;

    public TTInfo(boolean needRefresh, @NotNull String ttpostid) {
        super();
        // Checked before either field is assigned, so a null ttpostid throws and no instance is
        // created.
        Intrinsics.checkNotNullParameter(ttpostid, "ttpostid");
        this.needRefresh = needRefresh;
        this.ttpostid = ttpostid;
    }

    public final boolean getNeedRefresh() {
        return this.needRefresh;
    }

    @NotNull
    public final String getTtpostid() {
        return this.ttpostid;
    }

    public final void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public final void setTtpostid(@NotNull String ttpostid) {
        // Same non-null rule as the constructor; "<set-?>" is the name Kotlin gives to a setter's
        // parameter.
        Intrinsics.checkNotNullParameter(ttpostid, "<set-?>");
        this.ttpostid = ttpostid;
    }
}
