/*
 * An address row that can be edited and deleted. It fills the text fields from the row's
 * JSONObject and opens NewAddressActivity to edit it. It sends a delete request and removes the
 * row from the adapter once the server reports success. A tap saves the selection when the
 * activity was opened for the cart and then fires the listener callbacks. The background marks the
 * selected address.
 */
package es.velvitra.flsaa.adapters.Views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.activities.NewAddressActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.LayoutAddressItemBinding

import org.json.JSONObject

class AddressViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
): RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        // Captured once, so every click handler below works on this row's address.
        val obj = item.item as JSONObject
        binding.root.apply {
            with(binding as LayoutAddressItemBinding) {
                // JSON nulls come back from optString as the text "null"
                txtAddressName.text = if(obj.optString("name", "") == "null") "" else obj.optString("name", "")
                // Each field repeats the same test, so a missing key and a JSON null both show as
                // empty text.
                txtAddressCity.text = if(obj.optString("city", "") == "null") "" else obj.optString("city", "")
                txtAddressPhone.text = if(obj.optString("phone_number", "") == "null") "" else obj.optString("phone_number", "")
                txtAddressEmail.text = if(obj.optString("email", "") == "null") "" else obj.optString("email", "")
                txtAddressZipCode.text = if(obj.optString("zip_code", "") == "null") "" else obj.optString("zip_code", "")
                txtAddressStreet.text = if(obj.optString("street", "") == "null") "" else obj.optString("street", "")
                ivEdit.setOnClickListener {
                    // The context must be an Activity. The editor's result comes back to that
                    // activity's onActivityResult under the request code EDIT_ADDRESS.
                    val activity = context as Activity
                    val intent = Intent(context, NewAddressActivity::class.java)
                    // Passes the whole address, including _id, as JSON text so the editor starts
                    // from the current values.
                    intent.putExtra(ListConstants.ADDRESS_OBJECT, obj.toString())
                    activity.startActivityForResult(intent, Constants.EDIT_ADDRESS)
                }
                ivTrash.setOnClickListener {
                    // The URL is API_Address_DELETE, then "/", then the address _id; getString
                    // throws if _id is missing.
                    Fuel.get(Utils.API_Address_DELETE + "/" + obj.getString("_id"))
                        .header(
                            "accept" to "application/json",
                            "language" to SharedPreferences.getLanguage(context),
                            "Authorization" to "${SharedPreferences.getToken(context)}",
                        )
                        .responseJson { _, _, result ->
                            result.success {
                                // Only a "success" status removes the row. Any other status
                                // changes nothing on screen, and a missing status field throws.
                                if(it.obj().getString("status") == "success"){
                                    (context as Activity).runOnUiThread {
                                        adapter.removeItem(item)
                                    }
                                }
                            }
                            result.failure {
                                // Network or parse failures show the error message in a long
                                // toast; the row stays.
                                Toast.makeText(context, it.localizedMessage, Toast.LENGTH_LONG).show()
                            }
                        }
                }
            }
            setOnClickListener {
                if((context as Activity).intent.hasExtra(ListConstants.GO_TO_CART)){
                    // Same cart-flow selection as the client holder: the JSON of this address
                    // replaces the stored one.
                    SharedPreferences.setPrefences(context, Constants.FILE_USER, Constants.SELECTED_ADDRESS, obj.toString())
                }
                // change() always fires first. positiveClick follows only when the listener also
                // implements IActionListener, so an EmptyActionListener gets just a no-op change.
                listener.change()
                try {
                    val actionListener = listener
                    if (actionListener is IActionListener) {
                        actionListener.positiveClick(item)
                    }
                }catch (e: Exception){}
            }
            // A missing "selected" key counts as false. Both branches set a color, so a recycled
            // view never keeps the highlight of a previous row.
            if(obj.optBoolean("selected", false)){
                setBackgroundColor(context.getColor(R.color.colorGray))
            }else{
                setBackgroundColor(Color.WHITE)
            }
        }
    }

}
