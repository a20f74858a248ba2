/*
 * Posts single-field JSON requests to the SDK server and hands the parsed answer to an
 * ApiCallback. Each public method picks a path and a parser. post runs the request on a new
 * thread, optionally behind a loading dialog, and request does the blocking HTTP exchange. The
 * callback then moves the result to the main thread.
 */
package com.wellevia.global.core.network;

import android.app.Activity;

import com.wellevia.global.base.ui.view.LoadingDialog;
import com.wellevia.global.base.utils.DialogUtils;
import com.wellevia.global.base.utils.LogUtils;
import com.wellevia.global.core.bean.RecaptchaBean;
import com.wellevia.global.core.config.ConfigManager;
import com.wellevia.global.core.network.http.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/**
 * Requests to the SDK server at {@code server.url}: a JSON body is posted, and the answer
 * {@code {"code":0,"msg":"...","data":{...}}} is passed to the callback, code 0 as success.
 */
public class CaptchaApi {

    public static void verifyOrder(Activity activity, boolean showLoading, String orderId, ApiCallback<Object> callback) {
        // The data object is passed on unparsed. When the server sends no data, post supplies an
        // empty JSONObject.
        post(activity, showLoading, "/order/verify", "orderId", orderId, callback, data -> data);
    }

    public static void verifyRecaptchaToken(Activity activity, String token, ApiCallback<RecaptchaBean> callback) {
        post(activity, false, "/recaptcha/verify", "token", token, callback, RecaptchaBean::new);
    }

    public static void verifyRecaptchaV2Token(Activity activity, String token, ApiCallback<RecaptchaBean> callback) {
        post(activity, false, "/recaptcha/v2/verify", "token", token, callback, RecaptchaBean::new);
    }

    private static <T> void post(final Activity activity, boolean showLoading, final String path, final String key,
                                 final String value, final ApiCallback<T> callback, final Function<JSONObject, T> parser) {
        // The dialog is created here on the calling thread, so when showLoading is true post must
        // be called from the main thread.
        final LoadingDialog dialog = showLoading ? DialogUtils.showLoadingDialog(activity) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                JSONObject data = null;
                try {
                    JSONObject body = new JSONObject().put(key, value);
                    JSONObject answer = request(path, body.toString());
                    // A missing code counts as -1, so an answer without a code is treated as an
                    // error, not a success.
                    code = answer.optInt("code", -1);
                    message = answer.optString("msg");
                    data = answer.optJSONObject("data");
                } catch (IOException | JSONException e) {
                    // Network failures, non-200 statuses and unparsable bodies all end up as code
                    // -1 with the exception's message.
                    code = -1;
                    message = e.getMessage();
                }
                LogUtils.debug("SDK server " + path + " [" + callback.getTag() + "]: " + code + " " + message);
                // The dismissal is posted to the main thread, because the dialog was shown there
                // and this code runs on the worker thread.
                if (dialog != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissLoadingDialog(dialog);
                        }
                    });
                }
                // Example: {"code":0,"data":{"showV2":1}} gives a RecaptchaBean whose isShowV2()
                // is 1, while {"code":1003,"msg":"x"} calls deliverError(1003, "x").
                if (code == 0) {
                    callback.deliverSuccess(parser.apply(data == null ? new JSONObject() : data));
                } else {
                    callback.deliverError(code, message);
                }
            }
        }).start();
    }

    private static JSONObject request(String path, String body) throws IOException, JSONException {
        // The path is appended to the server.url setting as text, for example the setting followed
        // by /order/verify.
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigManager.getInstance().getSetting("server.url") + path).openConnection();
        try {
            // Ten-second connect and read limits bound how long the worker thread can block.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status other than 200 becomes an IOException, which post reports as code -1.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
            return new JSONObject(text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
