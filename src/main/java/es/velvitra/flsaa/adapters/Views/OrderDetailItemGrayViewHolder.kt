/*
 * Binds one order line, stored as a JSONObject inside GenericClass, to a
 * LayoutOrderDetailGrayBinding row. Every field uses opt* reads, so missing keys show as empty
 * text or zero instead of throwing.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.R
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutOrderDetailGrayBinding
import org.json.JSONObject

class OrderDetailItemGrayViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        val binding = binding as LayoutOrderDetailGrayBinding
        val jsonObject = item.item as JSONObject
        // The name and reference are joined with " #". For example, "Soap" and "A12" give "Soap
        // #A12", and both missing give " #".
        binding.txtOrderName.text = "${jsonObject.optString("product_name", "")} #${
            jsonObject.optString(
                "product_reference",
                ""
            )
        }"
        // Points are shown to three decimals, e.g. 1.5 gives "1.500 CC" in a dot-decimal locale.
        binding.txtOrderCc.text =
            "${String.format("%.3f", jsonObject.optDouble("price_point", 0.0))} CC"
        binding.txtOrderQty.text = "${jsonObject.optString("quantity", "")}"
        binding.txtOrderTotal.text = "${
            String.format(
                "%.2f",
                jsonObject.optDouble("total", 0.0)
            )
        } ${context.getString(R.string.euro_symbol)}"

        // The unit price shown is the sum of price, price_tax and price_cargo. For example, 10 +
        // 2.1 + 0.5 gives "12.60" followed by the euro symbol.
        binding.txtOrderPrice.text = "${
            String.format(
                "%.2f", (
                        jsonObject.optDouble("price", 0.0)
                                + jsonObject.optDouble("price_tax", 0.0)
                                + jsonObject.optDouble("price_cargo", 0.0))
            )
        } ${context.getString(R.string.euro_symbol)}"
    }
}
