/*
 * Lets the user enter or waive a NIF code during checkout, then moves on to the next checkout
 * screen. On create, a profile request fills the field and stores the user JSON. Save checks the
 * input against that JSON, posts a non-empty code, and on success calls checkShipping.
 * checkShipping opens one of two activities under Constants.TRACK_ORDER. When that activity
 * returns RESULT_OK, this screen returns RESULT_OK to its caller and finishes.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityCheckOutNifCodeBinding
import org.json.JSONObject

class CheckOutNifCodeActivity :
    BaseActivity<ActivityCheckOutNifCodeBinding>(ActivityCheckOutNifCodeBinding::inflate) {
    /**
     * Set only by the profile callback; until then Save passes the empty-field check and then
     * returns silently.
     */
    lateinit var user: JSONObject
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true);

        binding.layoutHeader.ivBack.setOnClickListener { onBackPressed() }
        binding.layoutHeader.ivFavorite.visibility = View.INVISIBLE
        binding.layoutHeader.txtTitle.text = getText(R.string.nif_Code)
        binding.layoutHeader.ivHome.visibility = View.VISIBLE
        binding.layoutHeader.ivFavorite.visibility = View.GONE
        binding.layoutHeader.txtCart.visibility = View.GONE

        binding.layoutHeader.ivHome.setOnClickListener {
            val intent = Intent(this, MenuActivity::class.java)
            // If MenuActivity is already in the task, the activities above it are removed rather
            // than a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }


        // Only the success branch is handled, and parse errors are swallowed, so on any failure
        // the field stays empty and user stays unset.
        Fuel.get(Utils.API_PROFILE).header(Utils.getHeaders(this)).responseJson { request, response, result ->
            result.success { it ->
                runOnUiThread {

                    try {
                        user =   it.obj().getJSONObject("user")
                        // optString yields the text "null" for a JSON null, which is shown as an
                        // empty field.
                        binding.edtNifCode.setText(if (user.optString("nif_code")=="null") "" else user.optString("nif_code"))
                        // A user who needs a NIF gets no checkbox, so they cannot waive the code.
                        if(user.optBoolean("need_nif",false)) binding.noNifCode.visibility= View.GONE


                    } catch (ex: Exception) {
                    }
                }
            }
        }


        binding.btnSave.setOnClickListener {
            // Checks run in order: empty and not waived, then profile not loaded, then required
            // but empty, then too short.
            if (binding.edtNifCode.text.toString() == "" && !binding.noNifCode.isChecked) {
                Toast.makeText(this, getText(R.string.label_7), Toast.LENGTH_LONG).show()

                return@setOnClickListener

            } else if (!::user.isInitialized) {
                return@setOnClickListener
            } else if (user.optBoolean("need_nif", false) && binding.edtNifCode.text.toString() == "") {
                Toast.makeText(this, getText(R.string.nif_level), Toast.LENGTH_LONG).show()
            } else {
                // Codes under 8 characters are rejected unless the box is checked. For example,
                // "1234567" is refused when the box is unchecked. When it is checked, that same
                // code is still posted below.
                if (binding.edtNifCode.text.toString().length < 8 && !binding.noNifCode.isChecked) {
                    Toast.makeText(this, getText(R.string.label_7), Toast.LENGTH_LONG).show()

                } else {

                    // An empty code means the user waived it, so the server update is skipped.
                    if(binding.edtNifCode.text.toString()!=""){

                        Fuel.post(
                            Utils.API_NIF_PROFILE,
                            listOf(
                                "nif_code" to binding.edtNifCode.text.toString()
                            )
                        ).header(
                            Utils.getHeaders(this)
                        ).responseJson { request, response, result ->
                            result.success {
                                val obj = it.obj()
                                // Only a status of "success" advances; any other status shows the
                                // server's message. getString throws if either key is missing.
                                if (obj.getString("status") == "success") {
                                    checkShipping()
                                } else {
                                    Toast.makeText(this, obj.getString("message"), Toast.LENGTH_LONG)
                                        .show()
                                }
                            }
                        }

                    }else{
                        checkShipping()
                    }
                }
            }
        }


    }

    internal fun checkShipping() {

        Fuel.get(
            Utils.API_CHECK_SHIPPING,
        ).header(
            Utils.getHeaders(this)
        ).responseJson { request, response, result ->
            result.success {
                val obj = it.obj()
                if (obj.getString("status") == "success") {
                    // A true "no-shipping" skips delivery choice and opens checkout flagged with
                    // NO_ADDRESS. Otherwise delivery mode opens. Both use TRACK_ORDER, so
                    // onActivityResult handles either one.
                    if (obj.optBoolean("no-shipping", false)) {
                        val intent = Intent(this, CheckoutActivity::class.java)
                        intent.putExtra(ListConstants.NO_ADDRESS, true)
                        startActivityForResult(intent, Constants.TRACK_ORDER)
                    } else {
                        val intent = Intent(this, DeliveryModeActivity::class.java)
                        intent.putExtra(ListConstants.GO_TO_CART, true)
                        startActivityForResult(intent, Constants.TRACK_ORDER)
                    }
                    runOnUiThread {

                    }
                } else {
                    Toast.makeText(this, obj.getString("message"), Toast.LENGTH_LONG).show()
                }

            }
            // Network or parse failures are shown as a toast with the error's message.
            result.failure {
                runOnUiThread {
                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result leaves this screen open so the user can retry.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

}
