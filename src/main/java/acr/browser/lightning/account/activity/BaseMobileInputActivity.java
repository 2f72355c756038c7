/*
 * Base screen for typing a mobile number with a country picker, where subclasses supply submit()
 * and the bound submit button reaches it through onValidateBtnClick. onCreate labels the default
 * country and pre-fills the field from the device's line number. Tapping the country label
 * launches a picker, and a non-null result under request code 1001 replaces selectedCountry and
 * relabels it.
 */
package acr.browser.lightning.account.activity;

import com.melverel.browser.account.model.CountryCode;
import acr.browser.lightning.util.NavigationUtils;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.browser.view.XMultiSizeEditText;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melverel.fastbrowser.R;

public abstract class BaseMobileInputActivity extends BaseActivity {

    XMultiSizeEditText mMobileInput;
    TextView mCountryTv;
    View mSubmitButton;
    /**
     * Country shown in the label; it starts as CountryCode.createDefault() and is replaced only by
     * a non-null picker result.
     */
    CountryCode selectedCountry;

    @Override public int getLayoutResId() {
        return R.layout.layout_of_mobile_input;
    }
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedCountry = CountryCode.createDefault();
        updateCountryText();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String preInput = telephonyManager.getLine1Number();
        if (!TextUtils.isEmpty(preInput)) {
            // A leading "+86" or "0" is stripped before validation, so "+8613812345678" becomes
            // "13812345678"; if the rest fails isValidMobile, the field is left empty.
            if (preInput.startsWith("+86")) {
                preInput = preInput.substring(3);
            } else if (preInput.startsWith("0")) {
                preInput = preInput.substring(1);
            }
            if (!NavigationUtils.isValidMobile(preInput)) {
                preInput = null;
            }
        } else {
            preInput = null;
        }
        mMobileInput.setText(preInput);
        // Puts the cursor after any pre-filled digits.
        mMobileInput.setSelection(mMobileInput.length());
        BrowserUtils.showSoftInput(mMobileInput, 400L);
    }
    
    protected abstract void submit();

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used in onCountryCodeClick; a cancelled or empty result
            // keeps the current country.
            case 1001:
                if (resultCode == RESULT_OK && data != null) {
                    CountryCode countryCode = CountryCode.fromIntent(data);
                    if (countryCode != null) {
                        selectedCountry = countryCode;
                        updateCountryText();
                    }
                }
                break;
        }
    }

    public final void onValidateBtnClick() {
        submit();
    }

    public void onCountryCodeClick() {
        CountryCodeListActivity.start(this, 1001);
    }
    
    private void updateCountryText() {
        if (selectedCountry != null) {
            mCountryTv.setText(getString(R.string.login_mobile_input_country_code, 
                    selectedCountry.name, selectedCountry.code));
        }
    }
}
