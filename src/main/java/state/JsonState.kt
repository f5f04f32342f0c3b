package state

import org.json.JSONObject

/** A JSON config read once, when first asked for. */
class JsonState(@JvmField val lazyJson: Lazy<JSONObject?>)
