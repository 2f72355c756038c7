package acr.browser.lightning.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.fastbrowser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.account.AccountServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.account.AccountServerRule.awaitMain;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Rule public AccountServerRule accountServer = new AccountServerRule();

    /** The next screen the activity starts (the permission request of its base is passed over). */
    private static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        Intent intent;
        do {
            awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aWeChatUserWithNoAccountIsBoundToAMobileNumberAndLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_by_wechat).performClick();

        Intent mobileIntent = next(login, ThirdMobileInputForLoginActivity.class);
        Activity mobile = Robolectric.buildActivity(ThirdMobileInputForLoginActivity.class, mobileIntent).setup().get();
        ((EditText) mobile.findViewById(R.id.mobile_input)).setText("13800000001");
        mobile.findViewById(R.id.submit_btn).performClick();

        Intent bindIntent = next(mobile, ThirdOpenBindForLoginActivity.class);
        Activity bind = Robolectric.buildActivity(ThirdOpenBindForLoginActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.validate_code_input)).setText("1234");
        bind.findViewById(R.id.confirm_btn).performClick();

        awaitMain(() -> bind.isFinishing() && mobile.isFinishing() && login.isFinishing());
        assertEquals("alice", AccountManager.getInstance(login).getLatestUser().userName);
    }
}
