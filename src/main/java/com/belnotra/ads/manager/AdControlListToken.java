/*
 * Captures the generic List of AdControlDTO type so Gson can deserialize the control list.
 */
package com.belnotra.ads.manager;

import com.google.gson.reflect.TypeToken;
import com.belnotra.ads.core.conf.AdControlDTO;

import java.util.List;

public final class AdControlListToken extends TypeToken<List<? extends AdControlDTO>> {
}
