package acr.browser.lightning.account.fragment;

import android.text.Editable;

import com.melverel.browser.view.ClearListener;

/**
 * An emptied account empties the password too: another account starts with no password.
 */
final class AccountLayoutListener implements ClearListener {

    private final LoginControlFragment fragment;

    AccountLayoutListener(LoginControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditContentChange(Editable content) {
        if (content.length() == 0 && fragment.mPasswordInput != null) {
            fragment.mPasswordInput.setText(null);
        }
    }
}
