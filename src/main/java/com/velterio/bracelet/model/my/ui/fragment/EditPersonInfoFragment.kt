/*
 * Edits a single text value on a screen pushed onto the host activity's fragment back stack. It
 * reads a title, a hint and a starting text from the incoming Bundle under keys arg1, arg2 and
 * arg3. Tapping the right toolbar text returns the entered text through popTopFragment. Any other
 * toolbar event pops the fragment with null, so no data goes back.
 */
package com.velterio.bracelet.model.my.ui.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.my.inner.EditPersonInfoContract
import com.velterio.bracelet.model.my.presenter.EditPersonInfoPresenter
import com.velterio.libcommon.uibase.base.BaseActivity
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.uibase.base.BaseYuboFragment
import kotlinx.android.synthetic.main.fragment_edit_person_info.*

/**
 * description : 设置个人信息
 */
class EditPersonInfoFragment : BaseYuboFragment<EditPersonInfoPresenter>(),
    EditPersonInfoContract.View {

    override fun initPresenter(): EditPersonInfoPresenter {
        return EditPersonInfoPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        setToolBarRightText("完成");

        // If getDataIn is not a Bundle, the title, hint and text keep their layout defaults.
        if (getDataIn() is Bundle) {
            val bundle = getDataIn() as Bundle
            val arg1 = bundle.getString("arg1")
            val arg2 = bundle.getString("arg2")
            val arg3 = bundle.getString("arg3")
            setToolBarTitle(arg1)
            et_content.hint = arg2
            et_content.setText(arg3)
        }

        // The close icon only empties the field and sends nothing back.
        img_close.setOnClickListener {
            et_content.setText("")
        }

    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_edit_person_info
    }

    override fun enabledDefaultBack(): Boolean {
        return true
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun onClickToolBarView(view: View?, event: ToolBarView.ViewType?) {
        if (event === ToolBarView.ViewType.RIGHT_TEXT) { //右侧完成按钮
            // The host must be a BaseActivity, because this cast is unchecked.
            val activity = getActivity() as BaseActivity<*>
            val name = et_content.text.toString()
            // Text that is empty or only whitespace shows a toast and keeps the screen open. Other
            // text is passed back exactly as typed, without trimming.
            if (!name.isBlank()) {
                activity.popTopFragment(name)
            } else {
                ToastUtils.showShort("用户名不能为空")
            }
        } else {
            //其他情况返回且不带数据
            val activity = getActivity() as BaseActivity<*>
            activity.popTopFragment(null)
        }
    }

}
