// Stand-in for the string-protection runtime's message helper l.D_2 (called by OneTrack's AesHelper):
// decodes a hidden string through the decoder stand-in (which decodes nothing), appends it and the value
// to the builder and returns the built string.
package l;

import ijiami_1011.s.s.s_2;

public class D_2 {
  public static String l(byte[] payload, String plain, StringBuilder sb, String value) {
    sb.append(s_2.d(payload, plain));
    sb.append(value);
    return sb.toString();
  }
}
