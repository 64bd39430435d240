/*
 * Overrides the two URL getters of b so each returns a fixed endpoint constant from BuildConfig.
 */
package com.sylatec.library;

import ms.d2.b;

public class ACB extends b {
    @Override
    public String getServerUrl() {
        return BuildConfig.ALEX_URL;
    }

    @Override
    public String getAdvertisementServerUrl() {
        return BuildConfig.ALEX_ADVERTISEMENT_URL;
    }
}
