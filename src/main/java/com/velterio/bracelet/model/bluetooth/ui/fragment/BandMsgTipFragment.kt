/*
 * Shows five notification toggles for a band and keeps each toggle's state in shared preferences
 * under a bracelet_news_* key. initView reads the saved states when a band is connected, sets each
 * ToggleButton, and then attaches slide listeners. Three of the listeners save the new state and
 * pass it to the presenter's sendMessage with a per-toggle code and 1 or 0, but only while the
 * band is connected. The other two only save the state locally, whether or not a band is
 * connected.
 */
package com.velterio.bracelet.model.bluetooth.ui.fragment

import android.os.Bundle
import android.view.View

import com.tormeria.mylibrary.command.CommandManager
import com.velterio.bracelet.R
import com.velterio.bracelet.model.bluetooth.presenter.BandSettingNewsPresenter
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.libcommon.uibase.widget.ToggleButton
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboFragment
import kotlinx.android.synthetic.main.fragment_band_msg_tip.*

class BandMsgTipFragment : BaseYuboFragment<BandSettingNewsPresenter>() {

    // Each flag defaults to true, matching the getSPParam defaults, and is used only to set the
    // starting toggle position.
    private var isWeichat = true
    private var isQQ = true
    private var isSjdx = true
    private var isYuboBracelet = true
    private var isYubo = true

    override fun initPresenter(): BandSettingNewsPresenter {
        return BandSettingNewsPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_band_msg_tip
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_band_msg_setting)
        // Saved switch states are only read while a band is connected; otherwise all stay on
        if (BandDataManager.getInstance().isConnected) {
            // Asks the band for battery info when the screen opens; nothing in this class reads
            // the result.
            CommandManager.getInstance().getBatteryInfo()
            // getSPParam's result is cast to Boolean; a missing key yields the default true.
            isWeichat = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_weichat", Boolean::class.java, true) as Boolean
            isQQ = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_qq", Boolean::class.java, true) as Boolean
            isSjdx = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_sjdx", Boolean::class.java, true) as Boolean
            isYuboBracelet = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_yb_bracelet", Boolean::class.java, true) as Boolean
            isYubo = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_yb", Boolean::class.java, true) as Boolean
        }
        // The toggles are set before their listeners are attached, so restoring the saved state
        // does not save or send anything.
        tbWeiChat.setState(isWeichat)
        tbQQ.setState(isQQ)
        tbPhoneMessage.setState(isSjdx)
        tbYb.setState(isYubo)
        tbZnSb.setState(isYuboBracelet)
        tbWeiChat.setSlideListener(object : ToggleButton.SlideListener {
            override fun open() {
                // With no band connected the toggle still moves, but nothing is saved or sent, so
                // the stored value and the band stay unchanged.
                if (BandDataManager.getInstance().isConnected) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_weichat", true)
                    // The arguments are this toggle's code, 1 for on or 0 for off, and no extra
                    // data; the QQ and phone-message toggles below follow the same pattern with
                    // codes 7 and 3.
                    presenter.sendMessage(9, 1, null)
                }
            }

            override fun close() {
                if (BandDataManager.getInstance().isConnected) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_weichat", false)
                    presenter.sendMessage(9, 0, null)
                }
            }

        })
        tbQQ.setSlideListener(object : ToggleButton.SlideListener {
            override fun open() {
                if (BandDataManager.getInstance().isConnected) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_qq", true)
                    presenter.sendMessage(7, 1, null)
                }
            }

            override fun close() {
                if (BandDataManager.getInstance().isConnected) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_qq", false)
                    presenter.sendMessage(7, 0, null)
                }
            }
        })
        tbPhoneMessage.setSlideListener(object : ToggleButton.SlideListener {
            override fun open() {
                if (BandDataManager.getInstance().isConnected) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_sjdx", true)
                    presenter.sendMessage(3, 1, null)
                }
            }

            override fun close() {
                if (BandDataManager.getInstance().isConnected) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_sjdx", false)
                    presenter.sendMessage(3, 0, null)
                }
            }

        })
        // Unlike the first three, these two listeners save even while disconnected and send
        // nothing to the band.
        tbZnSb.setSlideListener(object : ToggleButton.SlideListener {
            override fun open() {
                CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_yb_bracelet", true)
            }

            override fun close() {
                CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_yb_bracelet", false)
            }
        })
        tbYb.setSlideListener(object : ToggleButton.SlideListener {
            override fun open() {
                CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_yb", true)
            }

            override fun close() {
                CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_yb", false)
            }
        })
    }

    override fun enabledDefaultBack(): Boolean {
        return true
    }

}
