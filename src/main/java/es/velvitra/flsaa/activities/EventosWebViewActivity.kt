/*
 * Shows a fixed event page in a WebView with JavaScript and DOM storage enabled. The back arrow
 * and system back first step through the WebView's history before leaving the screen. The proceed
 * button closes the screen at once, and downloads the page starts are only logged.
 */
package es.velvitra.flsaa.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.databinding.ActivityEventosWebViewBinding

class EventosWebViewActivity : BaseActivity<ActivityEventosWebViewBinding>
    (ActivityEventosWebViewBinding::inflate) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { onBackPressed() }

        binding.webView.settings.javaScriptEnabled = true
        // Together with useWideViewPort, the page lays out at its own viewport width and opens
        // zoomed out to fit the screen.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.loadUrl("https://www.eventbrite.es/e/entradas-success-day-madrid-2025-1110109450249?aff=oddtdtcreator")
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to an
        // external browser.
        binding.webView.webViewClient = WebViewClient()

        binding.btnProceed.setOnClickListener {
            finish()
        }


        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> Log.d("downloadListener",url)
        }
    }

    /**
     * The back arrow's listener also calls this method, so both back paths walk page history
     * first.
     */
    override fun onBackPressed() {
        if (binding.webView!=null) {
            if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
        } else super.onBackPressed()
    }


}
