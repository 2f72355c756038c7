/*
 * Handles a tap on a picker row by sending that country back to the activity that started the
 * picker; CountryListClickListener calls returnCountryCode too.
 */
package com.melverel.browser.account.fragment;

import android.app.Activity;
import android.content.Intent;

import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.view.pinnedlistview.PinnedHeaderListView;

/**
 * A country row picked: the picker's activity returns it under "account_country_code" with
 * RESULT_OK and closes.
 */
public final class CountryCodeItemClickListener implements PinnedHeaderListView.OnPinnedItemClickListener {

    private final CountryCodeListFragment fragment;

    CountryCodeItemClickListener(CountryCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        returnCountryCode(fragment.getActivity(), (CountryCode) fragment.adapter.getItem(position));
    }

    public static void returnCountryCode(Activity activity, CountryCode countryCode) {
        // getActivity() is null once the fragment is detached, and then the tap is dropped.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("account_country_code", countryCode);
        // The result is set before finish so that the caller's onActivityResult receives it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
