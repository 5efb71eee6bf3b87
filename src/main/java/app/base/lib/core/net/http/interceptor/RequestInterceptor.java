/*
 * An OkHttp interceptor that copies each header of its Options onto every outgoing request and
 * passes the rebuilt request down the chain. A new Options starts with an Accept header for JSON
 * and the device's default time zone id.
 */
package app.base.lib.core.net.http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers of the Options to every request.
 */
public class RequestInterceptor implements Interceptor {
    private final Options options;

    public RequestInterceptor(Options options) {
        this.options = options;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : options.headers.entrySet()) {
            // header() replaces any header of the same name already on the request, so these
            // values override per-call ones.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Options {
        /**
         * Insertion-ordered, so headers are applied in the order they were put.
         */
        final Map<String, String> headers = new LinkedHashMap<>();

        public Options() {
            headers.put("Accept", "application/json");
            // Read once when Options is built, for example "Europe/Berlin"; a later change of the
            // device's time zone is not picked up.
            headers.put("Time-Zone", TimeZone.getDefault().getID());
        }
    }
}
