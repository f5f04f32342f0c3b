package cache

import android.content.Context
import app.nativead.ErrorLogger
import idservice.IdServiceConnector
import java.util.concurrent.Callable
import launch.LaunchRecord

/** Asks the device's id service for this app's id; a failure is reported against the record. */
class FetchTaskWithRecord(private val record: LaunchRecord, private val context: Context?) : Callable<String> {
    override fun call(): String {
        val ctx = context ?: return ""
        return try {
            IdServiceConnector(ctx, ctx.packageName).connect()
        } catch (e: Throwable) {
            ErrorLogger.report(record, "biz", "IdServiceFail", e.toString())
            throw e
        }
    }
}
