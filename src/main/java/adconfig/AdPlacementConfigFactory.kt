package adconfig

class AdPlacementConfigFactory:()->Any {
    override fun invoke(): Any {
        return AdPlacementConfigHolder()
    }
    companion object{
        /**
         * Shared instance; each invoke builds a fresh AdPlacementConfigHolder.
         */
        val instance = AdPlacementConfigFactory()
    }

}
