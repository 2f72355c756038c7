/*
 * Backs a list of bookmark rows from the list given to setItems, which it keeps as given rather
 * than copying. Edit mode and selection live on the items themselves: setEditMode clears each
 * item's isChecked flag, getView shows that flag in a check box only while edit mode is on, and
 * getSelected reads the flags back.
 */
package com.melverel.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.melverel.browser.model.BookMarkItem
import com.melverel.fastbrowser.R

/**
 * The rows of a folder: folders, then bookmarks with their url; in edit mode each row shows whether
 * it is selected.
 */
class BookMarkListAdapter(private val context: Context) : BaseAdapter() {

    private var items: List<BookMarkItem> = emptyList()
    private var editMode = false

    fun setItems(list: List<BookMarkItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun isEditMode(): Boolean = editMode

    /**
     * Entering or leaving edit mode starts with no row selected.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // This writes to the items of the list from setItems, so the caller's objects lose their
        // flags too.
        items.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    fun getSelected(): List<BookMarkItem> = items.filter { it.isChecked }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): BookMarkItem = items[position]

    /**
     * The row id is the stored entry's id, not its position.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A reused row gets every field and visibility set below, so nothing from its previous
        // item stays.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_of_bookmark, parent, false)
        val item = items[position]
        val isFolder = item.type == BookMarkItem.TYPE_FOLDER
        view.findViewById<ImageView>(R.id.bookmark_icon).setImageResource(
                if (isFolder) R.drawable.ic_bookmark_folder else R.drawable.ic_bookmark_page)
        view.findViewById<TextView>(R.id.bookmark_title).text = item.title
        val url = view.findViewById<TextView>(R.id.bookmark_url)
        url.text = item.url
        url.visibility = if (isFolder) View.GONE else View.VISIBLE
        val check = view.findViewById<CheckBox>(R.id.bookmark_check)
        check.visibility = if (editMode) View.VISIBLE else View.GONE
        check.isChecked = item.isChecked
        return view
    }
}
