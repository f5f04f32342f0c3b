/*
 * Captures the generic List of AdChannelGameDTO type so Gson can deserialize the channel list.
 */
package com.belnotra.ads.manager;

import com.google.gson.reflect.TypeToken;
import com.belnotra.ads.core.conf.AdChannelGameDTO;

import java.util.List;

public final class AdChannelGameListToken extends TypeToken<List<? extends AdChannelGameDTO>> {
}
