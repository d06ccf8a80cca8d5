/*
 * Shows the tools page in an in-app WebView with JavaScript enabled. Back steps through the page
 * history before leaving the screen, and the proceed button closes it.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityWebViewBinding

class ToolsWebActivity : BaseActivity<ActivityWebViewBinding>(ActivityWebViewBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivShare.visibility = View.GONE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(Utils.TOOLS_URL)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        binding.webView.webViewClient = WebViewClient()

        binding.btnProceed.setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
