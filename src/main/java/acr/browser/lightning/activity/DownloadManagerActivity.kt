package acr.browser.lightning.activity

import acr.browser.lightning.base.BaseActivity
import acr.browser.lightning.fragment.DownloadFragment
import android.os.Bundle
import com.melverel.fastbrowser.R

class DownloadManagerActivity : BaseActivity() {

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // replace leaves a single DownloadFragment in the container each time onCreate runs.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.content, DownloadFragment())
                .commit()
    }





}
