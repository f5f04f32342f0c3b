package listener

/** Callback handed to the ad-config bootstrap; it carries what runs once the config is in. */
interface AdConfigCallback
