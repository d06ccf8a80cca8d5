/*
 * Binds one cart row from the product JSONObject in item.item: image, name, reference, price, the
 * price label chosen by with_tva, the stored cart count and an out-of-stock warning. The minus,
 * plus and delete buttons change the count kept under the product's _id in the cart preference
 * file. After each change they re-read the count, broadcast REFRESH_CART and call
 * listener.change(). The minus and plus handlers write the warning state back into the same
 * JSONObject, so the next bind shows it again. Tapping the image opens ProductDetailActivity with
 * the product as JSON text.
 */
package es.velvitra.flsaa.adapters.Views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.activities.ProductDetailActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutItemCartBinding

import org.json.JSONObject

class CartViewHolder(var activity: Context,var adapter : BasicAdapter, val binding: ViewBinding, var listener : ActionListener) :
        RecyclerView.ViewHolder(binding.root),
        Binder {
    override fun bind(context: Context, item: GenericClass) {
        (binding as LayoutItemCartBinding).run {
            // item.item must be a JSONObject or this cast throws; getString and getBoolean throw
            // JSONException when image, name, reference, _id or with_tva is missing.
            val product = item.item as JSONObject
            GlideApp.with(context)
                .load(Utils.BASE_IMAGE_URL + product.getString("image"))
                .into(ivImage)
            txtProductName.text = product.getString("name")
            txtProductRef.text =
                context.getString(R.string.reference) + " " + product.getString("reference")
            // A missing final_price shows as 0.00 rather than failing the bind.
            val price = product.optDouble("final_price", 0.0)
            if(product.getBoolean("with_tva")){
                txtPriceLabel.text = context.getString(R.string.price)
            }else{
                txtPriceLabel.text = context.getString(R.string.price_no_tva)

            }
            // A missing cart entry gives null, and null.toString() is "null", so an absent product
            // shows as "0".
            txtProductQty.text =
                if (SharedPreferences.getPreferences(context, Constants.CART_FILE, product.getString("_id")).toString() != "null") {
                    SharedPreferences.getPreferences(context, Constants.CART_FILE, product.getString("_id")).toString()
                } else {
                    "0"
                }
            // With price 12.5 and points 0.25 this gives "12.50€/0.250cc"; String.format uses the
            // default locale, so the decimal mark may be a comma.
            txtProductPrice.text =
                String.format("%.2f", price) + "€/" + String.format(
                    "%.3f",
                    product.optDouble("points", 0.0)
                ) + "cc"
            // The out-of-stock line belongs to this row's product, as + and - left it
            txtOutOfStock.visibility = if (product.optBoolean("isOutOfStock", false)) View.VISIBLE else View.GONE
            txtOutOfStock.text = product.optString("outOfStockText", context.getString(R.string.out_of_stock))
            // The entry is deleted before the broadcast, so receivers read the cart without this
            // product.
            ivDelete.setOnClickListener {
                SharedPreferences.deleteFromCart(context, product.getString("_id"))
                context.sendBroadcast(Intent(ListConstants.REFRESH_CART))
               adapter.removeItem(item)
                listener.change()
            }
            ivMinus.setOnClickListener {
                // The minus handler re-reads the stored count afterwards and shows "null" as "0",
                // as the bind does.
                SharedPreferences.removeFromCart(context, product.getString("_id"))
                listener.change()
                txtProductQty.text =
                    if (SharedPreferences.getPreferences(
                            context,
                            Constants.CART_FILE,
                            product.getString("_id")
                        ).toString() != "null"
                    ) {
                        SharedPreferences.getPreferences(
                            context,
                            Constants.CART_FILE,
                            product.getString("_id")
                        ).toString()
                    } else {
                        "0"
                    }
                // At "0" the row is dropped from the adapter, but the stock check below still runs
                // on the "0" text.
                if (txtProductQty.text.toString() == "0") {
                    adapter.removeItem(item)
                }
                context.sendBroadcast(Intent(ListConstants.REFRESH_CART))
                // The warning shows when the cart count exceeds stock or stock is 0: with stock 3,
                // a count of 4 shows it and a count of 3 hides it; parseInt needs the stored value
                // to be integer text.
                if (Integer.parseInt(txtProductQty.text.toString()) > product.getInt("quantity") || product.getInt(
                        "quantity"
                    ) == 0
                ) {
                    txtOutOfStock.visibility = View.VISIBLE
                } else {
                    txtOutOfStock.visibility = View.GONE
                }
                // The current visibility and text are written into the row's JSONObject, so a
                // rebind restores them.
                product.put("isOutOfStock", txtOutOfStock.visibility == View.VISIBLE).put("outOfStockText", txtOutOfStock.text.toString())
            }
            ivPlus.setOnClickListener {
                // limit_qty == -1 means the product has no per-order limit
                if (Integer.parseInt(txtProductQty.text.toString()) < product.getInt("quantity") && product.getInt(
                        "quantity"
                    ) != 0 && (product.getInt("limit_qty") == -1 || Integer.parseInt(txtProductQty.text.toString()) < product.getInt("limit_qty"))
                ) {
                    SharedPreferences.addToCart(context, product.getString("_id"))
                    listener.change()
                    txtProductQty.text =
                        if (SharedPreferences.getPreferences(
                                context,
                                Constants.CART_FILE,
                                product.getString("_id")
                            ).toString() != "null"
                        ) {
                            SharedPreferences.getPreferences(
                                context,
                                Constants.CART_FILE,
                                product.getString("_id")
                            ).toString()
                        } else {
                            "0"
                        }
                    context.sendBroadcast(Intent(ListConstants.REFRESH_CART))
                } else {
                    // The refusal picks its message: a reached limit shows limited_quantity (count
                    // 2, limit 2); otherwise, for example count 5 with stock 5, it shows
                    // out_of_stock.
                    if (product.getInt("limit_qty") != -1 && Integer.parseInt(txtProductQty.text.toString()) >= product.getInt("limit_qty")) {
                        txtOutOfStock.text = context.getString(R.string.limited_quantity)
                        txtOutOfStock.visibility = View.VISIBLE
                    } else {
                        txtOutOfStock.text = context.getString(R.string.out_of_stock)
                        txtOutOfStock.visibility = View.VISIBLE
                    }
                    // The refused tap marks the product out of stock in its JSONObject, so a
                    // rebind keeps the message.
                    product.put("isOutOfStock", true).put("outOfStockText", txtOutOfStock.text.toString())
                }
            }
            ivImage.setOnClickListener {
                // context must be an Activity or this cast throws ClassCastException;
                // Constants.GO_HOME is passed as the request code.
                val mainActivity = context as Activity
                mainActivity.startActivityForResult(
                    Intent(context, ProductDetailActivity::class.java).putExtra(
                        "product",
                        product.toString()
                    ),
                    Constants.GO_HOME
                )
            }
            // A pending "clear out of stock" flag hides the warning once and is then consumed
            if(SharedPreferences.getPreferences(context, Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id")) != null && SharedPreferences.getPreferences(context, Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id")) as Boolean == true ) {
                SharedPreferences.clearPreference(context , Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id"))
                // This runs after the visibility was set from isOutOfStock, so it overrides it,
                // and resetting the field keeps later binds hidden too.
                product.put("isOutOfStock", false)
                txtOutOfStock.visibility = View.GONE
            }
        }
    }
}
