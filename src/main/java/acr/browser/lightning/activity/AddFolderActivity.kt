/*
 * Creates a bookmark folder or updates an existing one through FolderPresenter. onCreate restores
 * state from the bundle or, when a title extra is present, from the intent. The single menu item
 * calls addFolder or updateFolder, and onSaveResult closes the screen on success.
 * FolderChooseDialog reports the parent folder through onFolderEvent, which sets folderId.
 */
package acr.browser.lightning.activity

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.event.BookMarkEvent
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.mvp.view.FolderView
import com.melverel.browser.mvp.presenter.FolderPresenter
import com.melverel.browser.view.ClearEditText
import android.content.Context
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.melverel.fastbrowser.R
import org.jetbrains.anko.find

class AddFolderActivity:BaseActivity(),FolderView {

    companion object {
        fun getTitleExtra() = titleExtra
        fun getFolderIdExtra() = folderIdExtra
        fun getEditModeExtra() = editModeExtra
        fun getIdExtra() = idExtra
        private val titleExtra = "title"
        private val folderIdExtra = "fid"
        private val editModeExtra = "editMode"
        private val idExtra = "id"
    }
    private val folderName by lazy { find<ClearEditText>(R.id.folderName) }
    private val btnChoosePosition  by lazy { find<View>(R.id.btn_folder_position) }
    private val folderPosition by lazy { find<TextView>(R.id.f_position) }
    /**
     * Parent folder id. It is 0 unless the intent, saved state or the dialog supplies another.
     */
    private var folderId = 0
    /**
     * Nullable, so a start without a title extra gives a new-folder screen with an empty name.
     */
    private var title:String?=null
    private var editMode = false
    private var id = 0
    override fun toContext(): Context =this
    fun getFolderId() = folderId
    private lateinit var presenter:FolderPresenter

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        MenuItemCompat.setShowAsAction(menu?.add(Menu.NONE,1,Menu.NONE,"保存"), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            1->{
                // editMode picks the presenter call. Only the update call carries the id of the
                // folder being changed.
                if (!editMode)
                    presenter.addFolder(folderName.text.toString(),folderId)
                else
                    presenter.updateFolder(folderName.text.toString(),folderId,id)

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.add_folder_activity_of_layout)
        presenter = FolderPresenter(this)
        // The listener is set before state is read, but the dialog reads folderId only when
        // clicked, so it sees the restored value.
        btnChoosePosition.setOnClickListener { FolderChooseDialog(this, folderId).show() }

        if (savedInstanceState != null){
            title = savedInstanceState.getString(titleExtra)
            folderId = savedInstanceState.getInt(folderIdExtra)
            editMode = savedInstanceState.getBoolean(editModeExtra,false)
            id =  savedInstanceState.getInt(idExtra)
        }else if(intent.hasExtra(titleExtra)){
            title = intent.getStringExtra(titleExtra)
            folderId =  intent.getIntExtra(folderIdExtra,0)
            editMode =  intent.getBooleanExtra(editModeExtra,false)
            id =  intent.getIntExtra(idExtra,0)


        }

        title?.let {
            folderName.setText(it)
        }
    }

    override fun onFolderEvent(folderEvent: FolderEvent) {
        folderId = folderEvent.id
        folderPosition.setText(folderEvent.title)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        titleView.setText(if (editMode) "修改文件夹" else "新建文件夹")
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // title is the value read at start, not the field's current text. A null title is stored
        // as null and read back as null.
        outState?.putString(titleExtra,title)
        outState?.putInt(folderIdExtra,folderId)
        outState?.putBoolean(editModeExtra,editMode)
        outState?.putInt(idExtra,id)
    }

    override fun onSaveResult(success: Boolean) {

        val msg = if (editMode) "修改" else "新建"
        if (success){
            BrowserUtils.showMessage(this,msg + "文件夹成功")
            // Posted before finish(). The false argument tells this folder save apart from the
            // true posted by the bookmark screen.
            BrowserApp.getInstance().getBus().post(BookMarkEvent(false))
            finish()
        }else
            BrowserUtils.showMessage(this,msg + "文件夹失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        folderName.release()
        presenter.detach()
    }




}
