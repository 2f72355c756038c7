/*
 * Mobile number entry step for a third-party login whose user still needs a mobile binding. It
 * adds only finishing and a start helper to BaseThirdLoginActivity, and it closes on a FinishEvent
 * and consumes that event, so the superclass never sees it.
 */
package acr.browser.lightning.account.activity;

import acr.browser.lightning.account.event.FinishEvent;
import com.melverel.browser.account.model.ThirdUserInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Third login mobile input activity.
 */
public class ThirdMobileInputForLoginActivity extends BaseThirdLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override protected final boolean handleEvent(Object event) {
        if (event instanceof FinishEvent) {
            finish();
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * @param context activity context
     * @param thirdUserInfo third user info
     */
    public static void start(Context context, ThirdUserInfo thirdUserInfo) {
        Intent intent = new Intent(context, ThirdMobileInputForLoginActivity.class);
        // Only the user info is passed, under the "account_third_user_info" extra, and no request
        // code is used, so nothing comes back as a result.
        intent.putExtra("account_third_user_info", thirdUserInfo);
        context.startActivity(intent);
    }

}
