/*
 * Robolectric tests of third-party login by mobile number. A click on the login_by_wechat button
 * leads to a mobile input screen, which opens a code screen. That screen binds the number once the
 * code the rule's server sent to it is confirmed. Each screen is built by hand from the intent its
 * predecessor started. The helpers track request counts to show when a code is sent or resent.
 */
package acr.browser.lightning.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.fastbrowser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.account.AccountServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.account.AccountServerRule.awaitMain;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Rule public AccountServerRule accountServer = new AccountServerRule();

    /**
     * The login and mobile screens are kept in fields so that tests can check that both finish
     * once the bind succeeds.
     */
    private LoginActivity login;
    private Activity mobile;

    /** The next screen the activity starts (the permission request of its base is passed over). */
    private static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        Intent intent;
        do {
            // Waits for the next start and then takes it. An intent with no component is passed
            // over and the wait repeats.
            awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Signs in with WeChat (an open id of no account), picks the country (when one is given) and
     * types the number on the mobile screen: the code screen that opens.
     */
    private ActivityController<ThirdOpenBindForLoginActivity> codeScreen(String iso2, String typed) throws InterruptedException {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_by_wechat).performClick();
        mobile = Robolectric.buildActivity(ThirdMobileInputForLoginActivity.class,
                next(login, ThirdMobileInputForLoginActivity.class)).setup().get();
        if (iso2 != null) {
            mobile.findViewById(R.id.country).performClick();
            CountryCode country = new CountryCode();
            country.iso2 = iso2;
            // The country list is answered directly with a result that carries only the ISO code.
            shadowOf(mobile).receiveResult(next(mobile, CountryCodeListActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("account_country_code", country));
            ShadowLooper.idleMainLooper(); // clicks are debounced until the looper runs
        }
        ((EditText) mobile.findViewById(R.id.mobile_input)).setText(typed);
        mobile.findViewById(R.id.submit_btn).performClick();
        // The code screen is built from the intent the mobile screen started on submit. The
        // controller is returned so that tests can recreate the screen.
        return Robolectric.buildActivity(ThirdOpenBindForLoginActivity.class,
                next(mobile, ThirdOpenBindForLoginActivity.class)).setup();
    }

    /** The code the server last sent to the number of the country, once it has. */
    private String sentCode(String country, String number) throws InterruptedException {
        // The code is sent after an asynchronous request, so the server is polled on the main
        // looper until it holds one for this country and number.
        awaitMain(() -> accountServer.server.getSentCode(country, number) != null);
        return accountServer.server.getSentCode(country, number);
    }

    private static void confirm(Activity codeScreen, String code) {
        ((EditText) codeScreen.findViewById(R.id.validate_code_input)).setText(code);
        codeScreen.findViewById(R.id.confirm_btn).performClick();
    }

    /** Waits out the countdown, finds the resend item enabled again and resends: one code request. */
    private void resend(Activity codeScreen) throws InterruptedException {
        int requests = accountServer.server.getRequestCount();
        // Advancing the main looper clock by 60 seconds ends the countdown, which re-enables the
        // resend menu item.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Toolbar toolbar = codeScreen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(BaseValidateCodeActivity.RESEND_MENU_ID).isEnabled());
        shadowOf(codeScreen).clickMenuItem(BaseValidateCodeActivity.RESEND_MENU_ID);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        awaitMain(() -> accountServer.server.getRequestCount() == requests + 1);
    }

    @Test
    public void theCodeSentToTheNumberBindsItsAccountAndAWrongOneIsRefused() throws Exception {
        Activity bind = codeScreen(null, "13800000001").get();
        // A leading 0 makes the code wrong, so the screen refuses it and stays open. The same
        // number then gets a fresh code by resend.
        confirm(bind, "0" + sentCode("CN", "13800000001"));
        awaitMain(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        resend(bind);
        confirm(bind, sentCode("CN", "13800000001"));
        // A successful bind finishes the code, mobile and login screens alike and stores the
        // account's user.
        awaitMain(() -> bind.isFinishing() && mobile.isFinishing() && login.isFinishing());
        assertEquals("alice", AccountManager.getInstance(login).getLatestUser().userName);
    }

    @Test
    public void aNumberOfNoAccountGetsTheLoginFailMessage() throws Exception {
        // 13900000009 has no account on the rule's server, so even the correct code ends in the
        // login_fail message.
        Activity bind = codeScreen(null, "13900000009").get();
        confirm(bind, sentCode("CN", "13900000009"));
        awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(bind.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNumberGoesAsDigitsWithThePickedCountryAndARecreatedScreenSendsNoCodeButResendsAfterTheWait() throws Exception {
        // The number is typed with spaces, yet the code goes to 13900000002 under HK. So the
        // spaces are stripped and the picked country is passed on.
        ActivityController<ThirdOpenBindForLoginActivity> screen = codeScreen("HK", "139 0000 0002");
        sentCode("HK", "13900000002");
        // Counted after the first code, the requests grow by exactly two: recreating sends none,
        // resend sends one and confirm sends one.
        int requests = accountServer.server.getRequestCount();
        Activity bind = screen.recreate().get();
        resend(bind);
        confirm(bind, sentCode("HK", "13900000002"));
        awaitMain(login::isFinishing);
        assertEquals(requests + 2, accountServer.server.getRequestCount());
        LatestUser latest = AccountManager.getInstance(login).getLatestUser();
        assertEquals("bob", latest.userName);
        // Login type 2 marks this third-party login, against 1 for a password login.
        assertEquals(2, latest.loginType);
    }
}
