/*
 * Runs a reCAPTCHA check and returns a captcha key and code to the caller through VerifyCallback.
 * verify first checks the config flag and the server config. It then gets a tasks client, runs the
 * LOGIN action and sends the token to the server with CaptchaApi. The server's reply either gives
 * the key and code directly or asks for a SafetyNet V2 challenge, whose token goes to a second
 * endpoint for the final key and code. Every outcome after the config check ends in notifySuccess
 * or notifyFailure. Those two close the shared static loading dialog when showLoading was
 * requested, then call the callback.
 */
package com.wellevia.global.core.moudle.recaptcha;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.wellevia.global.base.utils.DialogUtils;
import com.wellevia.global.base.utils.LogUtils;
import com.wellevia.global.base.utils.StringUtils;
import com.wellevia.global.base.ui.view.LoadingDialog;
import com.wellevia.global.core.bean.RecaptchaBean;
import com.wellevia.global.core.config.ConfigManager;
import com.wellevia.global.core.network.CaptchaApi;
import com.wellevia.global.core.network.http.callback.ApiCallback;
import com.wellevia.global.core.moudle.record.RecordManager;
import com.wellevia.global.login.LoginManager;
import com.wellevia.global.login.LoginSettings;

/**
 * Recaptcha 相关
 */
public class RecaptchaVerifier {

    /**
     * Static, so it holds one reference at a time: each verify call with showLoading replaces it,
     * and notifySuccess and notifyFailure dismiss whatever it holds when their showLoading is
     * true.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Recaptcha 校验，服务端要求时弹出 V2 验证，结果（captcha key 与 code）通过 callback 返回
     *
     * @param showLoading 是否显示 Loading
     */
    public static void verify(final Activity activity, final boolean showLoading, final VerifyCallback callback) {
        // With reCAPTCHA turned off in config, the call succeeds at once with an empty key and an
        // empty code, so callers go on without any challenge.
        if (!ConfigManager.getInstance().isRecaptchaEnabled()) {
            notifySuccess("", "", callback, showLoading);
            return;
        }
        LoginSettings.ServerConfig config = LoginManager.getInstance().getLoginSettings().getServerConfig();
        // A missing server config fails with code "-1" before any dialog is created, so the
        // callback is called directly and nothing needs closing.
        if (config == null) {
            callback.onVerifyFailure("-1", "server not config");
            return;
        }

        // The dialog is created only after both early exits, so neither of those paths has to
        // dismiss it.
        if (showLoading) {
            loadingDialog = DialogUtils.showLoadingDialog(activity);
        }
        // Both configured values pass through StringUtils.decode before use: siteKey feeds the V2
        // SafetyNet challenge and recaptchaKey the tasks client.
        String siteKey = StringUtils.decode(config.getSiteKey());
        String recaptchaKey = StringUtils.decode(config.getRecaptchaKey());

        // The client is built from the application context, but the listeners are registered
        // against the activity, so Play services removes them when that activity stops.
        Recaptcha.getTasksClient(activity.getApplication(), recaptchaKey)
                .addOnSuccessListener(activity, new OnSuccessListener<RecaptchaTasksClient>() {
                    @Override
                    public void onSuccess(RecaptchaTasksClient recaptchaTasksClient) {
                        // The token is requested for the LOGIN action; the server checks it before
                        // deciding whether a V2 challenge is needed.
                        recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN)
                                .addOnSuccessListener(activity, new OnSuccessListener<String>() {
                                    @Override
                                    public void onSuccess(String token) {
                                        // An empty token never reaches the server; it ends in
                                        // failure "-1" with "token is null". The token-obtained
                                        // event is recorded only for a non-empty token.
                                        if (!TextUtils.isEmpty(token)) {
                                            RecordManager.getInstance().recordRecaptchaTokenObtained();
                                            // First server step: the server answers with a
                                            // RecaptchaBean that either asks for V2 or already
                                            // carries the captcha key and code.
                                            CaptchaApi.verifyRecaptchaToken(activity, token, new ApiCallback<RecaptchaBean>(activity) {
                                                @Override
                                                protected void onSuccess(RecaptchaBean bean) {
                                                    handleBean(bean);
                                                }

                                                @Override
                                                protected String setTag() {
                                                    // The request is tagged with the activity's string
                                                    // form, tying it to this activity instance.
                                                    return activity.toString();
                                                }

                                                @Override
                                                protected void onError(int errorCode, String errMsg) {
                                                    // The server's integer error code is turned into a
                                                    // string so every failure path passes the callback
                                                    // the same type.
                                                    notifyFailure(String.valueOf(errorCode), errMsg, callback, showLoading);
                                                }

                                                private void handleBean(RecaptchaBean bean) {
                                                    // Only the value 1 starts the V2 challenge; any
                                                    // other value means the bean must already hold both
                                                    // key and code.
                                                    if (bean.isShowV2() == 1) {
                                                        RecordManager.getInstance().recordRecaptchaV2Shown();
                                                        // These SafetyNet listeners are not tied to the
                                                        // activity, unlike the others in this method. A
                                                        // solved challenge goes to verifyToken, and a failed
                                                        // one maps to a failure code below.
                                                        SafetyNet.getClient(activity)
                                                                .verifyWithRecaptcha(siteKey)
                                                                .addOnSuccessListener(response ->
                                                                        verifyToken(activity, callback, showLoading, response))
                                                                .addOnFailureListener(new OnFailureListener() {
                                                                    @Override
                                                                    public void onFailure(Exception e) {
                                                                        // An ApiException passes its status code on as the
                                                                        // failure code; any other exception uses "-1" with
                                                                        // its message.
                                                                        if (e instanceof ApiException) {
                                                                            ApiException apiException = (ApiException) e;
                                                                            notifyFailure(String.valueOf(apiException.getStatusCode()),
                                                                                    apiException.getMessage(), callback, showLoading);
                                                                        } else {
                                                                            notifyFailure("-1",
                                                                                    e.getMessage(), callback, showLoading);
                                                                        }
                                                                    }
                                                                });
                                                    } else {
                                                        // Both values must be non-empty; for example, code
                                                        // "1234" with an empty key fails with "-1" and "key
                                                        // or code is null".
                                                        if (!TextUtils.isEmpty(bean.getCaptchaCode()) && !TextUtils.isEmpty(bean.getCaptchaKey())) {
                                                            notifySuccess(bean.getCaptchaKey(), bean.getCaptchaCode(), callback, showLoading);
                                                        } else {
                                                            notifyFailure("-1",
                                                                    "key or code is null", callback, showLoading);
                                                        }
                                                    }
                                                }

                                                // The parameters hold the same activity, callback
                                                // and showLoading values as the enclosing verify
                                                // call; they are passed in explicitly from the
                                                // lambda.
                                                private void verifyToken(Activity activity, VerifyCallback callback, boolean showLoading,
                                                                         SafetyNetApi.RecaptchaTokenResponse recaptchaTokenResponse) {
                                                    String token = recaptchaTokenResponse.getTokenResult();
                                                    if (!TextUtils.isEmpty(token)) {
                                                        // Second server step: the token from the solved V2
                                                        // challenge is sent to a separate endpoint, which
                                                        // must return the final key and code.
                                                        CaptchaApi.verifyRecaptchaV2Token(activity, token, new ApiCallback<RecaptchaBean>(activity) {
                                                            @Override
                                                            protected void onSuccess(RecaptchaBean bean) {
                                                                handleBean(bean);
                                                            }

                                                            @Override
                                                            protected String setTag() {
                                                                return activity.toString();
                                                            }

                                                            @Override
                                                            protected void onError(int errorCode, String errMsg) {
                                                                notifyFailure(String.valueOf(errorCode), errMsg,
                                                                        callback, showLoading);
                                                            }

                                                            // The V2-passed event is recorded only when the
                                                            // second server reply holds both key and code, so a
                                                            // challenge the user solved but the server rejected
                                                            // is not counted.
                                                            void handleBean(RecaptchaBean bean) {
                                                                if (!TextUtils.isEmpty(bean.getCaptchaCode()) && !TextUtils.isEmpty(bean.getCaptchaKey())) {
                                                                    RecordManager.getInstance().recordRecaptchaV2Passed();
                                                                    notifySuccess(bean.getCaptchaKey(), bean.getCaptchaCode(), callback, showLoading);
                                                                } else {
                                                                    notifyFailure("-1", "key or code is null", callback, showLoading);
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // An empty V2 token result fails with "-1" without
                                                        // calling the server.
                                                        notifyFailure("-1", "token is null", callback, showLoading);
                                                    }
                                                }
                                            });
                                        } else {
                                            notifyFailure("-1", "token is null", callback, showLoading);
                                        }
                                    }
                                })
                                .addOnFailureListener(activity, new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        if (e instanceof ApiException) {
                                            ApiException apiException = (ApiException) e;
                                            notifyFailure(String.valueOf(apiException.getStatusCode()),
                                                    apiException.getMessage(), callback, showLoading);
                                        } else {
                                            notifyFailure("-1", e.getMessage(), callback, showLoading);
                                        }
                                    }
                                });
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    // This listener handles a failure to create the tasks client, which is the
                    // earliest asynchronous point where verify can fail.
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            notifyFailure(String.valueOf(apiException.getStatusCode()), apiException.getMessage(), callback, showLoading);
                        } else {
                            notifyFailure("-1", e.getMessage(), callback, showLoading);
                        }
                    }
                });
    }

    /**
     * On success, key and code are empty strings only when reCAPTCHA is turned off. On failure,
     * code is "-1" for local checks and otherwise a server error code or an ApiException status
     * code.
     */
    public interface VerifyCallback {
        void onVerifySuccess(String key, String code);

        void onVerifyFailure(String code, String message);
    }

    /**
     * Logs, closes the loading dialog, then calls the callback, so the dialog is already dismissed
     * when the caller reacts.
     */
    public static void notifyFailure(String code, String message, VerifyCallback callback, boolean showLoading) {
        LogUtils.debug("callBackOnFailure: code:" + code + " message:" + message);
        if (showLoading && loadingDialog != null) {
            DialogUtils.dismissLoadingDialog(loadingDialog);
        }
        callback.onVerifyFailure(code, message);
    }

    /**
     * Unlike notifyFailure this logs nothing; the dialog is dismissed only if showLoading is true
     * and a dialog reference exists.
     */
    public static void notifySuccess(String key, String code, VerifyCallback callback, boolean showLoading) {
        if (showLoading && loadingDialog != null) {
            DialogUtils.dismissLoadingDialog(loadingDialog);
        }
        callback.onVerifySuccess(key, code);
    }
}
