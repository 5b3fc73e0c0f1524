/*
 * Drives the screen for today's clock entry: loading its data, reporting a new clock entry,
 * checking storage permission before opening the album and camera picker, and uploading a chosen
 * image. Each request shows a progress dialog and, in its callback, returns early once the view is
 * destroyed, then hides the dialog. A successful upload hides the main picture area and pushes
 * PictureConfirmFragment onto the host activity's back stack with the uploaded path under "arg1";
 * a successful report posts event code 7 and finishes the host activity.
 */
package com.velterio.bracelet.model.clock.presenter

import android.os.Bundle

import com.blankj.utilcode.util.PermissionUtils
import com.velterio.bracelet.inner.OssUploadCallback
import com.velterio.bracelet.model.clock.inner.TodayClockContract
import com.velterio.bracelet.model.clock.model.TodayClockModel
import com.velterio.bracelet.model.clock.view.fragment.PictureConfirmFragment
import com.velterio.bracelet.model.clock.view.fragment.TodayClockFragment
import com.velterio.bracelet.utils.AliOssHelper
import com.velterio.libcommon.uibase.base.BaseActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.TodayClockBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import com.velterio.libservice.utils.PictureSelectorUtils

import org.greenrobot.eventbus.EventBus

class TodayClockPresenter : BaseYuboPresenter<TodayClockFragment, TodayClockModel>(), TodayClockContract.Presenter {

    override fun initModel(): TodayClockModel {
        return TodayClockModel()
    }

    override fun getData() {
        view.showProgressDialog()
        model.loadData(object : DataCallBack<TodayClockBean> {
            override fun onSuccess(data: TodayClockBean?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                // A null bean on success only hides the dialog; pushData is never called with
                // null.
                data?.let {
                    view.pushData(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    /**
     * All arguments go to the model unchanged; address, longitude and latitude may be null.
     */
    override fun reportClockInfo(DynamicImg: String, contentId: Int, Kilometres: Number, taskTypeId: Int, type: Int, address: String?, longitude: Double?, latitude: Double?) {
        view.showProgressDialog()
        model.reportClockInfo(DynamicImg, contentId, Kilometres, taskTypeId, type, address, longitude, latitude, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast("打卡成功")
                EventBus.getDefault().post(EventMessage<Any>(7))
                // Finishes the host activity rather than just this fragment, closing the whole
                // screen after the toast is queued.
                getActivity().finish()
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    override fun checkStoragePermission() {
        // Requests the storage permission group; when a rationale is due it asks again at once
        // through request.again(true). Only a grant opens the picker, and a denial, temporary or
        // permanent, does nothing.
        PermissionUtils.permission("android.permission-group.STORAGE").rationale { _, request ->
            request.again(true)
        }.callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                PictureSelectorUtils.openAlbumAndCamera(view)
            }

            override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
            }
        }).request()
    }

    /**
     * The callback's own path parameter shadows this one, so the fragment receives the path
     * returned by the upload, not the local path passed in.
     */
    override fun uploadImage(path: String) {
        view.showProgressDialog()
        AliOssHelper.getInstance().asyncUploadImg(path, object : OssUploadCallback {
            override fun onSuccess(path: String) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.gonePictureMain()
                // The cast requires the host activity to be a BaseActivity, since
                // pushFragmentToBackStack is called on it.
                val bundle = Bundle()
                bundle.putString("arg1", path)
                (getActivity() as BaseActivity<*>).pushFragmentToBackStack(PictureConfirmFragment::class.java, bundle)
            }

            override fun onFailure(errorCode: String, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

            override fun onProgress(currentSize: Long, totalSize: Long, percent: Int) {
            }

        })
    }

}
