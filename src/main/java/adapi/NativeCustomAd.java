package adapi;

/**
 * A self-rendered native ad: the app binds its title, description and image into its own views.
 */
public class NativeCustomAd extends AdHandle {
    public String title;
    public String description;
    public String imageUrl;
}
