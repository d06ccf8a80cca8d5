/*
 * Handles the response to saving a new address. A success status returns RESULT_OK to the caller
 * and closes the screen. An error status shows the server's message. A failed request shows the
 * message parsed from the error body and then the error's own localized message.
 */
package es.velvitra.flsaa.activities

import android.app.Activity
import android.util.Log
import android.widget.Toast

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

import es.velvitra.flsaa.Utils.Utils

class NewAddressActivitySaveHandler(private val activity: NewAddressActivity) : (Request, Response, Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<FuelJson, FuelError>) {
        result.success { data ->
            val jsonObject = data.obj()
            // getString throws if status is absent. Any status other than success or error does
            // nothing.
            val status = jsonObject.getString("status")
            if (status == "success") {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()

            } else if (status == "error") {
                activity.runOnUiThread {
                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                }
            }
        }
        result.failure { error ->
            val body = Utils.errorBody(error)
            Log.d("message", body.toString())
            activity.runOnUiThread {
                // The address-name-exist code is replaced with a Spanish message saying the
                // delivery address name must be unique. Any other message is shown as sent.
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
