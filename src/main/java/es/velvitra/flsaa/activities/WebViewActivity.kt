/*
 * Displays a page whose address comes from the Constants.WEBVIEW extra, with JavaScript on and
 * links kept inside the view. It offers to share that address as plain text. The back action walks
 * the page history before leaving the screen.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.databinding.ActivityWebViewBinding

class WebViewActivity : BaseActivity<ActivityWebViewBinding>(ActivityWebViewBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivShare.setOnClickListener{
            var sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType("text/plain")
            // Shares the address exactly as passed in, without the ?iframe=true suffix that is
            // added when loading.
            var shareBody = intent.extras!!.getString(Constants.WEBVIEW)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sponsor))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)))
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(intent.extras!!.getString(Constants.WEBVIEW).toString()+ "?iframe=true")
        // A plain WebViewClient makes followed links load in this view instead of an outside
        // browser.
        binding.webView.webViewClient =  WebViewClient()

        binding.btnProceed.setOnClickListener {
          finish()
        }
    }

    override fun onBackPressed() {
        if (binding.webView != null) {
            // Back first steps through pages visited in the view. Only when no history is left
            // does it close the screen.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }else{
            super.onBackPressed()
        }
    }
}
