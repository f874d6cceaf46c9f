package com.vallelia.screen.record;

/**
 * Menu resource ids; edit_nav_menu is the only one.
 */
public final class R$menu {
    private R$menu() {
    }

    public static int edit_nav_menu = 2131689472;
}
