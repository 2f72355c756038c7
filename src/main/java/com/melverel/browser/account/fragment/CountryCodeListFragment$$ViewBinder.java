/*
 * Binds CountryCodeListFragment's list, letter bar and letter overlay from the layout, and unbind
 * clears the same three fields.
 */
package com.melverel.browser.account.fragment;

import butterknife.ButterKnife;

import com.melverel.fastbrowser.R;

public class CountryCodeListFragment$$ViewBinder implements ButterKnife.ViewBinder<CountryCodeListFragment> {
  @Override public void bind(ButterKnife.Finder finder, CountryCodeListFragment target, Object source) {
    // findRequiredView throws when the id is missing and quotes the field description in the
    // error, and castView checks that the view fits the field's type.
    target.mListView = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'mListView'"), android.R.id.list, "field 'mListView'");
    target.mRightCharacterView = finder.castView(finder.findRequiredView(source, R.id.quick_search_list, "field 'mRightCharacterView'"), R.id.quick_search_list, "field 'mRightCharacterView'");
    target.mLetterTv = finder.castView(finder.findRequiredView(source, R.id.tv_letter_show, "field 'mLetterTv'"), R.id.tv_letter_show, "field 'mLetterTv'");
  }

  /**
   * Nulling the fields drops the references to views once the view hierarchy is gone.
   */
  @Override public void unbind(CountryCodeListFragment target) {
    target.mListView = null;
    target.mRightCharacterView = null;
    target.mLetterTv = null;
  }
}
