/*
 * Turns a tap on a picker row into the country sent back to the picker's caller, reading the row
 * from the fragment's adapter by its position.
 */
package acr.browser.lightning.account.fragment;

import com.melverel.browser.account.fragment.CountryCodeItemClickListener;
import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.view.pinnedlistview.PinnedHeaderListView;

/**
 * A country row picked: returned to the picker's caller as the program's picker does.
 */
final class CountryListClickListener implements PinnedHeaderListView.OnPinnedItemClickListener {

    private final CountryCodeListFragment fragment;

    CountryListClickListener(CountryCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Expects position to be a country row, since the adapter's header rows hold Strings
        // rather than CountryCode objects.
        CountryCodeItemClickListener.returnCountryCode(fragment.getActivity(), (CountryCode) fragment.adapter.getItem(position));
    }
}
