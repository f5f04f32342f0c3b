package app.ads2

import app.ads.launch.AdHolder
import kotlinx.coroutines.launch

/** What the native managers do with the ads they preload. */
object NativeLoadCallbacks {
    /**
     * Keeps a preloaded native ad for its activity, for the display loop to show; the holder it
     * replaces is destroyed on the main thread.
     */
    val loadCallback: (AdHolder) -> Unit = { holder ->
        val manager = NativeAdManager.instance
        val old = manager.holders.put(holder.activity, holder)
        if (old != null && old !== holder) manager.launch { manager.destroyHolder(old) }
    }
}
