package com.belnotra.xiaomiAdapter.ad;

import app.ads2.error.AdError;

/**
 * The Xiaomi ad platform.
 */
public final class MiAdLoader {
    /** Listener-level code of an error the Xiaomi ad SDK reported (its own code is the platform code). */
    public static final int ERROR_PLATFORM = 2000;

    private MiAdLoader() {
    }

    /**
     * The listener-level error for an error of the Xiaomi ad SDK.
     */
    public static AdError buildXiaomiAdapterError(int code, String message, String platformMessage) {
        return new AdError(ERROR_PLATFORM, code, message, platformMessage);
    }

    public static AdError buildXiaomiAdapterError(int code, String message) {
        return buildXiaomiAdapterError(code, message, message);
    }
}
