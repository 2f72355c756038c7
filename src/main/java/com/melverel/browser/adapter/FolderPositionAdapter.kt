/*
 * Lists the given folders and marks each row whose item has isChecked set; which item carries the
 * flag is up to the caller, as the adapter neither sets it nor limits it to one row.
 */
package com.melverel.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melverel.browser.model.BookMarkItem
import com.melverel.fastbrowser.R

/**
 * The folders to pick from, each row with its title and, on the checked one, the check mark.
 */
class FolderPositionAdapter(private val context: Context) : BaseAdapter() {

    private var items: List<BookMarkItem> = emptyList()

    fun setItems(list: List<BookMarkItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): BookMarkItem = items[position]

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_of_folder_position, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.folder_title).text = item.title
        // INVISIBLE rather than GONE keeps the mark's space in the row, so titles line up whether
        // or not a row is checked.
        view.findViewById<View>(R.id.folder_checked).visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
        return view
    }
}
