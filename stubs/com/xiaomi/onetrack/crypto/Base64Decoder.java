// Stand-in for the OneTrack SDK's Base64 decoder (com.xiaomi.onetrack.crypto.Base64Decoder), called by
// RsaEncryptor for the embedded public key: handed on to android.util.Base64.
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

public class Base64Decoder {
  public static byte[] decode(String str) {
    return Base64.decode(str, Base64.DEFAULT);
  }
}
