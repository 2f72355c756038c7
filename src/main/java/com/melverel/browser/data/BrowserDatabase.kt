package com.melverel.browser.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's SQLite database. Each store creates its own table on first use, so a store added
 * later needs no upgrade step here.
 */
class BrowserDatabase private constructor(private val appContext: Context) :
        SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * The rows of table that match selection (values in args), each read by row.
     */
    fun <T> queryList(table: String, columns: Array<String>, selection: String?, args: Array<String>?,
                      orderBy: String, row: (Cursor) -> T): MutableList<T> {
        val list = ArrayList<T>()
        readableDatabase.query(table, columns, selection, args, null, null, orderBy).use {
            while (it.moveToNext()) {
                list.add(row(it))
            }
        }
        return list
    }

    companion object {
        private const val DATABASE_NAME = "browser.db"
        private const val DATABASE_VERSION = 1
        private var instance: BrowserDatabase? = null

        /**
         * One helper per application; a new application (as in each test) opens its own.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): BrowserDatabase {
            val app = context.applicationContext
            if (instance?.appContext !== app) {
                instance?.close()
                instance = BrowserDatabase(app)
            }
            return instance!!
        }
    }
}
