package com.zenvivel.paylibrary;

/**
 * Dialog and activity theme IDs, consecutive from 2132017954.
 */
public final class R$style {
    public static int VIPDialogStyle = 2132017954;
    public static int VIPFullScreenTheme = 2132017955;
    public static int VIPTranslucentTheme = 2132017956;

    private R$style() {
    }
}
