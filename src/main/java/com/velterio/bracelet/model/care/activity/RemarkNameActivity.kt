/*
 * Lets the user edit the remark name shown for another user. startRemarkNameActivity packs the
 * current remark, shid and id into Intent extras, and getBundleExtras reads them back into fields.
 * initView pre-fills the edit field from those fields. Tapping the toolbar's right text checks the
 * length, shows a progress dialog and sends the text through NetManager.updFollow. Both callbacks
 * return early once the view is destroyed. The close icon only clears the field and sends nothing.
 */
package com.velterio.bracelet.model.care.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

import org.greenrobot.eventbus.EventBus

/**
 * Edits the remark name for one followed user. On success it posts EventMessage 26 and closes; on
 * failure it stays open so the user can retry.
 */
class RemarkNameActivity: BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {
    /**
     * Pre-filled into et_content; becomes an empty string when the "remarkName" extra is missing.
     */
    private var remarkName: String = ""
    /**
     * shId and id are passed unchanged as the first two arguments of updFollow.
     */
    private var shId: String = ""
    private var id: String = ""
    override fun getLayoutResId(): Int = R.layout.activity_edit_remarkname

    override fun initPresenter(): DefaultYuboPresenter = DefaultYuboPresenter()

    override fun initData() {

    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg = ToolBarView.ToolBarBg.WHITE


    /**
     * The keys must match those written by startRemarkNameActivity. The !! throws if the activity
     * is started with no extras at all.
     */
    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        remarkName = extras!!.getString("remarkName","")
        shId = extras.getString("shid","")
        id = extras.getString("id","")
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        findViewById<AppCompatEditText>(R.id.et_content).setText(remarkName)
        setToolBarTitle("备注")
        setToolBarRightText("完成")
        getCommonToolBarView().rightText.setTextColor(Color.parseColor("#FEE514"))
        findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        // Puts the cursor after the pre-filled text, so a remark of 5 characters gets selection
        // index 5.
        findViewById<AppCompatEditText>(R.id.et_content).setSelection(findViewById<AppCompatEditText>(R.id.et_content).text.toString().length)
    }

    override fun onClickToolBarView(view: View?, event: ToolBarView.ViewType?) {
        super.onClickToolBarView(view, event)
        when(event){
            ToolBarView.ViewType.LEFT_IMAGE->{
                finish()
            }
            ToolBarView.ViewType.RIGHT_TEXT->{
                // view!! throws if the toolbar reports a click without a view.
                KeyboardUtils.hideSoftInput(view!!)
               val txt = findViewById<AppCompatEditText>(R.id.et_content).text.toString()
                // The limit counts UTF-16 chars, so 6 passes and 7 is rejected with a toast.
                // null2Length0 turns null into "", so an empty field passes and is submitted,
                // clearing the remark.
                if (StringUtils.null2Length0(txt).length>6){
                    ToastUtils.showShort("不能超过六个字")
                    return
                }
                // The dialog stays up until one of the callbacks below hides it.
                showProgressDialog()
                NetManager.updFollow(shId, id, "0", txt, object : BaseUIHttpTaskListener<Any?>() {
                    override fun onSuccess(data: Any?) {
                        // If the activity is already destroyed, nothing below runs, so no event is
                        // posted and the screen is not finished.
                        if (isViewDestroyed()) return
                        EventBus.getDefault().post(EventMessage<Any>(26))
                        hideProgressDialog()
                        ToastUtils.showShort("昵称编辑成功")
                        finish()
                    }

                    // The server message may be null; the typed text is kept in the field.
                    override fun onError(error: Int, message: String?) {
                        if (isViewDestroyed()) return
                        ToastUtils.showShort(message)
                        hideProgressDialog()
                    }
                })
            }
            else -> {}
        }
    }

    override fun enabledVisibleToolBar(): Boolean = true

    companion object{
    /**
     * Writes the three extras under the same keys that getBundleExtras reads back.
     */
    fun startRemarkNameActivity(context: Context,remarkName:String,shid:String,id:String){
        val intent = Intent(context, RemarkNameActivity::class.java)
        intent.putExtra("remarkName",remarkName)
        intent.putExtra("shid",shid)
        intent.putExtra("id",id)
        context.startActivity(intent)
    }
    }

    /**
     * Only img_close is registered with this listener, in initView.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.img_close ->{
                findViewById<AppCompatEditText>(R.id.et_content).setText("")
            }
        }
    }
}
