package es.velvitra.flsaa.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
    var first = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.txtTitle.text = getText(R.string.account_personal_information)

        val user = JSONObject(intent.getStringExtra("user")!!)
        binding.edtFirstName.setText(user.optString("first_name", ""))
        binding.edtLastName.setText(user.optString("last_name", ""))
        binding.edtEmail.setText(user.optString("email", ""))
        binding.edtPhoneNumber.setText(user.optString("phone_number", ""))
        binding.countryCodePicker.setCountryForPhoneCode(user.optInt("country_code", 34))
        binding.edtAddressStreet.setText(user.optString("street_address", ""))
        binding.edtAddressCity.setText(user.optString("city", ""))
        city_id = user.optString("city_id", "")

        binding.edtPhoneNumber.addTextChangedListener(
            PersonalInformationActivityOnCreateInlinedAddTextChangedListenerDefaultClosure(
                AtomicReference(false), resources.getStringArray(R.array.country_area_codes), this
            )
        )

        binding.edtAddressZipCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 5) {
                    Fuel.get(Utils.API_CITIES + s.toString())
                        .header(Utils.getHeaders(this@PersonalInformationActivity))
                        .responseJson(PersonalInformationActivityOnCreateClosure11x1(this@PersonalInformationActivity))
                } else {
                    // Only the user's own zip code, loaded below, keeps its city on the first answer
                    first = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.edtAddressZipCode.setText(user.optString("zip_code", ""))

        binding.edtAddressCity.setOnClickListener { cityDialogue() }

        binding.btnSave.setOnClickListener {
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
                .responseJson(PersonalInformationActivityOnCreateClosure10x1(this))
        }
    }

    fun cityDialogue() {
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
