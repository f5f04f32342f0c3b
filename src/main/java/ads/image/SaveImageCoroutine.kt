/*
 * Loads the image at url through the ImageSaver, puts the bitmap in the shared holder, then tries
 * a gallery save and toasts the save result or the download failure.
 */
package ads.image

import android.graphics.Bitmap
import android.widget.Toast
import app.activity.BaseCocosActivity
import kotlin.jvm.internal.Ref

class SaveImageCoroutine(
    private val saver:ImageSaver,
    private val url:String,
    private val bitmapHolder: Ref.ObjectRef<Bitmap?>,private val context: BaseCocosActivity) {
    suspend fun saveImage(){
        saver
            .loadBitmap(url)
            .onSuccess {  bitmap->
                bitmapHolder.element = bitmap;
                // The holder is filled before the save, so callers get the bitmap even when the
                // gallery write fails.
                val saved = ImageSaver.saveBitmapToGallery(context, bitmap)
                if (saved){
                    Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show()
                }
            }
            .onFailure {
                Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show()
            }
    }
}
