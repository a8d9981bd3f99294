/*
 * Turns an OkHttp response body into an object of a given class with one shared Gson. It returns
 * null instead of throwing when the body is empty, unreadable or not JSON of that type.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads a response body as JSON. The body is peeked, so the caller can still read it afterwards.
 */
public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    /** Returns null when the body is empty or not valid JSON for the type. */
    public static <T> T parse(Response response, Class<T> type) {
        try {
            // Long.MAX_VALUE puts no limit on the peek, so the whole body is copied into memory.
            String body = response.peekBody(Long.MAX_VALUE).string();
            if (body.isEmpty()) return null;
            return GSON.fromJson(body, type);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
