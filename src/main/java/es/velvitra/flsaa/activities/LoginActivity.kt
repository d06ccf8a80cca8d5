/*
 * Runs a two-step sign-in: the sign-in button first asks the server whether the typed distributor
 * number exists, and once a handler makes the password field visible the same button calls login()
 * instead. The visibility of the password, confirm-password and PIN fields is the shared state
 * that decides which step runs and which checks and parameters login() uses. The number is sent
 * dash-grouped by renderDistributor(). A successful login stores the user's reference, name, first
 * role id and token in preferences before opening the menu. Flag images switch the app language
 * and recreate the screen.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.Toast
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.Locale.LocaleHelper
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityLoginBinding
import org.json.JSONObject

class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each flag stores a language code and recreates the activity, so the layout is inflated
        // again with strings for the new locale.
        binding.spanishImg.setOnClickListener { LocaleHelper.setLocale(this.baseContext, "es"); recreate() }

        binding.englishImg.setOnClickListener { LocaleHelper.setLocale(this.baseContext, "en"); recreate()}

        binding.frenchImg.setOnClickListener { LocaleHelper.setLocale(this.baseContext, "fr"); recreate()}

        binding.germanImg.setOnClickListener { LocaleHelper.setLocale(this.baseContext, "de"); recreate()}

        binding.txtForgetPassword.setOnClickListener {
            // The number is passed exactly as typed, without the dashes renderDistributor() adds,
            // under the number_for_pin extra.
            startActivity(Intent(this, ResetPasswordActivity::class.java).apply { putExtra("number_for_pin", binding.edtDistributorNumber.text.toString()) })
        }
        binding.txtCreateAccount.setOnClickListener {
            try {
                // If no app can open the link, the exception is swallowed and the tap does
                // nothing.
                startActivity( Intent(Intent.ACTION_VIEW,
                    Uri.parse(Utils.BASE_URL_NO_API ))
                )
            } catch (_: Exception) {

            }

        }


        // Section code eye
        binding.edtPassword.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only a press near the right edge counts: the trailing drawable's width plus 60
                // pixels of slack, measured back from the field's right edge. compoundDrawables[2]
                // is the right-hand drawable, so the field must keep an end drawable for this to
                // work.
                if (event.rawX >= binding.edtPassword.right - binding.edtPassword.compoundDrawables[2].bounds.width() - 60) {
                    // Comparing against the shared singleton means masked text switches to plain
                    // and any other state switches back to masked, with the eye icon swapped to
                    // match.
                    if (binding.edtPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        binding.edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        binding.edtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password, 0, R.drawable.ic_eye_active, 0)
                    } else {
                        binding.edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        binding.edtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password, 0, R.drawable.ic_eye, 0)
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the field still handles focus and
            // cursor placement.
            false
        })
        // Same toggle as the password field, applied to the confirmation field on its own.
        binding.edtConfirmPassword.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (event.rawX >= binding.edtConfirmPassword.right - binding.edtConfirmPassword.compoundDrawables[2].bounds.width() - 60) {
                    if (binding.edtConfirmPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        binding.edtConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        binding.edtConfirmPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password, 0, R.drawable.ic_eye_active, 0)
                    } else {
                        binding.edtConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        binding.edtConfirmPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password, 0, R.drawable.ic_eye, 0)
                    }
                }
            }
            false
        })
        binding.btnSignIn.setOnClickListener {
            // A visible password field means the distributor check has already succeeded, so this
            // press performs the actual login.
            if (binding.edtPassword.visibility == View.VISIBLE) {
                login()
            } else {
                // Numbers shorter than 12 characters are rejected before any request; for example,
                // 11 digits shows label_1 and stops here.
                if (binding.edtDistributorNumber.text.toString() == "" ||
                        binding.edtDistributorNumber.text.toString().length < 12) {
                    runOnUiThread {
                        Toast.makeText(
                                this@LoginActivity,
                                getText(R.string.label_1),
                                Toast.LENGTH_LONG
                        ).show()
                    }
                    return@setOnClickListener
                }

                // The spinner stays up until a check-distributor callback hides it.
                binding.progressBar.visibility = View.VISIBLE
                // The dashed number is appended to the endpoint path, so 123456789012 is sent as
                // 123-456-789-012, and the chosen language goes in a header.
                Fuel.get(Utils.API_CHECK_DISTRIBUTOR + renderDistributor())
                        .header("Accept" to "application/json", "language" to SharedPreferences.getLanguage(this))
                        .responseJson(LoginActivityCheckDistributorHandler(this))
            }
        }
    }

    private fun isValidPassword(password: String?): Boolean {
        // The lookaheads require at least one digit, one lowercase letter, one uppercase letter,
        // one symbol from the listed set and no whitespace, over at least four characters: Ab1!
        // passes, while ab1! fails for lack of an uppercase letter.
        val regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()_+=/|])(?=\\S+$).{4,}$"
        return password != null && Regex(regex).find(password) != null
    }

    /**
     * Validates the password, then the confirmation and PIN when the confirmation field is shown,
     * and posts the credentials. Each failed check shows a toast and returns without sending a
     * request.
     */
    private fun login() {
        if (!isValidPassword(binding.edtPassword.text.toString())) {
            Toast.makeText(
                    this@LoginActivity,
                    getText(R.string.label_2),
                    Toast.LENGTH_LONG
            ).show()
            return
        }

        if (binding.edtConfirmPassword.visibility == View.VISIBLE) {
            if (binding.edtPassword.text.toString() != binding.edtConfirmPassword.text.toString()) {
                Toast.makeText(
                        this@LoginActivity,
                        getText(R.string.label_3),
                        Toast.LENGTH_LONG
                ).show()
                return
            }
        }

        // The confirmation field's visibility also gates the PIN check, so an empty PIN only
        // blocks login while confirmation is shown.
        if (binding.edtConfirmPassword.visibility == View.VISIBLE) {
            if (binding.edtPin.text.toString() == "") {
                Toast.makeText(
                        this@LoginActivity,
                        getText(R.string.label_3),
                        Toast.LENGTH_LONG
                ).show()
                return
            }
        }

        var parameters: List<Pair<String, Any?>> = listOf("reference" to renderDistributor(), "password" to binding.edtPassword.text.toString())

        // The PIN is sent only while its field is visible; otherwise just reference and password
        // go.
        if (binding.edtPin.visibility == View.VISIBLE) {
            parameters = listOf("reference" to renderDistributor(), "password" to binding.edtPassword.text.toString(), "pin" to binding.edtPin.text.toString())
        }

        Fuel.post(Utils.API_LOGIN, parameters)
                .header("Accept" to "application/json", "language" to SharedPreferences.getLanguage(this))
                .responseJson { _, _, result ->
                            result.success {
                                val res = it.obj()

                                Log.d("response", res.toString())

                                // Only the status values success and error are handled; any other
                                // status leaves the screen unchanged.
                                if (res.getString("status") == "success") {
                                    SharedPreferences.setPrefences(this@LoginActivity, Constants.FILE_USER, Constants.USER_REFERENCE, res.getJSONObject("user").getString("reference"))
                                    SharedPreferences.setPrefences(this@LoginActivity, Constants.FILE_USER, Constants.USER_NAME, res.getJSONObject("user").getString("name"))
                                    // The first entry of role_ids is stored as the user level; an
                                    // empty array makes getString(0) throw.
                                    SharedPreferences.setPrefences(this@LoginActivity, Constants.FILE_USER, Constants.USER_LEVEL, res.getJSONObject("user").getJSONArray("role_ids").getString(0))
                                    SharedPreferences.setPrefences(this@LoginActivity, Constants.FILE_USER, Constants.USER_TOKEN, res.getString("token"))

                                    startActivity(Intent(this, MenuActivity::class.java))
                                } else if (res.getString("status") == "error") {
                                    runOnUiThread {
                                        Toast.makeText(
                                                this@LoginActivity,
                                                res.getString("message"),
                                                Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }

                            result.failure {
                                Log.d("error", it.response.toString())
                                // The message from the extracted error body, when present, is
                                // toasted before the generic error text, so the user can see two
                                // toasts in a row.
                                val body = Utils.errorBody(it)

                                runOnUiThread {
                                    if (body.has("message")) {
                                        Toast.makeText(
                                            this@LoginActivity,
                                            body.optString("message", ""),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                    Toast.makeText(
                                        this@LoginActivity,
                                        it.localizedMessage,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
    }

    // Formats the distributor number in groups of three digits joined by dashes
    private fun renderDistributor() : String {
        // chunked(3) leaves a short last group, so 13 digits give 123-456-789-012-3.
        return binding.edtDistributorNumber.text.toString().chunked(3).joinToString("-")
    }
}
