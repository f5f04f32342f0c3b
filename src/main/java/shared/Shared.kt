package shared

import app.ads.launch.AdController

/** The shared ad controller (CallbackRouter's name for AdController.instance). */
fun getSharedInstance(): AdController = AdController.instance
