package platform

/** Platform ids that get their own handling at start (LeyunAdApplication.adPlatform). */
object AdPlatform {
    /**
     * The standard platform: "nothingAd", the id LeyunAdApplication keeps when platformConf names
     * no known platform.
     */
    const val STANDARD = 11
}
