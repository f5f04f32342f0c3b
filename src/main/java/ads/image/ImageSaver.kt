/*
 * Saves images into the device gallery, taking them either from a URL loaded in a coroutine or
 * from a file in the app's cache directory, and asks for storage write permission first when it is
 * missing. saveImageWithPermission either calls saveImageFile straight away or parks the request
 * in a PendingImageSave. That object sits behind a local broadcast receiver while the system
 * permission prompt runs. saveImageFile launches SaveImageCoroutine on the class's own MainScope
 * for loadMode 0, or decodes the cached file on the calling thread for loadMode 1, saves it and
 * shows a toast. saveBitmapToGallery writes a PNG to the app's external pictures directory below
 * Android Q, and through MediaStore into DCIM on Q and later.
 */
package ads.image

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.activity.BaseCocosActivity
import app.nativead.ErrorLogger
import broadcast.CallbackReceiver
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ImageSaver : CoroutineScope {
    companion object {
        @JvmField
        val shared = ErrorLogger.createImageSaver(LazyMode.DEFAULT)

        /**
         * Returns true only when the PNG was fully compressed, and on Q and later also published.
         * A null bitmap returns false without touching storage.
         */
        @JvmStatic
        fun saveBitmapToGallery(context: Activity, bitmap: Bitmap?): Boolean {
            if (bitmap == null) { // 判空
                return false
            }

            var isSuccess: Boolean = false
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val imageTitle: String =
                    (System.currentTimeMillis().toString() + "_image") + ".png"
                // This directory can be null when external storage is unavailable, in which case
                // the save reports failure.
                val picPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                if (picPath == null) return false

                val picFile = File(picPath.path + "/" + imageTitle)
                try {
                    val fos = FileOutputStream(picFile)
                    val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                    val uri = Uri.fromFile(picFile)
                    // The media scan broadcast is sent whether or not compress succeeded. The
                    // result comes from compress alone.
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    isSuccess = compressed
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                //兼容Android q版本
                val d = System.currentTimeMillis()
                val displayName = (System.currentTimeMillis().toString() + "_image") + ".png"

                val values = ContentValues()
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM")
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, d / 1000)
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, d / 1000)
                values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES, (d + 24 * 60 * 60 * 1000) / 1000)
                // The row is inserted as pending, so the gallery does not list it while the bytes
                // are still being written.
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)

                val resolver = context.contentResolver
                val uriSave = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                try {
                    // A null insert result throws here. The catch below takes it, and the delete
                    // is skipped because uriSave is null.
                    val outputStream = resolver.openOutputStream(uriSave!!)
                    // The stream is closed, and so flushed, before the row is published.
                    if (outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                        // The values are cleared so the update changes only the pending flag and
                        // the expiry. That publishes the image and removes its expiry.
                        values.clear()
                        values.put(MediaStore.Files.FileColumns.IS_PENDING, 0)
                        values.putNull(MediaStore.Files.FileColumns.DATE_EXPIRES)
                        resolver.update(uriSave, values, null, null)
                        isSuccess = true
                    }
                } catch (ignore: java.lang.Exception) {
                    // Only Android R and later delete the row after a failure. On Q it stays
                    // pending with its one-day expiry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        uriSave?.let { resolver.delete(it, null) }
                    }
                }
            }
            return isSuccess
        }
    }

    @JvmField
    val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * The fetch runs on the IO dispatcher, and its outcome, including a failure, comes back
     * wrapped in Result.
     */
    suspend fun loadBitmap(url: String): Result<Bitmap?> {
        return withContext(Dispatchers.IO) { TimeoutBitmapCoroutine(this@ImageSaver, url).fetchWithTimeout() }
    }

    /**
     * 实际保存图片逻辑
     * @param activity
     * @param bitmapUrl 当 loadMode=1 时，bitmapUrl 为缓存目录 file 下的文件名
     * @param loadMode  图片加载类型（0: 协程加载，1: 本地缓存加载）
     */
    fun saveImageFile(activity: BaseCocosActivity, bitmapUrl: String, loadMode: Int) {
        // The ref is passed into SaveImageCoroutine so the coroutine can fill in the loaded
        // bitmap.
        val bitmapRef = Ref.ObjectRef<Bitmap?>()
        if (loadMode == 0) {
            // Returns at once, and the coroutine does the loading and saving. Any loadMode other
            // than 0 or 1 does nothing.
            launch { SaveImageCoroutine(this@ImageSaver, bitmapUrl, bitmapRef, activity).saveImage() }
        } else if (loadMode == 1) {
            //通过本地加载
            var bitmap: Bitmap?
            try {
                fun getCacheDirectory(): String {
                    val cachePath: String
                    // Uses the external cache when storage is mounted or not removable, and the
                    // internal cache otherwise. A null externalCacheDir fails the !!, which the
                    // catch below turns into a null bitmap.
                    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                        || !Environment.isExternalStorageRemovable()
                    ) {
                        val dir = activity.externalCacheDir
                        cachePath = dir!!.absolutePath
                    } else {
                        cachePath = activity.cacheDir.absolutePath
                    }
                    return cachePath
                }
                // For example, bitmapUrl "a.png" resolves to <cache>/file/a.png.
                val path = getCacheDirectory() + "/file/" + bitmapUrl
                val file = File(path)
                val fileInputStream = FileInputStream(file)
                // decodeStream returns null for data it cannot decode. The save then returns
                // false, and the failure toast is shown.
                bitmap = fileInputStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                bitmap = null
            }
            bitmapRef.element = bitmap

            val isSaveSuccess = saveBitmapToGallery(activity, bitmapRef.element)
            if (isSaveSuccess) {
                Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun saveImageWithPermission(activity: BaseCocosActivity, url: String, loadMode: Int) {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionList = ArrayList<String>()
        // Only API 23 and later check the permission. Below that the list stays empty and the save
        // runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            val permission = permissions[0]
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result queues the permission.
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                permissionList.add(permission)
            }
        }

        if (permissionList.isEmpty()) {
            saveImageFile(activity, url, loadMode)
        } else {
            // The url and loadMode travel with PendingImageSave, so the save can resume when the
            // permission result broadcast arrives.
            val pendingSave = PendingImageSave(activity, this, url, loadMode)
            val receiver = CallbackReceiver(pendingSave, 0)
            val filter = IntentFilter("listen_on_request_permissions_result")
            // 注册接收权限申请结果的广播
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter)
            // The receiver is registered before the request is made, so a result broadcast cannot
            // arrive before anything is listening for it.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                3000101
            )
        }
    }
}
