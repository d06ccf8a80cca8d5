/*
 * On the UI thread, copies the profile's user email into the email field. Any parse error, such as
 * a missing user object, is swallowed.
 */
package es.velvitra.flsaa.activities

import com.github.kittinunf.fuel.json.FuelJson

class NewAddressActivityGetProfileSuccess(private val activity: NewAddressActivity) : (FuelJson) -> Unit {
    override fun invoke(json: FuelJson) {
        activity.runOnUiThread {
            try {
                val user = json.obj().getJSONObject("user")
                activity.binding.edtEmail.setText(user.optString("email", ""))
            } catch (ex: Exception) {
            }
        }
    }
}
