package com.melverel.browser.activity

import com.melverel.browser.view.CheckChangeListener
import com.melverel.browser.view.CheckImageView
import com.melverel.browser.view.TextChangeListener
import kotlinx.android.synthetic.main.save_book_mark_activity_of_layout.*

/**
 * Enables the save item while both the title and the url have text.
 */
open class SaveEnableTextListener(private val activity: AddBookMarkActivity) : TextChangeListener {
    override fun onTextChange(text: String?) {
        activity.getSaveItem()?.isEnabled = activity.titleEdit.text.isNotEmpty() && activity.urlEdit.text.isNotEmpty()
    }
}

class TitleTextListener(activity: AddBookMarkActivity) : SaveEnableTextListener(activity)

class UrlTextListener(activity: AddBookMarkActivity) : SaveEnableTextListener(activity)

/**
 * Enables the save item while the folder name has text.
 */
class FolderNameTextListener(private val activity: AddFolderActivity) : TextChangeListener {
    override fun onTextChange(text: String?) {
        activity.getSaveItem()?.isEnabled = !text.isNullOrEmpty()
    }
}

/**
 * A click on a box picks its save mode (0 bookmark, 1 home mark, 2 shortcut); only that box stays
 * checked.
 */
open class SaveModeCheckListener(private val activity: AddBookMarkActivity, private val mode: Int) : CheckChangeListener {
    override fun onCheckChanged(view: CheckImageView, isChecked: Boolean) {
        activity.setSaveMode(mode)
        activity.check_book.setChecked(mode == 0)
        activity.check_home.setChecked(mode == 1)
        activity.check_desktop.setChecked(mode == 2)
    }
}

class CheckBookListener(activity: AddBookMarkActivity) : SaveModeCheckListener(activity, 0)

class CheckHomeListener(activity: AddBookMarkActivity) : SaveModeCheckListener(activity, 1)

class CheckDesktopListener(activity: AddBookMarkActivity) : SaveModeCheckListener(activity, 2)
