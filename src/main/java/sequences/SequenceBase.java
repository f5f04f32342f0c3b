package sequences;

/**
 * Declares nothing beyond what u0.e_2 provides.
 */
public abstract class SequenceBase extends u0.e_2 {
}
