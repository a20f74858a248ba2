/*
 * A singleton that holds one LoginSettings. The settings read ConfigManager afresh on each call,
 * so nothing is cached here.
 */
package com.wellevia.global.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private final LoginSettings loginSettings = new LoginSettings();

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }
}
