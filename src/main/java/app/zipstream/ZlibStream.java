package app.zipstream;

import okio.Buffer;
import okio.InflaterSource;
import okio.DeflaterSink;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import okio.Okio;

/**
 * Pairs an okio Buffer with a raw-deflate compressor or decompressor working on it. Mode 1 reads
 * compressed bytes from the buffer through an InflaterSource. Any other mode writes compressed
 * output into the buffer through a DeflaterSink. The constructor stores the nowrap argument, but
 * both engines are always built in raw mode. Closing goes through the wrapping sink or source.
 */
public final class ZlibStream implements Closeable {
    public final int mode;
    public final Buffer buffer;
    public final boolean nowrap;
    public final Closeable stream;
    public final Object engine;

    // Mode 1 inflates; any other mode deflates.
    public ZlibStream(int mode, boolean nowrap) {
        this.mode = mode;
        if (mode != 1) {
            this.nowrap = nowrap;
            Buffer buffer = new Buffer();
            this.buffer = buffer;
            // Level -1 is Deflater's default compression level, and true selects raw deflate with
            // no zlib header or checksum.
            Deflater deflater = new Deflater(-1, true);
            this.engine = deflater;
            this.stream = new DeflaterSink(buffer, deflater);
            return;
        }
        this.nowrap = nowrap;
        Buffer buffer2 = new Buffer();
        this.buffer = buffer2;
        // true makes the Inflater expect raw deflate data with no zlib header.
        Inflater inflater = new Inflater(true);
        this.engine = inflater;
        // The buffer is wrapped as a BufferedSource, so the inflater pulls its compressed input
        // from whatever has been written into the buffer.
        this.stream = new InflaterSource(Okio.buffer((okio.Source) buffer2), inflater);
    }

    @Override
    public final void close() throws IOException {
        int mode = this.mode;
        Closeable closeable = this.stream;
            // Mode 0 closes the DeflaterSink, and every other mode closes the InflaterSource.
            switch (mode) {
                case 0:
                    ((DeflaterSink) closeable).close();
                    return;
                default:
                    ((InflaterSource) closeable).close();
                    return;
            }
    }
}
