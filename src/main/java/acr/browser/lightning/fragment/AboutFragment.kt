package acr.browser.lightning.fragment

import com.melverel.browser.base.BaseFragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melverel.fastbrowser.R
import org.jetbrains.anko.onClick

class AboutFragment : BaseFragment() {


    private var activity: Activity? = null



    /**
     * These lazy lookups need the fragment's view, so they are first touched in onActivityCreated,
     * which runs after onCreateView.
     */
    private val subTitleTv: TextView by lazy {
        view!!.findViewById<TextView>(R.id.sub_title_tv)
    }

    private val settingsScore: View by lazy {
        view!!.findViewById<View>(R.id.settings_score)
    }

    private val settingsIntroduce: View by lazy {
        view!!.findViewById<View>(R.id.settings_introduce)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.title  = "关于示例浏览器"
        subTitleTv.text = "1.0.2"
        settingsScore.onClick(MarketClickAction(this))
        settingsIntroduce.onClick(IntroduceClickAction(this))

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's layout params are not taken from the container.
        return inflater!!.inflate(R.layout.abount_fragment_of_layout, null, false)
    }

    companion object {


        fun openMarketPage(activity: Activity) {
            val marketUri = Uri.parse("market://details?id=" + activity.packageName)
            val marketIntent  = Intent(Intent.ACTION_VIEW, marketUri)
            // NEW_TASK lets the store app start in its own task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(marketIntent)
        }

    }
}
