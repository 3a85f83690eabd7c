/*
 * Wraps every HTTP call the app makes to its portal server. Each public method builds an endpoint
 * URL from the constants below, sends a GET or POST, and hands the decoded answer to a
 * SuccessBlock. All but one method use a fresh loopj AsyncHttpClient;
 * serviceCallToSubmitMilestoneRequestRevision uses an AndroidNetworking multipart upload instead.
 * Most calls show a non-cancelable loader through showLoader and dismiss it with removeLoader when
 * the answer arrives, keeping the Dialog in a one-slot array that the anonymous handler fills or
 * reads later. Every successful body first passes through printMessageToast, so a JSON "message"
 * field is toasted before the caller sees the result. Callers reach the methods through the shared
 * static instance manager, whose client field each loopj-based call overwrites.
 */
package hash.com.app.rc_project.Apiamanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jacksonandroidnetworking.JacksonParserFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.Request_for_revision;
import hash.com.app.rc_project.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    public SuccessBlock responderSuccess;

    /**
     * Log tag for most URL and parameter logging below; a few methods log under literal tags such
     * as "Tag -> " or "Main" instead.
     */
    private String TAG = ApiManager.class.getSimpleName();

    /**
     * Callback pair for request results. Only serviCalltoSubmitForm, serviceCalltoViewNotification,
     * serviceCallaskQueryDetails, serviceCallSubmitQuery, serviceCallToSubmitMilestoneFeedback and
     * serviceCallToSubmitMilestoneRequestRevision ever call failure(); the other methods call only
     * success().
     */
    public interface SuccessBlock {
        /**
         * Receives the response body decoded as UTF-8. For the multipart upload it receives the
         * parsed JSON object turned back into text with toString().
         */
        void success(String response);
        /**
         * Receives the error body, or an empty string when the request ended without one, for
         * example on a timeout or lost connection.
         */
        void failure(String response);
    }

    /**
     * Parses response as a JSON object and toasts its "message" value when the key exists and is
     * non-empty. For example, {"message":"Saved"} shows "Saved", while {"message":""} or {"id":1}
     * shows nothing. Any text that is not a JSON object, including the empty string passed on a
     * bodiless failure, raises JSONException and shows no toast.
     */
    public void printMessageToast(String response, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("message")) {
                if (jsonObject.getString("message") != null && !jsonObject.getString("message").equals("")) {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // Catching here means an unparsable body never stops the success() or failure() call
            // that every caller makes right after this method returns.
            e.printStackTrace();
        }
    }

    /**
     * Toasts the "message" of a failed answer's body and passes the body to failure(); a
     * connection error or timeout has no body and passes "".
     */
    private void reportFailure(byte[] responseBody, Context context, SuccessBlock responder) {
        try {
            String body = new String(responseBody == null ? new byte[0] : responseBody, "UTF-8");
            printMessageToast(body, context);
            // The order is toast first, then failure(), so the server's message is queued before
            // the caller reacts to the failure.
            responder.failure(body);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            e.printStackTrace();
        }
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Variable
    // ----------------------------------------------------------------------------------
    public static ApiManager manager = new ApiManager();
    /**
     * Built once when the class is initialized: the "portal.url" system property, or the built-in
     * default when it is unset, followed by the API path. Setting the property after the class has
     * loaded changes none of these constants, because every endpoint below is derived from one of
     * these three prefixes.
     */
    public static final String baseURL = System.getProperty("portal.url", "https://portal.example/") + "rc-main/track/api/";
    public static final String Form_base_URL =System.getProperty("portal.url", "https://portal.example/") + "project-details/api/";
    /**
     * Equals baseURL + "ask-query-details?userid=" character for character, so it names the same
     * endpoint as ASK_QUERY_DETAILS_SECOND. The two methods that use them differ only in where the
     * user id comes from.
     */
    public static final String ASK_QUERY_LIST = System.getProperty("portal.url", "https://portal.example/") + "rc-main/track/api/ask-query-details?userid=";

    /**
     * Constants ending in "=" expect an id appended by the calling method; for example, DASHBOARD
     * + "42" ends in "get-all-dashboard-project?userid=42". Constants without a trailing "=" are
     * POST targets that take their data in the request body.
     */
    public static final String FORGOTPASSWORD = baseURL + "forgot-password";
    public static final String LOGIN = baseURL + "login";
    public static final String DASHBOARD = baseURL + "get-all-dashboard-project?userid=";
    public static final String GETSIDEMENUDATA = baseURL + "get-side-menu-data?userid=";
    public static final String MYQUERYHISTORY = baseURL + "my-query-history?userid=";
    public static final String VIEW_PROJECT_DETAILS = baseURL + "view-project-details?projectid=";
    public static final String GETNOTIFICATIONDATA = baseURL + "get-notification?userid=";
    public static final String PROJECT_PAYMENT_HISTORY = baseURL + "project-payment-history?projectid=";
    public static final String MILESTONE_APPROVAL_AWAITITNG = baseURL + "milestone-approval-awaiting?userid=";
    public static final String ASK_QUERY_DETAILS_SECOND = baseURL + "ask-query-details?userid=";
    public static final String SUBMIT_QUERY_DETAILS = baseURL + "submit-query";
    /**
     * The query id goes right after "qid="; serviceCallaskQueryDetails then appends the remaining
     * parameters, each joined with "&".
     */
    public static final String ASK_QUERY_DETAILS = baseURL + "ask-query-details?qid=";
    public static final String SUBMITT_MILESTONE_REQUEST_REVISION = baseURL + "submit-milestone-request-revision";
    public static final String SUBMITT_MILESTONE_REQUEST_REVISION_NEW = baseURL + "submit-milestone-request-revision-new";
    public static final String SUBMITT_FEEDBACK_MILESTONE = baseURL + "feedback-milestone";
    public static final String SUBMITT_ATTACH_MORE_DOCUMENT = baseURL + "submit-attached-more-document";
    public static final String UPDATE_NOTIFICATION_STATUS = baseURL + "update-notification-status";

    /**
     * Form handler scripts under Form_base_URL. serviCalltoSubmitForm receives its target URL as
     * an argument rather than naming any of these itself.
     */
    public static final String ANNOTATED_BIBLIOGRAPHY_PROCESS = Form_base_URL + "annotated_bibliography_process.php";
    public static final String EDITING_PROOFREADING_PROCESS = Form_base_URL + "editing_proofreading_process.php";
    public static final String IMPLEMENTATION_PROCESS = Form_base_URL + "implementation_process.php";
    public static final String INTERPRETATION_DATA_ANALYSIS_PROCESS = Form_base_URL + "interpretation_data_analysis_process.php";
    public static final String PLAGIARISM_REMOVAL_PROCESS = Form_base_URL + "plagiarism_removal_process.php";
    public static final String QUESTIONAIRE_PROCESS = Form_base_URL + "questionaire_process.php";
    public static final String REVIEW_PAPER_WRITING_PROCESS = Form_base_URL + "review_paper_writing_process.php";
    public static final String DISCUSSION_CHAPTER_PROCESS = Form_base_URL + "discussion_chapter_process.php";
    public static final String DATA_ANALYSIS_PROCESS = Form_base_URL + "data_analysis_process.php";
    public static final String EMP_PAPER_DEVLOPMENT_WITH_DATA_ANALYSIS = Form_base_URL + "empirical_paper_development_with_data_analysis_process.php";
    public static final String PROPOSAL_DEVLOPMENT_PROCESS = Form_base_URL + "proposal_development_process.php";
    public static final String TOPIC_CONSULTATION_PROCESS = Form_base_URL + "topic_consultation_process.php";
    public static final String TECHNICAL_PAPER_DEVLOPMENT_WITH_IMPLEMENTATION = Form_base_URL + "technical_paper_development_implementation_process.php";
    public static final String PLAGIARISM_CHECK_PROCESS = Form_base_URL + "plagiarism_check_process.php";
    public static final String THESIS_WRITING_PROCESS = Form_base_URL + "thesis_writing_process.php";
    public static final String CORRECTIONS_WORK_PROCESS = Form_base_URL + "corrections_work_process.php";
    public static final String LITERATURE_REVIEW_CHAPTER_PROCESS = Form_base_URL + "literature_review_chapter_process.php";
    public static final String EMP_PAPER_WRITING_RESULT_SHARED_PROCESS = Form_base_URL + "emp_paper_writing_result_shared_process.php";
    public static final String TECHNICAL_PAPER_DEVLOPMENT_RESULT_SHARES_PROCESS = Form_base_URL + "technical_paper_development_result_shared_process.php";

    public static int Statuscode = 202;

    /**
     * Replaced by a fresh AsyncHttpClient in every loopj-based call, so it holds only the most
     * recent one. Earlier requests keep running on their own client instances, which stay
     * referenced by those requests.
     */
    AsyncHttpClient client;
    // ----------------------------------------------------------------------------------
    // MARK: - Custom METHODS
    // ----------------------------------------------------------------------------------

    public void serviceCallToLogin(final Context context, RequestParams requestParams, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        // A one-element array because the anonymous handler can only capture a final variable,
        // while the Dialog exists only once onStart has run. onSuccess and onFailure both read it
        // from this same slot.
        final Dialog[] dialog = new Dialog[1];

        client.post(context, LOGIN, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loader is created in onStart, so it appears when the request actually starts
                // rather than when post() is called.
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 whatever charset the response headers name; the
                    // headers argument is not read.
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    removeLoader(dialog[0]);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A non-2xx status or a transport error ends here: the body is not read, and the
                // responder gets no call, so the dismissed loader is the only visible effect.
                removeLoader(dialog[0]);
            }
        });
    }

    /**
     * Same flow as serviceCallToLogin, aimed at FORGOTPASSWORD: loader from onStart, toast of any
     * "message", dismiss, then success(). On failure only the loader is dismissed.
     */
    public void serviceCallToForgotPassowrd(final Context context, RequestParams requestParams, final SuccessBlock responder) {
        final Dialog[] dialog = new Dialog[1];
        client = new AsyncHttpClient();
        client.post(context, FORGOTPASSWORD, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    removeLoader(dialog[0]);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
            }
        });
    }

    /**
     * Fetches the dashboard of user_id by GET and logs the full URL first. user_id is appended
     * exactly as given, with no URL encoding, so it must already be a valid query value.
     */
    public void serviceCallToDashboard(final Context context, String user_id, final SuccessBlock responder, final boolean isDialog) {
        final Dialog[] dialog = new Dialog[1];
        client = new AsyncHttpClient();

        String url = DASHBOARD + user_id;

        Log.e(TAG, url);

        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // With isDialog false no loader is created and dialog[0] stays null. Every
                // removeLoader below is guarded by the same flag, because dismissing null would
                // throw.
                if (isDialog) {
                    dialog[0] = showLoader(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    if (isDialog) {
                        removeLoader(dialog[0]);
                    }
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    // When decoding fails, the loader is still dismissed under the same isDialog
                    // guard, but success() is not called.
                    if (isDialog) {
                        removeLoader(dialog[0]);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isDialog) {
                    removeLoader(dialog[0]);
                }
            }
        });
    }

    /**
     * Fetches side-menu data for user_id with no loader at all. A failed request is dropped by the
     * empty onFailure, so the caller hears nothing in that case.
     */
    public void serviceCalltoSideMenudata(final Context context, final String user_id, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        String url = GETSIDEMENUDATA + user_id;

        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // With no loader to dismiss, the body goes straight from the toast to
                    // success().
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Same isDialog-guarded flow as serviceCallToDashboard, built on GETNOTIFICATIONDATA +
     * user_id. The loader is shown only when isDialog is true, and each dismissal checks the same
     * flag.
     */
    public void serviceCallNotification(final Context context, String user_id, final SuccessBlock responder, final boolean isDialog) {
        final Dialog[] dialog = new Dialog[1];
        client = new AsyncHttpClient();
        String url = GETNOTIFICATIONDATA + user_id;

        Log.e(TAG, url);

        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (isDialog) {
                    dialog[0] = showLoader(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    if (isDialog) {
                        removeLoader(dialog[0]);
                    }
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (isDialog) {
                        removeLoader(dialog[0]);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isDialog) {
                    removeLoader(dialog[0]);
                }
            }
        });
    }

    // myQueryHistory api call
    public void serviceCallmyQueryHistory(final Context context, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        // The user id comes from Utils.getUserID(context), not from an argument, so the result
        // depends on the id that Utils returns for this context.
        String url = MYQUERYHISTORY + Utils.getUserID(context);

        Log.e("Tag -> ", url);
        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    removeLoader(dialog[0]);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
            }
        });
    }

    /**
     * Builds the query-details URL from four ids. For example, qid "5", project "7", milestone "9"
     * and user "3" give ASK_QUERY_DETAILS + "5&project=7&milestone=9&userid=3". The values are
     * concatenated as given, with no encoding.
     */
    public void serviceCallaskQueryDetails(final Context context, String qid, String project_id, String milestone_id, String user_id, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        String url = ASK_QUERY_DETAILS + qid + "&project=" + project_id + "&milestone=" + milestone_id + "&userid=" + user_id;

        Log.e(TAG, url);

        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Here the loader is dismissed before decoding, not after as in
                // serviceCallToLogin, so it goes away even when the body cannot be decoded.
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Dismissing first means the toast from reportFailure appears after the loader has
                // gone; the error body then reaches failure().
                removeLoader(dialog[0]);
                reportFailure(responseBody, context, responder);
            }
        });
    }

    /**
     * Fetches the query list for the user id that Utils holds. ASK_QUERY_LIST names the same
     * endpoint that serviceCallaskQueryDetailsSecond builds from an explicit user_id.
     */
    public void serviceCallToGetQueryList(final Context context, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        String url = ASK_QUERY_LIST + Utils.getUserID(context);

        Log.e(TAG, url);

        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
            }
        });
    }

    /**
     * Posts a new query to SUBMIT_QUERY_DETAILS, logging the URL and the parameters first. Both
     * outcomes reach the responder: success() for 2xx answers, and failure() through reportFailure
     * otherwise.
     */
    public void serviceCallSubmitQuery(final Context context, RequestParams requestParams, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        Log.e(TAG, SUBMIT_QUERY_DETAILS);
        Log.e(TAG, String.valueOf(requestParams));

        final Dialog[] dialog = new Dialog[1];
        // This post overload takes no Context, so the request is not registered under one, and
        // cancelling requests by Context on the client does not reach it.
        client.post(SUBMIT_QUERY_DETAILS, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);

                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
                reportFailure(responseBody, context, responder);
            }
        });
    }

    /**
     * Same endpoint as serviceCallToGetQueryList, but user_id is passed in by the caller instead
     * of being read through Utils.
     */
    public void serviceCallaskQueryDetailsSecond(final Context context, String user_id, final SuccessBlock responder) {

        client = new AsyncHttpClient();
        String url = ASK_QUERY_DETAILS_SECOND + user_id;

        Log.e(TAG, url);

        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
            }
        });

    }

    // project_payment_history api call
    public void serviceCallProPaymentHistory(final Context context, String project_id, final SuccessBlock responder) {

        client = new AsyncHttpClient();
        String url = PROJECT_PAYMENT_HISTORY + project_id;

        Log.e(TAG, url);

        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
            }
        });
    }

    //milestone approval awaiting api call
    public void serviceCallMilestoneApprovalAwaiting(final Context context, String user_id, final SuccessBlock responder, final boolean is_dialog) {

        client = new AsyncHttpClient();
        String url = MILESTONE_APPROVAL_AWAITITNG + user_id;

        Log.e(TAG, url);

        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (is_dialog) {
                    dialog[0] = showLoader(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (is_dialog) {
                    removeLoader(dialog[0]);
                }
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (is_dialog) {
                    removeLoader(dialog[0]);
                }
            }
        });
    }

    // view project details api call
    public void servicecallViewProjectDetails(final Context context, String project_id, final SuccessBlock responder, final boolean is_dialog) {

        client = new AsyncHttpClient();
        String url = VIEW_PROJECT_DETAILS + project_id;

        Log.e(TAG, url);

        final Dialog[] dialog = new Dialog[1];
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (is_dialog) {
                    dialog[0] = showLoader(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (is_dialog) {
                    removeLoader(dialog[0]);
                }
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (is_dialog) {
                    removeLoader(dialog[0]);
                }
            }
        });
    }

    /**
     * Posts milestone feedback built by the caller in requestParams. On failure the body is
     * toasted and passed to failure() through reportFailure, after the loader is dismissed.
     */
    public void serviceCallToSubmitMilestoneFeedback(final Context context, RequestParams requestParams, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        Log.e(TAG, SUBMITT_FEEDBACK_MILESTONE);
        Log.e(TAG, String.valueOf(requestParams));
        final Dialog[] dialog = new Dialog[1];
        client.post(SUBMITT_FEEDBACK_MILESTONE, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
                reportFailure(responseBody, context, responder);
            }
        });
    }

    /**
     * Sends a revision request as a multipart upload through AndroidNetworking rather than loopj;
     * the form fields and files are read from static state.
     */
    public void serviceCallToSubmitMilestoneRequestRevision(final Context context, RequestParams requestParams, final SuccessBlock responder) {

        Log.e(TAG, SUBMITT_MILESTONE_REQUEST_REVISION_NEW);
        Log.e(TAG, String.valueOf(requestParams));

        // The loader is shown at once on the calling thread, because JSONObjectRequestListener has
        // no onStart hook. The array only holds the Dialog for the listener to read.
        final Dialog[] dialog = {showLoader(context)};

        // setParserFactory is a static setting, so it applies to every AndroidNetworking request
        // in the app, not only this one.
        AndroidNetworking.setParserFactory(new JacksonParserFactory());
        // The requestParams argument is not read. The body comes from static fields of
        // Request_for_revision, so they must be set before this call. Each file of
        // req_revision_file goes up as a file part; a null req_revision_file sends none.
        AndroidNetworking.upload(SUBMITT_MILESTONE_REQUEST_REVISION_NEW)
                .addMultipartParameter("userid", Request_for_revision.userid)
                .addMultipartParameter("assigned_id", Request_for_revision.assigned_id)
                .addMultipartParameter("revision_id", Request_for_revision.revision_id)
                .addMultipartParameter("suitable_option", Request_for_revision.suitable_option)
                .addMultipartParameter("discuss_consultant_about_work", Request_for_revision.discuss_consultant_about_work)
                .addMultipartParameter("schedule_date", Request_for_revision.schedule_date)
                .addMultipartParameter("schedule_time", Request_for_revision.schedule_time)
                .addMultipartParameter("detailed_message", Request_for_revision.detailed_message)
                .addMultipartFileList("req_revision_file[]", (Request_for_revision.req_revision_file == null) ? new ArrayList<File>() : Arrays.asList(Request_for_revision.req_revision_file))
                .addMultipartParameter("need_minor_adjustment[]", Request_for_revision.need_minor_adjustment)
                .addMultipartParameter("detailed_message2", Request_for_revision.detailed_message2)
                .addMultipartParameter("major_issue_work", Request_for_revision.major_issue_work)
                .addMultipartParameter("schedule_date_major_issue", Request_for_revision.schedule_date_major_issue)
                .addMultipartParameter("schedule_time_major_issue", Request_for_revision.schedule_time_major_issue)
                .addMultipartParameter("detailed_message3", Request_for_revision.detailed_message3)
                .addMultipartParameter("need_additional_work", Request_for_revision.need_additional_work)
                .addMultipartParameter("detailed_message4", Request_for_revision.detailed_message4)
                .addMultipartParameter("deadline_revised_work", Request_for_revision.deadline_revised_work)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // The server's JSON object arrives already parsed. toString() turns it back
                    // into text so that printMessageToast and success() receive a String, as they
                    // do in the loopj-based methods.
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("Tag -> ", "response -> " + response.toString());

                        removeLoader(dialog[0]);

                        String body = response.toString();
                        printMessageToast(body, context);
                        responder.success(body);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the raw error body, or "" when a transport error left none, goes
                        // to both the toast and failure(), so callers of this method do get a
                        // failure callback.
                        removeLoader(dialog[0]);
                        String errorBody = anError.getErrorBody() == null ? "" : anError.getErrorBody();
                        printMessageToast(errorBody, context);
                        responder.failure(errorBody);
                        Log.e("Tag -> ", "anError -> " + errorBody);

                    }
                });
    }

    /**
     * Posts whatever the caller put in requestParams to SUBMITT_ATTACH_MORE_DOCUMENT, logging the
     * URL and parameters. A failure dismisses the loader without calling the responder.
     */
    public void serviceCallToSubmitAttachMoreDocument(final Context context, RequestParams requestParams, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        Log.e(TAG, SUBMITT_ATTACH_MORE_DOCUMENT);
        Log.e(TAG, String.valueOf(requestParams));

        final Dialog[] dialog = new Dialog[1];
        client.post(SUBMITT_ATTACH_MORE_DOCUMENT, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog[0] = showLoader(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    responder.success(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                removeLoader(dialog[0]);
            }
        });
    }

    /**
     * Posts requestParams to base_url, which is used as the full URL with nothing appended. Both
     * outcomes reach the responder: 2xx bodies go to success(), and other bodies go to failure().
     */
    public void serviCalltoSubmitForm(final Context context, String base_url, RequestParams requestParams, final SuccessBlock responder) {

        Log.e("Tag -> ", "Url = " + base_url);

        final Dialog[] dialog = new Dialog[1];
        client = new AsyncHttpClient();
        // The loader is shown here, before post(), rather than in onStart, so it is already on
        // screen when the request is queued.
        dialog[0] = showLoader(context);
        client.post(base_url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                removeLoader(dialog[0]);
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    // Each body is written both to standard output and to Logcat under the tag
                    // "Main", after the toast and around the callback.
                    System.out.println("responce   " + body);
                    responder.success(body);
                    Log.e("Main", body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The loader is dismissed first, then the error body (empty when there was none)
                // is decoded and passed to failure().
                removeLoader(dialog[0]);
                try {
                    // A connection error or timeout has no body.
                    String body = new String(responseBody == null ? new byte[0] : responseBody, "UTF-8");
                    printMessageToast(body, context);
                    System.out.println("responce   " + body);
                    responder.failure(body);
                    Log.e("Main", body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the notification status update with no loader, so nothing blocks the screen while it
     * runs. Both outcomes reach the responder.
     */
    public void serviceCalltoViewNotification(final Context context, RequestParams requestParams, final SuccessBlock responder) {
        client = new AsyncHttpClient();
        client.post(UPDATE_NOTIFICATION_STATUS, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String body = new String(responseBody, "UTF-8");
                    printMessageToast(body, context);
                    System.out.println("responce   " + body);
                    responder.success(body);

                    Log.e("Main", body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    // A bodiless failure, such as a timeout, becomes an empty string.
                    // printMessageToast then shows nothing, and failure() receives "".
                    String body = new String(responseBody == null ? new byte[0] : responseBody, "UTF-8");
                    printMessageToast(body, context);
                    System.out.println("responce   " + body);
                    responder.failure(body);

                    Log.e("Main", body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ----------------------------------------------------------------------------------
    // MARK: - Loader
    // ----------------------------------------------------------------------------------
    public Dialog showLoader(Context context) {
        // Builds the loader dialog. The context must be able to host a window, such as an
        // Activity, because show() is called before returning.
        final Dialog dialog = new Dialog(context);
        // Not cancelable, so Back or a touch outside cannot close it; it stays until removeLoader
        // dismisses it. Every path that shows a loader therefore needs a matching removeLoader.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert_loader);
        // A transparent window background leaves only the custom_alert_loader layout visible,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * dialog must not be null. Methods that skip showLoader under isDialog or is_dialog skip this
     * call under the same flag.
     */
    public void removeLoader(Dialog dialog) {
        dialog.dismiss();
    }

}
