/*
 * Holds one ad report record, pairing device identifiers (Android ID, OAID, GAID, IMEI, MEID, MAC)
 * and device, app and channel details with a timestamp, a numeric type and an ad_uploads string,
 * as a Gson-mapped data class.
 */
package com.belnotra.report

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so all 23 values must be passed when building a report. Each
 * SerializedName fixes the JSON key, so renaming a Kotlin property leaves the serialized field
 * name unchanged.
 */
data class AdReportInfo(
    @SerializedName("timestamp")
    var timestamp: Long,
    @SerializedName("device_userId")
    var device_userId: String,
    @SerializedName("androidId")
    var androidId: String,
    @SerializedName("oaid")
    var oaid: String,
    @SerializedName("gaid")
    var gaid: String,
    @SerializedName("model")
    var model: String,
    @SerializedName("osVersion")
    var osVersion: String,
    @SerializedName("android_oaid")
    var android_oaid: String,
    @SerializedName("meid")
    var meid: String,
    @SerializedName("imei")
    var imei: String,
    @SerializedName("mac")
    var mac: String,
    @SerializedName("brand")
    var brand: String,
    @SerializedName("manufacturer")
    var manufacturer: String,
    @SerializedName("romVersion")
    var romVersion: String,
    @SerializedName("packageName")
    var packageName: String,
    @SerializedName("appName")
    var appName: String,
    @SerializedName("versionCode")
    var versionCode: String,
    @SerializedName("versionName")
    var versionName: String,
    @SerializedName("appId")
    var appId: String,
    @SerializedName("projectId")
    var projectId: String,
    @SerializedName("channelId")
    var channelId: String,
    @SerializedName("type")
    var type: Int,
    @SerializedName("ad_uploads")
    var ad_uploads: String
)
