package config;

/**
 * Where a floating ad sits and how big it is, each as a fraction of the screen: x and y of its
 * top-left corner, width and height.
 */
public class FloatingConfig {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public FloatingConfig(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
