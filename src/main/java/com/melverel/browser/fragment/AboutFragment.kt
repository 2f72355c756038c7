/*
 * Fills the about screen by setting the host activity's title, a fixed version label and click
 * actions on the score and introduce rows. It also exposes openMarket, which opens this app's
 * store page from any activity.
 */
package com.melverel.browser.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melverel.browser.base.BaseFragment
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.abount_fragment_of_layout.*
import org.jetbrains.anko.onClick

class AboutFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun openMarket(activity: Activity) {
            // The store URI is built from the running package name, so each build points at its
            // own listing.
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // The intent is started in a new task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(goToMarket)
        }
    }

    /**
     * Captured in onCreate; the ?. call in onActivityCreated skips setting the title while it is
     * null.
     */
    private var activity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity = getActivity()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.title = getString(R.string.about_app_name)

        sub_title_tv.text = "1.0.4"

        // These synthetic view references resolve only after onCreateView has returned the
        // inflated layout, which is why they are wired here and not in onCreate.
        settings_score.onClick(ScoreClickAction(this))
        settings_introduce.onClick(IntroduceClickAction(this))
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout root's own layout params are not resolved against
        // the container; the fragment manager attaches the view.
        return inflater!!.inflate(R.layout.abount_fragment_of_layout, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
