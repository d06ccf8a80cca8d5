/*
 * Checks that a distributor number was entered, then posts it, grouped with dashes, to the
 * password-request endpoint, with the stored language and token sent as headers. A JSON reply
 * whose status is "success" opens ResetPasswordActivity and closes this screen. Any other status
 * shows the server's message or a fallback text, and a failed request shows the error message.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityRequestPasswordBinding

class RequestPasswordActivity : BaseActivity<ActivityRequestPasswordBinding>(ActivityRequestPasswordBinding::inflate){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.ivBack.setOnClickListener { onBackPressed() }

        binding.btnSignIn.setOnClickListener {
            // Only a fully empty field is rejected, so text made of spaces still reaches the
            // request.
            if (binding.edtDistributorNumber.text.toString() == ""){
                Toast.makeText(this, getText(R.string.label_10), Toast.LENGTH_LONG).show()

            }else{
                // The number is sent as a form parameter named reference, in its dashed form
                // rather than as typed.
                val request =Fuel.post( Utils.API_REQUEST_PASSWORD, listOf("reference" to renderDistributor()))
                                .header(
                                    "accept" to "application/json",
                                    "language" to SharedPreferences.getLanguage(this),
                                    "Authorization" to SharedPreferences.getToken(this).toString(),
                                    )

                request.responseJson { _, _, result ->
                    result.success {
                        val res = it.obj()
                        // The outcome rests on the status field of the body, so a successful HTTP
                        // reply can still end in the message toast.
                        if (res.getString("status") == "success"){
                            startActivity(Intent(this, ResetPasswordActivity::class.java))
                            // finish removes this screen, so going back from the reset screen
                            // skips it.
                            finish()
                        }else
                            runOnUiThread { Toast.makeText(this, res.optString("message", getString(R.string.label_11)), Toast.LENGTH_LONG).show() }
                    }
                    result.failure {
                        runOnUiThread { Toast.makeText(this, it.message, Toast.LENGTH_LONG).show() }
                    }
                }
            }
        }
    }

    // Formats the distributor number as groups of three digits joined by dashes
    private fun renderDistributor(): String{
        // For example, 12345678 becomes 123-456-78, and the last group keeps whatever remains.
        return binding.edtDistributorNumber.text.toString().chunked(3).joinToString("-")
    }
}
