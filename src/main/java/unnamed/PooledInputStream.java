/*
 * Wraps another InputStream, remembering any IOException thrown by read or skip, and recycles
 * wrapper objects through a static queue. obtain takes a pooled instance or builds one and points
 * it at the given stream; every stream call then delegates to it. release clears the stream and
 * recorded exception and returns the instance to the queue, so an instance must not be used after
 * release because it may be handed to another caller.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;
import com.bumptech.glide.util.Util;

public final class PooledInputStream extends InputStream {

    /**
     * Every instance shares this queue; it is only touched inside blocks synchronized on the queue
     * itself.
     */
    private static final Queue<PooledInputStream> pool = Util.createQueue(0);

    private InputStream wrappedStream;

    /**
     * Holds the last failure from read or skip until release, letting a caller detect an error
     * even if code between it and the stream caught the exception.
     */
    private IOException ioException;

    public static PooledInputStream obtain(InputStream wrapper) {
        PooledInputStream result;

        final Queue<PooledInputStream> streamPool = pool;
        synchronized (streamPool) {
            result = streamPool.poll();
        }

        if (result == null) {
            result = new PooledInputStream();
        }
        result.setWrappedStream(wrapper);
        return result;
    }

    @Override
    public int read() throws IOException {
        try {
            return wrappedStream.read();
        } catch (IOException e) {
            // Recorded before rethrowing so the caller still sees the exception as usual.
            this.ioException = e;
            throw e;
        }
    }

    /**
     * The wrapped stream is not closed here; closing remains the caller's job.
     */
    public void release() {
        ioException = null;
        wrappedStream = null;
        final Queue<PooledInputStream> myPool = pool;
        synchronized (myPool) {
            myPool.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrappedStream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return wrappedStream.skip(byteCount);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return wrappedStream.read(buffer);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return wrappedStream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    PooledInputStream() {
    }

    @Override
    public int available() throws IOException {
        return wrappedStream.available();
    }

    public IOException getIoException() {
        return ioException;
    }

    @Override
    public void close() throws IOException {
        wrappedStream.close();
    }

    @Override
    public void mark(int readLimit) {
        wrappedStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrappedStream.markSupported();
    }

    void setWrappedStream(InputStream toWrap) {
        wrappedStream = toWrap;
    }
}
