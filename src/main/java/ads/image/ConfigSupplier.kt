/*
 * Each invoke returns a value chosen by kind: a new AdMode for 0, a new ImageSaver for 1, and
 * otherwise the parsed LeyunAdConf.json asset, or null on failure.
 */
package ads.image

import app.util.ChannelConfig as AdMode
import com.belnotra.ads.component.LeyunAdApplication
import org.json.JSONObject

class ConfigSupplier(val kind:Int):()->Any?{
    override fun invoke():Any? {
       when(kind){
            0-> return AdMode()
           1-> return ImageSaver()
          else -> {
            try {
                // If LeyunAdApplication.instance is null, the !! throws, and the catch also turns
                // that into null.
                val jsonString = LeyunAdApplication.instance!!.assets.open("LeyunAdConf.json").use { it.readBytes() }.toString(Charsets.UTF_8)
                return JSONObject(jsonString)
            }catch (e:Throwable){
                // 读取或解析失败时返回 null
            }
          }
       }
       return null
    }
    companion object{
        val adModeSupplier = ConfigSupplier(0)
        val imageSaverSupplier = ConfigSupplier(1)
    }
}
