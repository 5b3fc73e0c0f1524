/*
 * Shows a popup anchored to the bottom, built from pop_gps_apply in com.velterio.im.R, that closes
 * only through its tv_ok button. Tapping the button dismisses the popup and then passes the tapped
 * view to the function stored by grantedCallback.
 */
package com.velterio.bracelet.model.home.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatTextView

import com.velterio.im.R
import com.velterio.libcommon.util.DoubleClickUtils

import razerdp.basepopup.BasePopupWindow

/**
 * GPS权限提示
 */
class GpsApplyPopIM(context: Context) : BasePopupWindow(context) {

    /**
     * Lateinit, so a tap before grantedCallback has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: (View) -> Unit
    init {
        popupGravity = Gravity.BOTTOM
        isOutSideDismiss = false
        isBackPressEnable = false
        isOutSideTouchable = false
        findViewById<AppCompatTextView>(R.id.tv_ok).setOnClickListener {
            // Taps that DoubleClickUtils reports as invalid are dropped before dismiss or the
            // callback runs.
            if (DoubleClickUtils.instance.isInvalidClick()) return@setOnClickListener
            dismiss()
            callback.invoke(it)
        }
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides from a full offset below (1f) to rest (0f) over 500 ms, and dismissal reverses
        // the slide.
        return getTranslateVerticalAnimation(1f, 0f,500)
    }
    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 500)
    }
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_gps_apply)
    }
    fun grantedCallback(callback:(View)->Unit):GpsApplyPopIM{
        this.callback = callback
        return this
    }
}
