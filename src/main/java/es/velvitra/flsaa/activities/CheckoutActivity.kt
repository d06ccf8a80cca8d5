/*
 * Builds a checkout summary screen. On creation it fetches the checkout for the stored selected
 * address, or for no address when the launching intent sets NO_ADDRESS, then fills the address
 * block, item list and totals. A second request fetches a shareable customer-review link and the
 * client total. Both requests use Fuel with headers from Utils and push view updates through
 * runOnUiThread; both may write the shared address field. Proceeding requires the agreement
 * checkbox and opens PaymentWebViewActivity, and an OK result from it closes this screen with OK
 * as well.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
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
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.ActivityCheckoutBinding
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject
import java.util.ArrayList

class CheckoutActivity : BaseActivity<ActivityCheckoutBinding>(ActivityCheckoutBinding::inflate) {

    /**
     * Set from the checkout response's "total" on success; stays 0.0 until then.
     */
    var total : Double = 0.0
    lateinit var adapter : BasicAdapter
    /**
     * Assigned only when a stored address is read; reading it on the NO_ADDRESS path would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var address : JSONObject
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.layoutHeader.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.layoutHeader.ivHome.setVisibility(View.VISIBLE)
        binding.layoutHeader.ivFavorite.setVisibility(View.GONE)
        binding.layoutHeader.txtCart.setVisibility(View.GONE)
        binding.layoutHeader.ivHome.setOnClickListener{
            val intent = Intent(this, MenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // Tapping the agreement text opens the terms PDF in whatever app handles ACTION_VIEW for
        // that URI.
        binding.txtAgree.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://shop.example/pdf/Condiciones_Generales_de_Uso_u_politica_devolucion_y_recomprav.pdf")
            }
            startActivity(intent)
        }
        binding.layoutHeader.txtTitle.text = getText(R.string.checkout)
        adapter = BasicAdapter(this)

        // Without an address the checkout endpoint is called without its trailing slash
        val url = if(intent.getBooleanExtra(ListConstants.NO_ADDRESS,false)){
            // Drops the last character of API_CHECKOUT, so ".../checkout/" would become
            // ".../checkout".
            Utils.API_CHECKOUT.substring(0,Utils.API_CHECKOUT.length-1)
        }
        else if (SharedPreferences.getPreferences(this,Constants.FILE_USER,Constants.SELECTED_ADDRESS) != null){
            address =  JSONObject(
                SharedPreferences.getPreferences(
                    this,
                    Constants.FILE_USER,
                    Constants.SELECTED_ADDRESS
                ).toString()
            )
            Utils.API_CHECKOUT + address.getString("_id")
        } else{
            ""
        }
        Fuel.get(url)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    Log.d("resultsError",it.obj().toString())
                    // getJSONArray throws if "checkout_list" is missing, so the success block
                    // stops before any view is updated.
                    val list = it.obj().getJSONArray("checkout_list")
                    // optJSONObject gives null when "shippingAddress" is absent or not an object;
                    // it is dereferenced only in the address branch below.
                    val address_json = it.obj().optJSONObject("shippingAddress")
                    runOnUiThread {
                        binding.progressInclude.popupProgress.visibility = View.GONE
                        // Reads the same extra as the URL choice, so the address section is hidden
                        // exactly when no address was sent.
                        if(intent.getBooleanExtra(ListConstants.NO_ADDRESS,false)){
                            binding.deliveryAddressTitleTxt.visibility = View.GONE
                            binding.fboAddressLl.visibility = View.GONE
                        }
                        else{
                            binding.txtAddressName.text = address_json.optString("name")
                            // optString returns the text "null" for a JSON null, so that text is
                            // compared and blanked here and for phone and email.
                            binding.txtAddressStreet.text = if(address_json.optString("street") == "null") "" else address_json.optString("street")
                            // City may arrive either as a nested object with a "name" or as a
                            // plain string.
                            binding.txtAddressCity.text = if(address_json.opt("city") is JSONObject) address_json.getJSONObject("city").optString("name") else address_json.optString("city")
                            binding.txtAddressZipCode.text = address_json.optString("zip_code")
                            // The parcel user name is made visible only for a non-empty
                            // "reference"; otherwise its layout visibility is left as is.
                            if(address_json.optString("reference") != "" ){
                                binding.txtAddressParcelUserName.visibility = View.VISIBLE
                                binding.txtAddressParcelUserName.text = address_json.optString("user_name")
                            }
                            binding.txtAddressPhone.text = if (address_json.optString("phone_number") == "null") "" else address_json.optString("phone_number")
                            binding.txtAddressEmail.text = if (address_json.optString("email") == "null" )"" else address_json.optString("email")
                        }

                        binding.rcvCheckout.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
                    }
                    // Each item is posted to the UI thread separately and added to the adapter
                    // through setItem in list order.
                    for(i in 0 until list.length()){
                        runOnUiThread {
                            val item = list.getJSONObject(i)
                            adapter.setItem(
                                GenericClass(
                                    item,
                                    R.layout.layout_item_checkout
                                )
                            )
                        }
                    }
                    // getDouble throws if "total", "total_cc" or "shipment" is missing, leaving
                    // the totals unset.
                    total = it.obj().getDouble("total")
                    val totalCC = it.obj().getDouble("total_cc")
                    val shipment = it.obj().getDouble("shipment")
                    runOnUiThread {
                        // Formats with the default locale: total 12.5 and totalCC 0.25 give "12.50
                        // €/0.250 cc", or "12,50 €/0,250 cc" in a Spanish locale.
                        binding.txtTotal.text = String.format("%.2f",total) +" €/"+ String.format("%.3f",totalCC) + " cc"
                        binding.txtShippingFees.text = String.format("%.2f",shipment)  +" "
                    }
                }
                result.failure {
                    Log.d("resultsError",it.response.toString())
                    runOnUiThread {
                        binding.progressInclude.popupProgress.visibility = View.GONE
                    }
                    // Unlike the progress change, this Toast is not wrapped in runOnUiThread.
                    Toast.makeText(this@CheckoutActivity,it.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        // Starts the second request while the checkout request is still in flight; which one
        // finishes first is not fixed.
        populateCustomerReviewLink()
        // The adapter is attached before items arrive; items are added later from the checkout
        // callback.
        binding.rcvCheckout.adapter = adapter
        binding.btnProceed.setOnClickListener {
            if (!binding.ckbxProceed.isChecked){
                Toast.makeText(this,this.getText(R.string.label_6), Toast.LENGTH_LONG).show()
            }
            else{

                val intent = Intent(this, PaymentWebViewActivity::class.java)
                // The TRACK_ORDER request code is matched in onActivityResult to close this
                // screen.
                startActivityForResult(intent, Constants.TRACK_ORDER)
            }
        }
    }

    /**
     * Fetches the client total and share link; unlike the checkout URL, the address id is joined
     * with a "/".
     */
    fun populateCustomerReviewLink() {
        var url = Utils.API_CUSTOMER_REVIEW_LINKS
        // Without an address the link is asked for without its address part, as the checkout above
        if (!intent.getBooleanExtra(ListConstants.NO_ADDRESS,false) && SharedPreferences.getPreferences(this,Constants.FILE_USER,Constants.SELECTED_ADDRESS) != null) {
        address =  JSONObject(
            SharedPreferences.getPreferences(
                this,
                Constants.FILE_USER,
                Constants.SELECTED_ADDRESS
            ).toString()
        )
        // For an id "abc" the URL becomes API_CUSTOMER_REVIEW_LINKS + "/abc".
        url += "/" + address.getString("_id")
        }
        Fuel.get(url)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    val res = it.obj()
                    runOnUiThread {
                        // The total is shown as the raw string from the response, with none of the
                        // rounding used for the checkout totals.
                        binding.txtTotalClient.text =
                            "${res.optString("total")} €"

                        // The share listener is set only after a successful response, and "block"
                        // is read from the captured response at tap time.
                        binding.ivShareClientPrice.setOnClickListener {
                            if (res.optBoolean("block",false)){
                                Toast.makeText(this,getString(R.string.shared_cart_not_available), Toast.LENGTH_LONG).show()
                            }
                            else {

                                var files: ArrayList<Uri> = ArrayList<Uri>()
                                val sendIntent: Intent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, res.optString("link"))

                                }
                                // Wraps the plain-text link in a chooser so the user picks the app
                                // to share with.
                                val shareIntent = Intent.createChooser(
                                    sendIntent,
                                    getString(R.string.share_via)
                                )
                                startActivity(shareIntent)
                            }
                        }
                    }
                }
                result.failure {
                    // Failure only shows the message; the total text and share button are left
                    // unchanged.
                    Toast.makeText(this,it.localizedMessage, Toast.LENGTH_LONG).show()
                }

            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or result, such as leaving payment with back, keeps this screen
        // open.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }
}
