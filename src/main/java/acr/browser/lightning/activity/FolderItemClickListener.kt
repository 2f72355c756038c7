package acr.browser.lightning.activity

import android.view.View
import android.widget.AdapterView
import com.melverel.browser.event.FolderEvent

/**
 * Posts the picked folder on the bus and closes the list.
 */
class FolderItemClickListener(private val activity: FolderPositionActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = activity.adapter.getItem(position)
        activity.rxbus.post(FolderEvent(item.id, item.title))
        activity.finish()
    }
}
