/*
 * Builds Retrofit service proxies for one base address. Every instance shares a single OkHttp
 * client, and create() makes a new RestAdapter on each call. Its converter wraps JsonUtil's shared
 * Jackson mapper, which turns request objects into bytes and reply streams into the requested
 * types.
 */
package com.norvitor.adrnews.base.net;

import android.content.Context;

import com.norvitor.adrnews.base.utils.JsonUtil;
import com.squareup.okhttp.OkHttpClient;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Builds the Retrofit service T for a base address; bodies are JsonHttpEntity JSON (Jackson).
 */
public class CommRestAdapter<T> {
    /**
     * Static, so every adapter and service shares these timeouts (15 s to connect, 30 s to read)
     * and the one client's connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        CLIENT.setConnectTimeout(15, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
    }

    private final String baseUrl;
    private final Class<T> service;

    public CommRestAdapter(Context context, String baseUrl, Class<T> service) {
        this.baseUrl = baseUrl;
        this.service = service;
    }

    /**
     * Each call builds a fresh RestAdapter and proxy, so callers that use a service repeatedly
     * should keep the returned object.
     */
    public T create() {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(new OkClient(CLIENT))
                .setConverter(new JacksonConverter(JsonUtil.getMapper()))
                .build()
                .create(service);
    }

    private static class JacksonConverter implements Converter {
        private final ObjectMapper mapper;

        JacksonConverter(ObjectMapper mapper) {
            this.mapper = mapper;
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // try-with-resources closes the reply stream whether parsing succeeds or fails.
            // constructType keeps generic types, such as a List of beans, intact.
            try (InputStream in = body.in()) {
                return mapper.readValue(in, mapper.getTypeFactory().constructType(type));
            } catch (IOException e) {
                // Any read or parse failure reaches Retrofit as a ConversionException.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(final Object object) {
            final byte[] bytes;
            try {
                // The object is serialised once, up front, so length() can report the exact byte
                // count before writeTo sends the same bytes. A serialisation failure surfaces as
                // an unchecked IllegalArgumentException.
                bytes = mapper.writeValueAsBytes(object);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            return new TypedOutput() {
                @Override
                public String fileName() {
                    // No file name, because the body is not a multipart file part.
                    return null;
                }

                @Override
                public String mimeType() {
                    return "application/json; charset=UTF-8";
                }

                @Override
                public long length() {
                    return bytes.length;
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    out.write(bytes);
                }
            };
        }
    }
}
