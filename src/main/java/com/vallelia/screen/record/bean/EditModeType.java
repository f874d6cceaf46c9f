/*
 * Editing modes as a Kotlin-style enum whose entries list is built once from values() and exposed
 * through getEntries().
 */
package com.vallelia.screen.record.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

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

    private static final EnumEntries $ENTRIES;


    static {
        // Wraps the values() array once at class initialization, so getEntries() returns the same
        // list on every call instead of cloning an array.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
