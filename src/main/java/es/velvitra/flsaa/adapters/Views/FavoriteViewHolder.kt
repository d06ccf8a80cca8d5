/*
 * Binds one favourite product, stored as a JSONObject inside GenericClass, to a
 * LayoutItemFavotireBinding row showing image, name, reference, cart quantity, price, points and
 * tax label. Cart quantity, favourite state and a per-product clear-out-of-stock flag are read
 * through the SharedPreferences helper, keyed by the product's "_id". Taps on the heart, minus,
 * plus and image go to that helper, the IActionListener, the adapter or ProductDetailActivity.
 */
package es.velvitra.flsaa.adapters.Views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.activities.ProductDetailActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.LayoutItemFavotireBinding
import org.json.JSONObject

class FavoriteViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: IActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        // The holder stores its binding as a plain ViewBinding, so it must be built with a
        // LayoutItemFavotireBinding or this cast throws.
        val binding = binding as LayoutItemFavotireBinding

        val jsonObject = item.item as JSONObject

        // This is a var because the clear-flag block at the end can reset it. The plus-button
        // lambda captures the variable itself, so it sees that later value.
        var isOutOfStock = jsonObject.optBoolean("isOutOfStock", false)
        if (isOutOfStock) {
            binding.txtOutOfStock.visibility = View.VISIBLE
        } else {
            binding.txtOutOfStock.visibility = View.GONE
        }

        // getString and getBoolean throw JSONException when the key is missing, so "image",
        // "name", "reference", "_id" and "with_tva" must be present. The opt* fields fall back to
        // their defaults.
        GlideApp.with(context)
            .load(Utils.BASE_IMAGE_URL + jsonObject.getString("image"))
            .into(binding.ivImage)
        binding.txtProductName.text = jsonObject.getString("name")
        binding.txtProductRef.text = context.getString(R.string.reference) + " " +
                jsonObject.getString("reference")

        val price = jsonObject.optDouble("final_price", 0.0)

        // A missing cart entry prints as "null" through Kotlin's nullable toString, and that case
        // shows "0". Otherwise the stored value is shown as text.
        binding.txtProductQty.text =
            if (SharedPreferences.getPreferences(
                    context,
                    Constants.CART_FILE,
                    jsonObject.getString("_id")
                ).toString() != "null"
            ) SharedPreferences.getPreferences(
                context,
                Constants.CART_FILE,
                jsonObject.getString("_id")
            ).toString() else "0"

        // Formatting uses the default locale. For example, final_price 12.5 and points 0.25 give
        // "12.50€/0.250cc" where the decimal separator is a dot.
        binding.txtProductPrice.text =
            "${String.format(
                "%.2f",
                price
            )}€/${String.format("%.3f", jsonObject.optDouble("points", 0.0))}cc"

        if(jsonObject.getBoolean("with_tva")){
            binding.txtPriceLabel.text=context.getString(R.string.price)
        }else{
            binding.txtPriceLabel.text=context.getString(R.string.price_no_tva)
        }

        if (SharedPreferences.checkFavorite(context, jsonObject.getString("_id"))) {
            binding.ivFavoriteFull.visibility = View.VISIBLE
        } else {
            binding.ivFavoriteFull.visibility = View.GONE
        }
        // setFavorite is called first, and then the heart is flipped locally. If the heart was
        // visible, the row is also removed from the adapter.
        binding.ivFavoriteFull.setOnClickListener {
            Log.d("prod ID", jsonObject.getString("_id"))
            SharedPreferences.setFavorite(context, jsonObject.getString("_id"))
            if (binding.ivFavoriteFull.visibility == View.GONE) {
                binding.ivFavoriteFull.visibility = View.VISIBLE
            } else {
                adapter.removeItem(item)
                binding.ivFavoriteFull.visibility = View.GONE
            }
        }
        
        // The listener is notified before the cart removal is requested. Decreasing has no stock
        // check.
        binding.ivMinus.setOnClickListener {
            listener.negativeClick(item)
            SharedPreferences.removeFromCartWithListener(
                context,
                jsonObject.getString("_id"),
                jsonObject,
                listener
            )
        }

        // Taps are ignored while isOutOfStock is true at click time.
        binding.ivPlus.setOnClickListener {
            if (!isOutOfStock) {
                listener.positiveClick(item)
                SharedPreferences.addToCartWithListener(
                    context,
                    jsonObject.getString("_id"),
                    jsonObject,
                    listener
                )
            }
        }

        binding.ivImage.setOnClickListener {
            // This needs an Activity context. The product is passed as its JSON text, and the
            // result comes back under request code Constants.GO_HOME.
            val act = context as Activity
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("product", jsonObject.toString())
            act.startActivityForResult(intent, Constants.GO_HOME)
        }


        // A stored "clear out of stock" flag resets the product's out-of-stock state once
        if (SharedPreferences.getPreferences(
                context,
                Constants.CLEAR_OUT_OF_STOCK_FILE,
                jsonObject.getString("_id")
            ) != null
        ) {
            if (SharedPreferences.getPreferences(
                    context,
                    Constants.CLEAR_OUT_OF_STOCK_FILE,
                    jsonObject.getString("_id")
                ) as Boolean
            ) {
                // Removing the stored flag stops later binds from repeating the reset.
                SharedPreferences.clearPreference(
                    context,
                    Constants.CLEAR_OUT_OF_STOCK_FILE,
                    jsonObject.getString("_id")
                )

                isOutOfStock = false
                // Writing false into the JSONObject keeps the change on the item itself, so later
                // binds of the same object read it.
                jsonObject.put("isOutOfStock", false)
                binding.txtOutOfStock.visibility = View.GONE
            }

        }

    }
}
