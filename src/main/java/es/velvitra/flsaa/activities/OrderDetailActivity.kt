/*
 * Shows one order read-only. The order arrives as a JSON string extra and is parsed once into
 * orderObject in onCreate. Its fields then fill the toolbar title, the summary texts, a striped
 * line-item list and the shipping address. Two String and Date extensions parse the creation
 * timestamp as Madrid time and reformat it in the device zone for the time label.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.ActivityOrderDetailBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>(ActivityOrderDetailBinding::inflate) {
    var orderObject : JSONObject? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getText(R.string.order_detail)

        // The return matters: without it, execution would continue and the !! on the missing extra
        // would throw.
        if (!intent.hasExtra(ListConstants.ORDER_DETAIL_OBJECT)) {
            finish()
            return
        }

        orderObject = JSONObject(intent.getStringExtra(ListConstants.ORDER_DETAIL_OBJECT)!!)
        
        // The server sends "false" when the order has no client name
        binding.txtOrderClient.text = if(orderObject!!.optString("client_name","") == "false") ""
        else orderObject!!.optString("client_name","")
        binding.txtOrderId.text = orderObject!!.optString("invoice_number","")
        // getString throws if created_at is absent, unlike the opt calls around it. Only the date
        // part of the value is used here.
        binding.txtDate.text = SimpleDateFormat("dd / MM / yyyy").format(Utils.stringToCalendar(orderObject!!.getString("created_at"), "yyyy-MM-dd").time)
        // String.format uses the default locale, so 12.5 becomes "12.50" or "12,50" depending on
        // the device, followed by the currency text.
        binding.txtOrderTotal.text = String.format("%.2f " + getText(R.string.euro_symbol),orderObject!!.optDouble("total",0.0))
        binding.txtOrderShipment.text = String.format("%.2f " + getText(R.string.euro_symbol),orderObject!!.optDouble("shipment",0.0))
        // Points are shown with three decimals, for example 1.5 becomes "1.500".
        binding.txtOrderCc.text = String.format("%.3f " + getText(R.string.cc),orderObject!!.optDouble("points",0.0))
        // created_at must match "yyyy-MM-dd HH:mm:ss" for toDate, otherwise parse throws.
        binding.txtOrderTime.text = orderObject!!.optString("created_at", "").toDate().formatTo("HH:mm")

        with(binding.rcvDetailOrder){
            layoutManager = LinearLayoutManager(this@OrderDetailActivity,LinearLayoutManager.VERTICAL,false)
            adapter = BasicAdapter(this@OrderDetailActivity).apply {
                // getJSONArray throws if "details" is missing. Indexes 0, 2, … use the plain row
                // layout and 1, 3, … use the gray one, which alternates the row shading.
                for (i in 0 until orderObject!!.getJSONArray("details").length()) {
                    setItem(
                        GenericClass(
                            orderObject!!.getJSONArray("details")[i],
                            if (i % 2 == 0) {
                                R.layout.layout_order_detail
                            } else {
                                R.layout.layout_order_detail_gray
                            }
                        )
                    )
                }
            }
        }

        binding.txtAddressName.text = orderObject!!.getJSONObject("address").optString("name","")
        // When shipping_name exists, it replaces the main name, and the account name moves to the
        // secondary label. Otherwise that label keeps whatever visibility the layout gives it.
        if (orderObject!!.getJSONObject("address").has("shipping_name")){
            binding.txtAddressName.text = orderObject!!.getJSONObject("address").optString("shipping_name","")
            binding.txtAddressParcelUserName.visibility = View.VISIBLE
            binding.txtAddressParcelUserName.text = orderObject!!.getJSONObject("address").optString("name","")
        }

        binding.txtAddressCity.text = orderObject!!.getJSONObject("address").optString("city","")
        // This compares against the text "null", so a value that comes through as that word is
        // shown blank.
        binding.txtAddressPhone.text = if (orderObject!!.getJSONObject("address").optString("phone_number","") == "null"){
            ""
        }else{orderObject!!.getJSONObject("address").optString("phone_number","")}
        binding.txtAddressEmail.text = if (orderObject!!.getJSONObject("address").optString("email","") == "null"){
            ""
        }else{orderObject!!.getJSONObject("address").optString("email","")}
        binding.txtAddressZipCode.text = orderObject!!.getJSONObject("address").optString("zip_code","")
        binding.txtAddressStreet.text = orderObject!!.getJSONObject("address").optString("street","")
    }

    /**
     * Reads the string as wall-clock time in Europe/Madrid. SimpleDateFormat.parse throws
     * ParseException when the text does not fit the pattern.
     */
    fun String.toDate(
        dateFormat: String = "yyyy-MM-dd HH:mm:ss",
        timeZone: TimeZone = TimeZone.getTimeZone("Europe/Madrid")
    ): Date {
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    /**
     * Defaults to the device zone. For example, 10:00 Madrid time shows as 09:00 on a device one
     * hour behind.
     */
    fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        formatter.timeZone = timeZone
        return formatter.format(this)
    }
}
