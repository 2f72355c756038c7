/*
 * Opens one settings section per launch. bindSections wires the rows of a view so that each row
 * starts this activity with an "intent_tag" extra holding its section's string. onCreate then
 * matches that tag against the same strings to choose the fragment. A tag that matches nothing,
 * including a missing extra, falls to the default privacy fragment, which replaces the contents of
 * the container.
 */
package com.melverel.browser.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.melverel.browser.fragment.AdvancedSettingsFragment
import com.melverel.browser.fragment.DisplaySettingsFragment
import com.melverel.browser.fragment.GeneralSettingsFragment
import com.melverel.browser.fragment.PrivacySettingsDefaultFragment
import com.melverel.browser.fragment.PrivacySettingsFragment
import com.melverel.browser.fragment.AboutFragment
import com.melverel.browser.base.BaseActivity
import com.melverel.fastbrowser.R
import org.jetbrains.anko.onClick

class BrowserSettingsActivity : BaseActivity() {
    companion object {
        /** The rows that open a section of this screen, by row id, each with its section's tag. */
        private val sections = mapOf(R.id.settings_general to R.string.settings_general,
                R.id.settings_display to R.string.settings_display,
                R.id.settings_privacy to R.string.settings_privacy,
                R.id.settings_advanced to R.string.settings_advanced,
                R.id.settings_about to R.string.settings_about)

        /** Makes each section row found in the view open this screen on its section. */
        @JvmStatic
        fun bindSections(view: View) {
            // Rows that are absent from the view are skipped by the null-safe call, so a layout
            // holding only some of the rows can still be bound.
            for ((row, section) in sections) {
                view.findViewById<View>(row)?.onClick {
                    // The extra carries the resolved string, not the resource id, so it compares
                    // equal to the getString values in onCreate.
                    view.context.startActivity(Intent(view.context, BrowserSettingsActivity::class.java)
                            .putExtra("intent_tag", view.context.getString(section)))
                }
            }
        }
    }

    /**
     * Null when the activity is started without the extra; the else branch below then picks the
     * default fragment.
     */
    private var intentTag: String? = null
    private lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        intentTag = intent.getStringExtra("intent_tag")
        // check tag
        when (intentTag) {
            // These are the same strings that bindSections sends. For example, tapping the
            // settings_display row sends the display string, which lands on
            // DisplaySettingsFragment.
            resources.getString(R.string.settings_general) -> {
                fragment = GeneralSettingsFragment()
            }
            resources.getString(R.string.settings_display) -> {
                fragment =  DisplaySettingsFragment()
            }

            resources.getString(R.string.settings_privacy) -> {
                fragment = PrivacySettingsFragment()
            }
            resources.getString(R.string.settings_advanced) -> {
                fragment =  AdvancedSettingsFragment()
            }
            resources.getString(R.string.settings_about) -> {
                fragment = AboutFragment()
            }
            else -> {
                //其余标签加载默认界面
                fragment = PrivacySettingsDefaultFragment()
            }
        }
        //加入fragment
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }
}
