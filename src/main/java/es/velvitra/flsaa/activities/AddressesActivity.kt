/*
 * Shows two tabs of addresses, the user's own and the clients', both filled from one API response.
 * onCreate sets up the header and a view pager holding both fragments, then populate fetches the
 * data and stores both lists on the main thread. A tab's view may not exist yet when data arrives,
 * so showLists runs after each fetch and again whenever a fragment view is created. It hands a
 * stored list only to a fragment whose view is present. A successful address edit fetches the data
 * again, and a successful order tracking closes this screen with RESULT_OK.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.FragmentAdapter
import es.velvitra.flsaa.databinding.ActivityAddressesBinding
import es.velvitra.flsaa.fragments.address.ClientAddressFragment
import es.velvitra.flsaa.fragments.address.MyAddressFragment
import org.json.JSONArray
import org.json.JSONObject

class AddressesActivity : BaseActivity<ActivityAddressesBinding>(ActivityAddressesBinding::inflate) {
    val myAddressFragment = MyAddressFragment()
    val clientAddressFragment = ClientAddressFragment()
    // The last lists loaded, handed to each tab once its view (and adapter) exists
    private var myAddresses: ArrayList<JSONObject>? = null
    private var clients: ArrayList<JSONObject>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.layoutHeader.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.layoutHeader.ivFavorite.visibility = View.INVISIBLE
        binding.layoutHeader.txtCart.visibility = View.INVISIBLE
        binding.layoutHeader.txtTitle.text = getText(R.string.account_delivery_addresses)

        // This is registered before the adapter exists, so the tab views created later still
        // trigger showLists. The false flag limits it to fragments of this manager and leaves out
        // their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                showLists()
            }
        }, false)
        val adapter = FragmentAdapter(supportFragmentManager)
        adapter.addFragment(myAddressFragment, getString(R.string.my_addresses))
        adapter.addFragment(clientAddressFragment, getString(R.string.client_addresses))
        binding.detailViewpager.adapter = adapter
        binding.detailTabs.setupWithViewPager(binding.detailViewpager)
        populate()
    }

    fun populate() {
        Fuel.get(Utils.API_Addresses)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    // Clients come as { client_id, client_name, addresses }
                    val mine = toList(it.obj().getJSONArray("my_addresses"))
                    val theirs = toList(it.obj().getJSONArray("clients"))
                    // Only this block writes the fields, and showLists is also called from the
                    // lifecycle callback, so both sides work with the same lists on the main
                    // thread.
                    runOnUiThread {
                        myAddresses = mine
                        clients = theirs
                        showLists()
                    }
                }
                result.failure {
                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
    }

    private fun showLists() {
        // A null list means no data has loaded yet. A fragment with no view is skipped here and
        // filled later from onFragmentViewCreated.
        if (myAddressFragment.view != null) myAddresses?.let { myAddressFragment.setItems(it) }
        if (clientAddressFragment.view != null) clients?.let { clientAddressFragment.setItems(it) }
    }

    /**
     * Copies the elements in index order, and an empty array gives an empty list. getJSONObject
     * throws if an element is not a JSON object.
     */
    private fun toList(array: JSONArray): ArrayList<JSONObject> {
        val list = ArrayList<JSONObject>()
        for (i in 0 until array.length())
            list.add(array.getJSONObject(i))
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Order tracking started from here also closes this screen and passes RESULT_OK up to its
        // own caller. An address edit instead reloads both lists.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == Constants.EDIT_ADDRESS && resultCode == RESULT_OK) {
            populate()
        }
    }
}
