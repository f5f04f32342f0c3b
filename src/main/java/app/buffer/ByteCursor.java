/*
 * A fixed-size byte buffer with a position that starts at 0.
 */
package app.buffer;

public final class ByteCursor {
    public final byte[] data;
    public int position;

    public ByteCursor(int len) {
        this.data = new byte[len];
        this.position = 0;
    }
}
