package com.melverel.browser.account.fragment;

import android.app.ProgressDialog;

import com.melverel.browser.base.BaseFragment;
import com.melverel.browser.mvp.MvpView;

/**
 * A list screen of the account pages: it names the view its presenter drives and shows the
 * presenter's progress in a dialog.
 */
public abstract class BaseListFragment extends BaseFragment {

    private ProgressDialog progressDialog;

    protected abstract MvpView getMvpView();

    protected final void showProgressDialog(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, message, true, cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    protected final void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
