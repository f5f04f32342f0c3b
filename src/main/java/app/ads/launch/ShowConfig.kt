package app.ads.launch

/** Show config of one interstitial show task: the ad type asked for (null for any). */
class ShowConfig(@JvmField val adType: AdType?)
