/*
 * Binds one category row from the JSONObject in item.item: an icon loaded by Glide and the name. A
 * tap routes by identifier: the "eventos" category goes to the listener, and every other category
 * is announced by broadcast so a receiver can list its products.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp

import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.LayoutItemCategoryBinding

import org.json.JSONObject

class CategoryViewHolder(var activity: Context,var adapter : BasicAdapter, val binding: ViewBinding, var listener : IActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {

    override fun bind(context: Context, item: GenericClass) {
        (binding as LayoutItemCategoryBinding).run {
            GlideApp.with(context)
                .load(Utils.BASE_IMAGE_URL + (item.item as JSONObject).optString("icon"))
                .into(ivIcon)
            // getString throws JSONException when name is missing, while a missing icon does not
            // stop the bind.
            txtName.text  = (item.item as JSONObject).getString("name")
            this@CategoryViewHolder.itemView.setOnClickListener {
                // optString falls back to "", so a category with no identifier takes the broadcast
                // branch.
                if((item.item as JSONObject).optString("identifier","") == "eventos"){
                    listener.positiveClick(item)
                }else{
                    // The broadcast carries LIST_PRODUCTS under LIST_CATEGORIES_PRODUCTS_KEY and
                    // the category's _id under CATEGORY_ID; getString throws if _id is missing.
                    context.sendBroadcast(Intent(ListConstants.LIST_CATEGORIES_PRODUCTS).putExtra(ListConstants.LIST_CATEGORIES_PRODUCTS_KEY, ListConstants.LIST_PRODUCTS).putExtra(ListConstants.CATEGORY_ID, (item.item as JSONObject).getString("_id")))

                }
            }
        }
    }
}
