/*
 * Runs a hosted payment page in a WebView. populateUrl asks the API for a payment link, stores it
 * in paymentURL and loads it. The WebViewClient checks each finished page's URL: "payment/success"
 * clears the stored cart and opens OrdersActivity for result TRACK_ORDER, while "#error" or
 * "#cancel" fetches a fresh link and shows a failure dialog. The back icon is hidden once
 * navigation leaves the payment link and shown again when a link request completes, and its
 * visibility also decides whether system back does anything. A RESULT_OK from OrdersActivity is
 * passed on to this activity's caller.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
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
import es.velvitra.flsaa.databinding.ActivityPaymentWebViewBinding

class PaymentWebViewActivity : BaseActivity<ActivityPaymentWebViewBinding>(ActivityPaymentWebViewBinding::inflate) {

    /**
     * Stays empty until the first link arrives. onPageStarted and onBackPressed compare it with
     * the current URL to tell the starting page apart from pages reached later.
     */
    var paymentURL = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { onBackPressed() }

        val webSettings: WebSettings = binding.webView.getSettings()
        webSettings.javaScriptEnabled = true
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale, and goes to the
        // network only when nothing is cached.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.domStorageEnabled = true
        binding.webView.getSettings().userAgentString = "Mozilla/5.0 (Windows NT 10.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.87 Safari/537.36"
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        binding.webView.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView, url: String) {
                // These are substring matches, so the markers count anywhere in the URL, including
                // a query string or fragment.
                if (binding.webView.url!!.contains("payment/success")){
                    // The cart is cleared before OrdersActivity opens. The request code lets
                    // onActivityResult recognise OrdersActivity's reply.
                    SharedPreferences.clearPreferences(this@PaymentWebViewActivity, Constants.CART_FILE)
                    startActivityForResult(Intent(this@PaymentWebViewActivity, OrdersActivity::class.java).putExtra(ListConstants.FROM_PAYMENT, true), Constants.TRACK_ORDER)
                } else if(binding.webView.url!!.contains("#error") || binding.webView.url!!.contains("#cancel")){
                    // Failed or cancelled payment: fetch a fresh payment link and tell the user
                    binding.webView.clearHistory()
                    // populateUrl is asynchronous, so the dialog appears at once. The new link
                    // loads later and makes the back icon visible again.
                    populateUrl()
                    AlertDialog.Builder(this@PaymentWebViewActivity)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.payment_failed))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.close)) { dialog, which ->
                            dialog.dismiss()
                        }.create().show()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Any page other than the payment link hides the back icon, for example a bank
                // redirect. It stays hidden until a populateUrl request finishes.
                if (paymentURL != url)  binding.ivBack.visibility = View.GONE
            }
        }
        populateUrl()
    }

    fun populateUrl(){
        Fuel.get(Utils.API_PAYMENT_LINK)
            .header(Utils.getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    val res = it.obj()
                    runOnUiThread {
                        binding.ivBack.visibility = View.VISIBLE
                        // The link comes from the "message" field. optString gives an empty string
                        // when the field is absent.
                        paymentURL = res.optString("message")
                        binding.webView.loadUrl(paymentURL)
                    }
                }
                result.failure {
                    runOnUiThread {
                        binding.ivBack.visibility = View.VISIBLE
                        Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
    }

    override fun onBackPressed() {
        // Back is ignored while the back button is hidden
        if (binding.ivBack.visibility == View.VISIBLE){
            if (binding.webView !=null){
                // Back moves through the WebView history. When the current page is the payment
                // link itself, or there is no history, the activity closes instead.
                if (binding.webView.canGoBack() && paymentURL != binding.webView.url.toString()) binding.webView.goBack() else super.onBackPressed()
            } else super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes OrdersActivity's RESULT_OK to this activity's caller and closes, so the payment
        // page is not returned to.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }
}
