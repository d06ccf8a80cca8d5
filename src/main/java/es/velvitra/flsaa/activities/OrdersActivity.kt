/*
 * Shows the user's own orders and their clients' orders in two tabs, loaded from the orders API
 * when the screen opens. onCreate sets up the toolbar, shows a thank-you dialog when launched with
 * the FROM_PAYMENT extra, then calls populate. populate splits the response into two JSON objects,
 * builds one fragment per object and attaches the adapter to the view pager on the UI thread. The
 * same FROM_PAYMENT extra also changes what back does.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.FragmentAdapter
import es.velvitra.flsaa.databinding.ActivityOrdersBinding
import es.velvitra.flsaa.fragments.order.ClientOrderFragment
import es.velvitra.flsaa.fragments.order.MyOrderFragment
import org.json.JSONObject

class OrdersActivity : BaseActivity<ActivityOrdersBinding>(ActivityOrdersBinding::inflate) {
    lateinit var myOrders: JSONObject
    lateinit var clientOrders: JSONObject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getText(R.string.orders)

        // PaymentWebViewActivity sets this extra after a successful payment page. Without it, the
        // screen opens with no dialog.
        if (intent.getBooleanExtra(ListConstants.FROM_PAYMENT, false)) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.authorized_payment))
                .setMessage(getString(R.string.forever_thanks_you))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.close)) { dialog, which ->
                    dialog.dismiss()
                }.create().show()
        }
        populate()
    }

    fun populate() {
        Fuel.get(Utils.API_ORDERS)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    val json: JSONObject = it.obj()
                    // A missing key becomes an empty object, so each fragment always receives
                    // non-null data. For example, a response with no "client_orders" gives an
                    // empty client tab instead of a crash.
                    val orders = json.optJSONObject("orders") ?: JSONObject()
                    val ordersOfClients = json.optJSONObject("client_orders") ?: JSONObject()
                    val adapter = FragmentAdapter(supportFragmentManager)
                    adapter.addFragment(MyOrderFragment(orders), getString(R.string.personal_order))
                    adapter.addFragment(ClientOrderFragment(ordersOfClients), getString(R.string.client_order))
                    // The view pager and tabs are changed through runOnUiThread, which keeps view
                    // updates on the main thread whatever thread Fuel calls back on.
                    runOnUiThread {
                        binding.detailViewpager.adapter = adapter
                        binding.detailTabs.setupWithViewPager(binding.detailViewpager)
                    }

                }
                result.failure {
                    // On a failed request no tabs are attached, and only the error message is
                    // shown.
                    runOnUiThread { Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show() }
                }
            }
    }

    override fun onBackPressed() {
        // After a payment, back opens MenuActivity with FLAG_ACTIVITY_CLEAR_TOP. If a MenuActivity
        // already exists in the task, the activities above it are cleared, so the user is not sent
        // back into the payment flow.
        if (intent.getBooleanExtra(ListConstants.FROM_PAYMENT, false)) {
            val intent = Intent(this, MenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else super.onBackPressed()
    }
}
