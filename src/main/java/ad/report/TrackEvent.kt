package ad.report

/** What happened to a promotion icon. */
enum class TrackEvent(val key: String) {
    SHOW("show"),
    CLICK("click")
}
