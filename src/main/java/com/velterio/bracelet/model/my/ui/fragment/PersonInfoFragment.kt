/*
 * Shows the user's profile and edits it row by row. initView fills the labels from the cached
 * UserInfoBean and seeds the item fields. The sex, age, height, weight and step rows open a wheel
 * dialog. The username row pushes EditPersonInfoFragment. The avatar row goes through the
 * presenter's storage-permission check, and the picked image comes back in onActivityResult to be
 * uploaded. After any confirmed change, updateUserInfo reads the six values back from the
 * displayed labels and strips their units, so the TextViews are what gets sent to the presenter.
 */
package com.velterio.bracelet.model.my.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.PictureSelector
import com.velterio.bracelet.R
import com.velterio.bracelet.model.login.ui.VerifyRegisteredActivity
import com.velterio.bracelet.model.my.inner.PersonInfoContract
import com.velterio.bracelet.model.my.presenter.PersonInfoPresenter
import com.velterio.bracelet.model.my.ui.activity.AccountBindActivity
import com.velterio.libcommon.dialog.EditCommonDialog
import com.velterio.libcommon.dialog.EditCommonSelectListener
import com.velterio.libcommon.uibase.base.BaseActivity
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboFragment
import kotlinx.android.synthetic.main.activity_person_info.*

class PersonInfoFragment : BaseYuboFragment<PersonInfoPresenter>(), PersonInfoContract.View,
    View.OnClickListener {

    override fun initPresenter(): PersonInfoPresenter {
        return PersonInfoPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_person_info)
        // With no cached "userinfo", the labels keep their layout text and every item field stays
        // empty, so each dialog opens at its fallback value.
        var userInfo: UserInfoBean? = CacheHelper.getInstance()
            .paramsCacheManager
            .getSPParam("userinfo", UserInfoBean::class.java, null)
        LogUtils.e("PersonInfoFragment  userInfo = $userInfo")
        userInfo?.let {

            updateHead(it.avatarUrl ?: "")
            tv_username.text = it.nickName ?: ""
            // Any sex other than 1, including null, is shown as 女.
            tv_sex.text = if (it.sex == 1) "男" else "女"
            // A null age shows just "岁". Splitting that label later yields "", so an empty age is
            // what gets sent.
            tv_age.text = "${it.age?.toString() ?: ""}岁"
            tv_height.text = "${it.userHeight?.toString() ?: ""}CM"
            tv_weight.text = "${it.userWeight?.toString() ?: ""}KG"
            tv_step.text = "${it.targetStep?.toString() ?: ""}步"

            // The item fields hold bare values without units, such as "170". They are kept
            // separate from the labels so the wheels can open at the current selection.
            itemSex = if (it.sex == 1) "男" else "女"
            itemAge = it.age?.toString() ?: ""
            itemWeight = it.userWeight?.toString() ?: ""
            itemHeight = it.userHeight?.toString() ?: ""
            itemStep = it.targetStep?.toString() ?: ""
        }
        // Every row shares the single onClick below.
        civ_head.setOnClickListener(this)
        cl_username.setOnClickListener(this)
        cl_sex.setOnClickListener(this)
        cl_age.setOnClickListener(this)
        cl_height.setOnClickListener(this)
        cl_weight.setOnClickListener(this)
        cl_step.setOnClickListener(this)
        clUpdatePwd.setOnClickListener(this)

        clBind.setOnClickListener(this)

    }

    override fun updateHead(avatar: String) {
        GlideUtils.load(activity, avatar, civ_head, R.drawable.avatar_default)
    }

    // A non-null value is treated as the new username string. It replaces the label and triggers a
    // full profile update. Null leaves both the label and the stored profile unchanged.
    override fun onBackWithData(contentUserName: Any?) {
        LogUtils.e("--------onBackWithData")
        if (contentUserName != null) {
            val content = contentUserName as String
            tv_username.text = contentUserName
            updateUserInfo()
        }
    }

    override fun onClick(v: View) {
        // Repeated taps that DoubleClickUtils counts as invalid are ignored, so one tap cannot
        // open two dialogs or screens.
        if (DoubleClickUtils.getInstance().isInvalidClick()) {
            return
        }
        when (v.id) {
            R.id.civ_head -> {
                // The picked image returns through onActivityResult with request code 188.
                presenter.checkStoragePermission()
            }
            R.id.clUpdatePwd -> {
                VerifyRegisteredActivity.startVerifyRegisteredActivity(activity!!, "2")
            }
            R.id.clBind -> {
                AccountBindActivity.start(activity!!)
            }
            R.id.cl_username -> {
                // The currently displayed name becomes the edit screen's starting text.
                startEdit(
                    getString(R.string.userinfo_username_title),
                    getString(R.string.userinfo_username_hint),
                    tv_username.text.toString()
                )
            }
            R.id.cl_sex -> {
                // Null is turned into "", and an empty value falls back to a default selection.
                // For example, with no cached age, the wheel opens at "30".
                itemSex = StringUtils.null2Length0(itemSex)
                showEditCommonDialog(5, if (itemSex.isEmpty()) "男" else itemSex)
            }
            R.id.cl_age -> {
                itemAge = StringUtils.null2Length0(itemAge)
                showEditCommonDialog(1, if (itemAge.isEmpty()) "30" else itemAge)
            }
            R.id.cl_height -> {
                itemHeight = StringUtils.null2Length0(itemHeight)
                showEditCommonDialog(2, if (itemHeight.isEmpty()) "170" else itemHeight)
            }
            R.id.cl_weight -> {
                itemWeight = StringUtils.null2Length0(itemWeight)
                showEditCommonDialog(3, if (itemWeight.isEmpty()) "60" else itemWeight)
            }
            R.id.cl_step -> {
                itemStep = StringUtils.null2Length0(itemStep)
                showEditCommonDialog(4, if (itemStep.isEmpty()) "6000" else itemStep)
            }
        }
    }

    // Type codes are 1 for age, 2 for height, 3 for weight, 4 for step and 5 for sex. The same
    // codes are used for the wheel data and in both listener branches.
    private fun showEditCommonDialog(type: Int, itemSelect: String) {
        var editCommonDialog = EditCommonDialog(activity)
        editCommonDialog.setWheelViewDatas(
            type,
            itemSelect
        )
        editCommonDialog.setListener(object : EditCommonSelectListener {
            // Every wheel change writes straight into the matching item field. If the dialog is
            // closed instead of confirmed, the label keeps its old text, but the next dialog opens
            // at the value last scrolled to.
            override fun onSelectChangedListener(selectedIndex: Int, item: String) {
                LogUtils.d("EditSexDialog", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item)
                when (type) {
                    1 -> {
                        itemAge = item
                    }
                    2 -> {
                        itemHeight = item
                    }
                    3 -> {
                        itemWeight = item
                    }
                    4 -> {
                        itemStep = item
                    }
                    5 -> {
                        itemSex = item
                    }
                }
            }
            override fun onCloseBtnClick(view: View) {
                editCommonDialog.dismiss()
            }

            // Confirming copies the chosen value into its label with the unit added. It then sends
            // all six profile values, not only the edited one.
            override fun onSureBtnClick(view: View) {
                editCommonDialog.dismiss()
                when (type) {
                    1 -> {
                        tv_age.text = "${itemAge}岁"
                    }
                    2 -> {
                        tv_height.text = "${itemHeight}CM"
                    }
                    3 -> {
                        tv_weight.text = "${itemWeight}KG"
                    }
                    4 -> {
                        tv_step.text = "${itemStep}步"
                    }
                    5 -> {
                        tv_sex.text = itemSex
                    }
                }
                updateUserInfo()
            }
        })
        editCommonDialog.showPopupWindow()
    }

    // Values are taken from the labels, not the item fields. For example, "175CM" split on "CM"
    // gives ["175", ""], so "175" is sent, and a bare "CM" sends "". Sex is "1" only when the
    // label is exactly 男, and "0" otherwise.
    private fun updateUserInfo() {
        val username = tv_username.text.toString()

        val sex = if (tv_sex.text.toString() == "男") "1" else "0"

        val height = StringUtils.null2Length0(tv_height.text.toString().split("CM")[0])

        val weight = StringUtils.null2Length0(tv_weight.text.toString().split("KG")[0])

        val step = StringUtils.null2Length0(tv_step.text.toString().split("步")[0])

        val age = StringUtils.null2Length0(tv_age.text.toString().split("岁")[0])
        presenter.updateUserInfo(
            username,
            sex,
            age,
            height,
            weight,
            step
        )
    }


    // The title gets the prefix 设置, and the keys arg1, arg2 and arg3 match what
    // EditPersonInfoFragment reads.
    private fun startEdit(editName: String, hint: String, defaultName: String) {
        val bundle = Bundle()
        bundle.putString("arg1", "设置" + editName)
        bundle.putString("arg2", hint)
        bundle.putString("arg3", defaultName)
        (activity as BaseActivity<*>).pushFragmentToBackStack(
            EditPersonInfoFragment::class.java,
            bundle
        )
    }

    // These fields start empty and are filled from the cache in initView or by wheel selections.
    private var itemSex: String = ""
    private var itemAge: String = ""
    private var itemWeight: String = ""
    private var itemHeight: String = ""
    private var itemStep: String = ""


    // Only a successful result with request code 188 is handled. Everything else is just passed to
    // the superclass.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected media item is used.
                    if (!CollectionUtils.isEmpty(selectList)) {
                        // 选择结果回调
                        val media = selectList[0]
                        // A cropped path takes priority, then a compressed path, then the original
                        // path.
                        var path = ""
                        if (media.isCut) { //是否裁剪
                            path = media.cutPath
                        } else if (media.isCompressed) { //是否压缩
                            path = media.compressPath
                        } else {
                            path = media.path
                        }

                        presenter.uploadHead(path);
                    }
                }
            }

        }
    }


    override fun enabledDefaultBack(): Boolean {
        return true
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_person_info
    }
}
