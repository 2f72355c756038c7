package com.melverel.browser.event

/**
 * Posted on the app's bus when a folder is picked in FolderPositionActivity.
 */
class FolderEvent(val id: Int, val title: String)
