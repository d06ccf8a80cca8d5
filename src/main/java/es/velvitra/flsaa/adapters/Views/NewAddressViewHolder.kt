/*
 * Binds a fixed "add a new address" row. The whole row is made tappable and opens
 * NewAddressActivity, and the result returns to the host activity under Constants.EDIT_ADDRESS.
 */
package es.velvitra.flsaa.adapters.Views

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.activities.NewAddressActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutAddNewAddressBinding

class NewAddressViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        // The holder must be built with a LayoutAddNewAddressBinding or this cast throws.
        val binding = binding as LayoutAddNewAddressBinding
        binding.txtContent.text = context.getText(R.string.add_a_new_address)
        itemView.setOnClickListener {
            // The context passed to bind must be an Activity, because startActivityForResult is
            // called on it.
            val act = context as Activity
            val i = Intent(context, NewAddressActivity::class.java)
            act.startActivityForResult(i, Constants.EDIT_ADDRESS)
        }
    }
}
