/*
 * Stand-in for Fast Android Networking's ANRequest and its POST builder, handed on to loopj
 * (com.loopj.android.http). The body parameters go out urlencoded; a JSON object answer reaches
 * onResponse on the main thread, anything else reaches onError with the answer text (or "" when
 * there was none) in getErrorBody().
 */
package com.androidnetworking.common;

import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class ANRequest {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private final String url;
    private final Map<String, String> bodyParameters;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.bodyParameters = builder.bodyParameters;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
            // A null value is left out of the body.
            params.put(entry.getKey(), entry.getValue());
        }
        client.post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = text(responseBody);
                JSONObject response;
                try {
                    response = new JSONObject(body);
                } catch (JSONException e) {
                    listener.onError(new ANError(body, e));
                    return;
                }
                listener.onResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listener.onError(new ANError(text(responseBody), error));
            }
        });
    }

    private static String text(byte[] body) {
        return body == null ? "" : new String(body, Charset.forName("UTF-8"));
    }

    public static class PostRequestBuilder {

        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /**
         * Kept for the call chain; the stand-in cancels nothing by tag.
         */
        public PostRequestBuilder setTag(Object tag) {
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
