package adconfig

class AdPlacementConfigFactory:()->Any {
    override fun invoke(): Any {
        return LogUtils()
    }
    companion object{
        /**
         * Shared instance; each invoke builds a fresh LogUtils.
         */
        val instance = AdPlacementConfigFactory()
    }

}
