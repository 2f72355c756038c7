/*
 * Shows a list of country codes with a letter index strip beside it, in an MVP arrangement.
 * onActivityCreated registers this fragment as the strip's listener and sets the list's click
 * listener. It then builds an empty adapter and asks the presenter to load codes. The presenter
 * reports back through showLoading, hideLoading, showCountryCodes or onCountryCodesFailed.
 * showLetter and hideLetter drive a letter overlay and scroll the list. All these steps use the
 * bound view fields, so they must run only while the views are bound.
 */
package acr.browser.lightning.account.fragment;

import com.melverel.browser.account.adapter.CountryCodeAdapter;
import com.melverel.browser.account.fragment.BaseListFragment;
import com.melverel.browser.account.model.CountryCodeInfo;
import com.melverel.browser.account.mvp.presenter.CountryCodeListPresenter;
import com.melverel.browser.account.mvp.view.CountryCodeListView;
import com.melverel.browser.mvp.MvpView;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.browser.view.ItemSelectListener;
import com.melverel.browser.view.RightCharacterListView;
import com.melverel.browser.view.pinnedlistview.PinnedHeaderListView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverel.fastbrowser.R;

public class CountryCodeListFragment extends BaseListFragment implements CountryCodeListView, ItemSelectListener
{

    /**
     * Set from the layout by the view binder, and null again after unbind.
     */
    PinnedHeaderListView mListView;
    RightCharacterListView mRightCharacterView;
    TextView mLetterTv;

    CountryCodeAdapter adapter;
    /**
     * The presenter is created with this fragment as its view, so its callbacks reach this
     * instance's methods.
     */
    final CountryCodeListPresenter presenter = new CountryCodeListPresenter( this );

    public static CountryCodeListFragment newInstance ()
    {
        return new CountryCodeListFragment();
    }

    @Override
    public final int getLayoutId ()
    {
        return R.layout.layout_of_country_code_list;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated( savedInstanceState );

        mRightCharacterView.setListener( this );

        mListView.setOnPinnedItemClickListener( new CountryListClickListener( this ) );

        // The adapter starts empty. Rows arrive only when the presenter calls showCountryCodes.
        this.adapter = new CountryCodeAdapter( getActivity() );
        mListView.setAdapter( adapter );

        // Loading starts with a null argument. The result comes back through showCountryCodes or
        // onCountryCodesFailed.
        presenter.loadCountryCodes( null );
    }


////////MVP implements /////////

    @Override
    protected final MvpView getMvpView ()
    {
        return this;
    }

    @Override
    public final void showLoading ()
    {
        showProgressDialog( "正在获取列表...", true, true );
    }

    @Override
    public final void hideLoading ()
    {
        hideProgressDialog();
    }

    @Override
    public final void showCountryCodes (CountryCodeInfo countryCodeInfo)
    {
        // The data is replaced first, so the getLetters calls below see letters derived from the
        // new codes.
        adapter.setCountryCodes( countryCodeInfo.getCountryCodes() );
        // With no letters the index strip is hidden. For example, an empty code list gives zero
        // letters and the strip goes GONE. Otherwise the strip is shown and given the letter list.
        if ( adapter == null || adapter.getLetters() == null || adapter.getLetters().size() == 0 )
        {
            mRightCharacterView.setVisibility( View.GONE );
        }
        else
        {
            mRightCharacterView.setVisibility( View.VISIBLE );
            mRightCharacterView.setLetters( adapter.getLetters() );
        }
    }

    @Override
    public final void onCountryCodesFailed (CountryCodeInfo countryCodeInfo)
    {
        // On failure only the result's message is shown. The list keeps whatever rows it had.
        BrowserUtils.showMessage( getActivity(), countryCodeInfo.getMessage() );
    }

    @Override
    public final Context getViewContext ()
    {
        return getActivity();
    }

    @Override
    public final void showLetter (String letter)
    {
        mLetterTv.setVisibility( View.VISIBLE );
        mLetterTv.setText( letter );
        // -1 means no row matches the letter. In that case the overlay still shows the letter but
        // the list does not move.
        int position = adapter.getPositionForLetter( letter );
        if ( position != -1 )
        {
            // Adapter positions don't count list header views, so the header count is added. For
            // example, adapter position 5 with one header selects list row 6.
            position += mListView.getHeaderViewsCount();
            mListView.setSelection( position );
        }
    }

    @Override
    public final void hideLetter ()
    {
        // Checking visibility first means the strip is reset only once for each shown letter,
        // however often this is called.
        if ( mLetterTv.getVisibility() == View.VISIBLE )
        {
            mLetterTv.setVisibility( View.GONE );
            mRightCharacterView.reset();
        }
    }
}
