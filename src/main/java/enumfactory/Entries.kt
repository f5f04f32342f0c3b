package enumfactory

/**
 * What EntriesFactory creates. It holds nothing: nothing reads it, and EntriesFactory is its
 * only use.
 */
class Entries
