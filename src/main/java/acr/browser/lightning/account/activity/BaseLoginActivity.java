package acr.browser.lightning.account.activity;

import android.os.Bundle;

import com.melverel.browser.account.model.AuthInfo;
import com.melverel.browser.account.model.ThirdUserInfo;

import signin.wechat.WeChatSignIn;

/**
 * A login screen: signs in with WeChat and hands the result to onThirdLogin; a third user the
 * server knows no account of arrives on the bus and goes to onThirdUserNeedsBinding.
 */
public abstract class BaseLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initViews() {
    }

    protected final void loginByWeChat() {
        WeChatSignIn.signIn(this, (openId, accessToken) -> {
            AuthInfo authInfo = new AuthInfo();
            authInfo.setOpenId(openId);
            authInfo.setAccessToken(accessToken);
            onThirdLogin(authInfo, accessToken);
        });
    }

    @Override
    protected boolean handleEvent(Object event) {
        if (event instanceof ThirdUserInfo) {
            onThirdUserNeedsBinding((ThirdUserInfo) event);
            return true;
        }
        return super.handleEvent(event);
    }

    protected abstract void onThirdLogin(AuthInfo authInfo, String accessToken);

    protected abstract void onThirdUserNeedsBinding(ThirdUserInfo thirdUserInfo);
}
