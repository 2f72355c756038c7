/*
 * Settings page with four clear buttons. Cache and web storage are cleared as soon as they are
 * tapped, while history and cookies wait for a yes in a dialog. Each clear ends with a short
 * toast.
 */
package com.melverel.browser.settings.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.webkit.WebStorage
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.util.BrowserUtils
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.fragment_clean_data.*
import org.jetbrains.anko.onClick

/**
 * Clears the browser's data: cache and web storage at once, history and cookies after a confirm.
 */
class CleanDataFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_clean_data

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is attached by onActivityCreated, so the non-null assertion holds here. The
        // handlers below capture this activity for their toasts and dialogs.
        val activity = activity!!
        activity.setTitle(R.string.settings_clean_data)
        settings_clear_cache.onClick {
            // BrowserUtils.clearCache creates a temporary WebView, clears the app-wide cache
            // including disk files, and destroys it.
            BrowserUtils.clearCache(activity)
            BrowserUtils.showMessage(activity, R.string.message_cache_cleared)
        }
        settings_clear_history.onClick {
            // The clear lambda runs only from the dialog's positive button. Answering no or
            // dismissing leaves history and form data untouched.
            confirm(activity, R.string.title_clear_history, R.string.dialog_history) {
                BrowserUtils.clearHistory(activity)
                BrowserUtils.showMessage(activity, R.string.message_clear_history)
            }
        }
        settings_clear_cookies.onClick {
            confirm(activity, R.string.title_clear_cookies, R.string.dialog_cookies) {
                BrowserUtils.clearCookies(activity)
                BrowserUtils.showMessage(activity, R.string.message_cookies_cleared)
            }
        }
        settings_clear_web_storage.onClick {
            // This is the same call clearOnExit makes when the web-storage exit flag is set, here
            // run without confirmation.
            WebStorage.getInstance().deleteAllData()
            BrowserUtils.showMessage(activity, R.string.message_web_storage_cleared)
        }
    }

    /**
     * Shows a yes/no dialog. Passing null as the negative listener makes "no" just dismiss it, so
     * only "yes" invokes clear.
     */
    private fun confirm(activity: Activity, title: Int, message: Int, clear: () -> Unit) {
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.action_yes) { _, _ -> clear() }
                .setNegativeButton(R.string.action_no, null)
                .show()
    }
}
