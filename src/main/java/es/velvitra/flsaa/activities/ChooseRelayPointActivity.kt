/*
 * Fetches relay points near a user address, lists them, and saves the one the user taps as the
 * selected delivery address before opening checkout. onCreate reads the distance and address JSON
 * from the intent, builds the adapter and only then calls populate, whose success path fills the
 * list through setItems. A tap on an item calls saveRelayPoint, which reuses the same address JSON
 * for contact fields, stores the returned address locally and starts CheckoutActivity. An OK
 * result from checkout is passed back to the caller and this screen closes.
 */
package es.velvitra.flsaa.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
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
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.ActivityChooseRelayPointBinding
import org.json.JSONArray
import org.json.JSONObject

class ChooseRelayPointActivity :
    BaseActivity<ActivityChooseRelayPointBinding>(ActivityChooseRelayPointBinding::inflate) {

    /**
     * Replaced as a whole on every setItems call rather than appended to.
     */
    var list = ArrayList<JSONObject>()
    /**
     * Sent unchanged as the "distance" form field; it stays empty unless the intent supplies it.
     */
    var distanceValue = ""

    /**
     * populate and saveRelayPoint both dereference this with !!. Items can only be tapped after
     * populate loaded them, and populate runs only when onCreate has set this, so both calls are
     * reached with it set.
     */
    var addressItem: JSONObject? = null
    /**
     * Created in onCreate; calling setItems before that throws because the property is lateinit.
     */
    lateinit var adapter: BasicAdapter

    fun setItems(list: ArrayList<JSONObject>) {
        this.list = list
        // Clearing first makes each call show exactly the new list. An exception while adding
        // stops the loop and is swallowed, leaving the items added so far on screen.
        adapter.removeItems()
        try {
            for(i in 0 until list.size) {
                adapter.setItem(
                    GenericClass(list[i], R.layout.layout_relay_item)
                )
            }
        } catch (e: Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getString(R.string.choose_relay_point)
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }

        adapter = BasicAdapter(this, object : IActionListener {
            override fun positiveClick(item: GenericClass) {
                val relayPoint = item.item as JSONObject
                // Opening hours, Monday through Sunday
                val times = JSONArray("[]")
                // The order must be Monday to Sunday because saveRelayPoint reads index 0 as
                // monday through index 6 as sunday. optString gives "" for a missing day.
                times.put(relayPoint.optString("monday"))
                times.put(relayPoint.optString("tuesday"))
                times.put(relayPoint.optString("wednesday"))
                times.put(relayPoint.optString("thursday"))
                times.put(relayPoint.optString("friday"))
                times.put(relayPoint.optString("saturday"))
                times.put(relayPoint.optString("sunday"))
                // Arguments follow saveRelayPoint's parameter order: transport id, postal code,
                // street, name, point code, city.
                saveRelayPoint(relayPoint.optString("aIdTransporte"),
                    relayPoint.optString("aCodPostal"),
                     relayPoint.optString("aDireccion"),
                    relayPoint.optString("aNombre"),
                   relayPoint.optString("aCodigoPuntoEntrega"),
                    relayPoint.optString("aPoblacion"), times
                )
            }

            override fun negativeClick(item: GenericClass) {

            }

            override fun change() {
            }

        })
        binding.relayRcv.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.relayRcv.adapter = adapter

        // Both extras are required; with either missing, no request is made and the list stays
        // empty.
        if (intent.hasExtra(ListConstants.RELAY_DISTANCE) && intent.hasExtra(ListConstants.RELAY_USER_ADDRESS)) {
            distanceValue = intent.getStringExtra(ListConstants.RELAY_DISTANCE)!!
            addressItem = JSONObject(intent.getStringExtra(ListConstants.RELAY_USER_ADDRESS)!!)
            populate()
        }
    }

    fun populate() {
        Fuel.post(
            Utils.API_GET_RELAY_POINTS, listOf(
                "street_address" to addressItem!!.optString("street"),
                "zip_code" to addressItem!!.optString("zip_code"),
                "distance" to distanceValue,
                "city_id" to addressItem!!.optString("city_id", "")
            )
        ).header(
            "Accept" to "application/json",
            "language" to SharedPreferences.getLanguage(this),
            "Authorization" to SharedPreferences.getToken(this).toString()
        ).responseJson { _, _, result ->
            result.success {
                val array = it.obj().optJSONArray("points")
                val finallist = ArrayList<JSONObject>()
                for(i in 0 until array.length()) {
                    finallist.add(array.optJSONObject(i))
                }
                // View and adapter changes are posted with runOnUiThread so they happen on the
                // main thread.
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    // An empty result still reaches setItems, which clears any points shown
                    // before; the toast only explains the empty list.
                    if(array.length() == 0){
                        Toast.makeText(
                            this@ChooseRelayPointActivity,
                            getString(R.string.no_relay_points),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    setItems(finallist)
                }
            }
            result.failure {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(
                        this@ChooseRelayPointActivity,
                        it.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        }
    }

    /**
     * The seven day strings in times are read by position 0 to 6. An array with fewer entries
     * makes times.get throw a JSONException before the request is sent.
     */
    fun saveRelayPoint(aIdTransporte: String, aZipCode: String, aAddress: String, aName: String, aCode: String, aCity: String, times: JSONArray) {
        Fuel.post(
            Utils.API_SAVE_RELAY_POINTS, listOf(
                "aIdTransporte" to aIdTransporte,
                "aCodPostal" to aZipCode,
                "aDireccion" to aAddress,
                "aNombre" to aName,
                "aCodigoPuntoEntrega" to aCode,
                "aPoblacion" to aCity,
                "name" to addressItem!!.optString("name"),
                "phone_number" to addressItem!!.optString("phone_number"),
                "email" to addressItem!!.optString("email"),
                "city_id" to addressItem!!.optString("city_id", ""),
                "monday" to times.get(0),
                "tuesday" to times.get(1),
                "wednesday" to times.get(2),
                "thursday" to times.get(3),
                "friday" to times.get(4),
                "saturday" to times.get(5),
                "sunday" to times.get(6),
            )
        ).header(
            "Accept" to "application/json",
            "language" to SharedPreferences.getLanguage(this),
            "Authorization" to SharedPreferences.getToken(this).toString()
        ).responseJson { _, _, result ->
            result.success {
                // The server's address_id becomes the "_id" of the locally stored address.
                val addressId = it.obj().optString("address_id")
                val relaypointJson = JSONObject().put("name", aName)
                relaypointJson.put("_id", addressId)
                relaypointJson.put("zip_code", aZipCode)
                relaypointJson.put("street", aAddress)
                relaypointJson.put("city", aCity)
                // optString turns a JSON null into the text "null". For example
                // {"phone_number":null} gives "null", which is stored as "", while a real number
                // is copied unchanged.
                relaypointJson.put("phone_number", if(addressItem!!.optString("phone_number") == "null") "" else addressItem!!.optString("phone_number"))
                runOnUiThread {
                    // The selection is written before CheckoutActivity is started.
                    SharedPreferences.setPrefences(this@ChooseRelayPointActivity, Constants.FILE_USER, Constants.SELECTED_ADDRESS, relaypointJson.toString())
                    // The TRACK_ORDER request code is what onActivityResult matches to decide
                    // whether to close this screen.
                    startActivityForResult(Intent(this@ChooseRelayPointActivity, CheckoutActivity::class.java), Constants.TRACK_ORDER)
                }
            }
            result.failure {
                runOnUiThread {
                    Toast.makeText(
                        this@ChooseRelayPointActivity,
                        it.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the TRACK_ORDER request closes this activity and reports OK upward.
        // Any other result keeps the list open so another point can be chosen.
        if(requestCode == Constants.TRACK_ORDER) {
            if(resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

}
