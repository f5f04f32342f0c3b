/*
 * Immutable value holding an SDK name, prefix and SDK placement.
 */
package adconfig

data class AdPlacementConfig(
    val sdkName:String,
    val prefix:String,
    val sdkPlacement:String
)
