package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HashUtilsTest {
  private static final byte[] DATA = {0x00, 0x1f, (byte) 0xab, (byte) 0xff};

  @Test
  public void bytesToHex_inBothCases() {
    assertEquals("001fabff", HashUtils.bytesToHex(DATA, true));
    assertEquals("001FABFF", HashUtils.bytesToHex(DATA, false));
  }

  @Test
  public void getDigest_withARealAlgorithmName_hashes() {
    byte[] digest = HashUtils.getDigest("SHA-256").digest("abc".getBytes(StandardCharsets.UTF_8));
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtils.bytesToHex(digest, true));
  }

  // The digest algorithm names, charset and format are hidden strings, empty here.
  @Test
  public void hiddenAlgorithmNames_failAsTheirCatchBlocksLet() {
    // getBytes(s, "") catches UnsupportedEncodingException and returns null, then getDigest("")
    // turns NoSuchAlgorithmException into RuntimeException, which nothing catches.
    assertThrows(RuntimeException.class, () -> HashUtils.hashStringToHex("abc"));
    // hashToHexString catches NoSuchAlgorithmException, logs it and returns "".
    assertEquals("", HashUtils.hashStringHex("abc"));
    List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
    assertTrue(logs.get(logs.size() - 1).msg.startsWith(NoSuchAlgorithmException.class.getName()));
  }
}
