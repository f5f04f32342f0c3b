package sequences;

/**
 * Declares nothing. Its original base class could not be identified, and none of its members is
 * used.
 */
public abstract class SequenceBase {
}
