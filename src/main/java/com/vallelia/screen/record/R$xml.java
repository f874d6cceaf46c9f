package com.vallelia.screen.record;

/**
 * XML resource ids; filepaths is read with Resources.getXml or referenced by name from other
 * resources.
 */
public final class R$xml {
    private R$xml() {
    }

    public static int filepaths = 2132148224;
}
