/*
 * A form for adding an address or, when the intent carries one as JSON, editing it; in add mode it
 * requests the profile instead of filling fields from an address. Typing a five-character zip code
 * sends a city lookup whose answer goes to a handler given this activity. Tapping the city field
 * lists cityList, and a pick sets the shown name, city_id and cityOB. Proceed posts all fields to
 * the add endpoint, or to the edit endpoint with the address's _id when addressObject is set.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityNewAddressBinding
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

class NewAddressActivity : BaseActivity<ActivityNewAddressBinding>(NewAddressActivityBindingInflater) {
    /**
     * Read by cityDialogue; while it is still the initial empty array the dialog shows no entries.
     */
    var cityList = JSONArray()
    /**
     * Starts null; the edited address or a dialog pick sets it, and its value at tap time is what
     * Proceed sends.
     */
    var city_id: String? = null
    var cityOB: JSONObject? = null
    /**
     * Non-null means edit mode: it picks the edit endpoint and supplies the _id appended to it.
     */
    var addressObject: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getText(R.string.add_a_new_address)

        binding.edtPhoneNumber.addTextChangedListener(
            NewAddressActivityPhoneWatcher(
                AtomicReference(false), resources.getStringArray(R.array.country_area_codes), this
            )
        )

        // One flag instance shared by every zip lookup this screen sends, so whatever the handler
        // records in it carries over between lookups.
        val usedCityApiOnce = AtomicReference<Boolean?>(false)
        binding.edtZipCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on each change that leaves exactly five characters, so replacing one digit
                // of a full zip sends another lookup; a null Editable becomes "null", four
                // characters, and sends nothing.
                if (s.toString().length == 5) {
                    Fuel.get(Utils.API_CITIES + s.toString())
                        .header(Utils.getHeaders(this@NewAddressActivity))
                        .responseJson(NewAddressActivityCitiesHandler(this@NewAddressActivity, usedCityApiOnce))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.edtCity.setOnClickListener { cityDialogue() }

        if (intent.hasExtra(ListConstants.ADDRESS_OBJECT)) {
            val address = JSONObject(intent.getStringExtra(ListConstants.ADDRESS_OBJECT)!!)
            addressObject = address
            // JSON nulls come back from optString as the text "null"
            fun field(key: String) = if (address.optString(key) == "null") "" else address.optString(key)
            binding.toolbar.txtTitle.text = getText(R.string.edit_address)
            binding.edtName.setText(field("name"))
            binding.edtStreet.setText(field("street"))
            binding.edtAdditionalStreet.setText(field("additional_street"))
            binding.edtEmail.setText(field("email"))
            binding.edtPhoneNumber.setText(field("phone_number"))
            // optInt falls back to 34 when the key is missing or not a number.
            binding.countryCodePicker.setCountryForPhoneCode(address.optInt("country_code", 34))
            // city may be an object with a name or plain text; only the object form gives cityOB
            // below, text leaves it null.
            binding.edtCity.setText(if (address.opt("city") is JSONObject) address.getJSONObject("city").optString("name") else field("city"))
            city_id = address.optString("city_id")
            cityOB = address.optJSONObject("city")
            // The zip watcher is already attached, so a five-character saved zip written here
            // starts a city lookup just as typing would.
            binding.edtZipCode.setText(field("zip_code"))
        } else {
            getProfile()
        }

        binding.btnProceed.setOnClickListener {
            // The URL is chosen at tap time; getString throws JSONException if the edited address
            // has no _id.
            Fuel.post(
                if (addressObject == null) Utils.API_ADD_ADDRESS else Utils.API_EDIT_ADDRESS + addressObject!!.getString("_id"),
                listOf(
                    "name" to binding.edtName.text.toString(),
                    "street" to binding.edtStreet.text.toString(),
                    "additional_street" to binding.edtAdditionalStreet.text.toString(),
                    "zip_code" to binding.edtZipCode.text.toString(),
                    "city_id" to city_id,
                    "phone_number" to binding.edtPhoneNumber.text.toString(),
                    "email" to binding.edtEmail.text.toString(),
                    "country_code" to binding.countryCodePicker.selectedCountryCode
                )
            )
                .header(Utils.getHeaders(this))
                .responseJson(NewAddressActivitySaveHandler(this))
        }
    }

    fun getProfile() {
        Fuel.get(Utils.API_PROFILE)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success(NewAddressActivityGetProfileSuccess(this))
                result.failure(NewAddressActivityGetProfileFailure(this))
            }
    }

    fun cityDialogue() {
        // names keeps cityList's order, so which indexes both alike: picking entry 2 shows
        // names[2] and stores the _id and object of cityList entry 2; an entry without name makes
        // getString throw while the dialog is built.
        val names = Array(cityList.length()) { cityList.getJSONObject(it).getString("name") }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.account_city))
            .setItems(names) { _, which ->
                binding.edtCity.setText(names[which])
                city_id = cityList.getJSONObject(which).getString("_id")
                cityOB = cityList.getJSONObject(which)
            }
            .show()
    }
}
