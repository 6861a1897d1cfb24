// Replacement for Fast Android Networking's request: OkHttp GET off the main thread, the body parsed
// with Gson, the answer posted to the main thread. Tag and priority are accepted and not used.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final HttpUrl url;

    ANRequest(HttpUrl url) {
        this.url = url;
    }

    public <T> void getAsObject(Class<T> type, ParsedRequestListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e.toString(), 0)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        ANError error = new ANError(response.message(), response.code());
                        main.post(() -> listener.onError(error));
                        return;
                    }
                    T result = new Gson().fromJson(body.string(), type);
                    main.post(() -> listener.onResponse(result));
                } catch (IOException | JsonParseException e) {
                    main.post(() -> listener.onError(new ANError(e.toString(), 0)));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder url;

        public GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        /**
         * The tag is dropped, so there is nothing for cancelling by tag to act on, unlike the real
         * library, whose AndroidNetworking.cancel(tag) stops tagged requests.
         */
        public GetRequestBuilder setTag(Object tag) {
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url.build());
        }
    }
}
