package com.wellevia.global.core.bean;

import org.json.JSONObject;

/** The SDK server's answer to a recaptcha token. */
public class RecaptchaBean {
    private final int showV2;
    private final String captchaKey;
    private final String captchaCode;

    public RecaptchaBean(JSONObject data) {
        showV2 = data.optInt("showV2");
        captchaKey = data.optString("captchaKey");
        captchaCode = data.optString("captchaCode");
    }

    /** 1 when the server asks for the V2 challenge first. */
    public int isShowV2() {
        return showV2;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }
}
