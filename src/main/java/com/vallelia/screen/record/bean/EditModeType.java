package com.vallelia.screen.record.bean;

import com.dalnolin.mediakit.ab.a;
import com.dalnolin.mediakit.ab.b;

import org.jetbrains.annotations.NotNull;

/**
 * $ENTRIES is built once from values(), so reordering the constants changes both its order and the
 * ordinals.
 */
public enum EditModeType {
    NORMAL,
    CLIP,
    CUT,
    FILTER,
    ROTATE,
    INTERLUDE,
    FRAME,
    CANVAS,
    BG;

    private static final a $ENTRIES;


    static {
        $ENTRIES = b.a(values());
    }

    @NotNull
    public static a getEntries() {
        return $ENTRIES;
    }
}
