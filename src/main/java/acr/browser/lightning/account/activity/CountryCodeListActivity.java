/*
 * Opens the picker for a result and hosts its list fragment; the layout named by getLayoutResId is
 * set and bound by the base screen's onCreate, so the fragment container exists before the
 * fragment is added.
 */
package acr.browser.lightning.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melverel.browser.account.fragment.CountryCodeListFragment;
import com.melverel.fastbrowser.R;

/**
 * Hosts the country-code picker; the picked country comes back to the caller's onActivityResult
 * under "account_country_code" with RESULT_OK.
 */
public class CountryCodeListActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CountryCodeListActivity.class), requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_of_country_code_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.country_code_title);
        // Only on a first creation: a re-created screen gets its fragment back from the fragment
        // manager, so adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.country_code_fragment_container, CountryCodeListFragment.newInstance())
                    .commit();
        }
    }
}
