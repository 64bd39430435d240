/*
 * Supplies the device-stable, device-dynamic and user endpoint URLs from BuildConfig by overriding
 * three getters declared in b.
 */
package com.sylatec.library;

import ms.g3.b;

public class OCB extends b {
    @Override
    public String getDeviceStableUrl() {
        return BuildConfig.ODIN_DEVICE_STABLE_URL;
    }

    @Override
    public String getDeviceDynamicUrl() {
        return BuildConfig.ODIN_DEVICE_DYNAMIC_URL;
    }

    @Override
    public String getUserUrl() {
        return BuildConfig.ODIN_USER_URL;
    }
}
