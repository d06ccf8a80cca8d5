/*
 * Handles a saved-address body in the same way as the save handler, and also keeps the whole save
 * Result from construction. After the body is handled, the failure path runs on that stored
 * Result: it shows the message parsed from the error body and then the error's localized message.
 */
package es.velvitra.flsaa.activities

import android.app.Activity
import android.widget.Toast

import android.util.Log

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure

import es.velvitra.flsaa.Utils.Utils

class NewAddressActivitySaveSuccess(
    private val activity: NewAddressActivity,
    private val result: Result<FuelJson, FuelError>
) : (FuelJson) -> Unit {
    override fun invoke(json: FuelJson) {
        val jsonObject = json.obj()
        val status = jsonObject.getString("status")
        if (status == "success") {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()

        } else if (status == "error") {
            activity.runOnUiThread {
                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
            }
        }
        // This depends only on the Result given at construction, not on json. The error toasts
        // therefore appear only when that Result is a failure, and after any status handling
        // above.
        result.failure { error ->
            val body = Utils.errorBody(error)
            Log.d("message", body.toString())
            activity.runOnUiThread {
                // The address-name-exist code becomes a fixed Spanish uniqueness message. Other
                // codes are shown unchanged.
                if (body.optString("message") == "address-name-exist") {
                    Toast.makeText(activity, "El nombre de la dirección de entrega debe ser único", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(activity, body.optString("message"), Toast.LENGTH_LONG).show()
                }
            }
            Toast.makeText(activity, error.localizedMessage, Toast.LENGTH_LONG).show()

        }
    }
}
