/*
 * Plugs Gson into Retrofit as a converter factory that turns request objects into JSON bodies and
 * JSON responses back into objects. For each declared type Retrofit asks about, the factory gets a
 * TypeAdapter from the shared Gson instance and wraps it in a request or response converter.
 * Annotations are ignored, so every type is claimed.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory createDefault() {
        // A new Gson with default settings.
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        // Fails at setup time rather than on the first request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter requestBodyConverter(
        Type type,
        Annotation[] annotationArr,
        Annotation[] annotationArr2,
        Retrofit retrofit
    ) {
        // The adapter is fetched when Retrofit asks for a converter, not on every call, so Gson's
        // configuration is fixed from then on.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter responseBodyConverter(
        Type type,
        Annotation[] annotationArr,
        Retrofit retrofit
    ) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter(this.gson, adapter);
    }
}
