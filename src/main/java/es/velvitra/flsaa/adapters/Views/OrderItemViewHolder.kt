/*
 * Fills one order row of a RecyclerView from a JSON order held in a GenericClass and opens
 * OrderDetailActivity when the row is tapped. bind casts the binding to LayoutOrderItemBinding and
 * the item to JSONObject, then writes the formatted fields. It parses created_at with the toDate
 * extension and shows only its hours and minutes through formatTo. The whole order JSON goes to
 * the detail screen as a string extra, so that screen receives the same data the row shows.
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
import es.velvitra.flsaa.databinding.LayoutOrderItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class OrderItemViewHolder(
    var activity: Context,
    var adapter: BasicAdapter,
    val binding: ViewBinding,
    var listener: ActionListener,
) : RecyclerView.ViewHolder(binding.root), Binder {
    override fun bind(context: Context, item: GenericClass) {
        val orderItem = binding as LayoutOrderItemBinding
        val order = item.item as JSONObject
        orderItem.txtOrderId.text = order.optString("invoice_number", "")
        // Points keep three decimals and are followed by the cc resource string, so 1.5 becomes
        // "1.500 " plus that text; String.format uses the default locale, so the decimal mark may
        // be a comma.
        orderItem.txtOrderCc.text = "${String.format("%.3f", order.optDouble("points", 0.0))} ${context.getString(R.string.cc)}"
        // A client_name holding the literal text "false" counts as no client and shows as empty.
        orderItem.txtOrderClient.text = if (order.optString("client_name", "") == "false") "" else order.optString("client_name", "")
        orderItem.txtOrderTotal.text = String.format("%.2f", order.optDouble("total", 0.0)) + " " + context.getString(R.string.euro_symbol)
        orderItem.txtOrderShipment.text = String.format("%.2f", order.optDouble("shipment", 0.0)) + " " + context.getString(R.string.euro_symbol)
        // created_at is read as wall-clock time in Europe/Madrid, and the next line prints it in
        // the device's default zone, so the shown time moves by the offset between the two zones.
        val createAt = order.optString("created_at", "").toDate()
        orderItem.txtOrderTime.text = createAt.formatTo("HH:mm")
        // The listener is set again on every bind, so a recycled row always opens the order it
        // currently shows.
        itemView.setOnClickListener {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(ListConstants.ORDER_DETAIL_OBJECT, order.toString())
            context.startActivity(intent)
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call; the default pattern matches the created_at
     * layout this holder reads.
     */
    fun String.toDate(dateFormat: String = "yyyy-MM-dd HH:mm:ss", timeZone: TimeZone = TimeZone.getTimeZone("Europe/Madrid")): Date {
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    /**
     * Formats a Date with the given pattern, in the device's time zone unless another one is
     * passed.
     */
    fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        formatter.timeZone = timeZone
        return formatter.format(this)
    }

}
