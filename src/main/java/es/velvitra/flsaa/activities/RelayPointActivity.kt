/*
 * Lets the user pick a search radius and one of their saved addresses, then opens
 * ChooseRelayPointActivity with both. onCreate builds two adapters whose click handlers keep at
 * most one row selected each, fills the distance grid with fixed options, and starts populate,
 * which fetches the addresses and hands them to setAddressItems on the UI thread. The search
 * button needs both selections (distanceValue and addressItem) before launching the chooser for a
 * result. An OK result from the chooser closes this screen with OK as well, and an OK edit-address
 * result reloads the addresses.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.ActivityRelayPointBinding
import org.json.JSONArray
import org.json.JSONObject

class RelayPointActivity : BaseActivity<ActivityRelayPointBinding>(ActivityRelayPointBinding::inflate) {

    lateinit var adapter: BasicAdapter
    /**
     * Holds the very JSONObject shown in the address list, so it carries that row's "selected"
     * flag too, and that flag is included when it is sent as a string to the chooser.
     */
    var addressItem: JSONObject? = null
    lateinit var addressesAdapter: BasicAdapter
    lateinit var myAddresses: ArrayList<JSONObject>
    var list: ArrayList<JSONObject> = ArrayList()
    /**
     * "0" means no distance is chosen; the search button checks this value before anything else.
     */
    var distanceValue = "0"
    /**
     * Clears the distance adapter and adds one relay_distance_item row per entry, in list order.
     */
    fun setItems(list: ArrayList<JSONObject>) {
        this.list = list
        adapter.removeItems()
        for (item in list)
            adapter.setItem(GenericClass(item, R.layout.relay_distance_item))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getString(R.string.relay_point)
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Distance rows act as a toggle with one selection at most: clicking "10" while "5" is
        // selected clears every row and selects "10"; clicking "10" again clears it and resets
        // distanceValue to "0".
        adapter = BasicAdapter(this@RelayPointActivity, object : IActionListener {
            override fun positiveClick(item: GenericClass) {
                val clickedItem = item.item as JSONObject
                // The previous state is read before the loop below resets every flag; otherwise
                // every click would look like a first selection and a row could never be
                // deselected.
                val selected = clickedItem.optBoolean("selected", false)
                for (i in 0 until adapter.itemCount) {
                    val item = adapter.getItem(i).item as JSONObject
                    item.put("selected", false)
                }
                if (!selected) {
                    clickedItem.put("selected", true)
                    // "15+" is searched as a 100 distance
                    distanceValue =
                        if (clickedItem.optString("name") == "15+") "100" else clickedItem.optString("name")
                } else {
                    clickedItem.put("selected", false)
                    distanceValue = "0"
                }
                adapter.notifyDataSetChanged()
            }

            override fun negativeClick(item: GenericClass) {

            }

            override fun change() {
            }

        })
        // Same toggle rule as the distance list, but the chosen row is stored in addressItem
        // instead of a distance string.
        addressesAdapter = BasicAdapter(this@RelayPointActivity, object : IActionListener {
            override fun positiveClick(item: GenericClass) {
                val clickedItem = item.item as JSONObject
                val selected = clickedItem.optBoolean("selected", false)
                for (i in 0 until addressesAdapter.itemCount) {
                    val item = addressesAdapter.getItem(i).item as JSONObject
                    item.put("selected", false)
                }
                if (!selected) {
                    clickedItem.put("selected", true)
                    addressItem = clickedItem
                }
                else {
                    clickedItem.put("selected", false)
                    addressItem = null
                }
                addressesAdapter.notifyDataSetChanged()
            }

            override fun negativeClick(item: GenericClass) {

            }

            override fun change() {
            }

        })
        binding.rcvAddress.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rcvAddress.adapter = addressesAdapter
        // Four columns, so the five distance options lay out as four on the first row and "15+"
        // alone on the second.
        binding.distancesRcv.layoutManager =
            GridLayoutManager(this@RelayPointActivity, 4, RecyclerView.VERTICAL, false)
        binding.distancesRcv.adapter = adapter
        val list: ArrayList<JSONObject> = ArrayList()
        list.add(JSONObject().put("name", "1"))
        list.add(JSONObject().put("name", "5"))
        list.add(JSONObject().put("name", "10"))
        list.add(JSONObject().put("name", "15"))
        list.add(JSONObject().put("name", "15+"))
        setItems(list)
        binding.btnSearch.setOnClickListener {
            // The distance check comes first, so with neither choice made only the distance
            // message appears. Each of the six address fields must be present, non-empty and not
            // the text "null". The "Add New Address" row can also be selected here, and since it
            // has no city the incomplete-address message is shown.
            if (distanceValue == "0") {
                Toast.makeText(
                    this,
                    getString(R.string.you_should_choose_distance),
                    Toast.LENGTH_LONG
                ).show()
            } else if (addressItem != null &&
                (addressItem?.optString("name", "")) != "null" &&
                (addressItem?.optString("name", "")) != "" &&
                (addressItem?.optString("city", "")) != "null" &&
                (addressItem?.optString("city", "")) != "" &&
                (addressItem?.optString("zip_code", "")) != "null" &&
                (addressItem?.optString("zip_code", "")) != "" &&
                (addressItem?.optString("street", "")) != "null" &&
                (addressItem?.optString("street", "")) != "" &&
                (addressItem?.optString("email", "")) != "null" &&
                (addressItem?.optString("email", "")) != "" &&
                (addressItem?.optString("phone_number", "")) != "null" &&
                (addressItem?.optString("phone_number", "")) != ""
            ) {
                val intent = Intent(
                    this,
                    ChooseRelayPointActivity::class.java
                )
                intent.putExtra(ListConstants.RELAY_DISTANCE, distanceValue)
                intent.putExtra(ListConstants.RELAY_USER_ADDRESS, addressItem.toString())
                // Constants.TRACK_ORDER is the request code that onActivityResult checks for the
                // chooser's answer.
                startActivityForResult(intent, Constants.TRACK_ORDER)
            } else
                Toast.makeText(
                    this,
                    getString(R.string.address_info_incomplete),
                    Toast.LENGTH_LONG
                ).show()

        }
        populate()

    }
    fun populate() {
        // The list is recreated on each call, so reloading after an address edit does not append
        // duplicates to earlier results.
        myAddresses = arrayListOf()
        Fuel.get(Utils.API_Addresses)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    // A response without "my_addresses" yields an empty array, leaving only the
                    // add-new row in the list.
                    val addressesArray : JSONArray = it.obj().optJSONArray("my_addresses") ?: JSONArray()
                    for (i in 0 until addressesArray.length())
                        myAddresses.add(addressesArray.getJSONObject(i))
                    // Adapter changes are posted to the UI thread because they update the
                    // RecyclerView.
                    runOnUiThread {
                        setAddressItems(myAddresses)
                    }

                }
                result.failure {
                    runOnUiThread { Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show() }
                }
            }
    }
    /**
     * Rebuilds the address list from scratch: position 0 is always the add-new row with "_id" "0",
     * followed by one layout_address_item row per fetched address in server order.
     */
    fun setAddressItems(list: ArrayList<JSONObject>) {
        this.list = list
        addressesAdapter.removeItems()
        // first entry is the "add new address" row
        val selectedCountry = JSONObject()
        selectedCountry.put("_id", "0")
        selectedCountry.put("name", "Add New Address")
        selectedCountry.put("includeInSearch", true)
        addressesAdapter.setItem(GenericClass(selectedCountry, R.layout.layout_add_new_address))
        for (item in list){
            addressesAdapter.setItem(GenericClass(item, R.layout.layout_address_item))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the chooser is passed back to whoever started this activity, and this
        // screen closes, so both return together.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
        else if (requestCode == Constants.EDIT_ADDRESS && resultCode == RESULT_OK) {
            runOnUiThread {
                populate()
            }
        }

    }

}
