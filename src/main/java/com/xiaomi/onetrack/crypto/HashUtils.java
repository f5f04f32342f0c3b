/*
 * Message-digest and hex helpers. Three private factories each create a new MessageDigest for an
 * algorithm named in a static string, so no digest state is shared between calls or threads.
 * String inputs are turned into bytes with a named charset and digested. encodeHex then renders
 * the digest by mapping each byte to two characters from a lookup table. hashToHexString instead
 * formats the digest as a BigInteger through a format string and lowercases the result. An unknown
 * algorithm surfaces as a RuntimeException from getDigest, while hashToHexString logs failures and
 * returns an empty string.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.s.s.s_2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
  /**
   * Index i holds the character for nibble value i; encodeHex relies on both tables having 16
   * entries.
   */
  private static final char[] lowerHexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
  private static final String logTag = s_2.d(new byte[0], "");
  private static final char[] upperHexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  public static String bytesToHex(byte[] data, boolean lowerCase) {
    return new String(encodeHex(data, lowerCase ? lowerHexChars : upperHexChars));
  }

  public static String digestBytesToHex(byte[] data) {
    // Digests with the second algorithm, unlike digestToHex, which uses the default one.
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
    // A null hash skips hashing and returns an empty string.
    if (hash != null) {
      try {
        MessageDigest digest = MessageDigest.getInstance(s_2.d(new byte[0], ""));
        digest.update(hash);
        try {
          // BigInteger(1, ...) reads the digest bytes as a non-negative number, so a set top bit
          // never makes the value negative.
          str = String.format(s_2.d(new byte[0], ""), new BigInteger(1, digest.digest()));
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
      // Only the message is kept; the original exception isn't attached as the cause.
      throw new RuntimeException(e.getMessage());
    }
  }

  private static byte[] getBytes(String text, String charsetName) {
    try {
      // Null text and an unsupported charset both give null, which is then passed on to the
      // digest.
      if (text == null) {
        return null;
      }
      return text.getBytes(charsetName);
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
    // Output is twice the input length; length << 1 equals length * 2.
    char[] hex = new char[(length << 1)];
    int pos = 0;
    for (int index = 0; index < length; index++) {
      int next = pos + 1;
      // Masking with 240 (0xF0) and shifting right by 4 gives the high nibble. For byte 0x3C this
      // picks '3', and the low-nibble line below picks 'c' or 'C'.
      hex[pos] = hexArray[(data[index] & 240) >>> 4];
      // pos advances by two per input byte, one slot for each nibble.
      pos = next + 1;
      hex[next] = hexArray[data[index] & 15];
    }
    return hex;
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

  public static byte[] hashStringWithThird(String s) {
    return createThirdDigest().digest(getBytes(s, s_2.d(new byte[0], "")));
  }

  public static String hashStringAltToHex(String s) {
    return bytesToHex(hashStringWithThird(s), true);
  }

  public static String hashStringHex(String s) {
    // Null and empty input both return an empty string before any hashing.
    if (TextUtils.isEmpty(s)) {
      return "";
    }
    // Uses the platform default charset, unlike the hashString methods, which pass a named
    // charset.
    return hashToHexString(s.getBytes());
  }
}
