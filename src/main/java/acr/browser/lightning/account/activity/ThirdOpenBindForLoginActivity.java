/*
 * Final step of binding a third-party account to a mobile number during login. bindThirdAccount
 * sends the number, the country id carried in the intent and the typed code to the presenter. Its
 * progress comes back through the third-login callbacks, which show and hide a loading dialog or
 * show a message. A FinishEvent closes the screen and is consumed.
 */
package acr.browser.lightning.account.activity;

import acr.browser.lightning.account.event.FinishEvent;
import acr.browser.lightning.account.mvp.view.LoginActionListener;
import acr.browser.lightning.account.model.LoginError;
import com.melverel.browser.account.model.ThirdUserInfo;
import com.melverel.browser.util.BrowserUtils;

import android.os.Bundle;

import com.melverel.fastbrowser.R;

public class ThirdOpenBindForLoginActivity extends BaseThirdOpenActivity implements LoginActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void bindThirdAccount(String mobile, boolean hasPassword, ThirdUserInfo thirdUserInfo) {
        // Sends the entered mobile number, its country and the code with the third user's auth info.
        presenter.bindMobile(mobile, getIntent().getStringExtra("account_country_id"), mCodeEt.getText().toString(),
                thirdUserInfo.authInfo);
    }

    @Override
    public final void onThirdLoginStarted() {
        // Uses its own in-progress text, not the one from the ordinary login screen.
        showLoading(R.string.open_login_in_process, false, false);
    }

    @Override
    public final void onThirdLoginFinished() {
        hideLoading();
    }

    @Override
    public final void onThirdLoginError(LoginError error) {
        BrowserUtils.showMessage(this, error.getMessage());
    }

    @Override
    public final void onThirdLoginFailed(LoginError error) {
        // Failures pass login_fail to getDisplayMessage, while errors use the raw message.
        BrowserUtils.showMessage(ThirdOpenBindForLoginActivity.this, error.getDisplayMessage(R.string.login_fail));
    }
    
    @Override protected final boolean handleEvent(Object event) {
        if (event instanceof FinishEvent) {
            finish();
            return true;
        }
        return super.handleEvent(event);
    }
}
