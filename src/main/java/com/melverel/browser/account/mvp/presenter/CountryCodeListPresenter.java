package com.melverel.browser.account.mvp.presenter;

import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.account.model.CountryCodeInfo;
import com.melverel.browser.account.mvp.view.CountryCodeListView;
import com.melverel.browser.account.request.AccountRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the country list from the account server while the view shows its progress.
 */
public class CountryCodeListPresenter {

    private final CountryCodeListView view;

    public CountryCodeListPresenter(CountryCodeListView view) {
        this.view = view;
    }

    /**
     * Marks the entry whose code equals the selected one; null selects none.
     */
    public final void loadCountryCodes(String selected) {
        view.showLoading();
        new AccountRequest("/country/list").send().subscribe(answer -> {
            view.hideLoading();
            CountryCodeInfo info = new CountryCodeInfo();
            if (!AccountRequest.isSuccess(answer)) {
                info.setMessage(AccountRequest.getMessage(answer));
                view.onCountryCodesFailed(info);
                return;
            }
            JSONArray list = answer.optJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                info.getCountryCodes().add(new CountryCode(item, item.optString("code").equals(selected)));
            }
            view.showCountryCodes(info);
        }, error -> {
            view.hideLoading();
            CountryCodeInfo info = new CountryCodeInfo();
            info.setMessage(error.getMessage());
            view.onCountryCodesFailed(info);
        });
    }
}
