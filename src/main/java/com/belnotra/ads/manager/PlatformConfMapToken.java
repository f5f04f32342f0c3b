/*
 * Captures LinkedTreeMap of String to String so Gson can deserialize platformConf.
 */
package com.belnotra.ads.manager;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

public final class PlatformConfMapToken extends TypeToken<LinkedTreeMap<String, String>> {
}
