/*
 * Keeps a small on-device table that maps generated ids to call ids, offers hashing, byte and
 * range helpers, lazily creates shared singletons, and fills a native ad layout from an ad object.
 * The record methods share one pattern: loadStatRecord reads and parses the stored JSON, the
 * caller edits StatRecord.entries, and storeStatRecord writes the whole record back. bindNativeAd
 * inflates the layout and asks the ad for each optional field by applying sdkAd.store.target to a
 * one-element array holding a fixed code. It shows a view only when a value comes back, and
 * registers views with the ad through store.call.
 */
package app.nativead

import adapi.NativeAdImage
import adapi.NativeCustomAd
import ads.DownloadLinkClickListener
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.internal.IdServiceClient
import holder.ContextHolder
import device.DeviceStorage
import idservice.IdServiceConnector
import prefs.SpUtils
import util.ListUtils
import java.io.Closeable
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Function

object NativeAdHelper {

    /**
     * 对字符串做 SHA-1 摘要，返回小写十六进制字符串
     *
     * @param str
     * @return
     */
    @JvmStatic
    fun sha1(str: String?): String? {
        // Returns null for null or empty input and for any exception from the digest. Otherwise it
        // returns the 20-byte SHA-1 digest as 40 lowercase hex characters.
        try {
            if (StringUtils.isEmpty(str)) {
                return null
            }
            val md = MessageDigest.getInstance("SHA-1")
            md.update(str!!.toByteArray(Charsets.UTF_8))
            val mdBytes = md.digest()
            val sb = StringBuilder()
            for (i in mdBytes.indices) {
                // "%02x" prints a negative byte as its unsigned value with two digits, so (byte)
                // -1 becomes "ff" rather than a sign-extended value.
                sb.append(String.format("%02x", mdBytes[i]))
            }
            return sb.toString()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 从本地读取统计记录
     *
     * @param context
     * @return
     */
    @JvmStatic
    @Synchronized
    fun loadStatRecord(context: Context?): StatRecord {
        // Never returns null. A read failure is logged and yields the same StatRecord(14) as an
        // empty store, so callers cannot tell the two cases apart.
        try {
            val content = DeviceStorage.read(
                null, context,
                "alipay_cashier_statistic_record", null
            )
            // A missing or empty stored record yields StatRecord(14), the same value returned when
            // reading throws.
            if (TextUtils.isEmpty(content)) {
                return StatRecord(14)
            }
            return StatRecord(content)
        } catch (e: Throwable) {
            LogUtils.logException(e)
        }
        return StatRecord(14)
    }

    /**
     * 删除记录
     *
     * @param context
     * @param callId
     */
    @JvmStatic
    @Synchronized
    fun removeStatRecords(context: Context?, callId: String?) {
        if (context == null) {
            return
        }
        if (TextUtils.isEmpty(callId)) {
            return
        }
        // The record is read fresh on every call and is rewritten whole afterwards, so this
        // method's edit replaces whatever was stored.
        val records = loadStatRecord(context)
        if (records.entries.isEmpty()) {
            return
        }
        try {
            // 需要删除的key
            val needRemoveKeys = ArrayList<String?>()
            // The matching keys are collected first and removed in a second loop, so the map is
            // not modified while it is being iterated. Matching uses the values, so every id saved
            // under this callId is removed, however many there are.
            for ((key, value) in records.entries) {
                if (callId == value) {
                    needRemoveKeys.add(key)
                }
            }
            for (key in needRemoveKeys) {
                records.entries.remove(key)
            }
            // The record is written back even when no entry matched, which rewrites the same
            // content.
            storeStatRecord(context, records)
        } catch (e: Throwable) {
            LogUtils.logException(e)
            // Any failure while filtering overwrites the stored record with StatRecord(14) instead of
            // keeping the old content.
            storeStatRecord(context, StatRecord(14))
        }
    }

    /**
     * 存储
     *
     * @param context
     * @param callID
     * @param id
     */
    @JvmStatic
    @Synchronized
    fun saveStatRecord(context: Context?, callID: String?, id: String?) {
        // A null context or an empty callID stores nothing. An empty id is not rejected: it is
        // replaced with a random UUID, so each such call adds a new key.
        if (context == null) {
            return
        }
        if (TextUtils.isEmpty(callID)) {
            return
        }
        var id = id
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString()
        }
        val records = loadStatRecord(context)
        // The check runs before the put. A record holding 20 entries grows to 21. A later save
        // that finds 21 entries clears them and leaves only the new one, so the stored table never
        // holds more than 21 entries.
        if (records.entries.size > 20) { // 如果存储的数据大于20 清空存储
            records.entries.clear()
        }
        // Saving an id that already exists overwrites its callID instead of adding a second entry.
        records.entries.put(id, callID)
        storeStatRecord(context, records)
    }

    @JvmStatic
    @Synchronized
    fun storeStatRecord(mContext: Context?, records: StatRecord) {
        // Write failures are logged and swallowed, so callers get no signal that the record was
        // not persisted.
        try {
            DeviceStorage.write(
                null, mContext,
                "alipay_cashier_statistic_record", records.toJson()
            )
        } catch (e: Throwable) {
            LogUtils.logException(e)
        }
    }

    /**
     * Packs the int big-endian, with the most significant byte first. For example, 0x01020304
     * gives [1, 2, 3, 4]. Masking each shifted value with 0xFF keeps negative ints correct: -1
     * gives four 0xFF bytes.
     */
    @JvmStatic
    fun intToBytes(value: Int): ByteArray {
        val src = ByteArray(4)
        src[3] = ((value.toLong() shr 0) and 0xFF).toByte()
        src[2] = ((value.toLong() shr 8) and 0xFF).toByte()
        src[1] = ((value.toLong() shr 16) and 0xFF).toByte()
        src[0] = ((value.toLong() shr 24) and 0xFF).toByte()
        return src
    }


    /**
     * Returns null only for a null context. After the first successful call, later calls return
     * the cached client without touching the connector.
     */
    @JvmStatic
    fun getInstance(appCtx: Context?, reqId: String?): IdServiceClient? {
        if (appCtx == null) {
            return null
        }
        // IdServiceClient.instance is created once and then returned for every later non-null
        // context. reqId is used only when IdServiceConnector.instance does not exist yet.
        // IdServiceClient.connector is assigned before IdServiceClient.instance.
        if (IdServiceClient.instance == null) {
            // The connector is created under a lock on its class, so concurrent first calls share
            // one IdServiceConnector built from the first caller's context and reqId.
            val connector = synchronized(IdServiceConnector::class.java) {
                if (IdServiceConnector.instance == null) {
                    IdServiceConnector.instance = IdServiceConnector(appCtx, reqId)
                }
                IdServiceConnector.instance
            }
            IdServiceClient.connector = connector
            IdServiceClient.instance = IdServiceClient(22)
        }
        return IdServiceClient.instance
    }



    /**
     * Steps run in a fixed order: the main image, then media, cover, title and logo, then the
     * optional download section. Each step reads ad values through store.target and hides nothing
     * it does not find, because the layout's optional views start out not shown. Image lookups are
     * cached on sdkAd in AtomicReferences, and custom views set on the ad replace the layout's
     * defaults.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun bindNativeAd(activity: Activity, sdkAd: NativeCustomAd) {
        // 原生广告视图
        val nativeAdView = LayoutInflater.from(activity)
            .inflate(R.layout.activity_ad_native, null)
        // The inflated root is handed to the ad before any child is filled in. The list passed
        // next is the same instance that later steps add clickable views to.
        sdkAd.store.call(167168907, nativeAdView)
        /**
         * 可点击的视图列表
         */
        val clickableList = ArrayList<View>()
        sdkAd.store.call(-2030463623, clickableList)

        /**
         * 广告本身容器
         */
        val adContainer = nativeAdView.findViewById<View>(R.id.ad_container)
        // The outer container is always clickable. The sign, description and main image are added
        // only when their values are present.
        clickableList.add(adContainer!!)

        // 签名类型
        var sign: String? = (sdkAd.store.target as Function<Array<Any>, Any?>)
            .apply(arrayOf<Any>(1194951703)) as String?
        if (sign != null && sign.length != 0) {
            val signTv = nativeAdView
                .findViewById<TextView>(R.id.nav_ad_sign_tv)
            signTv.visibility = View.VISIBLE
            sdkAd.store.call(291273483, signTv)
            signTv.text = sign
            clickableList.add(signTv)
        }
        // 描述内容
        var desc = (sdkAd.store.target as Function<Array<Any>, Any?>)
            .apply(arrayOf<Any>(176613618)) as String?
        if (desc != null && desc.length != 0) {
            val descTv = nativeAdView
                .findViewById<TextView>(R.id.nav_ad_desc_tv)
            descTv.visibility = View.VISIBLE
            sdkAd.store.call(-289803992, descTv)
            descTv.text = desc
            clickableList.add(descTv)
        }

        /**
         * 主要图像
         */
        val mainImg: ImageView
        var img: NativeAdImage?
        val mainImageRef = sdkAd.mainImageRef
        // Once the reference exists, it is reused even if it holds null, so a missing main image
        // is queried from the ad only on the first bind.
        if (mainImageRef != null) {
            img = mainImageRef.get() as NativeAdImage?
        } else {
            val adImg = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(176760538))
            img = if (adImg != null) NativeAdImage(adImg) else null
            sdkAd.mainImageRef = AtomicReference(img)
        }
        var mainAdUrl: String? = null
        if (img != null) {
            mainAdUrl = (img.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(780366177)) as String?
        }
        // 主要图像
        if (mainAdUrl != null) {
            // The image view is shown and registered with the ad before Glide starts loading the
            // URL, which happens asynchronously.
            mainImg = nativeAdView
                .findViewById<ImageView>(R.id.nav_ad_ad_iv)
            mainImg.visibility = View.VISIBLE
            sdkAd.store.call(-2045052144, mainImg)
            Glide.with(activity)
                .load(mainAdUrl)
                .into(mainImg)
            clickableList.add(mainImg)
        }

        /**
         * 自定义的视图
         */
        val mediaContainer = nativeAdView
            .findViewById<FrameLayout>(R.id.nav_ad_media_content_fl)
        // A custom media view from the ad is placed full width in the media frame and set back on
        // the ad. Otherwise the frame is filled from the image list and then itself becomes the
        // ad's custom media, even if nothing was added.
        if (sdkAd.getCustomMedia() != null) {
            mediaContainer.addView(
                sdkAd.getCustomMedia(),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            sdkAd.setCustomMedia(sdkAd.getCustomMedia()!!)
        } else {
            val type = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-390595350)) as Int
            // Only types 1 and 5 add images. For any other type the media frame stays empty.
            if (type == 1 || type == 5) {
                val adList = sdkAd.getImageList()
                if (adList != null && !adList.isEmpty()) {
                    // A single image fills the width. Two or more go into a horizontal row, each
                    // with wrap-content size.
                    if (adList.size == 1) {
                        // 增加一张图片
                        val imageView = ImageView(activity)
                        imageView.setBackgroundResource(android.R.color.transparent)
                        Glide.with(
                            activity
                        )
                            .load(adList[0])
                            .into(imageView)
                        mediaContainer.addView(
                            imageView,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    } else {
                        // 增加几张图片
                        val linearLayout = LinearLayout(activity)
                        linearLayout.orientation = LinearLayout.HORIZONTAL
                        // The margin is 5 dp converted to pixels and truncated. At density 2.0
                        // that is 10 px on both the left and the right of every image.
                        val padding = (5 * activity.resources.displayMetrics.density).toInt()
                        for (image in adList) {
                            val imageView = ImageView(activity)
                            imageView.setBackgroundResource(android.R.color.transparent)
                            Glide.with(
                                activity
                            )
                                .load(image)
                                .into(imageView)
                            val layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.setMargins(padding, 0, padding, 0)
                            imageView.setLayoutParams(layoutParams)
                            linearLayout.addView(imageView)
                        }
                        mediaContainer.addView(
                            linearLayout,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }
            sdkAd.setCustomMedia(mediaContainer)
        }

        /**
         * 图像容器视图
         */
        val coverContainer = nativeAdView
            .findViewById<FrameLayout>(R.id.nav_ad_cover_fl)
        val coverImg = nativeAdView
            .findViewById<ImageView>(R.id.nav_ad_cover_iv)

        val coverImageRef = sdkAd.coverImageRef
        // The cover image uses the same caching as the main image, through coverImageRef. The img
        // variable is reassigned here, so the main image value is no longer used.
        if (coverImageRef != null) {
            img = coverImageRef.get() as NativeAdImage?
        } else {
            val adImg = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(176861196))
            img = if (adImg != null) NativeAdImage(adImg) else null
            sdkAd.coverImageRef = AtomicReference(img)
        }
        if (img != null) {
            // Without a custom view, the URL is preferred over the bitmap, and the default cover
            // view is registered only when one of them exists. With a custom view, it replaces the
            // default cover ImageView in the frame.
            if (img.getView() == null) {
                val coverUrl = (img.store.target as Function<Array<Any>, Any?>)
                    .apply(arrayOf<Any>(780366177)) as String?
                val coverBitmap = (img.store.target as Function<Array<Any>, Any?>)
                    .apply(arrayOf<Any>(-1321113603)) as Bitmap?
                if (coverUrl != null || coverBitmap != null) {
                    coverImg.visibility = View.VISIBLE
                    if (coverUrl != null) {
                        Glide.with(activity)
                            .load(coverUrl)
                            .into(coverImg)
                    } else if (coverBitmap != null) {
                        Glide.with(activity)
                            .load(coverBitmap)
                            .into(coverImg)
                    }
                    sdkAd.store.call(720411458, coverImg)
                }
            } else {
                // 用自定义视图替换默认图像
                coverContainer.removeView(coverImg)
                coverContainer.addView(img.getView())
                if (img.getView() != null) {
                    sdkAd.store.call(720411458, img.getView())
                }
            }
        }

        // 标题内容
        val titleContainer = nativeAdView
            .findViewById<FrameLayout>(R.id.nav_ad_title_fl)
        val titleTv = nativeAdView
            .findViewById<TextView>(R.id.nav_ad_title_tv)
        // The custom title takes a copy of the default title's layout params with centred gravity,
        // then replaces the default TextView in the frame.
        if (sdkAd.getCustomTitle() != null) {
            val lp = FrameLayout.LayoutParams(titleTv.getLayoutParams())
            lp.gravity = Gravity.CENTER
            titleContainer.removeView(titleTv)
            titleContainer.addView(sdkAd.getCustomTitle(), lp)
            sdkAd.setCustomTitle(sdkAd.getCustomTitle()!!)
        } else {
            val title = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-1904669763)) as String?
            if (title == null || title.length == 0) {
                // An empty or missing title removes the TextView from its frame, so the ad's
                // custom title is left unset on this path.
                titleContainer.removeView(titleTv)
            } else {
                titleTv.text = title
                titleTv.visibility = View.VISIBLE
                sdkAd.setCustomTitle(titleTv)
            }
        }


        /**
         * Logo
         */
        val logoContainer = nativeAdView
            .findViewById<FrameLayout>(R.id.nav_ad_logo_fl)
        val logoView = nativeAdView
            .findViewById<View>(R.id.nav_ad_logo_v)
        // Without a custom logo, the layout's logo view is shown and set as the ad's logo only
        // when the ad reports one. A custom logo replaces the default view in its container.
        if (sdkAd.getCustomLogo() == null) {
            val hasLogo = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(1948496977)) as Boolean
            if (hasLogo) {
                logoView.visibility = View.VISIBLE
                sdkAd.setCustomLogo(logoView)
            }
        } else {
            logoContainer.removeView(logoView)
            logoContainer.addView(sdkAd.getCustomLogo())
            sdkAd.setCustomLogo(sdkAd.getCustomLogo()!!)
        }


        val modelType = (sdkAd.store.target as Function<Array<Any>, Any?>)
            .apply(arrayOf<Any>(-1622763427)) as Boolean
        // The whole download section, with its icon, button, area and the text fields below, is
        // laid out only when this flag is true.
        if (modelType) {
            val adLayoutContainer = nativeAdView.findViewById<View>(R.id.nav_ad_layout_v)
            adLayoutContainer.visibility = View.VISIBLE

            // 1：下载图标入口，有链接时可点击
            val iconVisible = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-1940281735)) as Boolean
            // Each of the three download entries gets its own one-item click list registered with
            // the ad. A click listener is attached only when the matching link query returns a
            // non-null string, and the listener's last argument (0, 1 or 2) tells the entries
            // apart.
            if (iconVisible) {
                val downloadImg = nativeAdView.findViewById<View>(R.id.nav_ad_download_iv)
                downloadImg.visibility = View.VISIBLE
                val iconClickViews = ListUtils.listOf(downloadImg)
                sdkAd.store.call(-1440021139, iconClickViews)
                if ((sdkAd.store.target as Function<Array<Any>, Any?>)
                        .apply(arrayOf<Any>(-687811232)) as String? != null
                ) {
                    downloadImg.setOnClickListener(DownloadLinkClickListener(activity, sdkAd, 0))
                }
            }

            // 2：下载文字入口，有链接时可点击
            val hasDownloadBtn = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-687709110)) as Boolean
            if (hasDownloadBtn) {
                val downloadTv = nativeAdView.findViewById<View>(R.id.nav_ad_download_tv)
                downloadTv.visibility = View.VISIBLE
                val textClickViews = ListUtils.listOf(downloadTv)
                sdkAd.store.call(1030070546, textClickViews)
                if ((sdkAd.store.target as Function<Array<Any>, Any?>)
                        .apply(arrayOf<Any>(1078472839)) as String? != null
                ) {
                    downloadTv.setOnClickListener(DownloadLinkClickListener(activity, sdkAd, 1))
                }
            }

            // 3：下载区域入口，有链接时可点击
            val showDownloadRoot = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-2090887730)) as Boolean
            if (showDownloadRoot) {
                val downloadRoot = nativeAdView.findViewById<View>(R.id.nav_ad_download_v)
                downloadRoot.visibility = View.VISIBLE
                val rootClickViews = ListUtils.listOf(downloadRoot)
                sdkAd.store.call(-838701886, rootClickViews)
                if ((sdkAd.store.target as Function<Array<Any>, Any?>)
                        .apply(arrayOf<Any>(-2128671947)) as String? != null
                ) {
                    downloadRoot.setOnClickListener(DownloadLinkClickListener(activity, sdkAd, 2))
                }
            }

            // The text and label views below are only filled and shown here, so they are never
            // added to the clickable list.
            var adDesc = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(2105433675)) as String?
            if (adDesc != null && adDesc.length != 0) {
                val adDescContent = nativeAdView.findViewById<TextView>(R.id.nav_ad_sign_tv)
                adDescContent.visibility = View.VISIBLE
                adDescContent.text = adDesc
            }

            var adLabel = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-2098028264)) as String?
            if (adLabel != null && adLabel.length != 0) {
                val adLabelTv = nativeAdView.findViewById<TextView>(R.id.nav_ad_icon_tv)
                adLabelTv.visibility = View.VISIBLE
                adLabelTv.text = adLabel
            }

            var advertiseName = (sdkAd.store.target as Function<Array<Any>, Any?>)
                .apply(arrayOf<Any>(-771607115)) as String?
            if (advertiseName != null && advertiseName.length != 0) {
                val desDesAdvertiserNameTv = nativeAdView.findViewById<TextView>(R.id.nav_des_advertiser_tv)
                desDesAdvertiserNameTv.visibility = View.VISIBLE
                desDesAdvertiserNameTv.text = advertiseName
            }
        }

    }



    /**
     * With no cause, a failure from close() propagates to the caller. With a cause, a close
     * failure is attached to the cause as suppressed and not rethrown, so the original error stays
     * primary. A null closeable does nothing.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                ExceptionUtils.addSuppressed(cause, closeException)
            }
        }
    }

    /**
     * Clamps the value into 0..maximumValue and throws when the maximum is negative. For example,
     * clampFloat(7f, 5f) gives 5f, clampFloat(-2f, 5f) gives 0f and clampFloat(3f, 5f) gives 3f.
     */
    @JvmStatic
    fun clampFloat(value: Float, maximumValue: Float): Float {
        if (0.0f > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum 0.0.")
        }
        return if (value < 0.0f) 0.0f else if (value > maximumValue) maximumValue else value
    }

    /**
     * Pins a value to the symmetric range ±4611686018427387903. Anything beyond either bound
     * returns that bound, and values inside it are returned unchanged.
     */
    @JvmStatic
    fun clampLong(value: Long): Long {
        return if (value < -4611686018427387903L) -4611686018427387903L else if (value > 4611686018427387903L) 4611686018427387903L else value
    }

    @JvmStatic
    val spUtils: SpUtils?
        get() {
            // The loop scans the five characters of "Utils" and stops at the first non-whitespace
            // one. Here that happens at index 0, so the name stays "Utils". Only a name made
            // entirely of whitespace would switch to "spUtils".
            var sUtilName = "Utils"
            // 名称全为空白时使用默认名称
            var i = 0
            while (true) {
                if (i >= 5) {
                    sUtilName = "spUtils"
                    break
                }
                if (!Character.isWhitespace("Utils"[i])) {
                    break
                }
                i++
            }
            // The first lookup in the shared map is made without a lock. The lookup is repeated
            // under a lock on the SpUtils class, so concurrent first callers create only one
            // instance per name.
            val objMap = SpUtils.instances
            val obj = objMap[sUtilName] as SpUtils?
            if (obj == null) {
                val obj2 = SpUtils::class.java
                synchronized(obj2) {
                    var objInner = objMap[sUtilName] as SpUtils?
                    if (objInner == null) {
                        objInner = SpUtils()
                        // This needs ContextHolder.instance to be set already. Otherwise the
                        // non-null assertion throws before anything is cached. The preferences
                        // file is private and named after the map key.
                        objInner.prefs =
                            ContextHolder.instance!!.context.getSharedPreferences(sUtilName, Context.MODE_PRIVATE)
                        objMap[sUtilName] = objInner
                    }
                    return objInner
                }
            }
            return obj
        }

    @JvmStatic
    infix fun Int.until(to: Int): IntRange {
        // An exclusive end of Int.MIN_VALUE gives EMPTY, because to - 1 would wrap round to
        // Int.MAX_VALUE. Otherwise 3 until 6 gives IntRange(3, 5, 1).
        return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(this, to - 1)
    }

    /**
     * Throws for a zero or negative step. The direction is taken from the range's own step, and
     * fromClosedRange adjusts the end to the last reachable value. For example, a step of 3 on
     * 1..10 gives 1, 4, 7, 10, while on 1..9 it gives 1, 4, 7.
     */
    @JvmStatic
    fun IntRange.withStep(step: Int): IntProgression {
        if (step <= 0) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
    }
}
