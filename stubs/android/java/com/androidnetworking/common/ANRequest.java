/*
 * Stand-in for Fast Android Networking's ANRequest and its multipart builder, handed on to loopj
 * (com.loopj.android.http). The parameters and files go out as one multipart POST; a JSON object
 * answer reaches onResponse on the main thread, anything else reaches onError with the answer text
 * (or "" when there was none) in getErrorBody().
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

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.List;

public class ANRequest {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private final String url;
    private final RequestParams params;
    private final FileNotFoundException missingFile;

    private ANRequest(MultiPartBuilder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.missingFile = builder.missingFile;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        if (missingFile != null) {
            // Nothing is sent when a file to upload can't be read.
            listener.onError(new ANError("", missingFile));
            return;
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

    public static class MultiPartBuilder {

        private final String url;
        private final RequestParams params = new RequestParams();
        private FileNotFoundException missingFile;

        public MultiPartBuilder(String url) {
            this.url = url;
            params.setForceMultipartEntityContentType(true);
        }

        /**
         * A null value is left out of the body.
         */
        public MultiPartBuilder addMultipartParameter(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Each file becomes one part under the same key; an empty list adds none.
         */
        public MultiPartBuilder addMultipartFileList(String key, List<File> files) {
            try {
                params.put(key, files.toArray(new File[0]));
            } catch (FileNotFoundException e) {
                missingFile = e;
            }
            return this;
        }

        /**
         * Kept for the call chain; the stand-in cancels nothing by tag.
         */
        public MultiPartBuilder setTag(Object tag) {
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
