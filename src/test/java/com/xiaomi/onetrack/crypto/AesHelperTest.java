package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesHelperTest {
  // The cipher's names are hidden strings, empty here, so every cipher step fails as a wrong key would.
  @Test
  public void aFailedCipherStepGivesNullInEveryForm() {
    assertNull(AesHelper.decryptFromBase64("AAECAwQFBgcICQoLDA0ODw", "wrong-key"));
    assertNull(AesHelper.decryptFromHex("000102030405060708090a0b0c0d0e0f", "wrong-key"));
    assertNull(AesHelper.encryptToBase64("text", "short"));
    assertNull(AesHelper.encryptToHex("text", "short"));
  }
}
