package acr.browser.lightning.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melverel.browser.account.model.ThirdUserInfo;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

import acr.browser.lightning.util.NavigationUtils;

/**
 * The mobile number a third user (known to the account server by no account) is bound with; a
 * valid one goes on to the code screen that binds it, as digits alone with the picked country.
 */
public abstract class BaseThirdLoginActivity extends BaseMobileInputActivity {

    protected ThirdUserInfo thirdUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thirdUserInfo = getIntent().getParcelableExtra("account_third_user_info");
    }

    @Override
    protected void submit() {
        String mobile = mMobileInput.getText().toString();
        if (!NavigationUtils.isValidMobile(mobile)) {
            BrowserUtils.showMessage(this, R.string.mobile_input_invalid);
            return;
        }
        Intent intent = new Intent(this, ThirdOpenBindForLoginActivity.class);
        intent.putExtra("account_third_user_info", thirdUserInfo);
        intent.putExtra("account_mobile", mobile.replaceAll("[ -]", ""));
        intent.putExtra("account_country_id", selectedCountry.iso2);
        startActivity(intent);
    }
}
