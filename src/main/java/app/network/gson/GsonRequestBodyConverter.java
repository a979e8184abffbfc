/*
 * Serializes a value to a JSON request body. It writes through Gson's JsonWriter into an in-memory
 * okio Buffer as UTF-8 and then copies the bytes into a RequestBody typed application/json with a
 * UTF-8 charset.
 */
package app.network.gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

final class GsonRequestBodyConverter implements Converter {
    private static final MediaType MEDIA_TYPE;
    private final TypeAdapter adapter;
    private final Gson gson;

    GsonRequestBodyConverter(
        Gson gson,
        TypeAdapter adapter
    ) {
        this.gson = gson;
        this.adapter = adapter;
    }

    static {
        MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    }

    @Override
    public RequestBody convert(Object object) throws IOException {
        Buffer buffer = new Buffer();
        // The UTF-8 writer must match the charset declared in MEDIA_TYPE.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        // newJsonWriter applies the Gson instance's settings, such as null serialization and
        // pretty printing.
        JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(jsonWriter, object);
        // Closing flushes the writer chain; without it, buffered characters would be missing from
        // the buffer when it is read below.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteArray());
    }
}
