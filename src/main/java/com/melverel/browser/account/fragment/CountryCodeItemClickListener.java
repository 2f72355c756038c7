package com.melverel.browser.account.fragment;

import android.app.Activity;
import android.content.Intent;

import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.view.pinnedlistview.PinnedHeaderListView;

/**
 * A country row picked: the picker's activity returns it under "account_country_code" with
 * RESULT_OK and closes.
 */
final class CountryCodeItemClickListener implements PinnedHeaderListView.OnPinnedItemClickListener {

    private final CountryCodeListFragment fragment;

    CountryCodeItemClickListener(CountryCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("account_country_code", (CountryCode) fragment.adapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
