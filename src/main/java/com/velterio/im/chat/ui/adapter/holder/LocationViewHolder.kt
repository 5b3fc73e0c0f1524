/*
 * Binds a location message row: the thumbnail is sized by ImageUtil.getBoundWithLength from half
 * the screen width, the image is loaded from map_url, and the address text is shown. Tapping the
 * rounded container opens LocationActivity with the stored latitude and longitude, and a long
 * press calls show.
 */
package com.velterio.im.chat.ui.adapter.holder

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.flyco.roundview.RoundLinearLayout
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.BaseChatHolder
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.map.m.ui.LocationActivity
import com.velterio.im.util.ImageUtil
import com.velterio.im.util.ScreenUtil
import com.velterio.im.view.MsgThumbImageView

/**
 * 消息item 位置
 */
class LocationViewHolder(view: View, adapter: ChatAdapter)
    : BaseChatHolder(view, adapter) {

    override fun updateChildItem(curItem: MessageEntity) {
        val rlinearLocation=getView(R.id.rlinear_location) as RoundLinearLayout
        val tLocation=getView(R.id.t_location) as MsgThumbImageView
        val tvAddress=getView(R.id.tv_address) as AppCompatTextView

        val bound=ImageUtil(itemView.context).getBoundWithLength(getLocationDefEdge(),R.drawable.nim_location_bk, true)
        // The address view gets the first bound as its width and 38 percent of the second bound,
        // truncated, as its height. A second bound of 300 gives 114.
        setLayoutParams(bound[0],(bound[1]*0.38).toInt(), tvAddress)
        tLocation.loadAsPath2(curItem.map_url,
            bound[0], bound[1], R.drawable.nim_message_item_round_bg2,"png")
        tvAddress.text=curItem.address
        rlinearLocation.setOnClickListener {
            stopAllViocePlay()
            LocationActivity.start(itemView.context,false,curItem.latitude,curItem.longitude)
        }
        rlinearLocation.setOnLongClickListener {
            show(itemView.context)
            false
        }
    }

    /**
     * Half of ScreenUtil.screenWidth, truncated, so 1080 gives 540.
     */
    private fun getLocationDefEdge(): Int {
        return (ScreenUtil.screenWidth*0.5).toInt()
    }

}
