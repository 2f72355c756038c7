/*
 * Binds the three view fields of CountryCodeListFragment from a view source and clears them again.
 * bind finds each view by id and casts it to the field's type, and unbind nulls the same three
 * fields so the fragment no longer holds its views.
 */
package acr.browser.lightning.account.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melverel.fastbrowser.R;

public class CountryCodeListFragment$$ViewBinder implements ButterKnife.ViewBinder<CountryCodeListFragment> {

  public void bind(ButterKnife.Finder finder, final CountryCodeListFragment target, Object source) {

    View view;
    // findRequiredView fails with the given description instead of returning null, so a layout
    // missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.quick_search_list, "field 'mRightCharacterView'");
    target.mRightCharacterView = finder.castView(view, R.id.quick_search_list, "field 'mRightCharacterView'");
    view = finder.findRequiredView(source, R.id.tv_letter_show, "field 'mLetterTv'");
    target.mLetterTv = finder.castView(view, R.id.tv_letter_show, "field 'mLetterTv'");
  }

  /**
   * Clears exactly the fields bind set; anything added to bind needs a matching line here.
   */
  public void unbind(CountryCodeListFragment target) {
    target.mListView = null;
    target.mRightCharacterView = null;
    target.mLetterTv = null;
  }
}
