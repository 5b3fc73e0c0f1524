/*
 * Shows map search suggestions as a list with a single-choice check mark, following the same path
 * as MapPoiSearchAdapter. setData fills mDatas, and binding writes the suggestion key as the name
 * and city plus district as the address. A tap moves the single marked position in mCheck, redraws
 * all rows and passes the tapped suggestion to the listener. Unlike the POI list, no row is marked
 * until the user taps one.
 */
package com.velterio.im.map.m.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.sug.SuggestionResult
import com.velterio.im.R

class MapSearchAdapter : RecyclerView.Adapter<MapSearchAdapter.MapViewHolder>() {

    private var mDatas: ArrayList<SuggestionResult.SuggestionInfo> = arrayListOf()
    private var mCheck: ArrayList<Int> = arrayListOf()

    /**
     * Assigned in each onCreateViewHolder. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context


    private var mItemClickListener: ((SuggestionResult.SuggestionInfo) -> Unit)? = null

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
        holder.name.text = mDatas[position].key
        // City and district are joined with no separator. A null part is rendered as the text
        // "null" by Kotlin string concatenation.
        holder.address.text = mDatas[position].city + mDatas[position].district
        if (mCheck.contains(position)) {
            holder.checkbox.visibility = View.VISIBLE
        } else {
            holder.checkbox.visibility = View.GONE
        }
        // The tapped row is read from mDatas at click time, using the position captured at bind.
        // notifyDataSetChanged then rebinds every row, so only the newly marked position keeps its
        // checkbox.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCheck.clear()
                mCheck.add(position)
                holder.checkbox.visibility = View.VISIBLE
                notifyDataSetChanged()
                mItemClickListener?.invoke(mDatas[position])
            }
        })
    }

    /**
     * Item的点击事件
     */
    fun setOnItemClickListener(listener: ((SuggestionResult.SuggestionInfo) -> Unit)?) {
        this.mItemClickListener = listener
    }

    /**
     * Replaces the rows rather than appending. mCheck is cleared, so no row is marked in the new
     * list.
     */
    fun setData(candidateList: ArrayList<SuggestionResult.SuggestionInfo>) {
        mCheck.clear()
        mDatas.clear()
        mDatas.addAll(candidateList)
        notifyDataSetChanged()
    }




    class MapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name = itemView.findViewById<TextView>(R.id.name)
        var address = itemView.findViewById<TextView>(R.id.address)
        var checkbox = itemView.findViewById<ImageView>(R.id.checkbox)
        var holderPosition: Int = 0

    }
}
