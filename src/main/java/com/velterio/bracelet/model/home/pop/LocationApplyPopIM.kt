/*
 * Shows a popup anchored to the bottom, built from pop_location_apply in com.velterio.im.R, that
 * closes only through tv_ok. Tapping the button dismisses the popup and then requests the location
 * permission group through PermissionUtils. Only a grant reaches the caller, who receives the
 * granted permission names through the function stored by grantedCallback. A denial ends without
 * any callback.
 */
package com.velterio.bracelet.model.home.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.velterio.im.R
import com.velterio.libcommon.util.DoubleClickUtils

import razerdp.basepopup.BasePopupWindow

class LocationApplyPopIM(context: Context) : BasePopupWindow(context) {

    /**
     * Lateinit, so a grant that arrives before grantedCallback has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var callback: (permissionsGranted:List<String>) -> Unit
    init {
        popupGravity = Gravity.BOTTOM
        isOutSideDismiss = false
        isBackPressEnable = false
        isOutSideTouchable = false
        findViewById<AppCompatTextView>(R.id.tv_ok).setOnClickListener {
            if (DoubleClickUtils.instance.isInvalidClick()) return@setOnClickListener
            dismiss()
            // The popup is dismissed before the request starts. When the library asks for a
            // rationale, again(true) continues the request with no explanation step.
            PermissionUtils.permission(PermissionConstants.LOCATION).rationale { _, request ->
                request.again(true)
            }.callback(object : PermissionUtils.FullCallback{
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    callback.invoke(permissionsGranted)
                }
                // Both denial lists are ignored, so a refused request leaves the popup closed and
                // the callback uncalled.
                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>
                ) {
                    // do nothing
                }
            }).request()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f,500)
    }
    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 500)
    }
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_location_apply)
    }
    /**
     * Returns this, so the callback can be chained onto construction.
     */
    fun grantedCallback(callback:(permissionsGranted:List<String>)->Unit):LocationApplyPopIM{
        this.callback = callback
        return this
    }
}
