package enumfactory

/**
 * What EntriesFactory creates. Its original content could not be identified: nothing reads it,
 * and EntriesFactory is its only use.
 */
class Entries
