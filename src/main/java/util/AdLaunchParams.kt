package util

/**
 * What AdLaunchTask hands AdSdkInitializer: the ad controller and the game activity the ads start on.
 * kind names the launcher (2 = the game activity's start-up).
 */
class AdLaunchParams(@JvmField val kind: Int, @JvmField val controller: Any, @JvmField val activity: Any)
