/*
 * Shows a client name for a JSONObject row and, when tapped, opens ClientAddressesActivity with
 * the whole object as a string extra. The hosting activity's intent picks the mode: if it has
 * GO_TO_CART, that flag is passed on and the screen starts for a result under
 * Constants.TRACK_ORDER; otherwise it starts normally.
 */
package es.velvitra.flsaa.adapters.Views

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.activities.ClientAddressesActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutClientAddressNameBinding

import org.json.JSONObject

class ClientAddressViewHolder(var activity: Context,
                              var adapter: BasicAdapter,
                              val binding: ViewBinding,
                              var listener: ActionListener) : RecyclerView.ViewHolder(binding.root), Binder {

    override fun bind(context: Context, item: GenericClass) {
        val binding = binding as LayoutClientAddressNameBinding
        binding.txtContent.text = (item.item as JSONObject).getString("client_name")
        itemView.setOnClickListener{
            // The cast requires the context passed to bind to be an Activity; any other context
            // throws ClassCastException on click.
            val activity = context as Activity
            if(activity.intent.hasExtra(ListConstants.GO_TO_CART)) {
                Intent(context, ClientAddressesActivity::class.java).let {
                    it.putExtra(ListConstants.ADDRESS_OBJECT, item.item.toString())
                    it.putExtra(ListConstants.GO_TO_CART, true)
                    // Starting for a result sends the outcome back to this host activity's
                    // onActivityResult, tagged with TRACK_ORDER.
                    activity.startActivityForResult(it, Constants.TRACK_ORDER)
                }
            } else{
                Intent(context, ClientAddressesActivity::class.java).apply {
                    putExtra(ListConstants.ADDRESS_OBJECT, item.item.toString())
                }.run{
                    context.startActivity(this)
                }
            }
        }
    }

}
