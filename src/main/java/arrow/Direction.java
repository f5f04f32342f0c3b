package arrow;

/**
 * Where DirectionView's arrow points. The order matters: DirectionView rotates its downward
 * arrow by ordinal (0 by 90°, 1 by 180°, 3 by 270°). {@code value} is the number the
 * {@code direction} attribute gives in layout XML (res/values/attrs.xml).
 */
public enum Direction {
    LEFT(0),
    TOP(1),
    BOTTOM(2),
    RIGHT(3);

    public final int value;

    Direction(int value) {
        this.value = value;
    }
}
