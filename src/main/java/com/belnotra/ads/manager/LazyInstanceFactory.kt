/*
 * Each enum constant makes a new instance on every call: a config manager, or a Gson without HTML
 * escaping.
 */
package com.belnotra.ads.manager

import com.google.gson.GsonBuilder

enum class LazyInstanceFactory(val fn: () -> Any) : (() -> Any) {
    OBJECT_FACTORY({ AdConfigManager() }), GSON_FACTORY({
        GsonBuilder().disableHtmlEscaping()
            .create()
    });

    override fun invoke(): Any {
        return this.fn.invoke()
    }
}
