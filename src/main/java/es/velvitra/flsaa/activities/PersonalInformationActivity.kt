/*
 * An edit screen for the user's profile. The user JSON from the intent fills the fields, the phone
 * field gets a watcher built from the area-code list, and a five-character zip code sends a city
 * lookup to a handler given this activity. The city field opens a list built from cityList, whose
 * pick sets the shown name and city_id. Save posts every field, with city_id, to the profile
 * update endpoint.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityPersonalInformationBinding
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

class PersonalInformationActivity : BaseActivity<ActivityPersonalInformationBinding>(ActivityPersonalInformationBinding::inflate) {
    var cityList = JSONArray()
    var city_id: String? = null
    /**
     * Starts true; within this class only the zip watcher writes it, setting it false for any text
     * that isn't five characters long.
     */
    var first = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getText(R.string.account_personal_information)

        // The "user" extra must be present; !! throws when it is missing.
        val user = JSONObject(intent.getStringExtra("user")!!)
        // The profile gives null for unknown fields, the country as a name code ("ES") or a phone code, the city as an object
        fun field(name: String) = if (user.isNull(name)) "" else user.optString(name, "")
        // field treats a missing key and JSON null alike, since isNull is true for both, so either
        // leaves the box empty.
        binding.edtFirstName.setText(field("first_name"))
        binding.edtLastName.setText(field("last_name"))
        binding.edtEmail.setText(field("email"))
        binding.edtPhoneNumber.setText(field("phone_number"))
        // Trace: "+34" becomes "34", parses, and selects by phone code 34; "ES" fails toIntOrNull
        // and selects by name code; "" selects nothing and keeps the picker's default.
        val countryCode = field("country_code").replace("+", "")
        if (countryCode.toIntOrNull() != null) binding.countryCodePicker.setCountryForPhoneCode(countryCode.toInt())
        else if (countryCode.isNotEmpty()) binding.countryCodePicker.setCountryForNameCode(countryCode)
        binding.edtAddressStreet.setText(field("street_address"))
        // A missing or non-object city leaves the box empty.
        binding.edtAddressCity.setText(user.optJSONObject("city")?.optString("name", "") ?: "")
        // Empty when the profile has no city_id; a dialog pick replaces it before Save reads it.
        city_id = field("city_id")

        binding.edtPhoneNumber.addTextChangedListener(
            PersonalInformationActivityPhoneWatcher(
                AtomicReference(false), resources.getStringArray(R.array.country_area_codes), this
            )
        )

        // Attached before the saved zip code is written below, so that write runs this watcher
        // once while first is still true.
        binding.edtAddressZipCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 5) {
                    Fuel.get(Utils.API_CITIES + s.toString())
                        .header(Utils.getHeaders(this@PersonalInformationActivity))
                        .responseJson(PersonalInformationActivityCitiesHandler(this@PersonalInformationActivity))
                } else {
                    // Only the user's own zip code, loaded below, keeps its city on the first answer
                    first = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // A five-character saved zip starts the first lookup here; any other length clears first
        // at once.
        binding.edtAddressZipCode.setText(field("zip_code"))

        binding.edtAddressCity.setOnClickListener { cityDialogue() }

        binding.btnSave.setOnClickListener {
            // city_id is whatever was loaded or last picked at tap time, possibly empty.
            Fuel.post(
                Utils.API_PERSONAL_INFORMATION,
                listOf(
                    "first_name" to binding.edtFirstName.text.toString(),
                    "last_name" to binding.edtLastName.text.toString(),
                    "email" to binding.edtEmail.text.toString(),
                    "country_code" to binding.countryCodePicker.selectedCountryCode,
                    "phone_number" to binding.edtPhoneNumber.text.toString(),
                    "street_address" to binding.edtAddressStreet.text.toString(),
                    "zip_code" to binding.edtAddressZipCode.text.toString(),
                    "city_id" to city_id
                )
            )
                .header(Utils.getHeaders(this))
                .responseJson(PersonalInformationActivitySaveHandler(this))
        }
    }

    fun cityDialogue() {
        // Indexes match cityList, so picking 0 shows names[0] and stores the _id of cityList's
        // first entry.
        val names = Array(cityList.length()) { cityList.getJSONObject(it).getString("name") }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.account_city))
            .setItems(names) { _, which ->
                binding.edtAddressCity.setText(names[which])
                city_id = cityList.getJSONObject(which).getString("_id")
            }
            .show()
    }
}
