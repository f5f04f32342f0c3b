package app.ads2.error;

/**
 * Ad error as listeners receive it: the project's code and message with the platform's own code
 * and message. The constants are the errors the project raises itself.
 */
public class AdError {
    public static final AdError NOT_READY = new AdError(2001, -1, "ad not ready", null);
    public static final AdError NO_CONTAINER = new AdError(2002, -1, "no ad container", null);
    public static final AdError ALREADY_SHOWING = new AdError(2003, -1, "ad already showing", null);
    public static final AdError NOT_SUPPORTED = new AdError(2004, -1, "ad platform not supported", null);
    public static final AdError WRONG_ORIENTATION = new AdError(2005, -1, "wrong screen orientation", null);

    public final int code;
    public final int platformCode;
    public final String message;
    public final String platformMessage;

    public AdError(int code, int platformCode, String message, String platformMessage) {
        this.code = code;
        this.platformCode = platformCode;
        this.message = message;
        this.platformMessage = platformMessage == null ? "" : platformMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", platformCode=" + platformCode + ", message=" + message
                + ", platformMessage=" + platformMessage + "}";
    }
}
