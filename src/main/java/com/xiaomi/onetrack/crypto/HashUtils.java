package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.s.s.s_2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
  private static final char[] lowerHexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
  private static final String logTag = s_2.d(new byte[0], "");
  private static final char[] upperHexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  public static String bytesToHex(byte[] data, boolean lowerCase) {
    return new String(encodeHex(data, lowerCase ? lowerHexChars : upperHexChars));
  }

  public static String digestBytesToHex(byte[] data) {
    return bytesToHex(digestWithSecondAlgorithm(data), true);
  }

  public static byte[] digestString(String str) {
    return digestWithDefault(getBytes(str, s_2.d(new byte[0], "")));
  }

  public static String hashStringToHex(String data) {
    return bytesToHex(digestString(data), true);
  }

  public static String hashToHexString(byte[] hash) {
    String str;
    Exception e;
    if (hash != null) {
      try {
        MessageDigest instance = MessageDigest.getInstance(s_2.d(new byte[0], ""));
        instance.update(hash);
        try {
          str = String.format(s_2.d(new byte[0], ""), new BigInteger(1, instance.digest()));
        } catch (Exception e2) {
          e = e2;
          Logger.error(logTag, s_2.d(new byte[0], "") + e);
          str = "";
          return str.toLowerCase();
        }
      } catch (Exception e3) {
        e = e3;
        Logger.error(logTag, s_2.d(new byte[0], "") + e);
        str = "";
        return str.toLowerCase();
      }
    } else {
      str = "";
    }
    return str.toLowerCase();
  }

  public static String digestToHex(byte[] data) {
    return bytesToHex(digestWithDefault(data), true);
  }

  public static MessageDigest getDigest(String algorithm) {
    try {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  private static byte[] getBytes(String str, String str2) {
    try {
      if (str == null) {
        return null;
      }
      return str.getBytes(str2);
    } catch (UnsupportedEncodingException e) {
      return null;
    }
  }

  public static byte[] digestWithDefault(byte[] data) {
    return createDigest().digest(data);
  }

  private static MessageDigest createDigest() {
    return getDigest(s_2.d(new byte[0], ""));
  }

  private static MessageDigest createSecondDigest() {
    return getDigest(s_2.d(new byte[0], ""));
  }

  private static MessageDigest createThirdDigest() {
    return getDigest(s_2.d(new byte[0], ""));
  }

  private static char[] encodeHex(byte[] data, char[] hexArray) {
    int length = data.length;
    char[] cArr = new char[(length << 1)];
    int i = 0;
    for (int i2 = 0; i2 < length; i2++) {
      int i3 = i + 1;
      cArr[i] = hexArray[(data[i2] & 240) >>> 4];
      i = i3 + 1;
      cArr[i3] = hexArray[data[i2] & 15];
    }
    return cArr;
  }

  public static byte[] hashStringBytes(String str) {
    return digestWithSecondAlgorithm(getBytes(str, s_2.d(new byte[0], "")));
  }

  public static String hashStringBToHex(String s) {
    return bytesToHex(hashStringBytes(s), true);
  }

  public static byte[] digestWithSecondAlgorithm(byte[] data) {
    return createSecondDigest().digest(data);
  }

  public static byte[] hashStringWithSecond(String s) {
    return createThirdDigest().digest(getBytes(s, s_2.d(new byte[0], "")));
  }

  public static String hashStringAltToHex(String s) {
    return bytesToHex(hashStringWithSecond(s), true);
  }

  public static String hashStringHex(String s) {
    if (TextUtils.isEmpty(s)) {
      return "";
    }
    return hashToHexString(s.getBytes());
  }
}
