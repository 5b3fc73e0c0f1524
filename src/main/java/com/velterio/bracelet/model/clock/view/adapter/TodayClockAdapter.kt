/*
 * Shows a list of image URLs as fixed-width cards, each with a rounded image and an optional
 * location label. All cards share one label value, locationDescribe. The camera button is
 * registered as a click target before the null check.
 */
package com.velterio.bracelet.model.clock.view.adapter

import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.velterio.bracelet.R
import com.velterio.libservice.glide.GlideUtils

class TodayClockAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_today_clock) {
    /**
     * Read on every convert, so a new value reaches visible cards only after they are rebound.
     */
    var locationDescribe: String? = null
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.addOnClickListener(R.id.img_camera)
        if (item == null) return
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams
        // For example, on a 1080px-wide screen at density 3 the width is 1080 − 90 − 51 = 939px.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f) * 2 - SizeUtils.dp2px(17f)
        itemView.layoutParams = layoutParams
        GlideUtils.loadRound(mContext, item, helper.getView(R.id.img_main), 15f)
        val tvLocation = helper.getView<RoundTextView>(R.id.tv_location)
        // A null or empty location hides the label with GONE so it takes no space.
        if (!TextUtils.isEmpty(locationDescribe)) {
            helper.setText(R.id.tv_location, locationDescribe)
            tvLocation.visibility = View.VISIBLE
        } else tvLocation.visibility = View.GONE
    }
}
