package acr.browser.lightning.account.mvp.presenter;

import android.content.Context;

import org.json.JSONObject;

import acr.browser.lightning.account.event.FinishEvent;
import acr.browser.lightning.account.model.LoginError;
import acr.browser.lightning.account.mvp.view.LoginActionListener;
import acr.browser.lightning.account.mvp.view.LoginView;

import com.melverel.browser.account.model.AuthInfo;
import com.melverel.browser.account.model.LoginParams;
import com.melverel.browser.account.model.ThirdUserInfo;
import com.melverel.browser.account.request.AccountRequest;
import com.melverel.browser.app.BrowserApp;

import rx.subscriptions.CompositeSubscription;

/**
 * Sends logins to the account server. A login that succeeds stores its user as the latest and
 * current one and posts a FinishEvent, which closes the login screens. A third user the server
 * knows no account of is posted on the bus for the login screen to bind, when one asked.
 */
public class LoginPresenter {

    private LoginView view;
    private LoginActionListener actionListener;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The screen is the view of the logins it implements: LoginView, LoginActionListener or both.
     */
    public static LoginPresenter create(Context screen) {
        LoginPresenter presenter = new LoginPresenter();
        if (screen instanceof LoginView) {
            presenter.view = (LoginView) screen;
        }
        if (screen instanceof LoginActionListener) {
            presenter.actionListener = (LoginActionListener) screen;
        }
        return presenter;
    }

    public static void detach(LoginPresenter presenter, Context screen) {
        if (presenter != null) {
            presenter.subscriptions.clear();
            presenter.view = null;
            presenter.actionListener = null;
        }
    }

    public final void submitLogin(LoginParams loginParams) {
        view.onLoginStarted();
        subscriptions.add(new AccountRequest("/login")
                .param("account", loginParams.username)
                .param("password", loginParams.password)
                .param("country_id", loginParams.countryId)
                .send().subscribe(answer -> {
                    view.onLoginFinished();
                    if (AccountRequest.isSuccess(answer)) {
                        loggedIn(answer);
                    } else {
                        view.onLoginFailed(new LoginError(AccountRequest.getMessage(answer)));
                    }
                }, error -> {
                    view.onLoginFinished();
                    view.onLoginError(new LoginError(error.getMessage()));
                }));
    }

    /**
     * account is what the screen knows of the user (an access token, or a mobile number to bind).
     */
    public final void thirdLogin(String account, AuthInfo authInfo) {
        thirdLogin(new AccountRequest("/login/third").param("account", account), authInfo);
    }

    /**
     * Binds the third user to the mobile number (digits alone) of the country, with the code sent to
     * it.
     */
    public final void bindMobile(String mobile, String countryId, String code, AuthInfo authInfo) {
        thirdLogin(new AccountRequest("/login/third").param("account", mobile)
                .param("country_id", countryId).param("code", code), authInfo);
    }

    private void thirdLogin(AccountRequest request, AuthInfo authInfo) {
        actionListener.onThirdLoginStarted();
        subscriptions.add(request
                .param("open_id", authInfo.getOpenId())
                .param("access_token", authInfo.getAccessToken())
                .send().subscribe(answer -> {
                    actionListener.onThirdLoginFinished();
                    String message = AccountRequest.getMessage(answer);
                    if (AccountRequest.isSuccess(answer)) {
                        loggedIn(answer);
                    } else if ("need_bind".equals(message) && view != null) {
                        ThirdUserInfo thirdUserInfo = ThirdUserInfo.fromJson(answer.optJSONObject("data").toString());
                        thirdUserInfo.authInfo = authInfo;
                        BrowserApp.getInstance().getBus().post(thirdUserInfo);
                    } else {
                        // need_bind here means a mobile number of no account: the screen's own message shows.
                        actionListener.onThirdLoginFailed(new LoginError("need_bind".equals(message) ? null : message));
                    }
                }, error -> {
                    actionListener.onThirdLoginFinished();
                    actionListener.onThirdLoginError(new LoginError(error.getMessage()));
                }));
    }

    /**
     * Asks the account server to send a code to the mobile number of the country by text message.
     */
    public final void sendCode(String mobile, String countryId) {
        subscriptions.add(new AccountRequest("/code/send").param("mobile", mobile).param("country_id", countryId).send().subscribe(answer -> {
            if (!AccountRequest.isSuccess(answer)) {
                actionListener.onThirdLoginFailed(new LoginError(AccountRequest.getMessage(answer)));
            }
        }, error -> actionListener.onThirdLoginError(new LoginError(error.getMessage()))));
    }

    private static void loggedIn(JSONObject answer) {
        com.melverel.browser.mvp.presenter.LoginPresenter.setCurrentUser(AccountRequest.readUser(answer));
        BrowserApp.getInstance().getBus().post(new FinishEvent());
    }
}
