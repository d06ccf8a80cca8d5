/*
 * Shows the date of an order group header: bind reads the JSON item's name field as a yyyy-MM-dd
 * date, converts it through Utils.stringToCalendar and reformats it day first with spaced slashes.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutOrderHeaderBinding
import java.text.SimpleDateFormat
import org.json.JSONObject

class OrderHeaderViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        (binding as LayoutOrderHeaderBinding).apply {
            // Unlike the opt calls elsewhere, getString throws JSONException when name is absent;
            // a value in yyyy-MM-dd comes out as dd / MM / yyyy.
            txtDate.text = SimpleDateFormat("dd / MM / yyyy").let { format ->
                format.format(
                    Utils.stringToCalendar(
                        (item.item as JSONObject).getString("name"),
                        "yyyy-MM-dd"
                    ).time
                )
            }
        }
    }
}
