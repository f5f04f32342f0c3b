package adconfig

/**
 * The placement-config holder AdPlacementConfigFactory builds (the value behind the placement
 * config provider); the ad config loader keeps its type to AdPlacementConfig map inline.
 */
class AdPlacementConfigHolder
