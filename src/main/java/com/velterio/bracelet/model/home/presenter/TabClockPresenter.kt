/*
 * Decides how the clock tab opens the today clock screen, asking for location permission only
 * until two refusals are stored in the params cache. The refusal count is read once per call,
 * raised by one on each denial and saved back. Every outcome, whether granted, denied or skipped,
 * ends in TodayClockActivity.
 */
package com.velterio.bracelet.model.home.presenter

import com.blankj.utilcode.util.PermissionUtils
import com.velterio.bracelet.model.clock.view.activity.TodayClockActivity
import com.velterio.bracelet.model.home.inner.TabClockContract
import com.velterio.bracelet.model.home.model.TabClockModel
import com.velterio.bracelet.model.home.ui.fragment.TabClockFragment
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class TabClockPresenter : BaseYuboPresenter<TabClockFragment, TabClockModel>(), TabClockContract.Presenter {
    override fun initModel(): TabClockModel {
        return TabClockModel()
    }

    override fun checkLocationPermission() {
        // The count defaults to 0 when nothing is stored, so a first call always goes to the
        // permission request.
        var refuseOpenLocationNumb: Int = CacheHelper.getInstance().paramsCacheManager.getSPParam(
            "refuseOpenLocationNumb", Int::class.java, 0) as Int
        if (refuseOpenLocationNumb >= 2) {//拒绝次数达到两次，直接进入打卡页
            goClock()
        } else {
            // The rationale callback always answers again(true), which lets the request continue.
            PermissionUtils.permission("android.permission-group.LOCATION")
                .rationale { _, shouldRequest ->
                    shouldRequest.again(true)
                }
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        goClock()
                    }

                    override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                        // For example, a stored count of 1 becomes 2 here, so the next call skips
                        // the request and goes straight to the clock page.
                        refuseOpenLocationNumb++
                        CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenLocationNumb", refuseOpenLocationNumb)
                        goClock()
                    }

                })
                .request()
        }
    }

    private fun goClock() {
        TodayClockActivity.start(activity!!)
    }
}
