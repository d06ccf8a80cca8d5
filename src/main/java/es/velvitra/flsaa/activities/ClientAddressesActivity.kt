/*
 * Shows one client's addresses from a JSON object passed in the launching intent, with the
 * client's name as the header title. When the intent also carries the go-to-cart flag, choosing an
 * address records the client as selected and opens checkout for a result. A successful checkout
 * result is passed back to this screen's caller and this screen closes, so the whole chain unwinds
 * together.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.ActivityClientAddressesBinding
import org.json.JSONObject

class ClientAddressesActivity : BaseActivity<ActivityClientAddressesBinding>(ActivityClientAddressesBinding::inflate) {
    lateinit var adapter : BasicAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without the address extra there is nothing to show, so the screen closes before any list
        // is set up.
        if(! intent.hasExtra(ListConstants.ADDRESS_OBJECT)) {
            finish()
            return
        }
        // The extra is a JSON string expected to hold client_name, client_id and an addresses
        // array; getString and getJSONArray throw if a key is missing.
        val addressList = JSONObject(intent.getStringExtra(ListConstants.ADDRESS_OBJECT))
        binding.layoutHeader.txtTitle.text = addressList.getString("client_name")
        binding.layoutHeader.ivBack.setOnClickListener{onBackPressed()}
        binding.layoutHeader.ivFavorite.visibility = View.INVISIBLE
        binding.layoutHeader.txtCart.visibility = View.INVISIBLE

        if (intent.hasExtra(ListConstants.GO_TO_CART)) {
            // Picking an address also stores its client as the selected one
            adapter = BasicAdapter(this, object : ActionListener {
                override fun change() {
                    SharedPreferences.setPrefences(this@ClientAddressesActivity, Constants.FILE_USER, Constants.SELECTED_CLIENT, addressList.getString("client_id"))
                    startActivityForResult(Intent(this@ClientAddressesActivity, CheckoutActivity::class.java), Constants.TRACK_ORDER)
                }
            })
        } else {
            // Without the cart flag the list is display only, with no listener attached.
            adapter = BasicAdapter(this)
        }

        binding.rcvClientAddress.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rcvClientAddress.adapter = adapter
        // Each element of addresses becomes one row, in array order, all using the same client
        // address item layout.
        addressList.getJSONArray("addresses").apply {
            for (i in 0 until  length()) {
                adapter.setItem(GenericClass(getJSONObject(i), R.layout.layout_address_client_item))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful checkout started from this screen is forwarded; any other result
        // leaves the screen open so another address can be picked.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK) {
            Log.d("resultOK", Constants.TRACK_ORDER.toString())
            setResult(RESULT_OK)
            finish()
        }
    }
}
