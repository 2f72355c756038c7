/*
 * Keeps the browsing history in one SQLite table whose rows carry an autoincrement id, the url, an
 * optional title and the visit time in milliseconds. addHistory stamps each row with the current
 * clock when it is inserted. getHistoryList reads every row into HistoryItem objects, newest
 * first. deleteHistory removes one row by id and clearHistory removes them all. HistoryFragment
 * reaches this class through BrowserApp and reloads the whole list after each change.
 */
package com.melverel.browser.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melverel.browser.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing history, kept in the app's SQLite database "history.db".
 */
public class HistoryManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "history";
    private static final String ID = "_id";
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String TIME = "time";

    public HistoryManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url and time are NOT NULL, so an insert without a url fails, while the title may be
        // null.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + URL + " TEXT NOT NULL, " + TITLE + " TEXT, " + TIME + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Records a visit of the page now; returns its row id.
     */
    public long addHistory(String url, String title) {
        ContentValues values = new ContentValues();
        values.put(URL, url);
        values.put(TITLE, title);
        values.put(TIME, System.currentTimeMillis());
        // insert returns -1 instead of a row id when the row is rejected, for example for a null
        // url.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * All visits, newest first.
     */
    public List<HistoryItem> getHistoryList() {
        List<HistoryItem> items = new ArrayList<>();
        // The id tie-break keeps visits made in the same millisecond in insert order reversed:
        // rows with id 5 and id 6, both at time 1000, come out as 6 and then 5.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null,
                TIME + " DESC, " + ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                items.add(new HistoryItem(cursor.getLong(cursor.getColumnIndexOrThrow(ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(URL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(TITLE)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(TIME))));
            }
        } finally {
            // Closing in finally frees the cursor even when getColumnIndexOrThrow throws partway
            // through the rows.
            cursor.close();
        }
        return items;
    }

    public void deleteHistory(long id) {
        // An id with no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, ID + " = ?", new String[]{String.valueOf(id)});
    }

    public void clearHistory() {
        // A null where clause deletes every row. AUTOINCREMENT keeps new ids above all earlier
        // ones, even after a clear.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
