/*
 * Turns an ad's lifecycle callbacks into reports: load success, load error, click, close and show
 * each go to SpaceReporter under the user's id at most once per listener, because every handler
 * first asks markEventOnce, which records the event's key in store. Shows and clicks are also
 * logged to LogStore on every call and counted in AdStatsTracker once, guarded by the shown and
 * clicked flags rather than by store. Load errors reach LogStore on every failure.
 */
package app.ads2

import app.ads2.error.AdError
import app.ads.launch.Ad
import app.ads.launch.AdController
import ad.report.AdEvent
import ad.report.SpaceReporter
import ads.image.EventFlags
import log.LogStore

/**
 * Every handler's branches for 0 and for other values run the same steps, so variant does not
 * change the outcome.
 */
abstract class NativeAdEventListener(val variant: Int) : FloatingAdListener {
    /**
     * Remembers which events this listener already reported, by event key; only markEventOnce
     * reads or writes it.
     */
    val store = EventFlags()
    /**
     * A load success is only reported, never logged or counted; a second success on the same
     * listener stops at markEventOnce.
     */
    override fun onAdLoaded(ad: Ad) {
        when (variant) {
            0 -> {
                val event = AdEvent.AD_LOAD_SUCCESS
                if (markEventOnce(event)) return
                SpaceReporter.instance
                    .reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
            }

            else -> {
                val event = AdEvent.AD_LOAD_SUCCESS
                if (markEventOnce(event)) return
                SpaceReporter.instance
                    .reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
            }
        }
    }


    /**
     * A null adType is logged as errorAdType, while the SpaceReporter report passes the null type
     * name on as it is.
     */
    override fun onAdLoadFailed(ad: Ad, adError: AdError) {
        when (variant) {
            0 -> {
                // The error is logged on every failure, before the deduplication; only the
                // SpaceReporter report is limited to once.
                LogStore.getInstance().reportAdError(adError.code, ad.adType?.typeName ?: "errorAdType", adError.platformCode, adError.message, adError.platformMessage)
                val event = AdEvent.AD_ERROR
                if (markEventOnce(event)) return
                SpaceReporter.instance
                    .reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
            }

            else -> {
                LogStore.getInstance().reportAdError(adError.code, ad.adType?.typeName ?: "errorAdType", adError.platformCode, adError.message, adError.platformMessage)
                val event = AdEvent.AD_ERROR
                if (markEventOnce(event)) return
                SpaceReporter.instance
                    .reportAdState(AdController.instance.getUserUuid(), event, ad.placementId, ad.adType?.typeName, false)
            }
        }
    }

    /**
     * Set on the first show and the first click; they stay true for the listener's life, so
     * AdStatsTracker counts at most one show and one click per listener.
     */
    var shown = false
    var clicked = false

    // 每种事件只上报一次；已上报过时返回 true
    fun markEventOnce(event: AdEvent): Boolean {
        when (variant) {
            0 -> {
                // An event not yet in store reads as false, which makes this call the first report
                // of it.
                val reported = store.getOrDefault(false, event.key)
                if (!reported) {
                    // The key is marked before returning false, so the caller reports it and any
                    // later call for the same event gets true and returns early.
                    store.put(event.key, true)
                    return false
                }
                return true
            }

            else -> {
                val reported = store.getOrDefault(false, event.key)
                if (!reported) {
                    store.put(event.key, true)
                    return false
                }
                return true
            }
        }
    }

    /**
     * Click handling is final, while close and show handling stay open for subclasses.
     */
    final override fun onAdClicked(ad: Ad) {
       when (variant){
           0->{
               // Logged on every click, before any guard, under the fixed name c_Native whatever
               // the ad's type.
               LogStore.get().logEvent("c_" + "Native")
               // The clicked flag makes AdStatsTracker count one click per listener, independent
               // of markEventOnce. ad.adType must be non-null here or !! throws before anything is
               // reported.
               if (!clicked) {
                   clicked = true
                   AdStatsTracker.instance.recordClick(ad.placementId, ad.adType!!.typeName)
               }
               // Each event has its own key: a first click is still reported after show or load
               // success were.
               val event = AdEvent.AD_CLICK
               if (markEventOnce(event)) return
               SpaceReporter.instance
                   .reportAdState(AdController.instance.getUserUuid(),event, ad.placementId, ad.adType?.typeName, false)
           }
           else->{
               LogStore.get().logEvent("c_" + "Native")
               if (!clicked) {
                   clicked = true
                   AdStatsTracker.instance.recordClick(ad.placementId, ad.adType!!.typeName)
               }
               val event = AdEvent.AD_CLICK
               if (markEventOnce(event)) return
               SpaceReporter.instance
                   .reportAdState(AdController.instance.getUserUuid(),event, ad.placementId, ad.adType?.typeName, false)
           }
       }
    }

    /**
     * Open for subclasses; an override that does not call this one loses the once-only AD_CLOSE
     * report.
     */
    override fun onAdClosed(ad: Ad) {
       when (variant){
           0->{
               val event = AdEvent.AD_CLOSE
               if (markEventOnce(event)) return
               SpaceReporter.instance
                   .reportAdState(AdController.instance.getUserUuid(),event, ad.placementId, ad.adType?.typeName, false)
           }
           else->{
               val event = AdEvent.AD_CLOSE
               if (markEventOnce(event)) return
               SpaceReporter.instance
                   .reportAdState(AdController.instance.getUserUuid(),event, ad.placementId, ad.adType?.typeName, false)
           }
       }
    }

    override fun onAdShown(ad: Ad) {
      when (variant) {
          0->{
              // Logged on every show under s_Native, like clicks, before the guards.
              LogStore.get().logEvent("s_" + "Native")
              // The shown flag counts one show per listener in AdStatsTracker. A null adType
              // throws here.
              if (!shown) {
                  shown = true
                  AdStatsTracker.instance.recordShow(ad.placementId, ad.adType!!.typeName)
              }
              // Trace: a first onAdShown logs, records one show and reports AD_SHOW; a second logs
              // again, but shown and the AD_SHOW key stop the count and the report.
              val event = AdEvent.AD_SHOW
              if (markEventOnce(event)) return
              SpaceReporter.instance
                  .reportAdState(AdController.instance.getUserUuid(),event, ad.placementId, ad.adType?.typeName, false)
          }
          else ->{
              LogStore.get().logEvent("s_" + "Native")
              if (!shown) {
                  shown = true
                  AdStatsTracker.instance.recordShow(ad.placementId, ad.adType!!.typeName)
              }
              val event = AdEvent.AD_SHOW
              if (markEventOnce(event)) return
              SpaceReporter.instance
                  .reportAdState(AdController.instance.getUserUuid(),event, ad.placementId, ad.adType?.typeName, false)
          }
      }
    }
}
