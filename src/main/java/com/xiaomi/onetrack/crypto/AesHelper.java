/*
 * Symmetric encryption helpers: a static block prepares a shared 128-bit key generator, and
 * encryptAes and decryptAes run a fresh Cipher built from the transformation and key algorithm
 * held in static fields. The string wrappers turn text and key into bytes with the platform
 * default charset, run the cipher, and encode the result as Base64 or hex; the decrypt wrappers
 * undo that encoding first. Cipher failures are caught and logged, and the caller gets null.
 * hashSortedChars stands apart: it reorders the characters of its input and hashes them through
 * HashUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.s.s.s_2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import l.D_2;

public class AesHelper {
  /**
   * Set only by the static block; generateKey depends on that setup having succeeded.
   */
  private static KeyGenerator keyGenerator;
  private static final String algorithm = s_2.d(new byte[0], "");
  private static final String secretSeed = s_2.d(new byte[0], "");
  private static final String transformation = s_2.d(new byte[0], "");

  public static String hashSortedChars(String str) {
    try {
      // KeyStoreHelper.charsetName is appended before the reordering, so its characters take part
      // in the sort.
      char[] array = (str + KeyStoreHelper.charsetName).toCharArray();
      // Reorders the characters in place before hashing
      for (int i = 0; i < array.length; i++) {
        // The inner bound stops one short of the end; a pair swaps whenever the character at i is
        // smaller than the one at j, moving smaller characters forward. Example: for "ba", i=1 and
        // j=0 compare 'a' < 'b', swap, giving "ab".
        for (int j = 0; j < array.length - 1; j++) {
          char c = array[i];
          char c2 = array[j];
          if (c < c2) {
            array[i] = c2;
            array[j] = c;
          }
        }
      }
      return HashUtils.hashStringHex(new String(array));
    } catch (Exception e) {
      // Any exception in the reordering or hashing is logged under the algorithm tag and yields an
      // empty string.
      StringBuilder sb = new StringBuilder();
      String message = D_2.l(new byte[0], "", sb, "");
      Logger.error(algorithm, message);
      return "";
    }
  }

  static {
    try {
      keyGenerator = KeyGenerator.getInstance(s_2.d(new byte[0], ""));
      // 128 is the key size in bits, so generated keys encode to 16 bytes.
      keyGenerator.init(128);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(s_2.d(new byte[0], "")), s_2.d(new byte[0], ""), e);
    }
  }

  public static byte[] generateKey() {
    // Each call draws a new random key from the shared generator; getEncoded gives the raw bytes
    // that encryptAes takes as its key.
    return keyGenerator.generateKey().getEncoded();
  }

  private static byte[] utf8Bytes(String str) {
    if (str != null) {
      // Uses the platform default charset, not an explicit charset name.
      return str.getBytes();
    }
    return null;
  }

  private static byte[] hexToBytes(String hex) {
    if (hex == null || hex.length() < 1) {
      return null;
    }
    // Two hex digits per byte; an odd trailing digit is dropped because length / 2 rounds down.
    byte[] bytes = new byte[(hex.length() / 2)];
    for (int i = 0; i < hex.length() / 2; i++) {
      int highPos = i * 2;
      int lowPos = highPos + 1;
      // High digit times 16 plus low digit: "0a" gives 10, and "ff" gives 255, which the cast
      // stores as -1. A non-hex digit makes parseInt throw NumberFormatException out to the
      // caller.
      bytes[i] = (byte) ((Integer.parseInt(hex.substring(highPos, lowPos), 16) * 16) + Integer.parseInt(hex.substring(lowPos, highPos + 2), 16));
    }
    return bytes;
  }

  public static byte[] encryptAes(byte[] data, byte[] key) {
    try {
      // The key bytes are used as given; if their length is not one the cipher accepts, init
      // throws and null is returned.
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
      return cipher.doFinal(data);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(algorithm), s_2.d(new byte[0], ""), e);
      return null;
    }
  }

  private static byte[] encryptBytes(String text, String key) {
    // text and key must be non-null; getBytes runs outside any try, so a null argument throws
    // instead of returning null.
    return encryptAes(text.getBytes(), key.getBytes());
  }

  public static byte[] decryptAes(byte[] data, byte[] key) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      return cipher.doFinal(data);
    } catch (Exception e) {
      Logger.error(algorithm, s_2.d(new byte[0], ""), e);
      Logger.error(algorithm, s_2.d(new byte[0], "") + data.length + s_2.d(new byte[0], "") + key.length);
      return null;
    }
  }

  private static byte[] decryptWithKeyString(byte[] data, String key) {
    try {
      // A null key string gives a null array, which SecretKeySpec rejects inside the try, so the
      // method returns null.
      byte[] utf8Bytes = utf8Bytes(key);
      SecretKeySpec secretKeySpec = new SecretKeySpec(utf8Bytes, algorithm);
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
      return cipher.doFinal(data);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(algorithm), s_2.d(new byte[0], ""), e);
      return null;
    }
  }

  // Each of these gives null when the cipher step fails (its error is logged there).
  public static String encryptToBase64(String text, String key) {
    byte[] encrypted = encryptBytes(text, key);
    // Flag 10 is Base64.URL_SAFE (8) combined with Base64.NO_WRAP (2); decryptFromBase64 decodes
    // with the same flags.
    return encrypted != null ? Base64.encodeToString(encrypted, 10) : null;
  }

  public static String encryptToHex(String text, String key) {
    byte[] encrypted = encryptBytes(text, key);
    return encrypted != null ? HexEncoder.encode(encrypted) : null;
  }

  public static String decryptFromBase64(String base64, String key) {
    byte[] decrypted = decryptWithKeyString(Base64.decode(base64, 10), key);
    return decrypted != null ? new String(decrypted) : null;
  }

  public static String decryptFromHex(String hex, String key) {
    // Null or empty hex gives a null array, which fails inside the cipher try and returns null;
    // malformed hex throws from hexToBytes instead.
    byte[] decrypted = decryptWithKeyString(hexToBytes(hex), key);
    return decrypted != null ? new String(decrypted) : null;
  }
}
