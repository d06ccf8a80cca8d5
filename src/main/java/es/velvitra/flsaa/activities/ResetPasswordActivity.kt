/*
 * Lets a user request a security PIN and then set a new password. The resend button checks for a
 * 12-character number, posts it (formatted by renderDistributor) to the PIN-request endpoint, and
 * on success shows a dialog. Closing that dialog starts a two-minute countdown that keeps resend
 * disabled until onFinish turns it back on. The sign-in button runs login, which validates the
 * fields in order, posts the reset request, and on success writes the returned user data and token
 * to the user preferences file before opening MenuActivity. onDestroy cancels the countdown.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityResetPasswordBinding
import java.util.regex.Matcher
import java.util.regex.Pattern

class ResetPasswordActivity : BaseActivity<ActivityResetPasswordBinding>(ActivityResetPasswordBinding::inflate) {

    /**
     * Runs for 120000 ms in 1000 ms steps. The same instance is reused each time a PIN request
     * succeeds.
     */
    var countDown = object : CountDownTimer(120000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            runOnUiThread {
                // Splits the remaining milliseconds into minutes and seconds. For example, 95000
                // gives 95000/60000 = 1 and (95000 % 60000)/1000 = 35, shown as "01:35".
                binding.counter.text = String.format(
                    "%02d:%02d",
                    millisUntilFinished / 60000,
                    millisUntilFinished % 60000 / 1000
                )
            }
        }

        // Re-enables resend, which the success dialog disabled when it started the countdown.
        override fun onFinish() {
            binding.resend.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)


        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnSignIn.setOnClickListener {
            login()
        }

        // Tapping the end drawable toggles password visibility
        binding.edtPassword.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Index 2 of compoundDrawables is the right-hand drawable. A touch counts as a tap
                // on the eye icon when its rawX is within that drawable's width of the field's
                // right edge.
                if (event.rawX >= binding.edtPassword.right - binding.edtPassword.compoundDrawables[2].bounds.width()) {

                    // Compares against the shared PasswordTransformationMethod instance. When it
                    // matches, the text is currently masked, so this branch reveals it and
                    // switches to the active eye icon.
                    if (binding.edtPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        binding.edtPassword.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        binding.edtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_password,
                            0,
                            R.drawable.ic_eye_active,
                            0
                        )
                    } else {
                        // Otherwise the text is currently shown, so this masks it again and
                        // restores the plain eye icon.
                        binding.edtPassword.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        binding.edtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_password,
                            0,
                            R.drawable.ic_eye,
                            0
                        )
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles focus and
            // cursor placement.
            false
        }

        // Same visibility toggle as the password field, applied to the confirmation field.
        binding.edtConfirmPassword.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (event.rawX >= binding.edtConfirmPassword.right - binding.edtConfirmPassword.compoundDrawables[2].bounds.width()) {

                    if (binding.edtConfirmPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        binding.edtConfirmPassword.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        binding.edtConfirmPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_password,
                            0,
                            R.drawable.ic_eye_active,
                            0
                        )
                    } else {
                        binding.edtConfirmPassword.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        binding.edtConfirmPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_password,
                            0,
                            R.drawable.ic_eye,
                            0
                        )
                    }
                }
            }
            false
        }

        // Pre-fills the number when the launching intent passed one under "number_for_pin".
        if (intent.getStringExtra("number_for_pin") != null)
            binding.edtDistributorNumber.setText(intent.getStringExtra("number_for_pin"))

        // The counter starts at "02:00" and resend starts enabled. The counter only becomes
        // visible after a PIN request succeeds.
        binding.counter.text = "02:00"
        binding.resend.isEnabled = true
        binding.resend.setOnClickListener {
            // Requires exactly 12 characters, so renderDistributor always sends four
            // dash-separated groups of three. The empty check is already implied by the length
            // check.
            if (binding.edtDistributorNumber.text.toString() == "" || binding.edtDistributorNumber.text.toString().count()!=12)
                Toast.makeText(
                    this,
                    getText(R.string.label_10),
                    Toast.LENGTH_LONG
                ).show()
            else {
                Fuel.post(
                    Utils.API_REQUEST_PASSWORD,
                    listOf("reference" to renderDistributor())
                ).header(
                    "Accept" to "application/json",
                    "language" to SharedPreferences.getLanguage(this)
                ).responseJson { _, _, result ->
                    result.success {
                        val jsonObject = it.obj()
                        Log.d("result", jsonObject.toString())
                        // Only "success" and "error" are handled. Any other status value makes no
                        // visible change.
                        when (jsonObject.getString("status")) {
                            "success" -> {
                                runOnUiThread {
                                    AlertDialog.Builder(this)
                                        .setTitle(getText(R.string.sign_in))
                                        .setMessage("Se ha enviado un PIN de seguridad a su correo electrónico")
                                        .setPositiveButton(R.string.close) { dialogInterface, _ ->
                                            dialogInterface.dismiss()

                                            // The countdown starts and resend is disabled only
                                            // when the user closes the dialog, not at the moment
                                            // the response arrives.
                                            countDown.start()
                                            binding.resend.isEnabled = false
                                            binding.counter.visibility = View.VISIBLE
                                        }
                                        .create()
                                        .show()
                                }
                            }

                            "error" -> {
                                // On "error", the server's own message field is shown to the user.
                                Log.e("error", jsonObject.toString())
                                runOnUiThread {
                                    Toast.makeText(
                                        this,
                                        jsonObject.getString("message"),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                    // Transport or parse failures show the error's localized message and log the
                    // raw response.
                    result.failure {
                        Log.e("error1", it.response.toString())
                        runOnUiThread {
                            Toast.makeText(
                                this,
                                it.localizedMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every lookahead holds: at least one digit, one lowercase letter, one
     * uppercase letter and one character from the listed special set, with no whitespace and at
     * least 4 characters. For example, "Ab1!" passes, while "ab1!" fails because it has no
     * uppercase letter.
     */
    private fun isValidPassword(password: String?): Boolean {
        val PASSWORD_PATTERN = ("^" +
                "(?=.*[0-9])" +           //Al menos 1 digito
                "(?=.*[a-z])" +           //Al menos 1 minuscula
                "(?=.*[A-Z])" +           //Al menos 1 mayuscula
                "(?=.*[!@#$%^&*()_+=/|])" +           //Al menos 1 caracter especial
                "(?=\\S+$)" +             //No white spaces
                ".{4,}" +                 //Al menos 4 caracteres de longitud
                "$")
        val pattern: Pattern = Pattern.compile(PASSWORD_PATTERN)
        // A null password is matched as an empty string, so it fails the check.
        val matcher: Matcher = pattern.matcher(password ?: "")
        // Because the pattern is anchored with ^ and $, find succeeds only when the whole string
        // matches.
        return matcher.find()
    }

    /**
     * Checks the fields in a fixed order and shows the toast for the first one that fails: number,
     * PIN, password rules, then confirmation match. Unlike resend, this path does not check the
     * number's length.
     */
    private fun login() {
        if (binding.edtDistributorNumber.text.toString() == "")
            Toast.makeText(
                this,
                getText(R.string.label_10),
                Toast.LENGTH_LONG
            ).show()
        else if (binding.edtPin.text.toString() == "") {
            Toast.makeText(
                this,
                getText(R.string.label_12),
                Toast.LENGTH_LONG
            ).show()
        } else if (!isValidPassword(binding.edtPassword.text.toString())) {
            Toast.makeText(
                this,
                getText(R.string.label_13),
                Toast.LENGTH_LONG
            ).show()
        } else if (binding.edtPassword.text.toString() != binding.edtConfirmPassword.text.toString()) {
            Toast.makeText(
                this,
                getText(R.string.label_14),
                Toast.LENGTH_LONG
            ).show()
        } else {
            val params = listOf(
                "reference" to renderDistributor(),
                "password" to binding.edtPassword.text.toString()
            )
            // The PIN is sent only while its field is visible. Otherwise only the reference and
            // password are sent.
            val finalparams = if (binding.edtPin.visibility == View.VISIBLE) {
                listOf(
                    "reference" to renderDistributor(),
                    "password" to binding.edtPassword.text.toString(),
                    "pin" to binding.edtPin.text.toString()
                )
            } else {
                params
            }
            // The request reaches the reset endpoint only after all four field checks have passed.
            Fuel.post(
                Utils.API_RESET_PASSWORD,
                finalparams
            ).header(
                "Accept" to "application/json",
                "language" to SharedPreferences.getLanguage(this)
            ).responseJson { _, _, result ->
                result.success {
                    val jsonObject = it.obj()
                    when (jsonObject.getString("status")) {
                        "success" -> {
                            // On success, the user reference, name, level and token are saved
                            // under FILE_USER for use by later screens.
                            SharedPreferences.setPrefences(
                                this,
                                Constants.FILE_USER,
                                Constants.USER_REFERENCE,
                                jsonObject.getJSONObject("user").getString("reference")
                            )
                            SharedPreferences.setPrefences(
                                this,
                                Constants.FILE_USER,
                                Constants.USER_NAME,
                                jsonObject.getJSONObject("user").getString("name")
                            )
                            // Only the first entry of role_ids is stored as the user level.
                            SharedPreferences.setPrefences(
                                this,
                                Constants.FILE_USER,
                                Constants.USER_LEVEL,
                                jsonObject.getJSONObject("user").getJSONArray("role_ids")
                                    .getString(0)
                            )
                            SharedPreferences.setPrefences(
                                this,
                                Constants.FILE_USER,
                                Constants.USER_TOKEN,
                                jsonObject.getString("token")
                            )
                            // Opens the menu. This activity is not finished here, so it stays on
                            // the back stack.
                            startActivity(Intent(this, MenuActivity::class.java))
                        }
                        "error" -> {
                            runOnUiThread {
                                Toast.makeText(
                                    this,
                                    jsonObject.getString("message"),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                // Network or parse failures show the error's localized message.
                result.failure {
                    runOnUiThread {
                        Toast.makeText(
                            this,
                            it.localizedMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the countdown so onTick and onFinish do not touch the binding after the activity
        // is destroyed.
        countDown.cancel()
        super.onDestroy()
    }

    // Formats the distributor number in groups of three separated by dashes
    private fun renderDistributor(): String {
        // For example, "123456789012" becomes "123-456-789-012". A length that is not a multiple
        // of three leaves a shorter last group, so "12345" becomes "123-45".
        return binding.edtDistributorNumber.text.toString().chunked(3).joinToString(separator = "-")
    }
}
