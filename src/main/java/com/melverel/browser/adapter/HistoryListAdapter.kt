/*
 * Flattens the visits into one row list where a day label goes before the first visit of each run
 * of visits sharing that label. Two view types keep the label and visit layouts apart, so a
 * recycled view has the layout its row needs, and labels are disabled so only visits can be
 * clicked.
 */
package com.melverel.browser.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melverel.browser.model.HistoryItem
import com.melverel.fastbrowser.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The history grouped by day: a row with the day ("today", "yesterday" or the date) heads the
 * visits of that day. The delete button of a visit calls onDelete.
 */
class HistoryListAdapter(private val context: Context, private val onDelete: (HistoryItem) -> Unit) : BaseAdapter() {

    // Day labels (String) and visits (HistoryItem), in the order shown.
    private val rows = ArrayList<Any>()

    /**
     * Takes the visits newest first.
     */
    fun setItems(list: List<HistoryItem>) {
        rows.clear()
        var lastDay: String? = null
        for (item in list) {
            val day = dayLabel(item.time)
            // Only a change from the previous label starts a group: visits today at 10:00, today
            // at 9:00, then yesterday give today, visit, visit, yesterday, visit; an unsorted list
            // could repeat a label.
            if (day != lastDay) {
                rows.add(day)
                lastDay = day
            }
            rows.add(item)
        }
        notifyDataSetChanged()
    }

    private fun dayLabel(time: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val today = format.format(Date())
        return when (today) {
            format.format(Date(time)) -> context.getString(R.string.history_today)
            // A visit is from yesterday when moving it one day forward lands on today's date; any
            // older visit shows its own formatted date. The current date is read per call, so
            // labels hold as of the last setItems.
            format.format(Date(time + DateUtils.DAY_IN_MILLIS)) -> context.getString(R.string.history_yesterday)
            else -> format.format(Date(time))
        }
    }

    override fun getCount(): Int = rows.size

    override fun getItem(position: Int): Any = rows[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (rows[position] is HistoryItem) 1 else 0

    override fun isEnabled(position: Int): Boolean = rows[position] is HistoryItem

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = rows[position]
        if (row !is HistoryItem) {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_of_history_day, parent, false)
            view.findViewById<TextView>(R.id.history_day).text = row as String
            return view
        }
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_of_history, parent, false)
        view.findViewById<TextView>(R.id.history_title).text = row.title
        view.findViewById<TextView>(R.id.history_url).text = row.url
        // The listener is set on each bind, so a reused row deletes its current visit.
        view.findViewById<View>(R.id.history_delete).setOnClickListener { onDelete(row) }
        return view
    }
}
