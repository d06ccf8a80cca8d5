/*
 * Handles a failed distributor check on the UI thread: it hides the spinner started by the sign-in
 * button, shows the server's message when the error body has one, then always shows the error's
 * own localized text.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.view.View
import android.widget.Toast
import com.github.kittinunf.fuel.core.FuelError
import es.velvitra.flsaa.Utils.Utils

internal class LoginActivityCheckDistributorFailure(private val activity: LoginActivity) : (FuelError) -> Unit {
    override fun invoke(error: FuelError) {

        Log.d("error", error.message.toString())
        val body = Utils.errorBody(error)
        activity.runOnUiThread {
            activity.binding.progressBar.visibility = View.GONE

            if (body.has("message")) {
                Toast.makeText(
                    activity,
                    body.optString("message", ""),
                    Toast.LENGTH_LONG
                ).show()
            }
            Toast.makeText(activity, error.localizedMessage, Toast.LENGTH_LONG).show()
        }
    }
}
