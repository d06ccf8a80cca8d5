package es.velvitra.flsaa.activities

import com.github.kittinunf.fuel.json.FuelJson

import es.velvitra.flsaa.databinding.ActivityNewAddressBinding

class NewAddressActivityGetProfileSuccess(private val activity: NewAddressActivity) : (FuelJson) -> Unit {
    override fun invoke(json: FuelJson) {
        activity.runOnUiThread {
            try {
                val user = json.obj().getJSONObject("user")
                val binding = activity.binding as ActivityNewAddressBinding
                binding.edtEmail.setText(user.optString("email", ""))
            } catch (ex: Exception) {
            }
        }
    }
}
