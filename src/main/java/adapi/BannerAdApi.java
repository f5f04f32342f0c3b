package adapi;

/**
 * A native-view banner ad.
 */
public interface BannerAdApi extends AdViewApi {
}
