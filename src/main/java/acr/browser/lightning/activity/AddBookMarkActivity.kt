/*
 * Lets the user add a new bookmark or edit an existing one, then hands the save to
 * BookMarkPresenter. onCreate fills the fields from saved state or the intent extras. The single
 * menu item calls saveBookMark or updateBookMark depending on editMode, and the presenter answers
 * through onSaveResult. The folder is picked in FolderChooseDialog and arrives through onEvent,
 * which sets folderId and the position label.
 */
package acr.browser.lightning.activity

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.event.BookMarkEvent
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.mvp.view.BookMarkView
import com.melverel.browser.mvp.presenter.BookMarkPresenter
import com.melverel.browser.view.ClearEditText
import android.content.Context
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.melverel.fastbrowser.R
import org.jetbrains.anko.find
import org.jetbrains.anko.onClick

class AddBookMarkActivity:BaseActivity(),BookMarkView {

    /**
     * Callers must use these keys when starting this screen. folderIdExtra has no getter and is
     * used only for the saved bundle.
     */
    companion object {
        fun getTitleExtra() = titleExtra
        fun getUrlExtra() = urlExtra
        fun getIdExtra() = idExtra
        fun getEditModeExtra() = editModeExtra
        private val titleExtra = "title"
        private val urlExtra = "url"
        private val idExtra = "id"
        private val editModeExtra = "editmode"
        private val folderIdExtra = "folder_id"
    }

    private lateinit var presenter:BookMarkPresenter
    /**
     * Views are looked up on first access, so none of these may be touched before setContentView
     * in onCreate.
     */
    private val titleEdit by lazy { find<ClearEditText>(R.id.titleEdit) }
    private val urlEdit by lazy { find<ClearEditText>(R.id.urlEdit) }
    private val btnBookPosition  by lazy { find<View>(R.id.btn_book_position) }
    private val tvBookPosition by lazy { find<TextView>(R.id.tv_book_position) }
    /**
     * Stays 0 until the folder dialog posts a choice or saved state restores one. The intent
     * extras never set it.
     */
    private var folderId = 0
    /**
     * title and url are non-null Strings, so both the saved bundle and the intent extras must
     * carry them.
     */
    private lateinit var title:String
    private lateinit var url:String
    private var editMode = false
    private var id = 0

    override fun toContext(): Context = this


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        //保存
        MenuItemCompat.setShowAsAction(menu?.add(Menu.NONE,1,Menu.NONE,"保存"), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)


        return super.onCreateOptionsMenu(menu)
    }



    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            1->{
                // Only a new bookmark is checked. Its URL is trimmed and must be non-empty, or a
                // message is shown and nothing is saved. In edit mode the field text goes to
                // updateBookMark as typed, together with the id being edited.
                if (!editMode) {
                    val url = urlEdit.getText().toString().trim()
                    if (TextUtils.isEmpty(url)) {
                        BrowserUtils.showMessage(this, R.string.url_cannot_empty)
                        return  super.onOptionsItemSelected(item)
                    }
                    presenter.saveBookMark(titleEdit.getText().toString(),url,folderId)
                } else {
                    presenter.updateBookMark(titleEdit.getText().toString(),urlEdit.getText().toString(),folderId,id)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // These are the values read at start, not the current text of the fields.
        outState?.putString(titleExtra,title)
        outState?.putString(urlExtra,url)
        outState?.putBoolean(editModeExtra,editMode)
        outState?.putInt(idExtra,id)
        outState?.putInt(folderIdExtra,folderId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)

        setContentView(R.layout.add_book_mark_activity_of_layout)
        presenter = BookMarkPresenter(this)

        // Saved state is read first, so the mode, id and picked folder survive recreation instead
        // of being re-read from the intent.
        if (savedInstanceState!=null){
            title = savedInstanceState.getString(titleExtra)
            url = savedInstanceState.getString(urlExtra)
            editMode = savedInstanceState.getBoolean(editModeExtra)
            id = savedInstanceState.getInt(idExtra)
            folderId = savedInstanceState.getInt(folderIdExtra)
        }else {
            // intent.extras must be non-null here, so a first start needs the extras.
            val data = intent.extras
             title = data.getString(titleExtra)
             url = data.getString(urlExtra)
             editMode = data.getBoolean(editModeExtra)
             id = data.getInt(idExtra)
        }

        titleEdit.setText(title)
        urlEdit.setText(url)



        // The dialog receives the folderId as it is at click time. The user's choice comes back
        // through onEvent.
        btnBookPosition.onClick { FolderChooseDialog(this, folderId).show() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs in onPostCreate, after onCreate has set editMode, so the header matches add or
        // edit mode.
        titleView.setText(if (editMode) "修改书签" else "添加书签")
    }

    /**
     * Presenter callback. On success the screen closes and BookMarkEvent(true) is posted so
     * listeners can refresh. On failure the screen stays open so the user can retry.
     */
    override fun onSaveResult(success: Boolean) {

        // One prefix serves both outcomes. finish() only schedules the close, so the message after
        // it still shows.
        val msg = if (editMode) "修改" else "添加"
        if (success){
            finish()
            BrowserUtils.showMessage(this,msg +"成功")
            BrowserApp.getInstance().getBus().post(BookMarkEvent(true))
        }else {
            BrowserUtils.showMessage(this,msg +"失败")
        }
    }

    fun getFolderId() = folderId

    override fun onSaveStateChanged(editable: Boolean) {
    }

    override fun setFolderId(fid: Int) {
        folderId = fid
    }

    override fun close() {
        finish()
    }

    override fun onEvent(folderEvent: FolderEvent) {
        folderId = folderEvent.id
        tvBookPosition .setText(folderEvent.title)

    }

    override fun onDestroy() {
        super.onDestroy()
        titleEdit.release()
        urlEdit.release()
        presenter.detach()
    }



}
