package com.belnotra.ads.adTools.manager

/** The day's ad state kept as JSON: when it was started and the count of each ad type shown. */
class SeAdConf(var time: Long, val adState: MutableMap<String, Int>)
