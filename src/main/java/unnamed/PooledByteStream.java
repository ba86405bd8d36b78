/*
 * Collects written bytes in arrays borrowed from a Volley ByteArrayPool instead of allocating new
 * ones. The constructor borrows an array of at least 256 bytes. Each write first calls
 * ensureCapacity, which moves the data to a larger pooled array and hands the old one back. Close
 * returns the current array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import com.android.volley.toolbox.ByteArrayPool;

/**
 * Byte stream whose backing arrays come from a ByteArrayPool and are handed back to it when the
 * buffer grows or the stream closes.
 */
public class PooledByteStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        buf = pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(int addedBytes) {
        if (count + addedBytes > buf.length) {
            // Asks for twice the needed size: with count 200 and 100 added bytes it requests 600,
            // so a run of small writes grows the array only rarely.
            byte[] newBuffer = pool.getBuf((count + addedBytes) << 1);

            System.arraycopy(buf, 0, newBuffer, 0, count);
            pool.returnBuf(buf);
            buf = newBuffer;
        }
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(buf);
    }
}
