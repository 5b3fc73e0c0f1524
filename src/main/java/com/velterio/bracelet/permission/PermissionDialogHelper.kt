/*
 * Shows a two-step dialog flow after a permission is denied. The first dialog offers cancel or
 * settings; settings runs the caller's callback, while cancel opens a second dialog whose choices
 * are to finish the activity or open the permission screen through PermissionUtil. Dialog text
 * comes from content helpers that only have wording for storage permissions.
 */
package com.velterio.bracelet.permission

import android.Manifest
import android.app.Activity
import android.view.View
import com.velterio.bracelet.R
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener

object PermissionDialogHelper {
    /**
     * callback receives the clicked view and decides how to reach settings; the second dialog does
     * not use it.
     */
    fun showDeniedDialog(activity: Activity, permission:String, callback: (View) -> Unit){
        val commonAlertDialog = CommonAlertDialog(activity)
        commonAlertDialog.type = CommonAlertDialog.DialogType.Confirm
        commonAlertDialog.setTitleResId(R.string.permission_title_set)
        commonAlertDialog.setContent(getSetContent(activity, permission))
        commonAlertDialog.setLeftBtnText("取消")
        commonAlertDialog.setRightBtnText("去设置")
        commonAlertDialog.setListener(object : DialogClickListener.DefaultLisener() {
            // Cancelling does not end the flow: the user must choose again between exiting and
            // going to settings.
            override fun onLeftBtnClick(view: View) {
                //退出弹框
                showExitDialog(activity, permission)
            }

            override fun onRightBtnClick(view: View) {
                callback(view)
            }
        })
        commonAlertDialog.show()
    }

    private fun showExitDialog(activity: Activity, permission: String) {
        val commonAlertDialog = CommonAlertDialog(activity)
        commonAlertDialog.type = CommonAlertDialog.DialogType.Confirm
        commonAlertDialog.setTitleResId(R.string.permission_title_exit)
        commonAlertDialog.setContent(getExitContent(activity, permission))
        commonAlertDialog.setLeftBtnText("退出")
        commonAlertDialog.setRightBtnText("去设置")
        commonAlertDialog.setListener(object :DialogClickListener.DefaultLisener(){
            override fun onLeftBtnClick(view: View) {
                activity.finish()
            }

            override fun onRightBtnClick(view: View) {
                PermissionUtil.startPermissionAct(activity)
            }
        })
        commonAlertDialog.show()
    }

    private fun getSetContent(activity: Activity, permission: String): String{
        when{
            // STORAGE.contains tests whether the permission string is a substring of the group
            // name; the two explicit comparisons cover the read and write storage permissions.
            Manifest.permission_group.STORAGE.contains(permission) || permission == Manifest.permission.READ_EXTERNAL_STORAGE || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                return activity.getString(R.string.permission_set_storage_tip)
            }
        }
        // Any other permission yields an empty content string.
        return ""
    }

    private fun getExitContent(activity: Activity, permission: String): String{
        when{
            Manifest.permission_group.STORAGE.contains(permission) || permission == Manifest.permission.READ_EXTERNAL_STORAGE || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                return activity.getString(R.string.permission_exit_storage_tip)
            }
        }
        return ""
    }
}
