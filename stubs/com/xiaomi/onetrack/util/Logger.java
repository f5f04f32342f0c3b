// Stand-in for the OneTrack SDK's logger (com.xiaomi.onetrack.util.Logger), written from the calls in the
// OneTrack crypto/storage files: a debug switch, debug lines written only when it is on, and one error log
// under the two names the files call (e in storage, error in crypto). Writes to android.util.Log.
package com.xiaomi.onetrack.util;

import android.util.Log;

public class Logger {
  public static boolean debug = false;

  public static String formatTag(String tag) {
    return "OneTrack-" + tag;
  }

  public static void d(String tag, String msg) {
    if (debug) {
      Log.d(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void error(String tag, String msg, Throwable tr) {
    Log.e(tag, msg, tr);
  }

  public static void e(String tag, String msg) {
    error(tag, msg);
  }

  public static void e(String tag, String msg, Throwable tr) {
    error(tag, msg, tr);
  }
}
