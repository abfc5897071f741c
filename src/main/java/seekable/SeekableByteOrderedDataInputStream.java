package seekable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An extension of {@link ByteOrderedDataInputStream} that supports seeking/random access from
 * the mark location.
 */
public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {

    /**
     * Creates a new SeekableByteOrderedDataInputStream and plugs it into the given InputStream.
     *
     * @param in the InputStream to wrap; it must support mark/reset
     */
    public SeekableByteOrderedDataInputStream(InputStream in) {
        // The mark set just below is the point every seek is counted from, so it has to be set
        // before any byte is read.
        super(in);
        if (in.markSupported()) {
            // Integer.MAX_VALUE keeps the mark valid however far the stream is read before a later
            // backward seek.
            stream.mark(Integer.MAX_VALUE);
        } else {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream" +
                    " with stream that does not support mark/reset");
        }
    }

    /**
     * Creates a new SeekableByteOrderedDataInputStream and plugs it into the given byte array.
     *
     * @param bytes the byte array to wrap
     */
    public SeekableByteOrderedDataInputStream(byte[] bytes) {
        super(bytes);
        stream.mark(Integer.MAX_VALUE);
    }

    /**
     * Seeks the stream to a position.
     *
     * @param pos the number of bytes to advance from the marked location
     * @throws IOException if resetting or skipping the stream fails
     */
    public void seek(long pos) throws IOException {
        // A backward seek rewinds to the mark and skips from zero. A forward seek skips only the
        // gap. At position 10, seek(4) resets and skips 4, while seek(15) skips 5.
        if (position > pos) {
            position = 0;
            stream.reset();
        } else {
            pos -= position;
        }

        skip((int) pos);
    }
}
