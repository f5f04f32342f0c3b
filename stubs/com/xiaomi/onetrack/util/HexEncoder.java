// Stand-in for the OneTrack SDK's hex encoder (com.xiaomi.onetrack.util.HexEncoder), called by AesHelper:
// bytes to lower-case hex, handed on to the tree's own HashUtils.bytesToHex.
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.HashUtils;

public class HexEncoder {
  public static String encode(byte[] data) {
    return HashUtils.bytesToHex(data, true);
  }
}
