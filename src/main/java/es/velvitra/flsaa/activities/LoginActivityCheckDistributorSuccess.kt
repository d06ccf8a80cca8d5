/*
 * Handles a successful distributor check on the UI thread by hiding the spinner and branching on
 * the response status. Errors are toasted, and a new user goes to password reset with the typed
 * number. Success reveals and focuses the password field, shows the keyboard and relabels the
 * button, which makes the next sign-in press call login().
 */
package es.velvitra.flsaa.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.github.kittinunf.fuel.json.FuelJson
import es.velvitra.flsaa.R

internal class LoginActivityCheckDistributorSuccess(private val activity: LoginActivity) : (FuelJson) -> Unit {
    override fun invoke(it: FuelJson) {
        activity.runOnUiThread {
            val res = it.obj()

            activity.binding.progressBar.visibility = View.GONE
            // The variant with a trailing space also counts as an error; unlisted statuses only
            // hide the spinner.
            if (res.getString("status") == "error" || res.getString("status") == "error ") {
                Toast.makeText(activity, res.getString("message"), Toast.LENGTH_LONG).show()
            } else if (res.getString("status") == "new_user") {
                activity.startActivity(Intent(activity, ResetPasswordActivity::class.java).apply { putExtra("number_for_pin", activity.binding.edtDistributorNumber.text.toString()) })
            } else if (res.getString("status") == "success") {
                activity.binding.edtPassword.visibility = View.VISIBLE
                activity.binding.edtPassword.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(activity.binding.edtPassword, InputMethodManager.SHOW_IMPLICIT)
                activity.binding.btnSignIn.text = activity.getText(R.string.sign_in)
            }
        }
    }
}
