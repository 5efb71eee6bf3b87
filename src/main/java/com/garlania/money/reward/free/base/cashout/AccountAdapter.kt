/*
 * Shows one payment-method icon per account, chosen by WithdrawHelper from the account's type; a
 * tap passes the row's position to the listener.
 */
package com.garlania.money.reward.free.base.cashout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cashout.adapter.WithdrawHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO

/**
 * The old coin screen's payment methods; a tap reports the row's position.
 */
class AccountAdapter(
    private val accounts: List<WithdrawDetailDTO.UserData.Account>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<AccountAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_pay_method)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false))
        // The position is read when the row is tapped, so it stays right after the holder is
        // rebound to another row.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
        return holder
    }

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val res = WithdrawHelper.getInstance().getPayMethodRes(accounts[position].type)
        // -1 means the type has no icon; clearing the drawable keeps a recycled row from showing
        // the previous account's icon.
        if (res != -1) holder.icon.setImageResource(res)
        else holder.icon.setImageDrawable(null)
    }
}
