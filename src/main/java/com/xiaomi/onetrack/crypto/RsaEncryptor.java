/*
 * RSA public-key encryption of byte arrays, using either a key embedded as a Base64 string or
 * X.509-encoded key bytes supplied by the caller. Each call parses the key into an RSAPublicKey,
 * builds a new Cipher, and encrypts the input in a single doFinal. Any exception is logged and
 * null is returned. The embedded-key path names a provider for the cipher on every API level, and
 * for the key factory only below API 28.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.s.s.s_2;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
  public static final String publicKeyString = s_2.d(new byte[0], "");
  private static final String keyFactoryAlgorithm = s_2.d(new byte[0], "");
  private static final String logTag = s_2.d(new byte[0], "");
  private static final String provider = s_2.d(new byte[0], "");
  private static final String rsaTransformation = s_2.d(new byte[0], "");

  private static RSAPublicKey parsePublicKey(String publicKeyString) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
    // From API 28 the key factory comes from the default providers; lower levels ask for the named
    // provider.
    KeyFactory keyFactory = Build.VERSION.SDK_INT >= 28 ? KeyFactory.getInstance(keyFactoryAlgorithm) : KeyFactory.getInstance(keyFactoryAlgorithm, provider);
    // The string is decoded by Base64Decoder into X.509 SubjectPublicKeyInfo bytes before parsing.
    return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(Base64Decoder.decode(publicKeyString)));
  }

  private static RSAPublicKey parsePublicKeyBytes(byte[] publicKeyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
    return (RSAPublicKey) KeyFactory.getInstance(keyFactoryAlgorithm).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
  }

  public static byte[] encryptWithKey(byte[] publicKeyBytes, byte[] data) {
    try {
      RSAPublicKey publicKey = parsePublicKeyBytes(publicKeyBytes);
      Cipher cipher = Cipher.getInstance(rsaTransformation);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      // The whole input goes through one doFinal, so it must fit within the size one RSA block
      // allows for this transformation; longer data throws and yields null.
      return cipher.doFinal(data);
    } catch (Exception e) {
      Logger.error(logTag, s_2.d(new byte[0], ""), e);
      return null;
    }
  }

  public static byte[] encryptWithPublicKey(byte[] source) {
    try {
      // The embedded key is parsed again on every call; nothing is cached.
      RSAPublicKey publicKey = parsePublicKey(publicKeyString);
      // Unlike encryptWithKey, the cipher is requested from the named provider at every API level.
      Cipher cipher = Cipher.getInstance(rsaTransformation, provider);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      return cipher.doFinal(source);
    } catch (Exception e) {
      Logger.error(Logger.formatTag(logTag), s_2.d(new byte[0], ""), e);
      return null;
    }
  }
}
