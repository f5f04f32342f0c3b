package ad.report

/** Ad-space states that SpaceReporter sends; key names the state in the report and in the
 * per-listener "already reported" flags. */
enum class AdEvent(val key: String) {
    AD_LOAD("ad_load"),
    AD_LOAD_SUCCESS("ad_load_success"),
    AD_ERROR("ad_error"),
    AD_CLICK("ad_click"),
    AD_CLOSE("ad_close"),
    AD_SHOW("ad_show")
}
