package app.buffer;

/**
 * position marks where the next read or write starts; it begins at zero.
 */
public final class ByteBuffer2 {
    public final byte[] data;
    public int position;

    public ByteBuffer2(int len) {
        this.data = new byte[len];
        this.position = 0;
    }
}
