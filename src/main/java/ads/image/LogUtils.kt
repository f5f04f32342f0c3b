package ads.image

/** Parameters of one analytics event. */
class LogUtils(@JvmField val map: Map<String, Any?> = LinkedHashMap())
