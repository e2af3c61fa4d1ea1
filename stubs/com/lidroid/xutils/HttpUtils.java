// Stand-in for xUtils' HttpUtils (com.lidroid.xutils.HttpUtils), which no package registry serves.
// send() makes the real request with OkHttp 2 off the main thread and reports to the callback on
// the main thread, as the library does: onStart, onLoading while the body goes out, then
// onSuccess with the response text for a 2xx answer, or onFailure with the error and its message.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class HttpUtils {

    /** Least time between two progress reports, as the library throttles them. */
    private static final long LOADING_RATE_MS = 300;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Only a String result is asked for: the response body decoded as text. */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        RequestBody body = params != null && params.getEntity() != null
                ? params.getEntity().toRequestBody()
                : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), new byte[0]);
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .method(method.name(), new ProgressBody(body, callBack))
                    .build();
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e), e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                final String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    String reason = response.message();
                    fail(callBack, new HttpException(response.code() + " " + reason), reason);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) text));
                    }
                });
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** Passes a body through, reporting the bytes written to the callback's onLoading. */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final RequestCallBack<?> callBack;

        ProgressBody(RequestBody body, RequestCallBack<?> callBack) {
            this.body = body;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.uptimeMillis();
                    if (written == total || now - lastReport >= LOADING_RATE_MS) {
                        lastReport = now;
                        final long current = written;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, current, true);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
