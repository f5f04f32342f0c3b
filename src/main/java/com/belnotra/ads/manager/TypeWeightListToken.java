package com.belnotra.ads.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds TypeWeight
 * objects instead of plain maps.
 */
public final class TypeWeightListToken extends TypeToken<List<? extends TypeWeight>> {
}
