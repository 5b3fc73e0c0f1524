/*
 * Shows a picture whose path arrives in the fragment's incoming Bundle under "arg1", and lets the
 * user discard or accept it. Cancel pops the fragment with null. The tick icon hides both icons
 * and reveals a confirm button. Only that button pops the fragment with the path, so accepting
 * always takes two taps.
 */
package com.velterio.bracelet.model.clock.view.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.flyco.roundview.RoundTextView
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.inner.PictureConfirmContract
import com.velterio.bracelet.model.clock.presenter.PictureConfirmPresenter
import com.velterio.libcommon.uibase.base.BaseActivity
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.uibase.base.BaseYuboFragment

class PictureConfirmFragment : BaseYuboFragment<PictureConfirmPresenter>(), PictureConfirmContract.View, View.OnClickListener {
    /**
     * Read once in initView. It stays null when no Bundle was supplied, and it is the value that
     * confirming hands back.
     */
    private var picturePath: String? = null

    override fun initPresenter(): PictureConfirmPresenter {
        return PictureConfirmPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_picture_confirm
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // Copied into a local val so that the `is Bundle` check can smart-cast it.
        val dataIn = dataIn
        if (dataIn is Bundle) {
            picturePath = dataIn.getString("arg1")
            // A missing path is passed to GlideUtils as an empty string.
            GlideUtils.load(activity, picturePath ?: "", requireView().findViewById(R.id.img_main))
        }

        requireView().findViewById<AppCompatImageView>(R.id.img_cancel).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_ok).setOnClickListener(this)
        requireView().findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Taps that DoubleClickUtils reports as invalid are dropped, so one quick double tap
        // cannot pop the fragment twice.
        if (DoubleClickUtils.getInstance().isInvalidClick()) {
            return
        }

        // Assumes the host is a BaseActivity; any other host makes this cast throw.
        val activity = activity as BaseActivity<*>
        when (v.id) {
            R.id.img_cancel -> {
                activity.popTopFragment(null)
            }
            R.id.img_ok -> {
                requireView().findViewById<AppCompatImageView>(R.id.img_cancel).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.img_ok).visibility = View.GONE
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).visibility = View.VISIBLE
            }
            // Reachable only after img_ok has made this button visible; the path may still be null
            // here.
            R.id.tv_confirm -> {
                activity.popTopFragment(picturePath)
            }
        }
    }

    override fun enabledDefaultBack(): Boolean {
        return true
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

}
