/*
 * Asymmetric encryption of short strings with a key pair kept in a platform key store under a
 * fixed alias. Both public methods load the store, call ensureKeyPair to create the pair on first
 * use, then encrypt with the certificate's public key or decrypt with the private key. Ciphertext
 * moves in and out as Base64 text. Key creation takes one of two paths by API level: a
 * KeyPairGeneratorSpec builder below API 23, and reflectively loaded parameter and generator
 * classes from 23 on. Errors during key creation are logged and swallowed, so a missing pair only
 * shows up later, as a null result or an exception from the cipher step.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.s.s.s_2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {
  private static final String cipherTransformation = s_2.d(new byte[0], "");
  private static final String keyAlgorithm = s_2.d(new byte[0], "");
  private static final String keyAlias = s_2.d(new byte[0], "");
  private static final String keyStoreType = s_2.d(new byte[0], "");
  /**
   * Decodes a zero-length byte array, so the result has no characters whether or not the charset
   * lookup succeeds; AesHelper appends it before hashing.
   */
  public static final String charsetName = createEmptyString();

  private static void ensureKeyPair(Context context, KeyStore keyStore) {
    try {
      // Generation runs only when the alias is absent, so an existing pair is reused by later
      // calls.
      if (!keyStore.containsAlias(keyAlias)) {
        if (Build.VERSION.SDK_INT < 23) {
          generateKeyPairLegacy(context);
        } else {
          generateKeyPairReflectively();
        }
      }
    } catch (Throwable th) {
      // Any Throwable, including reflection errors, is logged and not rethrown; callers continue
      // with whatever the store holds.
      Logger.error(keyStoreType, s_2.d(new byte[0], ""), th);
    }
  }

  private static String createEmptyString() {
    try {
      return new String(new byte[0], s_2.d(new byte[0], ""));
    } catch (Exception e) {
      Logger.error(keyStoreType, e.getMessage());
      return "";
    }
  }

  @TargetApi(18)
  private static void generateKeyPairLegacy(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
    GregorianCalendar start = new GregorianCalendar();
    GregorianCalendar end = new GregorianCalendar();
    // Certificate validity runs from now to one year later.
    end.add(Calendar.YEAR, 1);
    // The spec uses the same alias that ensureKeyPair checked, so the new pair is stored under
    // keyAlias; 1337 is the certificate serial number.
    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(keyAlias).setSubject(new X500Principal(s_2.d(new byte[0], ""))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
    // The generator is requested from the provider named by keyStoreType, the same name passed to
    // KeyStore.getInstance, so its keys land in that store.
    KeyPairGenerator generator = KeyPairGenerator.getInstance(s_2.d(new byte[0], ""), keyStoreType);
    generator.initialize(spec);
    // The returned pair is discarded; both public methods read the keys back through the key
    // store.
    generator.generateKeyPair();
  }

  // Builds the key parameters and the generator through reflectively loaded classes
  private static void generateKeyPairReflectively() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
    Class<?> cls = Class.forName(s_2.d(new byte[0], ""));
    // The constructor takes the alias and an int argument.
    Constructor<?> constructor = cls.getConstructor(String.class, Integer.TYPE);
    Class<?> cls2 = Class.forName(s_2.d(new byte[0], ""));
    // The int argument is the bitwise OR of two static int fields read from the second class.
    Object newInstance = constructor.newInstance(keyAlias, Integer.valueOf(cls2.getDeclaredField(s_2.d(new byte[0], "")).getInt(null) | cls2.getDeclaredField(s_2.d(new byte[0], "")).getInt(null)));
    // This call and the next each pass a String array, read from static fields of the second
    // class, to a method on the parameter object.
    cls.getMethod(s_2.d(new byte[0], ""), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(s_2.d(new byte[0], "")).get(null), (String) cls2.getDeclaredField(s_2.d(new byte[0], "")).get(null)}});
    cls.getMethod(s_2.d(new byte[0], ""), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(s_2.d(new byte[0], "")).get(null)}});
    // A no-argument method on the parameter object produces the spec that is handed to initialize
    // below.
    Object invoke = cls.getMethod(s_2.d(new byte[0], ""), new Class[0]).invoke(newInstance);
    Class<?> cls3 = Class.forName(s_2.d(new byte[0], ""));
    // A static factory is invoked with an algorithm name and keyStoreType as the provider.
    KeyPairGenerator generator = (KeyPairGenerator) cls3.getMethod(s_2.d(new byte[0], ""), String.class, String.class).invoke(null, s_2.d(new byte[0], ""), keyStoreType);
    cls3.getMethod(s_2.d(new byte[0], ""), AlgorithmParameterSpec.class).invoke(generator, invoke);
    generator.generateKeyPair();
  }

  public static synchronized String encryptWithKeyStore(Context context, String text) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // The static synchronized modifier already holds this class monitor; the inner block re-enters
    // the same lock.
    synchronized (KeyStoreHelper.class) {
      Cipher cipher = Cipher.getInstance(cipherTransformation);
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      // Loaded with no input stream and no password.
      keyStore.load(null);
      ensureKeyPair(context, keyStore);
      Certificate certificate = keyStore.getCertificate(keyAlias);
      // Null when key creation failed silently in ensureKeyPair.
      if (certificate == null) {
        return null;
      }
      cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
      // The charset named here must match the one decryptWithKeyStore decodes with. The output
      // uses Base64.DEFAULT, which can insert line breaks, and decryption decodes with the same
      // flag.
      return Base64.encodeToString(cipher.doFinal(text.getBytes(s_2.d(new byte[0], ""))), Base64.DEFAULT);
    }
  }

  public static synchronized String decryptWithKeyStore(Context context, String encrypted) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    synchronized (KeyStoreHelper.class) {
      Cipher cipher = Cipher.getInstance(cipherTransformation);
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      keyStore.load(null);
      ensureKeyPair(context, keyStore);
      // The key is not null-checked here, unlike the certificate in encryptWithKeyStore; any
      // exception from init or doFinal propagates to the caller.
      cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(keyAlias, null));
      return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), s_2.d(new byte[0], ""));
    }
  }
}
