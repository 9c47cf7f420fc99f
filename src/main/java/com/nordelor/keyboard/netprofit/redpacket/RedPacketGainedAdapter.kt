/*
 * Shows the given gained red packets, one row per item, filling the head image and three texts on
 * every bind.
 */
package com.nordelor.keyboard.netprofit.redpacket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordelor.keyboard.netprofit.bean.RedPacketGainedItem
import com.nordelor.libcoolmoney.R

class RedPacketGainedAdapter(private val items: List<RedPacketGainedItem>, private val context: Context) :
    RecyclerView.Adapter<RedPacketGainedAdapter.ItemHolder>() {

    override fun getItemCount() = items.size

    /**
     * Inflates with the constructor's context but passes parent without attaching, so the row gets
     * the parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(
        LayoutInflater.from(context).inflate(R.layout.coolmoney_item_red_packet_gained, parent, false)
    )

    /**
     * ItemHolder keeps no view references, so each bind looks its views up again.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.iv_head).setImageDrawable(item.head)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_message).text = item.message
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = item.date
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
