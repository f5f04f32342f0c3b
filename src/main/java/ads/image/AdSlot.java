package ads.image;

/** The parameters of a native ad view (the name ad/view's constructors take for an AdContext). */
public class AdSlot extends AdContext {
}
