package com.melverel.browser.data

import android.content.Context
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
                instance = BrowserDatabase(app)
            }
            return instance!!
        }
    }
}
