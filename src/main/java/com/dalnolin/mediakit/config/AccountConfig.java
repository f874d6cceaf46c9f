package com.dalnolin.mediakit.config;

/**
 * Account options of the settings screen.
 */
public final class AccountConfig {
    private AccountConfig() {
    }

    /** Nothing in the app switches the extra account feature on. */
    public static boolean isFeatureEnabled() {
        return false;
    }
}
