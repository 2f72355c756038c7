package com.melverel.browser.controller

import android.content.ContentValues
import android.content.Context
import com.melverel.browser.data.BrowserDatabase
import com.melverel.browser.model.BookMarkItem

/**
 * The store of bookmarks (type 0) and folders (type 1). A folder holds one bookmark per url and
 * one folder per name; parent id 0 is the top level.
 */
class BookMarkController(context: Context) {

    private val database = BrowserDatabase.getInstance(context)

    init {
        database.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (" +
                "$ID INTEGER PRIMARY KEY AUTOINCREMENT, $PARENT_ID INTEGER NOT NULL, " +
                "$TYPE INTEGER NOT NULL, $TITLE TEXT NOT NULL, $URL TEXT NOT NULL)")
    }

    /**
     * Adds an entry under parentId; false when the folder already holds its url or folder name.
     */
    fun addBookMark(title: String, url: String, parentId: Int, type: Int): Boolean {
        if (exists(title, url, parentId, type, 0)) {
            return false
        }
        val values = ContentValues()
        values.put(PARENT_ID, parentId)
        values.put(TYPE, type)
        values.put(TITLE, title)
        values.put(URL, url)
        return database.writableDatabase.insert(TABLE, null, values) != -1L
    }

    fun addFolder(name: String, parentId: Int, type: Int): Boolean {
        return addBookMark(name, "", parentId, type)
    }

    /**
     * Gives entry id a new title, url and parent; false when it is gone or the parent already
     * holds another entry with its url or folder name.
     */
    fun update(id: Int, title: String, url: String, parentId: Int): Boolean {
        val item = getBookMark(id) ?: return false
        if (exists(title, url, parentId, item.type, id)) {
            return false
        }
        val values = ContentValues()
        values.put(PARENT_ID, parentId)
        values.put(TITLE, title)
        values.put(URL, url)
        return database.writableDatabase.update(TABLE, values, "$ID = ?", arrayOf(id.toString())) > 0
    }

    /**
     * Deletes entry id and, for a folder, everything in it.
     */
    fun deleteBookmark(id: Int): Boolean {
        for (child in getBookMarkList(id)) {
            deleteBookmark(child.id)
        }
        return database.writableDatabase.delete(TABLE, "$ID = ?", arrayOf(id.toString())) > 0
    }

    /**
     * Puts entry id into folder parentId, under the same rule as update.
     */
    fun moveBookmark(id: Int, parentId: Int): Boolean {
        val item = getBookMark(id) ?: return false
        return update(id, item.title, item.url, parentId)
    }

    fun getBookMark(id: Int): BookMarkItem? {
        return query("$ID = ?", arrayOf(id.toString())).firstOrNull()
    }

    /**
     * The folders and bookmarks of one folder, folders first.
     */
    fun getBookMarkList(parentId: Int): MutableList<BookMarkItem> {
        return query("$PARENT_ID = ?", arrayOf(parentId.toString()))
    }

    /**
     * Every entry of one type at any depth, or of both types when type is null.
     */
    fun getAll(type: Int?): MutableList<BookMarkItem> {
        return if (type == null) query(null, null) else query("$TYPE = ?", arrayOf(type.toString()))
    }

    private fun exists(title: String, url: String, parentId: Int, type: Int, exceptId: Int): Boolean {
        val column = if (type == BookMarkItem.TYPE_FOLDER) TITLE else URL
        val value = if (type == BookMarkItem.TYPE_FOLDER) title else url
        val args = arrayOf(parentId.toString(), type.toString(), value, exceptId.toString())
        return query("$PARENT_ID = ? AND $TYPE = ? AND $column = ? AND $ID != ?", args).isNotEmpty()
    }

    private fun query(selection: String?, args: Array<String>?): MutableList<BookMarkItem> {
        return database.queryList(TABLE, arrayOf(ID, PARENT_ID, TYPE, TITLE, URL), selection, args, "$TYPE DESC, $ID") {
            BookMarkItem(it.getInt(0), it.getInt(1), it.getInt(2), it.getString(3), it.getString(4))
        }
    }

    companion object {
        private const val TABLE = "bookmarks"
        private const val ID = "_id"
        private const val PARENT_ID = "parent_id"
        private const val TYPE = "type"
        private const val TITLE = "title"
        private const val URL = "url"
    }
}
