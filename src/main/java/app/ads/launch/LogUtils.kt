package app.ads.launch

/** Show config of one interstitial show task: the ad type asked for (null for any). */
class LogUtils(@JvmField val adType: AdType?)
