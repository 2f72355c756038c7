package acr.browser.lightning.account.mvp.view;

import acr.browser.lightning.account.model.LoginError;

/**
 * A screen that runs a third-party (WeChat) login through the login presenter.
 */
public interface LoginActionListener {

    void onThirdLoginStarted();

    void onThirdLoginFinished();

    void onThirdLoginError(LoginError error);

    void onThirdLoginFailed(LoginError error);
}
