/*
 * Shows one bookmark folder and handles its normal and edit modes. BookMarkListPresenter loads the
 * rows and reports back through showBookmarks and onBookmarkOperationResult, and
 * presenter.folderID tracks the folder shown. In edit mode a tap toggles a row's checked flag. The
 * delete, move and edit buttons then act on the adapter's selected rows and return to normal mode.
 * A move starts FolderPositionActivity and finishes in onBusEvent, and the moving flag ties the
 * FolderEvent that comes back to the move this fragment started.
 */
package com.melverel.browser.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.melverel.browser.activity.AddBookMarkActivity
import com.melverel.browser.activity.AddFolderActivity
import com.melverel.browser.activity.BookMarkActivity
import com.melverel.browser.activity.FolderPositionActivity
import com.melverel.browser.activity.MainActivity
import com.melverel.browser.adapter.BookMarkListAdapter
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.mvp.presenter.BookMarkListPresenter
import com.melverel.browser.mvp.view.BookMarkListView
import com.melverel.browser.util.BrowserUtils
import com.melverel.fastbrowser.R

/**
 * The folders and bookmarks of one folder (argument fid). A tap opens a bookmark in the browser and a
 * folder in a BookMarkActivity; in edit mode a tap selects rows to delete, move or edit.
 * Type 1 is the fragment of a BookMarkActivity, which opens a folder in place and whose title follows
 * the folder shown.
 */
open class BookMarkFragment : BaseFragment(), BookMarkListView, AdapterView.OnItemClickListener {

    /**
     * Argument keys: fid is the folder to show first, and type 1 makes folders open in place
     * instead of in a new activity.
     */
    companion object {
        @JvmStatic
        val fidExtra = "fid"
        @JvmStatic
        val typeExtra = "type"
    }

    lateinit var presenter: BookMarkListPresenter
    lateinit var mAdapter: BookMarkListAdapter
    private var type = 0
    // Set while FolderPositionActivity picks the folder the selected rows move to.
    private var moving = false

    override fun getLayoutId(): Int = R.layout.fragment_of_bookmark

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the type is 0, so folders open in a new BookMarkActivity.
        type = arguments?.getInt(typeExtra) ?: 0
        mAdapter = BookMarkListAdapter(activity)
        val list = view!!.findViewById<ListView>(R.id.bookmark_list)
        list.adapter = mAdapter
        list.emptyView = view.findViewById(R.id.bookmark_empty)
        list.onItemClickListener = this
        view.findViewById<View>(R.id.btn_add_folder).setOnClickListener { addFolder() }
        view.findViewById<View>(R.id.btn_edit_bookmark).setOnClickListener { setEditMode(true) }
        view.findViewById<View>(R.id.btn_delete_bookmark).setOnClickListener { deleteSelected() }
        view.findViewById<View>(R.id.btn_move_bookmark).setOnClickListener { moveSelected() }
        view.findViewById<View>(R.id.btn_edit_one).setOnClickListener { editSelected() }
        view.findViewById<View>(R.id.btn_edit_done).setOnClickListener { setEditMode(false) }
        presenter = BookMarkListPresenter(this)
        // A missing fid argument loads folder id 0, the level that SaveBookMarkFragment also
        // treats as the top.
        presenter.getBookMarkList(arguments?.getInt(fidExtra) ?: 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops the presenter from calling back into a fragment whose view is gone.
        presenter.detach()
    }

    override fun toContext(): Context = activity

    /**
     * Loads the folder shown again.
     */
    fun refresh() {
        presenter.getBookMarkList(presenter.folderID)
    }

    /**
     * Leaves edit mode first, then goes up to the parent folder; false at the top.
     */
    open fun handleBackPressed(): Boolean {
        // Back first leaves edit mode without changing folder, so one press never does both.
        if (mAdapter.isEditMode()) {
            setEditMode(false)
            return true
        }
        if (!presenter.existParent()) {
            return false
        }
        presenter.getParentBookMark()
        if (type == 1) {
            // When the folder has no record or no title, folderTitle gives an empty string, and
            // the top-level label is shown instead.
            activity.title = folderTitle().ifEmpty { getString(R.string.bookmark_top_level) }
        }
        return true
    }

    fun setEditMode(editMode: Boolean) {
        mAdapter.setEditMode(editMode)
        // The normal bar and the edit bar are swapped, so exactly one of them is visible.
        view?.findViewById<View>(R.id.bookmark_normal_bar)?.visibility = if (editMode) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.bookmark_edit_bar)?.visibility = if (editMode) View.VISIBLE else View.GONE
    }

    override fun showBookmarks(items: List<BookMarkItem>) {
        mAdapter.setItems(items)
    }

    /**
     * Successful operations show nothing; only a failure gives the user a message.
     */
    override fun onBookmarkOperationResult(success: Boolean) {
        if (!success) {
            BrowserUtils.showMessage(activity, R.string.bookmark_operation_failed)
        }
    }

    /**
     * The folder picked for the selected rows: each moves there.
     */
    override fun onBusEvent(event: FolderEvent) {
        // FolderEvent can also come from pickers this fragment did not start, and the flag makes
        // only its own move act. The flag is cleared first, so a second event moves nothing.
        if (moving) {
            moving = false
            // Each selected row is moved with its own presenter call to the picked folder's id.
            mAdapter.getSelected().forEach { presenter.moveData(it.id, event.id) }
            setEditMode(false)
            refresh()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = mAdapter.getItem(position)
        if (mAdapter.isEditMode()) {
            // The checked flag lives on the item, and notifyDataSetChanged redraws the rows so the
            // tick shows.
            item.isChecked = !item.isChecked
            mAdapter.notifyDataSetChanged()
        } else if (item.type == BookMarkItem.TYPE_FOLDER) {
            openFolder(item)
        } else {
            openBookMark(item)
        }
    }

    protected open fun openFolder(item: BookMarkItem) {
        // In type 1 the same fragment loads the child folder, and the activity title follows it.
        if (type == 1) {
            presenter.getBookMarkList(item.id)
            activity.title = item.title
            return
        }
        val intent = Intent(activity, BookMarkActivity::class.java)
        intent.putExtra(BookMarkActivity.fidExtra, item.id)
        intent.putExtra(BookMarkActivity.TITLE_EXTRA, item.title)
        startActivity(intent)
    }

    protected open fun openBookMark(item: BookMarkItem) {
        MainActivity.startWithShare(activity, item.url)
    }

    private fun folderTitle(): String = presenter.controller.getBookMark(presenter.folderID)?.title ?: ""

    private fun addFolder() {
        val intent = Intent(activity, AddFolderActivity::class.java)
        // The new folder is created inside the folder shown, and its title is passed as the
        // position label.
        intent.putExtra(AddFolderActivity.getFidKey(), presenter.folderID)
        intent.putExtra(AddFolderActivity.getPositionTitleKey(), folderTitle())
        startActivity(intent)
    }

    private fun deleteSelected() {
        // With no row selected nothing is deleted, but edit mode still ends and the list reloads.
        mAdapter.getSelected().forEach { presenter.deleteBookMark(it.id) }
        setEditMode(false)
        refresh()
    }

    private fun moveSelected() {
        val selected = mAdapter.getSelected()
        // An empty selection shows a hint instead of starting the picker, and moving stays false.
        if (selected.isEmpty()) {
            BrowserUtils.showMessage(activity, R.string.bookmark_choose_first)
            return
        }
        // The flag is set before the picker starts, so the FolderEvent it posts is accepted in
        // onBusEvent.
        moving = true
        val intent = Intent(activity, FolderPositionActivity::class.java)
        intent.putExtra(FolderPositionActivity.typeExtra, FolderPositionActivity.typeFolder)
        intent.putExtra(FolderPositionActivity.idExtra, presenter.folderID)
        // The selected ids go as an int array and their count goes separately; selecting rows with
        // ids 4 and 9 sends [4, 9] and 2.
        intent.putExtra(FolderPositionActivity.FOLDIDS_EXTRA, selected.map { it.id }.toIntArray())
        intent.putExtra(FolderPositionActivity.marknumExtra, selected.size)
        startActivity(intent)
    }

    /**
     * Opens the one selected row in AddBookMarkActivity or AddFolderActivity in edit mode.
     */
    private fun editSelected() {
        val selected = mAdapter.getSelected()
        // Editing needs exactly one row; zero rows or two or more rows only show a hint.
        if (selected.size != 1) {
            BrowserUtils.showMessage(activity, R.string.bookmark_choose_one)
            return
        }
        val item = selected[0]
        val intent: Intent
        if (item.type == BookMarkItem.TYPE_FOLDER) {
            intent = Intent(activity, AddFolderActivity::class.java)
            intent.putExtra(AddFolderActivity.getTitleKey(), item.title)
            intent.putExtra(AddFolderActivity.getEditModeKey(), true)
            intent.putExtra(AddFolderActivity.getIdKey(), item.id)
            intent.putExtra(AddFolderActivity.getFidKey(), presenter.folderID)
            intent.putExtra(AddFolderActivity.getFileTitleKey(), folderTitle())
        } else {
            intent = Intent(activity, AddBookMarkActivity::class.java)
            intent.putExtra(AddBookMarkActivity.getTitleKey(), item.title)
            intent.putExtra(AddBookMarkActivity.getUrlKey(), item.url)
            intent.putExtra(AddBookMarkActivity.getEditModeKey(), true)
            intent.putExtra(AddBookMarkActivity.getIdKey(), item.id)
            intent.putExtra(AddBookMarkActivity.getFileTitleKey(), folderTitle())
        }
        // Edit mode ends before the editor starts, so the list is in normal mode when the user
        // comes back.
        setEditMode(false)
        startActivity(intent)
    }
}
