/*
 * Declares the event-reporting hooks for startup, login, registration, ID card, reCAPTCHA, video,
 * privacy and agreement steps. Many events have a no-argument form plus overloads that add event,
 * detail and extra strings, a parameter map, an int status or a boolean result. Implementations
 * decide how each call is reported. RecaptchaVerifier calls the three same-named reCAPTCHA methods
 * on RecordManager.
 */
package com.wellevia.global.core.moudle.record.tracker;

import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import java.util.Map;

/**
 * 埋点上报接口
 */
public interface EventTracker {
    void recordEnterGameSdk();

    void recordTokenSuccess();

    void recordLoginBanPage();

    void recordIdCardPageShown();

    void recordIdCardSubmitClick();

    void recordCountryListSuccess();

    void recordCountryListFailure();

    void recordIdCardSubmitSuccess();

    void recordIdCardSubmitFailure();

    void recordUpdateIdCardModifyClick();

    void recordUpdateIdCardGiveUpClick();

    void recordLoginPageShown();

    void recordOfficialLoginClick();

    void recordGmailLoginClick();

    void recordFacebookLoginClick();

    void recordLoginPageSuccess();

    void recordRegisterPageShown();

    void recordRegisterEmailFocus();

    void recordRegisterPasswordFocus();

    void recordRegisterClick();

    void recordRegisterSuccess();

    void recordClaimAccountClick();

    void recordUseNewAccountClick();

    void recordResetPasswordPageShown();

    void recordResetPasswordConfirmClick();

    void recordResetPasswordLoginClick();

    /**
     * The overloads differ only by argument types, so a literal null as the last argument is
     * ambiguous at compile time between a String form and its Map form, such as the pair of
     * (event, String) and (event, Map), and callers must cast it.
     */
    void recordSdkEvent();

    void recordSdkEvent(int value);

    /**
     * This is the only method here that takes a callback, typed with the dfga SDK's
     * IDfgaCommonCallback of String; the interface itself says nothing about when that callback is
     * invoked.
     */
    void recordSdkEvent(IDfgaCommonCallback<String> callback);

    void recordSdkEvent(String event);

    void recordSdkEvent(String event, String detail);

    /**
     * Status is passed as an int here, while other overloads take a boolean success; the two are
     * separate signatures with no conversion between them.
     */
    void recordSdkEvent(String event, String detail, int status);

    void recordSdkEvent(String event, String detail, String extra);

    void recordSdkEvent(String event, String detail, String extra, String result);

    void recordSdkEvent(String event, String detail, String extra, String result, String message);

    void recordSdkEvent(String event, String detail, String extra, String result, String message, String info);

    void recordSdkEvent(String event, String detail, String extra, Map<String, String> params);

    void recordSdkEvent(String event, String detail, String extra, boolean success);

    void recordSdkEvent(String event, String detail, Map<String, String> params);

    void recordSdkEvent(String event, String detail, boolean success);

    void recordSdkEvent(String event, Map<String, String> params);

    void recordShowRegisterPage();

    void recordShowInitLoading();

    void recordShowServerSelect();

    void recordPlayVideoClick();

    void recordVideoPlaySuccess();

    void recordLoginPageRegisterClick();

    void recordPrivacyPolicyAgree();

    void recordCallMeClick();

    void recordVoiceCodeClick();

    void recordPhoneRegisterShown();

    void recordForgetPasswordClick();

    void recordLoginVerification();

    /**
     * RecaptchaVerifier calls these three methods in order: the first after getting a non-empty
     * token, the second when the server asks for V2, and the third only when the V2 reply carries
     * both key and code.
     */
    void recordRecaptchaTokenObtained();

    void recordRecaptchaV2Shown();

    void recordRecaptchaV2Passed();

    /**
     * Unlike recordSdkEvent, this group has no four-string overload; callers with four values must
     * use the five-string form or the map form.
     */
    void recordLoginStatus();

    void recordLoginStatus(String event);

    void recordLoginStatus(String event, String detail);

    void recordLoginStatus(String event, String detail, String extra);

    void recordLoginStatus(String event, String detail, String extra, String result, String message);

    void recordLoginStatus(String event, String detail, String extra, String result, String message, String info);

    void recordLoginStatus(String event, Map<String, String> params);

    /**
     * This group, and the groups that follow it, share the same shape: no arguments, or up to
     * three strings, with a map form only for this group.
     */
    void recordThirdPartyCall();

    void recordThirdPartyCall(String event);

    void recordThirdPartyCall(String event, String detail);

    void recordThirdPartyCall(String event, String detail, String extra);

    void recordThirdPartyCall(String event, Map<String, String> params);

    void recordPrivacyRequestFailure();

    void recordPrivacyRequestFailure(String event);

    void recordPrivacyRequestFailure(String event, String detail);

    void recordPrivacyRequestFailure(String event, String detail, String extra);

    void recordPrivacyRequestSuccess();

    void recordPrivacyRequestSuccess(String event);

    void recordPrivacyRequestSuccess(String event, String detail);

    void recordPrivacyRequestSuccess(String event, String detail, String extra);

    void recordInviteCode();

    void recordInviteCode(String event);

    void recordInviteCode(String event, String detail);

    void recordInviteCode(String event, String detail, String extra);

    void recordEmailCodeRequest();

    void recordEmailCodeRequest(String event);

    void recordEmailCodeRequest(String event, String detail);

    void recordEmailCodeRequest(String event, String detail, String extra);

    void recordStartupProgress();

    void recordStartupProgress(String event);

    void recordStartupProgress(String event, String detail);

    void recordStartupProgress(String event, String detail, String extra);

    void recordGuestLogin();

    void recordGuestLogin(String event);

    void recordGuestLogin(String event, String detail);

    void recordGuestLogin(String event, String detail, String extra);

    void recordSceneLoad();

    void recordSceneLoad(String event);

    void recordSceneLoad(String event, String detail);

    void recordSceneLoad(String event, String detail, String extra);

    void recordInitToken();

    void recordInitToken(String event);

    void recordInitToken(String event, String detail);

    void recordInitToken(String event, String detail, String extra);

    void recordRegisterSubmit();

    void recordRegisterSubmit(String event);

    void recordRegisterSubmit(String event, String detail);

    void recordRegisterSubmit(String event, String detail, String extra);

    /**
     * From here on, paired events have only a no-argument form and an (event, detail) form.
     */
    void recordRegisterResult();

    void recordRegisterResult(String event, String detail);

    void recordVideoStart();

    void recordVideoStart(String event, String detail);

    void recordVideoEnd();

    void recordVideoEnd(String event, String detail);

    void recordVideoError();

    void recordVideoError(String event, String detail);

    void recordUploadAccountWindowClose();

    void recordUploadAccountWindowClose(String event, String detail);

    void recordFillCard();

    void recordFillCard(String event, String detail);

    void recordFillCardResult();

    void recordFillCardResult(String event, String detail);

    /**
     * The three alert methods and the three agreement methods take no arguments, so show, confirm
     * and cancel are told apart only by which method is called.
     */
    void recordShowFillCardAlert();

    void recordConfirmFillCardAlert();

    void recordCancelFillCardAlert();

    void recordShowUserAgreement();

    void recordConfirmUserAgreement();

    void recordCancelUserAgreement();

    /**
     * This last method takes no arguments and has no overloads.
     */
    void recordForgotTemporaryPasswordClick();
}
