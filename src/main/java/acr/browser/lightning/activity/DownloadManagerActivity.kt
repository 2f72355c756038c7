/*
 * Wraps a DownloadManagerFragment in the shared container layout and keeps no state of its own.
 */
package acr.browser.lightning.activity

import com.melverel.browser.base.BaseActivity
import com.melverel.browser.fragment.DownloadManagerFragment
import android.os.Bundle
import com.melverel.fastbrowser.R

class DownloadManagerActivity : BaseActivity() {

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity_container must provide R.id.content, the view the fragment is placed in.
        setContentView(R.layout.activity_container)

        // replace leaves a single DownloadManagerFragment in the container each time onCreate runs.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.content, DownloadManagerFragment())
                .commit()
    }





}
