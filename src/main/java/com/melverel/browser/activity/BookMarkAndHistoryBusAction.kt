package com.melverel.browser.activity

import com.melverel.browser.event.BookMarkEvent
import rx.functions.Action1

/**
 * Refreshes the bookmarks page of BookMarkAndHistoryActivity when a bookmark or folder is saved.
 */
class BookMarkAndHistoryBusAction(private val activity: BookMarkAndHistoryActivity) : Action1<Any> {
    override fun call(event: Any?) {
        if (event is BookMarkEvent) {
            activity.bookMarkFragment.refresh()
        }
    }
}
