// Stand-in for the string-protection runtime's decoder (ijiami_1011.s.s.s_2), which the OneTrack crypto
// files call for every constant. The encoded payloads are empty in the source and the runtime is not in
// the tree: this stand-in decodes nothing. It never reads the payload and hands back the plain part given
// beside it (always "" at the call sites), so each hidden string stays empty.
package ijiami_1011.s.s;

public class s_2 {
  public static String d(byte[] payload, String plain) {
    return plain;
  }
}
