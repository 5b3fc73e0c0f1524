/*
 * Decides where the app goes at launch. Each onStart asks for storage and then phone permissions
 * in turn, and whether or not they are granted, start() waits two seconds on the shared handler
 * before routing. If the saved is_show_guide flag is true, it opens LoginActivity or MainActivity
 * based on the cached session and finishes. Otherwise it shows a horizontal, page-snapping guide
 * of four images, whose iv_use button saves the flag and routes the same way. onStop clears the
 * handler so no navigation fires while the activity is stopped.
 */
package com.velterio.bracelet.model.splash

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseYuboActivity<DefaultYuboPresenter>() {

    private val TAG = javaClass.simpleName

    // Shared by start() and onStop(); it carries the single delayed routing task.
    private val handler = Handler()

    override fun enabledVisibleToolBar(): Boolean = false

    override fun getLayoutResId(): Int =
        R.layout.activity_splash

    override fun initPresenter(): DefaultYuboPresenter =
        DefaultYuboPresenter()

    override fun onStart() {
        super.onStart()
        checkStoragePermission()
    }

    override fun onStop() {
        // Drops the pending routing task so it cannot open another screen after the activity
        // stops; the next onStart requests permissions again and posts it again.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    private fun checkStoragePermission() {
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .rationale(object : PermissionUtils.OnRationaleListener {
                override fun rationale(activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
                    // Passes true to again, so the library goes on with the request instead of
                    // stopping at the rationale step.
                    shouldRequest?.again(true)
                }
            })
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    checkCallPhonePermission()
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    // A denial does not block launch; the phone check still runs, so the splash
                    // flow continues either way.
                    checkCallPhonePermission()
                }
            })
            .request()
    }

    private fun checkCallPhonePermission() {
        PermissionUtils.permission(PermissionConstants.PHONE)
            .rationale(object : PermissionUtils.OnRationaleListener {
                override fun rationale(activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
                    shouldRequest?.again(true)
                }
            })
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    start()
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    start()
                }
            })
            .request()
    }

    private fun start() {
        // Clears any earlier post, so repeated onStart calls leave only one pending task.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val sb = CacheHelper.getInstance().paramsCacheManager.getSPParam(
                "session",
                SessionBean::class.java,
                null
            )
            // Defaults to false, so on a first run with nothing saved the guide is shown.
            val isShowGuide =
                CacheHelper.getInstance().paramsCacheManager.getSPParam("is_show_guide", Boolean::class.java, false)
            if (isShowGuide) {
                // No saved session, or a session whose useraccount is null or blank (for example "
                // "), goes to LoginActivity; any non-blank account goes to MainActivity.
                if (sb == null) {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                } else if (StringUtils.null2Length0(sb.useraccount).isNullOrBlank()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish()
            } else {
                rv_guide.visibility = View.VISIBLE
                rv_guide.layoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val adapter = GuideAdapter(
                    mutableListOf(
                        R.drawable.ic_guide_1, R.drawable.ic_guide_2,
                        R.drawable.ic_guide_3, R.drawable.ic_guide_4
                    )
                )
                // Only iv_use is registered as a child view, so only that button triggers this.
                // The flag is saved first so later launches skip the guide.
                adapter.setOnItemChildClickListener { _, _, _ ->
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("is_show_guide", true)
                    if (sb == null) {
                        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    } else if (StringUtils.null2Length0(sb.useraccount).isNullOrBlank()) {
                        startActivity(Intent(this, LoginActivity::class.java))
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                    finish()
                }
                rv_guide.adapter = adapter
                // Makes the horizontal list stop on one full image per swipe, like a pager.
                PagerSnapHelper().attachToRecyclerView(rv_guide)
            }
        }, 2000)
    }

    class GuideAdapter(data: MutableList<Int>) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_rv_guide, data) {
        override fun convert(helper: BaseViewHolder, item: Int?) {
            // item is a drawable resource id; center-crop fills the image view.
            Glide.with(mContext).load(item)
                .apply(RequestOptions.centerCropTransform())
                .into(helper.getView<ImageView>(R.id.iv_guide))
            // The second argument is true only at adapter position 3, the last of the four images,
            // so iv_use is set differently on that page.
            helper.setGone(R.id.iv_use, helper.adapterPosition == 3)
            helper.addOnClickListener(R.id.iv_use)
        }
    }

}
