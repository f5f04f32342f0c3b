package aderror;

/**
 * An error as the ad SDK reports it (code, message and two SDK detail texts); the bridge also
 * builds 3006 (init failed or timed out) and 3015 (no usable ad) itself.
 */
public class AdError {
    public final int code;
    public final Object message;
    public final String detail;
    public final String extra;

    public AdError(Integer code, String message, String detail, String extra) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", detail=" + detail + ", extra=" + extra + "}";
    }
}
