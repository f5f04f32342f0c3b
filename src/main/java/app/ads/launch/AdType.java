package app.ads.launch;

/**
 * Ad types and the label the channel config and the reports use for each. The label is the
 * constant's name in lower case ("p_video" for P_VIDEO), the form the placement keys take.
 */
public enum AdType {
    SPLASH_AD,
    SPLASH_HOT_START_AD,
    NATIVE_SPLASH_AD,
    NATIVE_SPLASH_HOT_START_AD,
    NATIVE_AD_HOME_PAGE,
    NATIVE_AD_LEVEL_STAGE,
    NATIVE_AD_HINT_GIFT_BAG,
    NATIVE_AD_FOR_HOME_PAGE,
    NATIVE_AD_HOME_PAGE_AFTER_LEVEL_END,
    REWARD_EXP_MULTI,
    REWARD_EXP_BECOME_STRONG,
    REWARD_EXP_WANT_HELP,
    CONTINUE_LEVEL,
    NATIVE_AD_STORE_REGION,
    SKIN_EFFECT_AD,
    INTER_AD_HINT_GIFT_BAG_DELAY,
    FAILED_AD,
    P_INTERS,
    P_NATIVE,
    P_VIDEO,
    P_BANNER,
    BANNER_AD,
    INTERSTITIAL_AD,
    INTERSTITIAL_VIDEO_AD,
    NATIVE_INTERS_AD,
    NATIVE_INTERS_VIDEO_AD,
    NATIVE_TEMPLATE_INTERS_AD,
    NATIVE_AD,
    NATIVE_VIDEO_AD,
    NATIVE_TEMPLATE_AD,
    NATIVE_AD_EX,
    NATIVE_VIDEO_AD_EX,
    REWARD_VIDEO_AD;

    public final String typeName;

    AdType() {
        this.typeName = name().toLowerCase(java.util.Locale.ROOT);
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The type whose label is value (case ignored), or def when value is null or names no type.
     */
    public static AdType fromValue(String value, AdType def) {
        if (value == null) {
            return def;
        }
        for (AdType type : values()) {
            if (type.typeName.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return def;
    }
}
