package sequences;

/**
 * Declares nothing, and nothing extends or uses it.
 */
public abstract class SequenceBase {
}
