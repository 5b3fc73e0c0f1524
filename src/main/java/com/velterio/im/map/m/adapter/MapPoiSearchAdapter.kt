/*
 * Shows point-of-interest results as a list with a single-choice check mark. mDatas holds the rows
 * and mCheck holds the marked position, and setData replaces both. Binding fills in name and
 * address and shows the checkbox icon only on the marked row. A tap moves the mark, redraws every
 * row and hands the tapped PoiInfo to the listener set by setOnItemClickListener.
 */
package com.velterio.im.map.m.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.core.PoiInfo
import com.velterio.im.R

class MapPoiSearchAdapter : RecyclerView.Adapter<MapPoiSearchAdapter.MapViewHolder>() {

    private var mDatas: ArrayList<PoiInfo> = arrayListOf()
    /**
     * Holds at most one position, because every tap clears it before adding.
     */
    private var mCheck: ArrayList<Int> = arrayListOf()

    /**
     * Assigned in each onCreateViewHolder. Reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context


    private var mItemClickListener: ((PoiInfo) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        context = parent.context
        return MapViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.map_location_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {

        holder.holderPosition = position
        val poibean = mDatas[position]
        holder.name.text = poibean.name
        holder.address.text = poibean.address
        // While nothing is selected, position 0 is marked, so the first row shows checked by
        // default. setData clears mCheck, so a new list starts with the first row marked.
        if (mCheck.size == 0) {
            mCheck.add(0)
        }
        if (mCheck.contains(position)) {
            holder.checkbox.visibility = View.VISIBLE
        } else {
            holder.checkbox.visibility = View.GONE
        }
        // The position is captured at bind time. Tapping row 2 leaves mCheck as [2], and
        // notifyDataSetChanged then rebinds every row, so the old mark hides and only row 2 shows
        // the checkbox.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCheck.clear()
                mCheck.add(position)
                holder.checkbox.visibility = View.VISIBLE
                notifyDataSetChanged()
                mItemClickListener?.invoke(poibean)
            }
        })
    }

    /**
     * Item的点击事件
     */
    fun setOnItemClickListener(listener: ((PoiInfo) -> Unit)?) {
        this.mItemClickListener = listener
    }

    /**
     * Copies the rows into the adapter's own list, so later changes to candidateList do not reach
     * the displayed rows.
     */
    fun setData(candidateList: ArrayList<PoiInfo>) {
        mDatas.clear()
        mDatas.addAll(candidateList)
        mCheck.clear()
        notifyDataSetChanged()
    }




    class MapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name = itemView.findViewById<TextView>(R.id.name)
        var address = itemView.findViewById<TextView>(R.id.address)
        var checkbox = itemView.findViewById<ImageView>(R.id.checkbox)
        var holderPosition: Int = 0

    }
}
