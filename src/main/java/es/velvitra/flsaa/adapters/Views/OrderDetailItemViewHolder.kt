/*
 * Fills one order-detail row from the JSONObject inside a GenericClass item, writing product name
 * with reference, points, quantity, line total and tax- and shipping-inclusive unit price into
 * LayoutOrderDetailBinding views.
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
import es.velvitra.flsaa.databinding.LayoutOrderDetailBinding
import org.json.JSONObject

class OrderDetailItemViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {
    /**
     * Both casts throw ClassCastException if the binding or item.item is of another type; missing
     * JSON keys fall back to blank text or zero.
     */
    override fun bind(context: Context, item: GenericClass) {
        (binding as LayoutOrderDetailBinding).apply {
            txtOrderName.text =
                "${(item.item as JSONObject).optString("product_name", "")} #${(item.item as JSONObject).optString("product_reference", "")}"
            // Points keep three decimals in the default locale, so 1.5 renders as 1.500 CC, or
            // 1,500 CC where commas are decimal separators.
            txtOrderCc.text =
                "${String.format("%.3f", (item.item as JSONObject).optDouble("price_point", 0.000))} CC"
            txtOrderQty.text = "${(item.item as JSONObject).optString("quantity", "")}"
            txtOrderTotal.text = "${String.format("%.2f", (item.item as JSONObject).optDouble("total", 0.00))} ${context.getString(R.string.euro_symbol)}"
            // Shown unit price includes tax and shipping
            txtOrderPrice.text = "${String.format("%.2f", (item.item as JSONObject).optDouble("price", 0.00) + (item.item as JSONObject).optDouble("price_tax", 0.00) + (item.item as JSONObject).optDouble("price_cargo", 0.00))} ${context.getString(R.string.euro_symbol)}"
        }
    }
}
