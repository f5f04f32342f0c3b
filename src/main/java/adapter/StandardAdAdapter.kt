package adapter

/**
 * The platform adapter of the standard platform (AdPlatform.STANDARD); AgreementAuthActivity hands it
 * to AdPlatformManager when the app runs on that platform.
 */
class StandardAdAdapter private constructor() {
    companion object {
        @JvmField
        val instance = StandardAdAdapter()
    }
}
