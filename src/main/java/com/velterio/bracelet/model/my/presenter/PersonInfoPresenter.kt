/*
 * Drives the personal-info screen: it gets storage permission before opening the picture picker,
 * uploads the chosen image through AliOssHelper, and then sends the uploaded path to the server
 * through the model. It also saves the profile fields through the same model. Each request shows a
 * progress dialog on the view, and view calls are guarded by isViewDestroyed because answers can
 * arrive after the screen is gone. A saved avatar is written into the "userinfo" and "session"
 * caches and announced on EventBus, and a saved profile is announced there as well.
 */
package com.velterio.bracelet.model.my.presenter

import com.blankj.utilcode.util.PermissionUtils
import com.velterio.bracelet.inner.OssUploadCallback
import com.velterio.bracelet.model.my.inner.PersonInfoContract
import com.velterio.bracelet.model.my.model.PersonInfoModel
import com.velterio.bracelet.model.my.ui.fragment.PersonInfoFragment
import com.velterio.bracelet.utils.AliOssHelper
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import com.velterio.libservice.utils.PictureSelectorUtils
import org.greenrobot.eventbus.EventBus

/**
 * @desc: 个人信息
 */
class PersonInfoPresenter : BaseYuboPresenter<PersonInfoFragment, PersonInfoModel>(),
    PersonInfoContract.Presenter {

    override fun initModel(): PersonInfoModel {
        return PersonInfoModel()
    }

    override fun checkStoragePermission() {
        // Asks for the storage permission group. When a rationale is due, it asks again at once,
        // and only a grant opens the album-and-camera picker for the view.
        PermissionUtils.permission("android.permission-group.STORAGE").rationale { _, request ->
            request.again(true)
        }.callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: List<String>) {
                PictureSelectorUtils.openAlbumAndCamera(view)
            }

            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

            }
        }).request()
    }

    override fun uploadHead(path: String) {
        // The dialog stays up across the upload and the server call that follows. Only a failure
        // here or a result in updateHead hides it.
        view.showProgressDialog()
        AliOssHelper.getInstance().asyncUploadImg(path, object : OssUploadCallback {
            override fun onProgress(currentSize: Long, totalSize: Long, percent: Int) {
                if (isViewDestroyed) return
            }

            override fun onSuccess(path: String) {
                if (isViewDestroyed) return
                // This callback's path shadows the local file path, and it is the value the server
                // and the caches receive.
                updateHead(path)
            }

            override fun onFailure(errorCode: String, errorMessage: String?) {
                if (isViewDestroyed) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    private fun updateHead(avatar: String) {
        // This shows the dialog again, though it may already be up from uploadHead. Either result
        // hides it while the view lives.
        view.showProgressDialog()
        model.updateHead(avatar, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                // If the view is gone, only the screen update is skipped; the caches and the avatar
                // event still follow the server.
                if (!isViewDestroyed) {
                    view.hideProgressDialog()
                    view.updateHead(avatar)
                }
                //更新个人信息本地缓存头像
                val userInfo = CacheHelper.getInstance().paramsCacheManager.getSPParam("userinfo", UserInfoBean::class.java, null)

                //更新session缓存头像
                val session = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)

                // The ?. assignments skip a cache entry that was never stored, and both objects
                // are then written back so later reads see the new avatar.
                userInfo?.avatarUrl = avatar
                session?.avatarUrl = avatar
                CacheHelper.getInstance().paramsCacheManager.saveSPParam("userinfo", userInfo)
                CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", session)

                //更新头像事件
                EventBus.getDefault().post(EventMessage<Any>(11, avatar))
            }

            // The errorCode is ignored and only the message reaches the user. Nothing is shown
            // once the view is gone.
            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    override fun updateUserInfo(
        userName: String, sex: String,
        age: String, height: String,
        weight: String, step: String
    ) {
        view.showProgressDialog()
        model.updateUserInfo(userName, sex, age, height, weight, step, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                // Event 20 carries no payload, and the new field values are not cached here. It is
                // posted even when the view is gone, as the server took the change.
                EventBus.getDefault().post(
                    EventMessage<Any>(20)
                )
                // Success only hides the dialog, and no toast or view callback reports it.
                if (isViewDestroyed) return
                view.hideProgressDialog()
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }
}
