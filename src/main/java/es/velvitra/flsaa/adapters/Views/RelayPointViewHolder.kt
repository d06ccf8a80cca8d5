/*
 * Fills one relay-point card from a JSON record: the name, city, postal code, address, distance
 * and a row for each weekday's hours, plus a collapsible schedule section. The JSON null value
 * comes back from optString as the text "null", and that is the only value treated as absent. bind
 * runs again each time the holder is recycled, so it resets all state and both click listeners for
 * the new item.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.R
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.LayoutRelayItemBinding
import org.json.JSONObject

/**
 * Relay points view holder
 *
 * @property activity Activity launched
 * @property adapter Adapter of the list
 * @property binding Layout binding
 * @property listener Listener
 */
class RelayPointViewHolder(
    var activity : Context,
    var adapter : BasicAdapter,
    val binding: ViewBinding,
    var listener : IActionListener
) : RecyclerView.ViewHolder(binding.root),
    Binder {

    /**
     * Binder method to get the view filled with data model and listeners
     *
     * @param context Context
     * @param item Item model
     */
    override fun bind(context: Context,
                      item: GenericClass) {

        // The cast assumes the adapter built this holder with a LayoutRelayItemBinding. Any other
        // binding throws ClassCastException.
        val binding: LayoutRelayItemBinding = binding as LayoutRelayItemBinding

        // GenericClass.item must hold a JSONObject for this holder.
        val data: JSONObject = item.item as JSONObject

        binding.run {
            // A JSON null maps to empty text. A missing key already falls back to "".
            txtRelayName.text = if(data.optString("aNombre","")=="null") "" else data.optString("aNombre","")
            txtRelayCity.text = if(data.optString("aPoblacion","")=="null") "" else data.optString("aPoblacion","")
            txtRelayZipCode.text = if(data.optString("aCodPostal","")=="null") "" else data.optString("aCodPostal","")
            txtRelayAddress.text = if(data.optString("aDireccion","")=="null") "" else data.optString("aDireccion","")
            // The unit is added only when a value exists. For example, "3.2" shows as "3.2 KM",
            // while null shows as "" with no unit.
            txtDistance.text = if(data.optString("aDistancia","")=="null") "" else data.optString("aDistancia","")+" KM"

            // Visibility is set in both branches because the holder is reused. A row hidden for an
            // earlier item must be made visible again. Only the exact text "null" hides a row.
            if(data.optString("monday","")=="null"){
                txtMonday.visibility = View.GONE
            } else {
                txtMonday.visibility = View.VISIBLE
                txtMonday.text = "${context.getString(R.string.monday)}: ${data.optString("monday","")}"
            }

            if(data.optString("tuesday","")=="null"){
                txtTuesday.visibility = View.GONE
            } else {
                txtTuesday.visibility = View.VISIBLE
                txtTuesday.text = "${context.getString(R.string.tuesday)}: ${data.optString("tuesday","")}"
            }

            if(data.optString("wednesday","")=="null"){
                txtWednesday.visibility = View.GONE
            } else {
                txtWednesday.visibility = View.VISIBLE
                txtWednesday.text = "${context.getString(R.string.wednesday)}: ${data.optString("wednesday","")}"
            }

            if(data.optString("thursday","")=="null"){
                txtThursday.visibility = View.GONE
            } else {
                txtThursday.visibility = View.VISIBLE
                txtThursday.text = "${context.getString(R.string.thursday)}: ${data.optString("thursday","")}"
            }

            if(data.optString("friday","")=="null"){
                txtFriday.visibility = View.GONE
            } else {
                txtFriday.visibility = View.VISIBLE
                txtFriday.text = "${context.getString(R.string.friday)}: ${data.optString("friday","")}"
            }

            if(data.optString("saturday","")=="null"){
                txtSaturday.visibility = View.GONE
            } else {
                txtSaturday.visibility = View.VISIBLE
                txtSaturday.text = "${context.getString(R.string.saturday)}: ${data.optString("saturday","")}"
            }

            if(data.optString("sunday","")=="null"){
                txtSunday.visibility = View.GONE
            } else {
                txtSunday.visibility = View.VISIBLE
                txtSunday.text = "${context.getString(R.string.sunday)}: ${data.optString("sunday","")}"
            }

            // The label is replaced only while it reads exactly "(+)". A label already set to the
            // schedule text by an earlier bind keeps its current state.
            if(txtRelayTimes.text == "(+)")
            txtRelayTimes.text = "${context.getString(R.string.schedule)} (+)"

            // isExpanded is read before toggle(), so the label shows the state after toggling. An
            // expanded section collapses and its label becomes "(+)".
            timesRl.setOnClickListener {
                if(expandableTimesLayout.isExpanded) {
                    txtRelayTimes.text = "${context.getString(R.string.schedule)} (+)"
                } else {
                    txtRelayTimes.text = "${context.getString(R.string.schedule)} (-)"
                }
                expandableTimesLayout.toggle()

            }

        }

        // A tap anywhere on the card hands the bound GenericClass to the listener's positiveClick.
        this.itemView.setOnClickListener {
            this.listener.positiveClick(item)
        }


    }
}
