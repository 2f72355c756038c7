/*
 * Opens one settings page, chosen by the intent_tag extra, in the content container.
 */
package acr.browser.lightning.activity

import acr.browser.lightning.fragment.AboutFragment
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.fragment.AdvancedSettingsFragment
import com.melverel.browser.fragment.DisplaySettingsFragment
import com.melverel.browser.fragment.GeneralSettingsFragment
import com.melverel.browser.fragment.PrivacySettingsDefaultFragment
import com.melverel.browser.fragment.PrivacySettingsFragment
import android.os.Bundle
import android.support.v4.app.Fragment
import com.melverel.fastbrowser.R

class BrowserSettingsActivity : BaseActivity() {

    companion object

    private var settingsTag: String? = null
    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // The tag is compared against string resources, so the caller must pass the same resource
        // text. A missing or unknown tag shows PrivacySettingsDefaultFragment.
        settingsTag = intent.getStringExtra("intent_tag")
        // run only scopes the when, and fragment is always non-null once it finishes.
        run {
            // Matching uses the resource text of the current locale, so a tag built under another
            // locale falls through.
            fragment = when (settingsTag) {
                resources.getString(R.string.settings_general) -> GeneralSettingsFragment()
                resources.getString(R.string.settings_display) -> DisplaySettingsFragment()
                resources.getString(R.string.settings_privacy) -> PrivacySettingsFragment()
                resources.getString(R.string.settings_advanced) -> AdvancedSettingsFragment()
                resources.getString(R.string.settings_about) -> AboutFragment()
                else -> PrivacySettingsDefaultFragment()
            }
        }

        // replace runs on every onCreate, so after recreation the restored fragment in
        // R.id.content is swapped for a newly built one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }


}
