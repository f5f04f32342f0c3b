package ads.image

/** Parameters of one analytics event. */
class EventParams(@JvmField val map: Map<String, Any?> = LinkedHashMap())
