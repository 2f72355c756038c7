package acr.browser.lightning.account.mvp.view;

import android.content.Context;

import acr.browser.lightning.account.model.LoginError;

/**
 * The login screen as the login presenter drives it for an account and password.
 */
public interface LoginView {

    Context asContext();

    void onLoginStarted();

    void onLoginFinished();

    /** The request could not be made: the error's message says why. */
    void onLoginError(LoginError error);

    /** The server refused the login: the error's display message is the server's. */
    void onLoginFailed(LoginError error);
}
