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
  private static KeyGenerator keyGenerator;
  private static final String algorithm = s_2.d(new byte[0], "");
  private static final String secretSeed = s_2.d(new byte[0], "");
  private static final String transformation = s_2.d(new byte[0], "");

  public static String hashSortedChars(String str) {
    try {
      char[] array = (str + KeyStoreHelper.charsetName).toCharArray();
      // Reorders the characters in place before hashing
      for (int i = 0; i < array.length; i++) {
        for (int i2 = 0; i2 < array.length - 1; i2++) {
          char c = array[i];
          char c2 = array[i2];
          if (c < c2) {
            array[i] = c2;
            array[i2] = c;
          }
        }
      }
      return HashUtils.hashStringHex(new String(array));
    } catch (Exception e) {
      StringBuilder sb = new StringBuilder();
      String message = D_2.l(new byte[0], "", sb, "");
      Logger.error(algorithm, message);
      return "";
    }
  }

  static {
    try {
      KeyGenerator keyGenerator2 = KeyGenerator.getInstance(s_2.d(new byte[0], ""));
      keyGenerator = keyGenerator2;
      keyGenerator2.init(128);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(s_2.d(new byte[0], "")), s_2.d(new byte[0], ""), e);
    }
  }

  public static byte[] generateKey() {
    return keyGenerator.generateKey().getEncoded();
  }

  private static byte[] utf8Bytes(String str) {
    if (str != null) {
      return str.getBytes();
    }
    return null;
  }

  private static byte[] hexToBytes(String str) {
    if (str == null || str.length() < 1) {
      return null;
    }
    byte[] bArr = new byte[(str.length() / 2)];
    for (int i = 0; i < str.length() / 2; i++) {
      int i2 = i * 2;
      int i3 = i2 + 1;
      bArr[i] = (byte) ((Integer.parseInt(str.substring(i2, i3), 16) * 16) + Integer.parseInt(str.substring(i3, i2 + 2), 16));
    }
    return bArr;
  }

  public static byte[] encryptAes(byte[] bArr, byte[] bArr2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, algorithm);
      Cipher instance = Cipher.getInstance(transformation);
      instance.init(1, secretKeySpec);
      return instance.doFinal(bArr);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(algorithm), s_2.d(new byte[0], ""), e);
      return null;
    }
  }

  private static byte[] encryptBytes(String str, String str2) {
    return encryptAes(str.getBytes(), str2.getBytes());
  }

  public static byte[] decryptAes(byte[] bArr, byte[] bArr2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, algorithm);
      Cipher instance = Cipher.getInstance(transformation);
      instance.init(2, secretKeySpec);
      return instance.doFinal(bArr);
    } catch (Exception e) {
      Logger.error(algorithm, s_2.d(new byte[0], ""), e);
      Logger.error(algorithm, s_2.d(new byte[0], "") + bArr.length + s_2.d(new byte[0], "") + bArr2.length);
      return null;
    }
  }

  private static byte[] decryptWithKeyString(byte[] bArr, String str) {
    try {
      byte[] utf8Bytes = utf8Bytes(str);
      SecretKeySpec secretKeySpec = new SecretKeySpec(utf8Bytes, algorithm);
      Cipher instance = Cipher.getInstance(transformation);
      instance.init(2, secretKeySpec);
      return instance.doFinal(bArr);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(algorithm), s_2.d(new byte[0], ""), e);
      return null;
    }
  }

  // Each of these gives null when the cipher step fails (its error is logged there).
  public static String encryptToBase64(String str, String str2) {
    byte[] encrypted = encryptBytes(str, str2);
    return encrypted != null ? Base64.encodeToString(encrypted, 10) : null;
  }

  public static String encryptToHex(String str, String str2) {
    byte[] encrypted = encryptBytes(str, str2);
    return encrypted != null ? HexEncoder.encode(encrypted) : null;
  }

  public static String decryptFromBase64(String str, String str2) {
    byte[] decrypted = decryptWithKeyString(Base64.decode(str, 10), str2);
    return decrypted != null ? new String(decrypted) : null;
  }

  public static String decryptFromHex(String str, String str2) {
    byte[] decryptWithKeyString = decryptWithKeyString(hexToBytes(str), str2);
    return decryptWithKeyString != null ? new String(decryptWithKeyString) : null;
  }
}
