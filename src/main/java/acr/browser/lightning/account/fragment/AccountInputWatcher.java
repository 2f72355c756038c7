package acr.browser.lightning.account.fragment;

import com.melverel.browser.view.PrefixedEditText;

/**
 * A delete at the start of the account removes its country code.
 */
final class AccountInputWatcher implements PrefixedEditText.InputListener {

    private final LoginControlFragment fragment;

    AccountInputWatcher(LoginControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteAtStart() {
        fragment.mAccountInput.setPrefix(null);
    }
}
