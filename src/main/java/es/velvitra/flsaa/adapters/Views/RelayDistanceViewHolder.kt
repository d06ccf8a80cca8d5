package es.velvitra.flsaa.adapters.Views

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.R
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.RelayDistanceItemBinding
import org.json.JSONObject

/**
 * Relay Distances
 *
 * @property activity Activity launched
 * @property adapter Adapter of the list
 * @property binding Layout binding
 * @property listener Listener
 */
class RelayDistanceViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: IActionListener
) : RecyclerView.ViewHolder(binding.root),
    Binder {

    /**
     * Binder method
     *
     * @param context Context
     * @param item View item
     */
    override fun bind(context: Context,
                      item: GenericClass) {

        // Throws ClassCastException if the adapter built this holder with any other binding type.
        val binding: RelayDistanceItemBinding = binding as RelayDistanceItemBinding

        // The item payload must be a JSONObject; any other type fails here.
        val data: JSONObject = item.item as JSONObject

        //Background depending on the selected or not value
        if(data.optBoolean("selected",false)) {
            (this.itemView as CardView).setCardBackgroundColor(ContextCompat.getColor(context,
                R.color.colorYellow))
        } else {
            (this.itemView as CardView).setCardBackgroundColor(ContextCompat.getColor(context,
                android.R.color.white))
        }
        binding.run {
            // The "name" field holds the distance value; a missing field shows just " km".
            distanceTxt.text =  data.optString("name","")+" km"
        }

        // The listener is set again on each bind, so a recycled card reports its current item.
        this.itemView.setOnClickListener {
            this.listener.positiveClick(item)
        }
    }

}
