/*
 * Shows one address from a JSONObject in a LayoutAddressClientItemBinding. When the row is tapped,
 * the address is saved in the user's preferences if the activity was opened for the cart, and then
 * the listener is told.
 */
package es.velvitra.flsaa.adapters.Views

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutAddressClientItemBinding

import org.json.JSONObject

class AddressClientViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
): RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        binding.root.apply {
            // This cast and the JSONObject cast below throw ClassCastException if the holder is
            // built with another binding or data type.
            with(binding as LayoutAddressClientItemBinding) {
                val obj = item.item as JSONObject
                txtAddressName.text = obj.optString("name", "")
                txtAddressCity.text = obj.optString("city", "")
                txtAddressPhone.text = obj.optString("phone_number", "")
                txtAddressZipCode.text = obj.optString("zip_code", "")
                txtAddressStreet.text = obj.optString("street", "")
           }
            setOnClickListener {
                // Only the presence of GO_TO_CART is checked, not its value; the context must be
                // an Activity.
                if((context as Activity).intent.hasExtra(ListConstants.GO_TO_CART)){
                    // Saves the address as JSON text, replacing any address selected before.
                    SharedPreferences.setPrefences(context, Constants.FILE_USER, Constants.SELECTED_ADDRESS, item.item.toString())
                }
                // Runs whether or not an address was saved.
                listener.change()
            }
        }
    }

}
