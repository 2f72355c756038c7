/*
 * Takes search intents, opens the main activity with their query, and always finishes itself
 * without showing a screen of its own. If a main activity is found in the activity stack and is
 * not already finishing, it is finished first, so the query opens in a new one.
 */
package com.melverel.browser.activity

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.melverel.browser.util.ActivityStack

class SchemeMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var query: String? = null
        val action = intent?.action
        // Only search intents carry a query; for any other action query stays null and nothing is
        // started.
        if ((Intent.ACTION_SEARCH == action
                || Intent.ACTION_WEB_SEARCH == action) && intent != null) {
            query = intent.getStringExtra(SearchManager.QUERY)
        }
        if (query != null) {
            val mainActivity = ActivityStack.getInstance().findActivity(MainActivity::class.java)
            // Both branches call startWithShare in the same way; they differ only in whether an
            // existing main activity is finished first.
            if (mainActivity != null && !mainActivity.isFinishing) {
                mainActivity.finish()
                MainActivity.startWithShare(this, query)
            } else {
                MainActivity.startWithShare(this, query)
            }
        }
        finish()
    }
}
