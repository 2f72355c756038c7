/*
 * Keeps home marks in its own table of the shared database, creating it on construction. Saves and
 * updates check the url against other rows first and report the outcome through the callback
 * within the call, with no return value; findHomeMark looks a mark up by url and title together.
 */
package com.melverel.browser.controller

import android.content.ContentValues
import android.content.Context
import com.melverel.browser.data.BrowserDatabase
import com.melverel.browser.model.BookMark

/**
 * The store of home marks, one per url. Saves and updates answer through onSaveResult.
 */
class HomeMarkController(context: Context, private val onSaveResult: (Boolean) -> Unit) {

    private val database = BrowserDatabase.getInstance(context)

    init {
        database.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (" +
                "$ID INTEGER PRIMARY KEY AUTOINCREMENT, $TITLE TEXT NOT NULL, $URL TEXT NOT NULL, $ICON TEXT)")
    }

    fun addHomeMark(title: String, url: String, icon: String) {
        // An exceptId of 0 excludes no row, as AUTOINCREMENT ids start at 1, so any stored mark
        // with this url refuses the add.
        if (existsUrl(url, 0)) {
            onSaveResult(false)
            return
        }
        val values = ContentValues()
        values.put(TITLE, title)
        values.put(URL, url)
        values.put(ICON, icon)
        onSaveResult(database.writableDatabase.insert(TABLE, null, values) != -1L)
    }

    fun updateHomeMark(title: String, url: String, id: Int) {
        // The row being edited is left out of the check, so keeping its own url passes; the icon
        // isn't changed, and an id with no row reports false.
        if (existsUrl(url, id)) {
            onSaveResult(false)
            return
        }
        val values = ContentValues()
        values.put(TITLE, title)
        values.put(URL, url)
        onSaveResult(database.writableDatabase.update(TABLE, values, "$ID = ?", arrayOf(id.toString())) > 0)
    }

    fun findHomeMark(url: String, title: String): BookMark? {
        return query("$URL = ? AND $TITLE = ?", arrayOf(url, title)).firstOrNull()
    }

    private fun existsUrl(url: String, exceptId: Int): Boolean {
        return query("$URL = ? AND $ID != ?", arrayOf(url, exceptId.toString())).isNotEmpty()
    }

    private fun query(selection: String?, args: Array<String>?): List<BookMark> {
        return database.queryList(TABLE, arrayOf(ID, TITLE, URL), selection, args, ID) {
            BookMark(it.getInt(0), it.getString(1), it.getString(2))
        }
    }

    companion object {
        private const val TABLE = "home_marks"
        private const val ID = "_id"
        private const val TITLE = "title"
        private const val URL = "url"
        private const val ICON = "icon"
    }
}
