package enumentries

/**
 * The read-only list of an enum's constants, as EnumEntriesList provides it.
 */
interface EnumValues : List<Enum<*>>
