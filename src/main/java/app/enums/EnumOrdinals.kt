package app.enums

/** Enum-to-int helpers: the constants are numbered from 1, their ordinals from 0. */
object EnumOrdinals {
    /** The numbers 1..count, in order. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
