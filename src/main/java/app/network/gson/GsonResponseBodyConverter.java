/*
 * Reads one JSON value from a response body with the TypeAdapter for the declared type. It rejects
 * bodies that carry anything after that value and always closes the body, whether reading succeeds
 * or throws.
 */
package app.network.gson;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import retrofit2.Converter;

import java.io.IOException;

final class GsonResponseBodyConverter implements Converter {
    private final TypeAdapter adapter;
    private final Gson gson;

    GsonResponseBodyConverter(
        Gson gson,
        TypeAdapter adapter
    ) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public Object fromResponseBody(ResponseBody responseBody) throws IOException {
        // charStream decodes using the charset from the response's Content-Type.
        JsonReader jsonReader = this.gson.newJsonReader(responseBody.charStream());
        try {
            Object result = this.adapter.read(jsonReader);
            // Rejects trailing content: a body such as {"a":1} {"b":2} parses the first object and
            // then fails here.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success and on any exception, so the connection's body is always released.
            responseBody.close();
        }
    }

    @Override
    public Object convert(Object object) throws IOException {
        return fromResponseBody((ResponseBody) object);
    }
}
