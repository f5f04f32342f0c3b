package adcore;

/** One "adCSGroup" entry of a native ad slot: a layout style id and the weight it is picked by. */
public class AdCategory {
    public final Integer id;
    public final int weight;

    public AdCategory(Integer id, int weight) {
        this.id = id;
        this.weight = weight;
    }
}
