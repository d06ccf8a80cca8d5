/*
 * Binds one order summary row from a JSONObject: invoice number, points, client, total, shipment
 * and creation time go into LayoutOrderItemGrayBinding, and tapping the row opens
 * OrderDetailActivity with the whole order serialized as a string extra. The toDate and formatTo
 * extensions turn created_at into an hour and minute label.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.activities.OrderDetailActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutOrderItemGrayBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class OrderItemGrayViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        val view = itemView
        (binding as LayoutOrderItemGrayBinding).apply {
            txtOrderId.text =
                (item.item as JSONObject).optString("invoice_number", "")
            txtOrderCc.text =
                "${String.format("%.3f", (item.item as JSONObject).optDouble("points", 0.000))} ${context.getString(R.string.cc)}"
            // The literal "false" means there is no client name
            txtOrderClient.text = (item.item as JSONObject).optString("client_name", "").let { cli ->
                if (cli == "false") "" else cli
            }
            txtOrderTotal.text = "${String.format("%.2f", (item.item as JSONObject).optDouble("total", 0.00))} ${context.getString(R.string.euro_symbol)}"
            txtOrderShipment.text = "${String.format("%.2f", (item.item as JSONObject).optDouble("shipment", 0.00))} ${context.getString(R.string.euro_symbol)}"
            // created_at is read as yyyy-MM-dd HH:mm:ss in Europe/Madrid time and shown in the
            // device zone, so 18:30:00 shows as 17:30 on a device one hour behind Madrid; an empty
            // or differently shaped value makes parse throw ParseException.
            txtOrderTime.text =  ((item.item as JSONObject).optString("created_at", "")).toDate().formatTo("HH:mm")
            // The listener is set again on each bind, replacing the one from the row's previous
            // item, so a recycled view opens the order it now shows.
            view.setOnClickListener {
                val intent = Intent(context, OrderDetailActivity::class.java)
                // The receiving activity gets text, not the JSONObject, and must parse it back.
                intent.putExtra(ListConstants.ORDER_DETAIL_OBJECT, (item.item as JSONObject).toString())
                context.startActivity(intent)
            }
        }
    }

    fun String.toDate(
        dateFormat: String = "yyyy-MM-dd HH:mm:ss",
        timeZone: TimeZone = TimeZone.getTimeZone("Europe/Madrid")
    ): Date {
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        formatter.timeZone = timeZone
        return formatter.format(this)
    }
}
