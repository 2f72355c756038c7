/*
 * Creates a new folder, or renames one in edit mode, under a parent folder whose id is folderId.
 * onCreate registers the choose and name listeners, then restores every field from saved state, or
 * else reads launch extras and sets the parent label. onFolderEvent swaps in a picked parent, and
 * the save menu item calls the presenter's add or update. onSaveResult then posts a BookMarkEvent
 * carrying the parent id, the shown parent label and tag, and closes the screen.
 */
package com.melverel.browser.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.event.BookMarkEvent
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.mvp.presenter.FolderPresenter
import com.melverel.browser.mvp.view.FolderView
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.view.ClearEditText
import com.melverel.fastbrowser.R
import org.jetbrains.anko.find

class AddFolderActivity : BaseActivity(), FolderView {
    /**
     * Returns the parent folder id, not the id of the folder being edited, which is bookmarkId.
     */
    fun getFolderId(): Int {
        return folderId
    }

    private var folderId: Int = 0
    private lateinit var presenter: FolderPresenter
    private var folderName: String? = null
    private var positionTitle: String? = null
    //false：新建文件夹 true：编辑文件夹
    private var editMode: Boolean = false
    //书签的id
    private var bookmarkId: Int = 0
    //标志位
    private var tag :Int = 0

    private var saveItem: MenuItem? = null

    /**
     * The lookups are deferred, so the first use must come after setContentView in onCreate.
     */
    private val folderNameLazy = lazy { find<ClearEditText>(R.id.folderName) }
    private val chooseButtonLazy = lazy { find<View>(R.id.btn_folder_position) }
    private val positionViewLazy = lazy { find<TextView>(R.id.f_position) }
    //上级文件夹名称
    private var fileTitle :String = ""

    fun getFolderNameEdit(): ClearEditText {
        return folderNameLazy.value
    }

    private fun getChooseButton(): View {
        return chooseButtonLazy.value
    }

    fun getSaveItem(): MenuItem? {
        return saveItem
    }

    /**
     * In edit mode the list holds only the edited folder's own id, so bookmarkId 7 gives [7]. In
     * create mode it is empty.
     */
    fun getExcludedFolderIds(): IntArray {
        return if (editMode) intArrayOf(bookmarkId) else IntArray(0)
    }


    private fun getPositionView(): TextView {
        return positionViewLazy.value
    }

    override fun toContext(): Context = this

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        saveItem = menu.add(Menu.NONE, 1, Menu.NONE, "保存")
        MenuItemCompat.setShowAsAction(saveItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        // The item starts enabled only in edit mode. In create mode something else has to enable
        // it.
        saveItem?.setEnabled(editMode)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            1 -> {
                // The empty test uses the trimmed name, but the untrimmed text is what gets saved.
                if (getFolderNameEdit().text.toString().trim() == "") {
                    BrowserUtils.showMessage(this, "文件夹名称不能为空")
                    return true
                }
                if (!editMode) {
                    presenter.addFolder(getFolderNameEdit().text.toString(), folderId)
                } else {
                    presenter.updateFolder(getFolderNameEdit().text.toString(), folderId, bookmarkId)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * fileTitleKey has the same string value as AddBookMarkActivity's file-title key, so the check
     * in onCreate looks up the same extra.
     */
    companion object {
        private var positionTitleKey: String = "position_title"
        private var titleKey: String = "title"
        private var fileTitleKey : String = "file_title"
        private var fidKey: String = "fid"
        private var editModeKey: String = "editMode"
        private var idKey: String = "id"
        private var tagKey: String = "tag"
        private var parentTitleKey: String = "parentTitle"
        fun getPositionTitleKey(): String {
            return positionTitleKey
        }

        fun getTitleKey(): String {
            return titleKey
        }

        fun getFileTitleKey(): String {
            return fileTitleKey
        }

        fun getFidKey(): String {
            return fidKey
        }

        fun getEditModeKey(): String {
            return editModeKey
        }

        fun getIdKey(): String {
            return idKey
        }

        fun getTagKey(): String {
            return tagKey
        }

        fun getParentTitleKey(): String {
            return parentTitleKey
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.add_folder_activity_of_layout)
        presenter = FolderPresenter(this)
        getChooseButton().setOnClickListener(ChooseClickListener(this))
        getFolderNameEdit().setTextChangeListener(FolderNameTextListener(this))
        if (savedInstanceState != null) {
            folderName = savedInstanceState.getString(titleKey)
            positionTitle = savedInstanceState.getString(positionTitleKey)
            folderId = savedInstanceState.getInt(fidKey)
            // A missing flag means create mode.
            editMode = savedInstanceState.getBoolean(editModeKey, false)
            bookmarkId = savedInstanceState.getInt(idKey)
            tag = savedInstanceState.getInt(tagKey)
            fileTitle = savedInstanceState.getString(fileTitleKey)
        } else {
            // Name, edit flag, id and fileTitle are read only when a title extra is present.
            // Without it the screen stays in create mode with an empty name.
            if (intent.hasExtra(titleKey)) {
                folderName = intent.getStringExtra(titleKey)
                editMode = intent.getBooleanExtra(editModeKey, false)
                bookmarkId = intent.getIntExtra(idKey, 0)
                if (null != intent.getStringExtra(AddBookMarkActivity.getFileTitleKey())) {
                    fileTitle = intent.getStringExtra(fileTitleKey)
                }
            }
            // A missing extra gives parent id 0.
            folderId = intent.getIntExtra(fidKey, 0)

            positionTitle = intent.getStringExtra(positionTitleKey)
            tag = intent.getIntExtra(tagKey, 0)
        }
        folderName?.let {
            getFolderNameEdit().setText(it)
        }

        // A non-null title goes through the inner check. A null title falls to the elvis, so null
        // and "" both show the default root label.
        positionTitle?.apply {
            if(!positionTitle.isNullOrEmpty()){
                getPositionView().text = positionTitle
            }else{
                getPositionView().text ="书签"
            }

        } ?: getPositionView().setText("书签")


        // Edit mode reveals the choose button and lets fileTitle override the label set above, or
        // the default when fileTitle is empty.
        if (editMode) {
            getChooseButton().visibility = View.VISIBLE
            getPositionView().setText( if(fileTitle=="") "书签" else  fileTitle )

        }
    }

    override fun onFolderEvent(folderEvent: FolderEvent) {
        // Picking a folder updates the parent id, its label and the titles kept for recreation.
        folderId = folderEvent.id
        positionTitle = folderEvent.title
        fileTitle = folderEvent.title
        getPositionView().setText(  folderEvent.title )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        titleView.text = if(editMode) "修改文件夹" else "新建文件夹"
    }

    /**
     * Unlike the launch path, every field is kept, including the current name and the picked
     * parent.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.apply {
            putString(titleKey, folderName)
        }

        outState?.apply {
            putString(fileTitleKey, fileTitle)
        }

        outState?.apply {
            putInt(fidKey, folderId)
        }
        outState?.apply {
            putBoolean(editModeKey, editMode)
        }
        outState?.apply {
            putInt(idKey, bookmarkId)
        }
        outState?.apply {
            putString(positionTitleKey, positionTitle)
        }
        outState?.apply {
            putInt(tagKey, tag)
        }

    }


    override
    fun onSaveResult(success: Boolean) {
        var saveText: String = if (editMode) "修改" else "新建"
        if (success) {
            BrowserUtils.showMessage(this, saveText + "文件夹成功")
            // The label is read back from the view, so the event carries whichever label was last
            // set by onCreate or onFolderEvent.
            BrowserApp.getInstance().getBus().post(BookMarkEvent(false, folderId, getPositionView().text as String, tag))
            finish()
        } else {
            BrowserUtils.showMessage(this, "该文件夹已存在")
        }
    }

    /**
     * Each resume makes the name field focusable again and requests the soft keyboard, passing a
     * 500L delay.
     */
    override fun onResume() {
        super.onResume()
        getFolderNameEdit().setFocusable(true)
        BrowserUtils.showSoftInput(getFolderNameEdit(), 500L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // release is called on the edit field and the presenter is detached once the activity is
        // destroyed.
        getFolderNameEdit().release()
        presenter.detach()

    }

}
