package app.stream;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Buffered byte input that is also a ReadableByteChannel. require and the fixed-size reads throw
 * EOFException when too few bytes remain; readUtf8, skip and indexOf declare no checked exception.
 */
public interface ByteSource extends RawSource, ReadableByteChannel {

    DataBuffer buffer();

    boolean exhausted();

    void require(long byteCount) throws EOFException;

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLong() throws EOFException;

    String readUtf8();


    byte[] readByteArray(long byteCount) throws EOFException;

    String readUtf8Line(long limit);

    void readFully(byte[] sink) throws EOFException;

    ByteSequence readByteString(long byteCount) throws EOFException;

    void skip(long byteCount);

    String readString(Charset charset);

    long indexOf(byte b);

    boolean rangeEquals(long offset, ByteSequence bytes);
}
