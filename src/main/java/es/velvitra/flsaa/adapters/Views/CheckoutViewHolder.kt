/*
 * Binds one checkout line, given as a JSONObject, into a LayoutItemCheckoutBinding row. It loads
 * the image by appending the item's "product_image" path to Utils.BASE_IMAGE_URL, then fills in
 * name, reference and quantity, and shows unit, line and customer prices. The price label depends
 * on the "with_tva" flag of the nested "product" object.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutItemCheckoutBinding

import org.json.JSONObject

class CheckoutViewHolder(var activity: Context,
                         var adapter: BasicAdapter,
                         val binding: ViewBinding,
                         var listener: ActionListener) : RecyclerView.ViewHolder(binding.root), Binder {

    override fun bind(context: Context, item: GenericClass) {
        val binding = binding as LayoutItemCheckoutBinding
        // getJSONObject, getString, getDouble and getBoolean throw JSONException on a missing key,
        // so the row needs "product" with "with_tva", plus name, ref, quantity, image,
        // product_price and product_total.
        val productObject = (item.item as JSONObject).getJSONObject("product")
        val clientItem = item.item as JSONObject
        GlideApp.with(context)
            .load(Utils.BASE_IMAGE_URL + clientItem.getString("product_image"))
            .into(binding.ivImage)
        binding.txtProductName.text = clientItem.getString("product_name")
        binding.txtProductRef.text = context.getString(R.string.reference) + " " + clientItem.getString("product_ref")
        binding.txtProductQuantity.text = clientItem.getString("quantity")
        val productPrice = clientItem.getDouble("product_price")
        // The optDouble keys fall back to 0.0, so a missing cc or customer price shows as "0.000
        // cc" or "0.00 €" rather than failing.
        val productPriceCC = clientItem.optDouble("product_cc", 0.0)
        val totalPrice = clientItem.getDouble("product_total")
        val totalPriceCC = clientItem.optDouble("product_cc_total", 0.0)
        val clientPrice = clientItem.optDouble("customer_price", 0.0)

        if(productObject.getBoolean("with_tva")){
            binding.txtPriceLabel.text = context.getString(R.string.price)
        } else{
            binding.txtPriceLabel.text = context.getString(R.string.price_no_tva)
        }
        // Euro amounts use two decimals and cc amounts use three, so a price of 12.5 with cc 0.25
        // shows "12.50 €/0.250 cc". String.format uses the default locale, so the decimal
        // separator may be a comma.
        binding.txtProductPrice.text = String.format("%.2f", productPrice) + " €/" + String.format("%.3f",productPriceCC) + " cc"
        binding.txtProductTotal.text = String.format("%.2f", totalPrice) + " €/" + String.format("%.3f",totalPriceCC) + " cc"
        binding.txtClientTotal.text = String.format("%.2f", clientPrice) + " €"

    }

}
