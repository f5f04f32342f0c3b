/*
 * Checks the game's image-save bridge end to end: it downloads a URL or reads a cached file,
 * writes the image to the gallery, and reports the result in a toast. A local HTTP server serves a
 * small PNG, and Robolectric's content resolver shadow records the gallery inserts and updates.
 * BridgeContainer.saveImage takes a source and a mode: mode 0 downloads the source as a URL, and
 * mode 1 looks up a file name in the cache folders. Each test polls for the toast the save posts,
 * and covers the granted, failing and permission-request paths.
 */
package ads.image

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import com.leyun.cocosplayer.bridge.BridgeContainer
import com.leyun.cocosplayer.bridge.FunctionBridgeContainer
import com.leyun.cocosplayer.component.GameV2Activity
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImageSaverTest {
    // The game saves through BridgeContainer, bound to the game as its onCreate binds it.
    private val activity = Robolectric.buildActivity(GameV2Activity::class.java).get().also { FunctionBridgeContainer.init(it) }
    private lateinit var server: HttpServer
    private lateinit var base: String
    private lateinit var png: ByteArray

    @Before
    fun serve() {
        // The 4×4 bitmap is compressed to PNG bytes once per test; the server returns them as the
        // image and the cache tests write them as the file.
        png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, and base is built from whichever port the
        // server got.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only /a.png is served, so any other path, such as /missing.png, gets the server's 404
        // and fails the download.
        server.createContext("/a.png") { ex -> ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) } }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    private fun toast(): String? {
        // The save finishes off the calling thread, so this loop runs main-looper work every 20 ms
        // until a toast appears, giving up after 10 seconds and returning null.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Only inserts into the external images table count as gallery rows, so other resolver inserts
     * are ignored.
     */
    private fun galleryRows() = shadowOf(activity.contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    @Test
    fun grantedDownloadOrCachedFileIsWrittenToTheGallery() {
        // With write permission granted, the save runs at once with no permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        BridgeContainer.saveImage("$base/a.png", 0)
        assertEquals("保存图片成功", toast())
        ShadowToast.reset()
        // The cached file is written under "file" in both the external and internal cache folders,
        // so the lookup finds it in whichever folder it uses.
        for (dir in listOf(activity.externalCacheDir, activity.cacheDir)) {
            File(dir, "file").mkdirs()
            File(dir, "file/b.png").writeBytes(png)
        }
        BridgeContainer.saveImage("b.png", 1)
        assertEquals("保存图片成功", toast())
        // Index 1 is the second insert, which belongs to the cached-file save; the first came from
        // the download.
        val row = galleryRows()[1].contentValues
        assertEquals("DCIM", row.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH))
        assertTrue(row.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME).endsWith("_image.png"))
        // The second update sets IS_PENDING to 0, publishing the row that the second save inserted
        // as pending.
        assertEquals(0, shadowOf(activity.contentResolver).updateStatements[1].contentValues
            .getAsInteger(MediaStore.Images.ImageColumns.IS_PENDING))
    }

    @Test
    fun failedDownloadAndMissingCacheFileAreToasted() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        BridgeContainer.saveImage("$base/missing.png", 0)
        // The 404 from the server produces the download-failure toast, which is different from the
        // save-failure toast.
        assertEquals("图片下载失败", toast())
        ShadowToast.reset()
        BridgeContainer.saveImage("none.png", 1)
        assertEquals("保存图片失败", toast())
        // Neither failure reached the gallery, so no image row was inserted.
        assertTrue(galleryRows().isEmpty())
        // A gallery that makes no row fails the save.
        ShadowToast.reset()
        // Registering NoRows at the MediaStore authority makes every insert return null, so even a
        // good download fails to save.
        Robolectric.setupContentProvider(NoRows::class.java, MediaStore.AUTHORITY)
        BridgeContainer.saveImage("$base/a.png", 0)
        assertEquals("保存图片失败", toast())
    }

    class NoRows : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returning null is the only behaviour that matters here; the other members just satisfy
         * the ContentProvider contract.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun withoutPermissionItAsksThenSavesWhenGranted() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        BridgeContainer.saveImage("$base/a.png", 0)
        val request = shadowOf(activity).lastRequestedPermission
        // The bridge asks for the permission with this request code, and the result must be sent
        // back with the same code to resume the save.
        assertEquals(3000101, request.requestCode)
        // No toast appears while waiting, so the save has not failed; it is paused until the
        // permission result.
        assertNull(ShadowToast.getTextOfLatestToast())
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, which lets the paused save
        // continue.
        activity.onRequestPermissionsResult(3000101, request.requestedPermissions, intArrayOf(0))
        assertEquals("保存图片成功", toast())
        assertEquals(1, galleryRows().size)
    }
}
