/*
 * Builds the form bodies for the login and forgot-password calls as loopj RequestParams, a fresh
 * object each call, so no values carry over between requests.
 */
package hash.com.app.rc_project.utils;

import com.loopj.android.http.RequestParams;

/**
 * Request bodies of the login and forgot-password calls.
 */
public class Url {

    public static RequestParams setLogiParam(String email, String password, String deviceToken) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("email", email);
        requestParams.put("password", password);
        // The push token travels in the same login body as the credentials.
        requestParams.put("device_token", deviceToken);
        return requestParams;
    }

    public static RequestParams setForgotParam(String email) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("email", email);
        return requestParams;
    }
}
