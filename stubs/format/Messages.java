// Stand-in for the string-protection runtime's message helper format.Messages (called by OneTrack's
// ConfigStore): decodes a hidden string through the decoder stand-in (which decodes nothing), appends it
// and the error or text to the builder and returns the built string.
package format;

import ijiami_1011.runtime.strings.StringCipher;

public class Messages {
    public static String appendError(byte[] payload, String plain, StringBuilder sb, Throwable error) {
        sb.append(StringCipher.decode(payload, plain));
        sb.append(error);
        return sb.toString();
    }

    public static String appendText(byte[] payload, String plain, StringBuilder sb, String text) {
        sb.append(StringCipher.decode(payload, plain));
        sb.append(text);
        return sb.toString();
    }
}
