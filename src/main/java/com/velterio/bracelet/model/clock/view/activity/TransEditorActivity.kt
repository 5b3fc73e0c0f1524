/*
 * Opens a translucent overlay editor for writing a comment or a reply. start packs the type,
 * target ids and name into the extras arg1 to arg4, which initUI reads to pick the hint and the
 * ids. initUI also opens the keyboard and finishes the activity when the keyboard is later hidden.
 * send checks the text, wraps it in a ReplyInfoBean and posts it on EventBus as code 10 before
 * finishing; this activity makes no network request itself.
 */
package com.velterio.bracelet.model.clock.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.ReplyInfoBean
import com.velterio.libservice.eventbus.EventMessage

import org.greenrobot.eventbus.EventBus

class TransEditorActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context, commentType: Int, commentId: Int) {
            // Uses reply target 0 and an empty name; the name is used only for the hint when
            // commentType is 2.
            start(context, commentType, commentId, 0, "")
        }

        fun start(
            context: Context,
            commentType: Int,
            commentId: Int,
            replySHID: Int,
            commentName: String
        ) {
            context.startActivity(Intent(context, TransEditorActivity::class.java).apply {
                putExtra("arg1", commentType)
                putExtra("arg2", commentId)
                putExtra("arg3", replySHID)
                putExtra("arg4", commentName)
            })
        }
    }

    /**
     * Both ids are read from the intent in initUI and packed into ReplyInfoBean by send.
     */
    private var commentId: Int = 0
    private var replySHID: Int = 0
    private var firstSoftInput = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans_editor)
        setTransparentStatus(R.id.linear_root)
        initUI()
    }

    private fun initUI() {
        // A missing type defaults to 1, which gets the plain comment hint.
        val commentType = intent.getIntExtra("arg1",1)
        commentId = intent.getIntExtra("arg2",0)
        replySHID = intent.getIntExtra("arg3",0)
        val commentName = intent.getStringExtra("arg4")
        // Only type 2 formats commentName into reply_hint; every other value gets comment_hint.
        if(2 == commentType){
            var hintStr = getString(R.string.reply_hint)
            hintStr = String.format(hintStr,commentName)
            findViewById<AppCompatEditText>(R.id.et_content).hint =
                hintStr
        }else{
            findViewById<AppCompatEditText>(R.id.et_content).hint =
                getString(R.string.comment_hint)
        }
        // The keyboard is opened before the listener is registered.
        KeyboardUtils.showSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
        KeyboardUtils.registerSoftInputChangedListener(this,object : KeyboardUtils.OnSoftInputChangedListener{
            override fun onSoftInputChanged(height: Int) {
                // Close the editor once the keyboard is hidden, ignoring the first hide event
                if(height<=0){
                    if(!firstSoftInput){
                        finish()
                    }
                    firstSoftInput = false
                }
            }

        })
        findViewById<AppCompatImageView>(R.id.img_send).setOnClickListener(this)
    }
    private fun setTransparentStatus(contentParentViewId: Int) {
        val contentParent = findViewById<View>(contentParentViewId)
        if (contentParent != null) {
            BarUtils.setStatusBarColor(this, Color.argb(100, 0, 0, 0), false).background =
                null
            // Reduces the root's top margin by the status bar height.
            BarUtils.subtractMarginTopEqualStatusBarHeight(contentParent)
            BarUtils.setStatusBarLightMode(this, true)
        }
        // Keeps the layout resizing with the keyboard while the status bar is transparent.
        KeyboardUtils.fixAndroidBug5497(this)
    }

    override fun onClick(v: View) {
        // Drops rapid repeat taps so the same text is not posted twice.
        if(DoubleClickUtils.getInstance().isInvalidClick()){
            return
        }
        when (v.id) {
            R.id.img_send -> {
                send()
            }
        }
    }

    private fun send() {
        val text = findViewById<AppCompatEditText>(R.id.et_content).text.toString()
        // Empty text is ignored and the editor stays open.
        if(TextUtils.isEmpty(text)){
            return
        }
        // 140 characters is allowed; 141 shows the toast and keeps the editor open.
        if(text.length > 140){
            ToastUtils.showShort("最多只能输入140个字符")
            return
        }
        val bean = ReplyInfoBean(commentId,replySHID,text)
        KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
        // The text reaches its target only through EventBus subscribers to code 10.
        EventBus.getDefault().post(
            EventMessage(
                10,
                bean
            )
        )
        finish()
    }

}
