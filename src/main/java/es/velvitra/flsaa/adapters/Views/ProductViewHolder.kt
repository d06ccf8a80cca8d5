/*
 * Binds one product row: stock message, image, name, reference, cart quantity, price and points,
 * favorite state, and the buttons for cart, favorites and details. Cart quantities, favorites and
 * out-of-stock clearance flags are read through the SharedPreferences helper and keyed by the
 * product's _id, so the row reflects stored state and not only the JSON. The plus and minus
 * buttons first notify the IActionListener and then change the cart through the helper, which also
 * receives the listener. A stored clearance flag, checked last, resets the out-of-stock state on
 * both the JSON and the local variable.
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
import es.velvitra.flsaa.activities.FavoriteActivity
import es.velvitra.flsaa.activities.ProductDetailActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.LayoutItemProductBinding
import org.json.JSONObject

class ProductViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: IActionListener,
) : RecyclerView.ViewHolder(binding.root), Binder {

    override fun bind(context: Context, item: GenericClass) {
        val binding = binding as LayoutItemProductBinding
        val product = item.item as JSONObject

        // Declared var because the final block can clear it, and the ivPlus listener reads the
        // variable at click time, so a clearance made later in bind still allows adding.
        var isOutOfStock = product.optBoolean("isOutOfStock",false)

        if (isOutOfStock) {
            binding.txtOutOfStock.text = product.optString("message", "")
            binding.txtOutOfStock.visibility = View.VISIBLE
        } else {
            binding.txtOutOfStock.visibility = View.GONE
        }
        // getString, unlike optString, throws a JSONException when the key is absent; the same
        // holds for name, reference, _id and with_tva below.
        GlideApp.with(context)
            .load(Utils.BASE_IMAGE_URL + product.getString("image"))
            .into(binding.ivImage)

        binding.txtProductName.text = product.getString("name")
        binding.txtProductRef.text = context.getString(R.string.reference) + " " + product.getString("reference")

        val price = product.optDouble("final_price", 0.0)
        // The stored cart value for this _id is shown through toString; a missing entry turns into
        // the text "null" and is displayed as 0.
        binding.txtProductQty.text =
            if (SharedPreferences.getPreferences(context, Constants.CART_FILE, product.getString("_id")).toString() != "null") SharedPreferences.getPreferences(
                context,
                Constants.CART_FILE,
                product.getString("_id")
            ).toString() else "0"
        // For example, a final_price of 12.5 and points of 0.25 give " 12.50€/0.250cc".
        binding.txtProductPrice.text = " " + "${String.format("%.2f", price)}€" + "/" + "${String.format("%.3f", product.optDouble("points", 0.0))}cc"


        // Exactly one of the two heart icons is visible, chosen from the stored favorites.
        if (SharedPreferences.checkFavorite(context, product.getString("_id"))) {
            binding.ivFavoriteFull.visibility = View.VISIBLE
            binding.ivFavorite.visibility = View.GONE
        } else {
            binding.ivFavoriteFull.visibility = View.GONE
            binding.ivFavorite.visibility = View.VISIBLE
        }

        // setFavorite receives only the id, and the icons are switched based on their current
        // visibility rather than by reading preferences again.
        binding.ivFavorite.setOnClickListener {
            Log.d("prod ID", product.getString("_id"))
            SharedPreferences.setFavorite(context, product.getString("_id"))
            if (binding.ivFavoriteFull.visibility == View.GONE) {
                binding.ivFavoriteFull.visibility = View.VISIBLE
                binding.ivFavorite.visibility = View.GONE
            } else {
                binding.ivFavoriteFull.visibility = View.GONE
                binding.ivFavorite.visibility = View.VISIBLE
            }
        }

        if (product.getBoolean("with_tva")) {
            binding.txtPriceLabel.text = context.getString(R.string.price)
        } else {
            binding.txtPriceLabel.text = context.getString(R.string.price_no_tva)
        }

        binding.ivFavoriteFull.setOnClickListener {
            Log.d("prod ID", product.getString("_id"))
            SharedPreferences.setFavorite(context, product.getString("_id"))
            if (binding.ivFavoriteFull.visibility == View.GONE) {
                binding.ivFavoriteFull.visibility = View.VISIBLE
                binding.ivFavorite.visibility = View.GONE
            } else {
                // On the favorites screen, removing a favorite also takes the row out of the
                // adapter.
                if (context is FavoriteActivity){
                    adapter.removeItem(item)
                }
                binding.ivFavoriteFull.visibility = View.GONE
                binding.ivFavorite.visibility = View.VISIBLE
            }
        }

        // Unlike the plus button, minus does not check stock, so items can be removed while the
        // product is out of stock.
        binding.ivMinus.setOnClickListener {
            listener.negativeClick(item)
            SharedPreferences.removeFromCartWithListener(context, product.getString("_id"), product, listener)
        }
        binding.ivPlus.setOnClickListener {
            if(!isOutOfStock) {
                listener.positiveClick(item)
                SharedPreferences.addToCartWithListener(context, product.getString("_id"), product, listener)
            }
        }

        binding.ivImage.setOnClickListener {
            // The cast is needed for startActivityForResult and fails if the holder was bound with
            // a non-Activity context.
            val context = context as Activity
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("product", product.toString())
            context.startActivityForResult(intent, Constants.GO_HOME)
        }

        // A true flag is consumed once: it is cleared, and the product is treated as in stock from
        // then on.
        if (SharedPreferences.getPreferences(context, Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id")) != null) {
            if (SharedPreferences.getPreferences(
                    context,
                    Constants.CLEAR_OUT_OF_STOCK_FILE,
                    product.getString("_id")
                ) as Boolean
            ) {
                SharedPreferences.clearPreference(context, Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id"))
                // This updates the JSONObject held by the item, so later binds see it as in stock;
                // the message is hidden because the code above may have shown it.
                product.put("isOutOfStock",false)
                isOutOfStock = false
                binding.txtOutOfStock.visibility = View.GONE
            }
        }
    }
}
