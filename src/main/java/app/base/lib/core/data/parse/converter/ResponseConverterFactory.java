/*
 * A Retrofit converter factory that uses one Gson instance in both directions. Responses are
 * parsed from the full body text into the requested type. Request values are serialized with their
 * declared type into a JSON body with a UTF-8 content type. It returns a converter for every type,
 * so no factory registered after it is reached for bodies.
 */
package app.base.lib.core.data.parse.converter;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Writes request bodies as JSON and reads response bodies (the ResponseDTO envelope) from JSON.
 */
public class ResponseConverterFactory extends Converter.Factory {
    /**
     * The content type set on each request body created below.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations,
                                                            @NonNull Retrofit retrofit) {
        // string() reads the whole body into memory, and the finally closes the body even when
        // Gson throws on malformed JSON. An empty body makes Gson return null.
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return gson.fromJson(body.string(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations, @NonNull Retrofit retrofit) {
        // Serializing with the declared type instead of the value's runtime class keeps generic
        // type information, for example for a List<Foo> parameter.
        return (Converter<Object, RequestBody>) value -> RequestBody.create(gson.toJson(value, type), JSON);
    }
}
