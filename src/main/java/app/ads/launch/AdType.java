package app.ads.launch;

/**
 * Ad types and the label the channel config, the ad caches and the reports use for each: the
 * format types carry the config's labels ("inters", "reward", "nativeTemplate", ...), the
 * placements their placement keys ("p_cp", "p_video", ...), and the scene types the constant's
 * name in lower camel case.
 */
public enum AdType {
    SPLASH_AD("splash"),
    SPLASH_HOT_START_AD("splashHotStart"),
    NATIVE_SPLASH_AD("nativeSplash"),
    NATIVE_SPLASH_HOT_START_AD("nativeSplashHotStart"),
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
    P_INTERS("p_cp"),
    P_NATIVE("p_express"),
    P_VIDEO("p_video"),
    P_BANNER("p_banner"),
    BANNER_AD("banner"),
    INTERSTITIAL_AD("inters"),
    INTERSTITIAL_VIDEO_AD("intersVideo"),
    NATIVE_INTERS_AD("nativeInters"),
    NATIVE_INTERS_VIDEO_AD("nativeIntersVideo"),
    NATIVE_TEMPLATE_INTERS_AD("nativeTemplateInters"),
    NATIVE_AD("native"),
    NATIVE_VIDEO_AD("nativeVideo"),
    NATIVE_TEMPLATE_AD("nativeTemplate"),
    NATIVE_AD_EX("nativeEx"),
    NATIVE_VIDEO_AD_EX("nativeVideoEx"),
    REWARD_VIDEO_AD("reward");

    public final String typeName;

    AdType() {
        StringBuilder label = new StringBuilder();
        for (String part : name().toLowerCase(java.util.Locale.ROOT).split("_")) {
            label.append(label.length() == 0 ? part
                    : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        this.typeName = label.toString();
    }

    AdType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The type whose label (or constant name) is value, or def when value is null or names no type.
     */
    public static AdType fromValue(String value, AdType def) {
        if (value == null) {
            return def;
        }
        for (AdType type : values()) {
            if (type.typeName.equals(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return def;
    }
}
