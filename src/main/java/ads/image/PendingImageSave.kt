package ads.image

import app.activity.BaseCocosActivity

/** An image save waiting for the storage permission: where, what and how to load it. */
class PendingImageSave(
    @JvmField val activity: BaseCocosActivity,
    @JvmField val saver: ImageSaver,
    @JvmField val url: String,
    @JvmField val loadMode: Int
)
