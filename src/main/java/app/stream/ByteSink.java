package app.stream;

import java.nio.channels.WritableByteChannel;

/**
 * Buffered byte output that is also a WritableByteChannel. Each write returns the sink, so calls
 * chain.
 */
public interface ByteSink extends RawSink, WritableByteChannel {
    DataBuffer buffer();

    ByteSink write(byte[] source);
    ByteSink write(byte[] source, int offset, int byteCount);
    long writeAll(RawSource source);
    ByteSink writeUtf8(String string);
    ByteSink writeByteString(ByteSequence byteString);

    ByteSink writeByte(int b);

    ByteSink writeShort(int s);

    ByteSink writeInt(int i);

    ByteSink writeLong(long v);
    ByteSink writeLongLe(long v);

    ByteSink emit();
    @Override void flush();
}
