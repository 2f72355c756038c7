package acr.browser.lightning.account.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.melverel.browser.account.model.ThirdUserInfo;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

import acr.browser.lightning.account.mvp.presenter.LoginPresenter;

/**
 * The code screen that binds a third user to the mobile number entered before: the code is sent to
 * the number of the country picked when the screen first opens and on resend (a re-created screen
 * sends none but waits out the countdown again), and bindThirdAccount sends the code typed.
 */
public abstract class BaseThirdOpenActivity extends BaseValidateCodeActivity {

    protected LoginPresenter presenter;
    private ThirdUserInfo thirdUserInfo;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = LoginPresenter.create(this);
        thirdUserInfo = getIntent().getParcelableExtra("account_third_user_info");
        mobile = getIntent().getStringExtra("account_mobile");
        showMobileNumber(mobile);
        if (savedInstanceState == null) {
            sendCode();
        } else {
            startResendCountdown();
        }
    }

    @Override
    protected final void sendCode() {
        presenter.sendCode(mobile, getIntent().getStringExtra("account_country_id"));
        startResendCountdown();
    }

    @Override
    protected final void submitCode(String code) {
        if (TextUtils.isEmpty(code)) {
            BrowserUtils.showMessage(this, R.string.validate_code_hint);
            return;
        }
        bindThirdAccount(mobile, false, thirdUserInfo);
    }

    protected abstract void bindThirdAccount(String mobile, boolean hasPassword, ThirdUserInfo thirdUserInfo);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginPresenter.detach(presenter, this);
    }
}
