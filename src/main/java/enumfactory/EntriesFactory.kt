/*
 * Each invoke returns a new Entries, and instance is one shared factory.
 */
package enumfactory

class EntriesFactory: ()->Any {
    override fun invoke(): Any {
        return Entries()
    }

    companion object {
        val instance = EntriesFactory()

    }
}
