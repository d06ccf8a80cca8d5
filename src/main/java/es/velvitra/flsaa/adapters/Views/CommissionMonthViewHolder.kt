/*
 * Renders one month of commission data from a JSONObject. It highlights the row when "selected" is
 * true and shows the month, total amount and CC total. When allowed, it reveals a button that
 * opens CommissionCCsActivity with the object as a string extra. Missing or empty fields fall back
 * to placeholder text instead of failing.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.activities.CommissionCCsActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.CommissionMonthItemBinding

import org.json.JSONObject

class CommissionMonthViewHolder(var activity: Context,
                                var adapter: BasicAdapter,
                                val binding: ViewBinding,
                                var listener: ActionListener) : RecyclerView.ViewHolder(binding.root), Binder {

    override fun bind(context: Context, item: GenericClass) {
        val binding = binding as CommissionMonthItemBinding
        val commissionOB = item.item as JSONObject
        Log.d("commissionOB", commissionOB.toString())
        // The background is set in both branches because a recycled row would otherwise keep the
        // previous item's drawable.
        if (commissionOB.optBoolean("selected", false)) {
            (itemView as LinearLayout).setBackgroundResource(R.drawable.grey_border_fill_bg)

        } else {
            (itemView as LinearLayout).setBackgroundResource(R.drawable.grey_border_bg)

        }
        binding.txtMonth.text = commissionOB.optString("month", "")
        // An empty or missing total_amount shows "--".
        binding.txtCommission.text = if (commissionOB.optString("total_amount", "") == "") "--" else commissionOB.optString("total_amount", "")
        // The button appears only when CC_Total is non-empty and differs from the
        // R.string.total_ccs text. A row whose CC_Total equals that string gets no button.
        if (commissionOB.optString("CC_Total", "") != context.getString(R.string.total_ccs) && commissionOB.optString("CC_Total", "") != "") {
            binding.txtTotalCcPlus.setOnClickListener {
                Intent(context, CommissionCCsActivity::class.java).apply {
                    putExtra(ListConstants.COMMISSION_OB, commissionOB.toString())
                }.run {
                    context.startActivity(this)
                }
            }
            binding.txtTotalCcPlus.visibility = View.VISIBLE
        } else {
            // GONE hides the button, so a listener left from a recycled row cannot be tapped.
            binding.txtTotalCcPlus.visibility = View.GONE
        }
        // An empty CC_Total shows "0.000", three decimals like other cc amounts.
        binding.txtTotalCc.text = if (commissionOB.optString("CC_Total", "") == "") "0.000" else commissionOB.optString("CC_Total", "")
    }

}
