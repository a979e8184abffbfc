/*
 * Contract for wrapping output streams, reading a string from an input stream, and releasing held
 * resources.
 */
package ixrerex.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamCodec {
    OutputStream wrapOutput(OutputStream outputStream, int flags, String str) throws Exception;

    String readString(InputStream inputStream) throws IOException, StreamReadException;

    void release();
}
