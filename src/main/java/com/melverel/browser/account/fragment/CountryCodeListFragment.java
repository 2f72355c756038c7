/*
 * Shows a country code list loaded through CountryCodeListPresenter, with a side letter bar for
 * jumping to sections. onActivityCreated wires up the letter bar, item clicks and adapter, then
 * asks the presenter to load. The presenter reports back through showLoading, hideLoading,
 * showCountryCodes or onCountryCodesFailed. Dragging on the letter bar calls showLetter, which
 * scrolls the list, and hideLetter when the drag is done.
 */
package com.melverel.browser.account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.melverel.browser.account.adapter.CountryCodeAdapter;
import com.melverel.browser.account.mvp.view.CountryCodeListView;
import com.melverel.browser.account.model.CountryCodeInfo;
import com.melverel.browser.account.mvp.presenter.CountryCodeListPresenter;
import com.melverel.browser.mvp.MvpView;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.browser.view.ItemSelectListener;
import com.melverel.browser.view.RightCharacterListView;
import com.melverel.browser.view.pinnedlistview.PinnedHeaderListView;
import com.melverel.fastbrowser.R;

public class CountryCodeListFragment extends BaseListFragment implements CountryCodeListView, ItemSelectListener {

    @Bind(android.R.id.list) PinnedHeaderListView mListView;
    @Bind(R.id.quick_search_list) RightCharacterListView mRightCharacterView;
    @Bind(R.id.tv_letter_show) TextView mLetterTv;

    CountryCodeAdapter adapter;
    /**
     * Created at field initialization with this fragment as its view, so it exists before any
     * lifecycle callback runs.
     */
    final CountryCodeListPresenter presenter = new CountryCodeListPresenter(this);

    public static CountryCodeListFragment newInstance() {
        return new CountryCodeListFragment();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_of_country_code_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRightCharacterView.setListener(this);

        mListView.setOnPinnedItemClickListener(new CountryCodeItemClickListener(this));

        adapter = new CountryCodeAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The adapter must be in place before loading starts, because showCountryCodes writes into
        // it.
        presenter.loadCountryCodes(null);
    }

    @Override
    protected final MvpView getMvpView() {
        return this;
    }

    @Override
    public final void showLoading() {
        showProgressDialog("正在获取列表...", true, true);
    }

    @Override
    public final void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public final void showCountryCodes(CountryCodeInfo countryCodeInfo) {
        // The codes go to the adapter first because the letter bar reads its letters back from the
        // adapter; if the letters are null or empty, the bar is hidden.
        adapter.setCountryCodes(countryCodeInfo.getCountryCodes());
        if (adapter == null || adapter.getLetters() == null || 0 == adapter.getLetters().size()) {
            mRightCharacterView.setVisibility(View.GONE);
        } else {
            mRightCharacterView.setVisibility(View.VISIBLE);
            mRightCharacterView.setLetters(adapter.getLetters());
        }
    }

    @Override
    public final void onCountryCodesFailed(CountryCodeInfo countryCodeInfo) {
        BrowserUtils.showMessage(getActivity(), countryCodeInfo.getMessage());
    }

    @Override
    public final Context getViewContext() {
        return getActivity();
    }

    //字母筛选后的回调
    @Override
    public final void showLetter(String letter) {
        mLetterTv.setVisibility(View.VISIBLE);
        mLetterTv.setText(letter);
        // The adapter returns -1 when no entry starts with the letter, and the list then stays
        // where it is. Positions skip past list header views: with one header and the letter at
        // adapter row 5, this calls setSelection(6).
        int position = adapter.getPositionForLetter(letter);
        if (position != -1){
            position += mListView.getHeaderViewsCount();
            mListView.setSelection(position);
        }
    }

    //字母筛选完隐藏的回调
    @Override
    public final void hideLetter() {
        // Acting only while the overlay is visible keeps repeated calls from resetting the letter
        // bar again.
        if (mLetterTv.getVisibility() == View.VISIBLE){
            mLetterTv.setVisibility(View.GONE);
            mRightCharacterView.reset();
        }
    }

}
