package app.oaid;

/**
 * The result of one OAID read: code 0 with the identifier on success; -1 when the device has no
 * OAID service, 3 when the read threw, 4 when the service gave an empty or all-zero id, or the
 * service's own error code.
 */
public final class OaidResult {
    public final int code;
    public final String identifier;

    public OaidResult(int code, String identifier) {
        this.code = code;
        this.identifier = identifier;
    }
}
