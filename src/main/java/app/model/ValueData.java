/*
 * Holds a string value with an int code and long expiry, printable through toString.
 */
package app.model;

public final class ValueData {
    public int code;
    public long expired;
    public String value;

    @Override
    public final String toString() {
        return "ValueData{value='" + this.value + "', code=" + this.code + ", expired=" + this.expired + "}";
    }
}
