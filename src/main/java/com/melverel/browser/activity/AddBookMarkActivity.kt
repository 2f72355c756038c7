/*
 * Adds or edits a bookmark, home mark or shortcut from a title and url that come from the launch
 * extras or, after recreation, from saved state. onCreate fills the two edit fields, loads the
 * top-level list through folderPresenter so updateBookMarkList can reveal the position button, and
 * in edit mode looks up the matching home mark and the bookmark's current folder. The save menu
 * item validates the fields and then picks a presenter call by editMode and saveMode. The
 * presenter answers through onSaveResult, and a picked folder arrives through onFolderSelected,
 * which replaces positionId and fileTitle.
 */
package com.melverel.browser.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.bus.BusController
import com.melverel.browser.event.BookMarkEvent
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.mvp.presenter.BookMarkPresenter
import com.melverel.browser.mvp.presenter.PositionPresenter
import com.melverel.browser.mvp.view.BookMarkView
import com.melverel.browser.mvp.view.PositionView
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.util.UrlUtils
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.save_book_mark_activity_of_layout.*
import org.jetbrains.anko.onClick

class AddBookMarkActivity : BaseActivity(), BookMarkView, PositionView {
    private lateinit var presenter: BookMarkPresenter
    lateinit var eventBus : BusController

    private lateinit var folderPresenter: PositionPresenter
    //上一级菜单id
    private var positionId: Int = 0
    //标题
    private lateinit var title: String
    //地址
    private lateinit var url: String
    //上级菜单
    private var fileTitle: String = ""
    //编辑模式 false ：不是编辑模式 true ：编辑模式
    private var editMode: Boolean = false
    //编辑模式：原来对象的id
    private var bookmarkId: Int = 0
    //主页书签ID
    private var homeMarkId: Int = 0
    //需要保存的书签的分类
    private var saveMode: Int = 0

    // Null until the menu is made, which comes after restored text reaches the text listeners.
    private var saveItem: MenuItem? = null

    override fun onEvent(event: FolderEvent) {

    }

    override fun onSaveStateChanged(editable: Boolean) {
    }
    override fun toContext(): Context = this

    override fun onLoadStart() {

    }

    override fun onLoadFinished() {

    }

    override fun onMessage(type: Int, message: String) {

    }

    override fun setLoading(loading: Boolean) {

    }

    override fun getContext(): Context = this

    /**
     * The position button is only ever shown here when a folder is present, never hidden.
     */
    override fun updateBookMarkList(booklist: MutableList<BookMarkItem>) {
        // The list comes from loadBookMarkList(0) in onCreate. For example, two links and one
        // folder make the button visible, while a list with no folder leaves it as the layout or
        // edit mode set it.
        for (item in booklist) {
            if (item.type == BookMarkItem.TYPE_FOLDER) {
                btn_book_position.visibility = View.VISIBLE
            }
        }
    }

    override fun close() {
       finish()
    }

    override fun setFolderId(fid: Int) {
        // The value lands in homeMarkId, which decides between a new save and an update for
        // saveMode 1 in edit mode.
        this.homeMarkId = fid
    }


    /**
     * Callers use these keys to build the launch intent. positionIdKey has no getter and is read
     * only from saved state.
     */
    companion object {
        private var fileTitleKey: String = "file_title"
        private var titleKey: String = "title"
        private var urlKey: String = "url"
        private var idKey: String = "id"
        private var editModeKey: String = "editmode"
        private var positionIdKey: String = "position_id"
        fun getFileTitleKey(): String {
            return fileTitleKey
        }

        fun getTitleKey(): String {
            return titleKey
        }

        fun getUrlKey(): String {
            return urlKey
        }

        fun getIdKey(): String {
            return idKey
        }

        fun getEditModeKey(): String {
            return editModeKey
        }
    }

    fun getSaveItem(): MenuItem? {
        return saveItem
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 1 is the id that onOptionsItemSelected matches to run the save.
        saveItem = menu.add(Menu.NONE, 1, Menu.NONE, "保存")
        MenuItemCompat.setShowAsAction(saveItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The checks run in order: empty url, then empty title, then a malformed url. Each failure
        // shows a message and returns true, so nothing is saved.
        when (item?.itemId) {
            1 -> {
                // Every branch saves this trimmed url.
                var url: String = urlEdit.text.toString()
                url = url.trim()
                if (TextUtils.isEmpty(url)) {
                    BrowserUtils.showMessage(this, R.string.url_cannot_empty)
                    return true
                }
                if (TextUtils.isEmpty(titleEdit.text.toString().trim())) {
                    BrowserUtils.showMessage(this, R.string.title_cannot_empty)
                    return true
                }
                if (!UrlUtils.isValidUrl(url)) {
                    BrowserUtils.showMessage(this, "请正确填写网址")
                    return true
                }
                // onCreate resets saveMode to 0, and only setSaveMode changes it. A value other
                // than 0, 1 or 2 matches no branch and saves nothing.
                if (!editMode) {
                    when (saveMode) {
                        0 -> {
                            // Only the url is trimmed, so a title typed as " News " is stored with
                            // its spaces.
                            presenter.saveBookMark(titleEdit.text.toString(), url,
                                    positionId)
                        }
                        1 -> {
                            presenter.saveHomeMark(titleEdit.text.toString(), url, "")

                        }
                        2 -> {
                            presenter.saveShortcut(titleEdit.text.toString(), url)
                        }
                    }

                } else {
                    when (saveMode) {
                        0 -> {
                            presenter.updateBookMark(titleEdit.text.toString(), url
                                    , positionId, bookmarkId)
                        }
                        1 -> {
                            // homeMarkId is 0 when onCreate found no home mark matching the original
                            // url and title, so one is saved anew; otherwise the match is updated
                            // by its id.
                            if(homeMarkId ==0){
                                presenter.saveHomeMark(titleEdit.text.toString(), url, "")

                            }else{
                                presenter.mHomeMarkController.updateHomeMark(titleEdit.text.toString(), url, homeMarkId)
                            }

                        }
                        2 -> {
                            presenter.saveShortcut(titleEdit.text.toString(), url)
                        }
                    }

                }

            }
        }
        // After a save call, control still falls through to the default menu handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stores the values received at launch, not the edited text, and the folder picked. saveMode
     * and homeMarkId are not kept, so after recreation they start from their defaults.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.apply {
            putString(titleKey, title)
        }
        outState?.apply {
            putString(urlKey, url)
        }
        outState?.apply {
            putBoolean(editModeKey, editMode)
        }
        outState?.apply {
            putInt(idKey, bookmarkId)
        }
        outState?.apply {
            putString(fileTitleKey, fileTitle)
        }
        outState?.apply {
            putInt(positionIdKey, positionId)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.save_book_mark_activity_of_layout)
        presenter = BookMarkPresenter(this)
        folderPresenter = PositionPresenter(this)
        // The result comes back through updateBookMarkList, which may show the position button.
        folderPresenter.loadBookMarkList(0)
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(titleKey)
            url = savedInstanceState.getString(urlKey)
            editMode = savedInstanceState.getBoolean(editModeKey)
            bookmarkId = savedInstanceState.getInt(idKey)
            fileTitle = savedInstanceState.getString(fileTitleKey)
            positionId = savedInstanceState.getInt(positionIdKey)
        } else {
            // The launch must carry extras, because the non-null Bundle type fails on a missing
            // one.
            val bundle: Bundle = intent.extras
            title = bundle.getString(titleKey)
            url = bundle.getString(urlKey)
            editMode = bundle.getBoolean(editModeKey)
            bookmarkId = bundle.getInt(idKey)
            // Without this extra, fileTitle stays empty. On a fresh launch positionId stays 0
            // until edit mode looks it up.
            bundle.getString(fileTitleKey)?.apply {
                fileTitle = bundle.getString(fileTitleKey)
            }
        }
        if (editMode) {
            btn_book_position.visibility = View.VISIBLE
            // An empty fileTitle shows the default root label.
            btn_book_position.setSubtitle(if (fileTitle == "") "书签" else fileTitle)
            // Home marks are matched on the url and title passed in. homeMarkId stays 0 when none
            // match and is read only by the mode 1 update branch.
            homeMarkId = presenter.mHomeMarkController.findHomeMark(url, title)?.id ?: 0
            // A bookmark is updated in the folder it is in unless another one is picked.
            if (savedInstanceState == null) positionId = presenter.controller.getBookMark(bookmarkId)?.parentId ?: 0
        } else if (positionId != 0) {
            btn_book_position.setSubtitle(fileTitle)
        }


        titleEdit.setText(title)
        urlEdit.setText(url)
        // Bookmark mode is the default on every create, matching the fact that saveMode is not
        // kept in saved state.
        saveMode = 0
        check_book.setChecked(true)
        btn_book_position.onClick(BookPositionClickListener(this))
        titleEdit.setTextChangeListener(TitleTextListener(this))
        urlEdit.setTextChangeListener(UrlTextListener(this))
        check_book.setListener(CheckBookListener(this))
        check_home.setListener(CheckHomeListener(this))
        check_desktop.setListener(CheckDesktopListener(this))
        hideInput(titleEdit)

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        titleView.text = if(editMode) "修改书签" else "添加书签"

    }


    /**
     * finish runs before the message and the BookMarkEvent post. A failure is reported as a
     * duplicate and keeps the screen open.
     */
    override fun onSaveResult(isSuccess: Boolean) {
        var message: String = if (editMode) "修改" else "保存";
        if (isSuccess) {
            finish()
            BrowserUtils.showMessage(this, message + "成功")
            BrowserApp.getInstance().getBus().post(BookMarkEvent(true))
        } else {
            BrowserUtils.showMessage(this, "该书签已存在")
        }
    }


    override fun onFolderSelected(folderEvent: FolderEvent) {
        positionId = folderEvent.id
        fileTitle = folderEvent.title
        btn_book_position.setSubtitle(folderEvent.title)
    }

    override fun onDestroy() {
        super.onDestroy()
        titleEdit.release()
        urlEdit.release()
        presenter.detach()
        folderPresenter.detach()
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun getPositionId(): Int {
        return positionId
    }

    /**
     * This is the only way saveMode changes after onCreate.
     */
    fun setSaveMode(mode:Int){
        saveMode = mode
    }

}
