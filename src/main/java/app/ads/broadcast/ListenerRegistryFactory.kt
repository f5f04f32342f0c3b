/*
 * Builds a ListenerBroadcaster with an empty listener map and serves as the initializer of
 * ListenerBroadcaster.lazyInstance.
 */
package app.ads.broadcast

import java.util.LinkedHashMap

class ListenerRegistryFactory : Function0<Any> {
    override fun invoke(): Any {
        val broadcaster = ListenerBroadcaster()
        broadcaster.listeners = LinkedHashMap()
        return broadcaster
    }

    companion object {
        val instance: ListenerRegistryFactory = ListenerRegistryFactory()
    }
}
